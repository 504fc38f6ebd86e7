/*
 * Binds `RegisterActivity`'s fields and click handlers to views under `source`, and clears them in
 * `unbind`. Three views get debouncing click listeners: `btnCode` calls `sendCode`,
 * `tv_register_accept` calls `onUrl`, and `btnNext` calls `onNext`. Those three views are also
 * kept here so `unbind` can remove their listeners after the activity's fields are nulled.
 * `unbind` is valid only once, after the constructor.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The only reference to the `btnNext` view, because the activity binds it for its click alone.
   */
  private View btnNextView;

  private View tvRegisterAcceptView;

  private View btnCodeView;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `btnCode` is both a field and a click target, so the view is found once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'sendCode'");
    target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.etPwd1, "field 'etPwd1'", EditText.class);
    // `onUrl` receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_register_accept, "field 'tv_register_accept' and method 'onUrl'");
    target.tv_register_accept = Utils.castView(view, R.id.tv_register_accept, "field 'tv_register_accept'", TextView.class);
    tvRegisterAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUrl(v);
      }
    });
    // The ids `linearLayout1` to `linearLayout3` fill the fields `phoneLayout`, `codeLayout` and
    // `passwordLayout`, in that order.
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'phoneLayout'", LinearLayout.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'codeLayout'", LinearLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'passwordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    btnNextView = view;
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
    // A second call throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCode = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etPwd1 = null;
    target.tv_register_accept = null;
    target.phoneLayout = null;
    target.codeLayout = null;
    target.passwordLayout = null;

    // Runs after the fields are nulled, so it uses the views stored here.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    tvRegisterAcceptView.setOnClickListener(null);
    tvRegisterAcceptView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
