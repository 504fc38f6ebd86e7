/*
 * Binds the confirm screen's views onto the fields of a RegisterDetailConfirmActivity and routes
 * taps on the next button to its OnNext method, then undoes both in unbind. The constructor looks
 * up each view by id under source and fails if one is missing or has the wrong type. It also keeps
 * the button view so that unbind can detach its listener. unbind may run only once, because a
 * second call finds target already null and throws.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class RegisterDetailConfirmActivity_ViewBinding<T extends RegisterDetailConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Button view kept apart from target.btnNext so unbind can still clear its click listener after
   * the activity field has been nulled.
   */
  private View viewBtnNext;

  public RegisterDetailConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_teacher_no = Utils.findRequiredViewAsType(source, R.id.ll_teacher_no, "field 'll_teacher_no'", LinearLayout.class);
    target.ll_student_id = Utils.findRequiredViewAsType(source, R.id.ll_student_id, "field 'll_student_id'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.iv_school_logo = Utils.findRequiredViewAsType(source, R.id.iv_school_logo, "field 'iv_school_logo'", ImageView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_student_id = Utils.findRequiredViewAsType(source, R.id.tv_student_id, "field 'tv_student_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_teacher_no = Utils.findRequiredViewAsType(source, R.id.tv_teacher_no, "field 'tv_teacher_no'", TextView.class);
    // The button is looked up once as a plain View and then cast, so the same view both fills
    // btnNext and receives the click listener; the message names both uses for the error raised
    // when it is absent.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'OnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls OnNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ll_teacher_no = null;
    target.ll_student_id = null;
    target.ll_class = null;
    target.tv_school_name = null;
    target.iv_school_logo = null;
    target.tv_class = null;
    target.tv_student_id = null;
    target.tv_name = null;
    target.tv_teacher_no = null;
    target.btnNext = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // A null target marks the binding as cleared, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
