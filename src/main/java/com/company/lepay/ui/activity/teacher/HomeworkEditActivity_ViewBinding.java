/*
 * Wires the activity's layout to its fields and click handler, as ButterKnife.bind does in
 * onCreate. The constructor looks up each view by id in the source view, stores it in the matching
 * field of the target, and routes clicks on four views to onViewClicked through debouncing
 * listeners. unbind reverses all of this and can run only once.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.MyGridView;

public class HomeworkEditActivity_ViewBinding<T extends HomeworkEditActivity> implements Unbinder {
  /**
   * Cleared in unbind, and a null value is how unbind detects a second call.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View viewBackContent;

  private View viewTitleRight;

  private View viewSelectClass;

  private View viewSelectCourse;

  public HomeworkEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    // The title's right button is both a field and a click source. It is looked up once, cast for
    // the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    // The debouncing listener drops a click that follows another too closely. The submit path also
    // checks ClickUtil on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyGridView.class);
    // back_content, select_class and select_course are not fields on the activity. They exist here
    // only to carry click listeners.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_class, "method 'onViewClicked'");
    viewSelectClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_course, "method 'onViewClicked'");
    viewSelectCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of running into the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivBack = null;
    target.tvTitleMid = null;
    target.tvTitleRight = null;
    target.tvClassName = null;
    target.tvCourseName = null;
    target.editReason = null;
    target.tvCount = null;
    target.listView = null;

    // Clearing the listeners drops their references to the activity, and nulling the fields lets
    // the views be released.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;
    viewSelectClass.setOnClickListener(null);
    viewSelectClass = null;
    viewSelectCourse.setOnClickListener(null);
    viewSelectCourse = null;
  }
}
