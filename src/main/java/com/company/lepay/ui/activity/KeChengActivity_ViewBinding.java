/*
 * Binds KeChengActivity's toolbar, web view and progress bar by id, using required lookups that
 * fail if a view is missing or has the wrong type. unbind nulls those three fields and the target.
 * It throws if called a second time, so each binding can be released only once.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class KeChengActivity_ViewBinding<T extends KeChengActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  protected T target;

  public KeChengActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wvContent = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.pergress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.wvContent = null;
    target.progressBar = null;

    this.target = null;
  }
}
