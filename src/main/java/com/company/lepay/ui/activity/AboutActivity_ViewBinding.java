/*
 * Connects AboutActivity's views at construction: it fills the toolbar and version fields and
 * routes clicks on the two link views to Onlepay and OnFeatures. unbind later reverses all of it.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View lepayView;

  private View featuresView;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    lepayView = Utils.findRequiredView(source, R.id.tv_lepay, "method 'Onlepay'");
    // DebouncingOnClickListener drops extra clicks that arrive right after a handled one.
    lepayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onlepay();
      }
    });
    featuresView = Utils.findRequiredView(source, R.id.tv_features, "method 'OnFeatures'");
    featuresView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFeatures();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvVersion = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    lepayView.setOnClickListener(null);
    lepayView = null;
    featuresView.setOnClickListener(null);
    featuresView = null;

    this.target = null;
  }
}
