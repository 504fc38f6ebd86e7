/*
 * Binds LoginActivity's annotated fields and click handlers to views found in a source view, and
 * clears them again on unbind. Clicks go through debouncing listeners that call onBtnLoginClick
 * and onForget, and the stored view references let unbind detach them. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  private View tvForgetView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.shake1, "field 'phoneLayout'", LinearLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.shake2, "field 'passwordLayout'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onBtnLoginClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onBtnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onForget'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onForget();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.phoneLayout = null;
    target.passwordLayout = null;
    target.etPhone = null;
    target.etPwd = null;

    // Listeners are removed before the views are dropped, so the views no longer reference the
    // target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;

    this.target = null;
  }
}
