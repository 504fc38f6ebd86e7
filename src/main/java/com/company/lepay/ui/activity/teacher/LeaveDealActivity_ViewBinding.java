/*
 * Connects LeaveDealActivity's eight display fields to views by id, and routes clicks on the back,
 * yes and no views to onViewClicked. Those three clickable views have no fields on the activity,
 * so the binding keeps its own references to them. unbind nulls the fields, removes the three
 * listeners through those references and clears the target, after which another unbind throws.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class LeaveDealActivity_ViewBinding<T extends LeaveDealActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only for unbind, because the activity has no fields for these views.
   */
  private View viewBackContent;

  private View viewTextYes;

  private View viewTextNo;

  public LeaveDealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one call, because none of these fields needs a listener.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The description names only the method because no field is bound to this id. If the view is
    // missing, the error uses this text.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Yes and no both forward to onViewClicked, which maps the view's id to review type "1" or
    // "2".
    view = Utils.findRequiredView(source, R.id.text_yes, "method 'onViewClicked'");
    viewTextYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_no, "method 'onViewClicked'");
    viewTextNo = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleMid = null;
    target.tvName = null;
    target.tvType = null;
    target.tvReason = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;

    // Detaching the listeners stops taps from reaching an activity whose view fields are now null.
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;
    viewTextYes.setOnClickListener(null);
    viewTextYes = null;
    viewTextNo.setOnClickListener(null);
    viewTextNo = null;

    this.target = null;
  }
}
