/*
 * Connects HomeworkDetailActivity's annotated fields to the layout's views and binds the single
 * back_content click to the no-argument onViewClicked. Every view is required, and the constructor
 * fails when the layout lacks one. unbind nulls the fields, detaches the listener and throws if
 * the bindings were already cleared.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ExpandListView;

public class HomeworkDetailActivity_ViewBinding<T extends HomeworkDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewBackContent;

  public HomeworkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.tvHomeworkInfo = Utils.findRequiredViewAsType(source, R.id.tv_homework_info, "field 'tvHomeworkInfo'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    // Repeat clicks that arrive together are filtered, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleMid = null;
    target.tvHomeworkInfo = null;
    target.tvReason = null;
    target.tvTime = null;
    target.listView = null;
    target.scrollView = null;

    viewBackContent.setOnClickListener(null);
    viewBackContent = null;

    this.target = null;
  }
}
