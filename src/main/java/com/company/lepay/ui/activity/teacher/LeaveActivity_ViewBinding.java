/*
 * Connects LeaveActivity's fields to views found by id under a source view, and forwards clicks to
 * its handlers. The constructor finds each required view, checks its type and assigns it to the
 * field. Five of those views also get a listener that calls onBackClicked, onApplyClicked or
 * onViewClicked. unbind reverses this: it nulls the activity's fields, removes the listeners and
 * drops the target, so a second unbind throws.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

/**
 * T lets the same binding fill a LeaveActivity or any subclass of it.
 */
public class LeaveActivity_ViewBinding<T extends LeaveActivity> implements Unbinder {
  protected T target;

  /**
   * Each view that gets a listener is also kept here, so that unbind can detach the listener after
   * the activity's fields are cleared.
   */
  private View viewBackContent;

  private View viewTitleRight;

  private View viewMyApply;

  private View viewWaitApply;

  private View viewHaveApply;

  public LeaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description names the field and the method
    // that depend on the view, so the error says what is missing.
    view = Utils.findRequiredView(source, R.id.back_content, "field 'backContent' and method 'onBackClicked'");
    // The view is cast separately from the lookup so that the same View reference can both fill
    // the field and receive the listener.
    target.backContent = Utils.castView(view, R.id.back_content, "field 'backContent'", RelativeLayout.class);
    viewBackContent = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onApplyClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClicked();
      }
    });
    // All three tab labels forward to the same onViewClicked, which tells them apart by the id of
    // v.
    view = Utils.findRequiredView(source, R.id.tv_my_apply, "field 'tvMyApply' and method 'onViewClicked'");
    target.tvMyApply = Utils.castView(view, R.id.tv_my_apply, "field 'tvMyApply'", TextView.class);
    viewMyApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_apply, "field 'tvWaitApply' and method 'onViewClicked'");
    target.tvWaitApply = Utils.castView(view, R.id.tv_wait_apply, "field 'tvWaitApply'", TextView.class);
    viewWaitApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_have_apply, "field 'tvHaveApply' and method 'onViewClicked'");
    target.tvHaveApply = Utils.castView(view, R.id.tv_have_apply, "field 'tvHaveApply'", TextView.class);
    viewHaveApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underlines are held as plain View fields, so no type cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.viewNoApply = Utils.findRequiredView(source, R.id.view_no_apply, "field 'viewNoApply'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backContent = null;
    target.tvTitleMid = null;
    target.tvTitleRight = null;
    target.tvMyApply = null;
    target.tvWaitApply = null;
    target.tvHaveApply = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.ivBack = null;
    target.mListView = null;
    target.srl = null;
    target.viewNoApply = null;

    // Listeners are removed through the kept references, because the activity's fields were
    // already nulled above.
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewMyApply.setOnClickListener(null);
    viewMyApply = null;
    viewWaitApply.setOnClickListener(null);
    viewWaitApply = null;
    viewHaveApply.setOnClickListener(null);
    viewHaveApply = null;

    this.target = null;
  }
}
