/*
 * Binds GradeDetailActivity's view fields to views in the given root by id, and clears them again
 * on unbind. The constructor fills all ten fields using ButterKnife's required lookups, which fail
 * if an id is missing or the view has the wrong type. unbind nulls the same fields and drops the
 * target, and a second unbind throws.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class GradeDetailActivity_ViewBinding<T extends GradeDetailActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  public GradeDetailActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list_view = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'list_view'", ListView.class);
    target.iv_school_logo = Utils.findRequiredViewAsType(view, R.id.iv_school_logo, "field 'iv_school_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_exam = Utils.findRequiredViewAsType(view, R.id.tv_exam, "field 'tv_exam'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(view, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(view, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(view, R.id.tvValue1, "field 'tvValue1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(view, R.id.tvValue2, "field 'tvValue2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.list_view = null;
    target.iv_school_logo = null;
    target.tv_name = null;
    target.tv_exam = null;
    target.tv_type = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvValue1 = null;
    target.tvValue2 = null;

    this.target = null;
  }
}
