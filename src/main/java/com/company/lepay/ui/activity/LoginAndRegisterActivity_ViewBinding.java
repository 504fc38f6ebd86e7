/*
 * Binds LoginAndRegisterActivity's two buttons and routes a debounced click on the logo view to
 * OnLogo; unbind nulls the fields, detaches the listener and throws if called a second time.
 */
package com.company.lepay.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class LoginAndRegisterActivity_ViewBinding<T extends LoginAndRegisterActivity> implements Unbinder {
  protected T target;

  private View ivLogoView;

  public LoginAndRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not a Button.
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivLogo, "method 'OnLogo'");
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.OnLogo();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_login = null;
    target.btn_register = null;

    ivLogoView.setOnClickListener(null);
    ivLogoView = null;

    this.target = null;
  }
}
