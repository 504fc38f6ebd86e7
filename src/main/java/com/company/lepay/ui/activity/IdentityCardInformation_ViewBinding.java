/*
 * Binds IdentityCardInformation's view fields by id and wires the confirm button to
 * enterMainActivity, then undoes both on unbind. Each lookup is a required one, failing if the id
 * is missing or the view has the wrong type. The button view is kept so that unbind can remove its
 * click listener as well as null the fields. A second unbind throws.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class IdentityCardInformation_ViewBinding<T extends IdentityCardInformation> implements Unbinder {
  protected T target;

  /**
   * The confirm button, kept only so unbind can detach its listener.
   */
  private View clickedView;

  public IdentityCardInformation_ViewBinding(final T target, View view) {
    this.target = target;

    target.tvIdentify = Utils.findRequiredViewAsType(view, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    target.identity_school_name = Utils.findRequiredViewAsType(view, R.id.identity_school_name, "field 'identity_school_name'", TextView.class);
    target.identity_name = Utils.findRequiredViewAsType(view, R.id.identity_name, "field 'identity_name'", TextView.class);
    target.identity_class_name = Utils.findRequiredViewAsType(view, R.id.identity_class_name, "field 'identity_class_name'", TextView.class);
    // Looked up once as a plain View so it serves both the field cast and the click binding. The
    // description string names both uses for error messages.
    View view2 = Utils.findRequiredView(view, R.id.btn_login, "field 'btn_login' and method 'enterMainActivity'");
    target.btn_login = Utils.castView(view2, R.id.btn_login, "field 'btn_login'", Button.class);
    clickedView = view2;
    // DebouncingOnClickListener drops repeat clicks until its reset runs, so a quick double tap
    // does not call enterMainActivity twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMainActivity();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_school_icon = Utils.findRequiredViewAsType(view, R.id.iv_school_icon, "field 'iv_school_icon'", ImageView.class);
    target.identity_title = Utils.findRequiredViewAsType(view, R.id.identity_title, "field 'identity_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIdentify = null;
    target.identity_school_name = null;
    target.identity_name = null;
    target.identity_class_name = null;
    target.btn_login = null;
    target.toolbar = null;
    target.iv_school_icon = null;
    target.identity_title = null;

    // Removes the click listener so the button no longer calls into the released activity.
    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
