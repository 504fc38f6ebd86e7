/*
 * Connects the reset-password layout to a ResetPwdActivity by assigning the code button, toolbar,
 * input layouts and edit texts to the activity's fields. It routes clicks on the code button to
 * sendCode and clicks on the next button to onNext. The views that carry listeners are also kept
 * here, because unbind must detach them after clearing the fields. Every lookup is required, so a
 * layout missing any of these ids, or holding a view of another type, fails in the constructor,
 * and a second unbind throws.
 */
package com.company.lepay.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  private View viewBtnCode;

  private View viewBtnNext;

  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The code button is both a field and a click target, so it is fetched once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'sendCode'");
    target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", Button.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.username_text_input_layout = Utils.findRequiredViewAsType(source, R.id.username_text_input_layout, "field 'username_text_input_layout'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.pwd_text_input_layout1 = Utils.findRequiredViewAsType(source, R.id.pwd_text_input_layout1, "field 'pwd_text_input_layout1'", TextInputLayout.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.etPwd1, "field 'etPwd1'", EditText.class);
    // The next button has no field on the activity, so it is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCode = null;
    target.toolbar = null;
    target.username_text_input_layout = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.pwd_text_input_layout1 = null;
    target.etPwd1 = null;

    // Detaching the listeners drops the references from the views back to the activity.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
