/*
 * Binds AuthorizePhoneActivity's five view fields and sends clicks on the remove and add buttons
 * to authorRemove and authorAdd. unbind nulls the fields, detaches both click listeners and clears
 * the target.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

/**
 * 授权手机号页面绑定
 */

public class AuthorizePhoneActivity_ViewBinding<T extends AuthorizePhoneActivity> implements Unbinder {
  protected T target;

  private View removeView;

  private View addView;

  public AuthorizePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused: each button is found once, cast into its field, stored for unbind and
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.author_btnRemove, "field 'author_btnRemove' and method 'authorRemove'");
    // castView throws if the found view is not a Button.
    target.author_btnRemove = Utils.castView(view, R.id.author_btnRemove, "field 'author_btnRemove'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_btnAdd, "field 'author_btnAdd' and method 'authorAdd'");
    target.author_btnAdd = Utils.castView(view, R.id.author_btnAdd, "field 'author_btnAdd'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorAdd();
      }
    });
    // The text view, edit box and toolbar only fill fields and get no listener.
    target.author_tvPhone = Utils.findRequiredViewAsType(source, R.id.author_tvPhone, "field 'author_tvPhone'", TextView.class);
    target.author_etPhone = Utils.findRequiredViewAsType(source, R.id.author_etPhone, "field 'author_etPhone'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.author_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.author_btnRemove = null;
    target.author_btnAdd = null;
    target.author_tvPhone = null;
    target.author_etPhone = null;
    target.toolbar = null;

    // Both button references are kept only so their listeners can be removed here.
    removeView.setOnClickListener(null);
    removeView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
