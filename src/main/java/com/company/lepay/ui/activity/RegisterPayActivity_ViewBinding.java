/*
 * Fills the toolbar and password grid fields of a RegisterPayActivity from the layout and wires
 * the next button and help link to OnNext and OnHelp. unbind reverses this and throws if called
 * twice. Neither clickable view is stored on the activity, so both are kept here for unbind.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.password.GridPasswordView;

public class RegisterPayActivity_ViewBinding<T extends RegisterPayActivity> implements Unbinder {
  protected T target;

  private View viewBtnNext;

  private View viewTvHelp;

  public RegisterPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gpv_pay_pwd1 = Utils.findRequiredViewAsType(source, R.id.gpv_pay_pwd1, "field 'gpv_pay_pwd1'", GridPasswordView.class);
    // Only the click method needs this view, so it is neither cast nor assigned to the target.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'OnNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnHelp'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnHelp();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.gpv_pay_pwd1 = null;

    // Both listeners are removed so that neither view holds a reference back to the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;

    this.target = null;
  }
}
