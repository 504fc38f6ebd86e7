/*
 * Connects HomeworkActivity's annotated fields to the layout's views and sends clicks on the Edit
 * title and the back area to onViewClicked, which tells them apart by view id. Every view is
 * required, so a layout without one fails in the constructor. unbind nulls the fields, detaches
 * both listeners and throws if run twice.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class HomeworkActivity_ViewBinding<T extends HomeworkActivity> implements Unbinder {
  protected T target;

  private View viewTitleRight;

  private View viewBackContent;

  public HomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    // The right title is needed as both a field and a click target, hence the plain lookup, the
    // cast and the reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.viewNoApply = Utils.findRequiredViewAsType(source, R.id.view_no_apply, "field 'viewNoApply'", RelativeLayout.class);
    // Only the click on back_content is bound, since HomeworkActivity has no field for it; its
    // handler calls finish.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleMid = null;
    target.tvTitleRight = null;
    target.recyclerView = null;
    target.srl = null;
    target.viewNoApply = null;

    // Clearing the listeners drops the views' references back to the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;

    this.target = null;
  }
}
