/*
 * Links the fields of ClassroomActivity to views in its layout, and in unbind clears them and
 * detaches every listener set here. The three tab labels are both fields and click targets, so
 * each is looked up once, cast into its field and then given a listener. back_content and apply
 * are click targets only, and line1 to line3 are kept as plain views. Each clickable view is also
 * held in a private field, which lets unbind reach it after the target's fields are cleared.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

/**
 * Binds the activity's views by id and wires the click handlers named by its annotations: the tab
 * labels to onViewClicked, back_content to onBackClicked and apply to onApplyClicked.
 */
public class ClassroomActivity_ViewBinding<T extends ClassroomActivity> implements Unbinder {
  protected T target;

  private View viewMyApply;

  private View viewWaitApply;

  private View viewHaveApply;

  private View viewBackContent;

  private View viewApply;

  public ClassroomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // The text after the id is used only in the error raised when the view is missing, so it names
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_my_apply, "field 'tvMyApply' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.tvMyApply = Utils.castView(view, R.id.tv_my_apply, "field 'tvMyApply'", TextView.class);
    viewMyApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three labels call the same method, and the tapped view passed along is the only
        // thing that tells the calls apart.
        target.onViewClicked(v);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.tv_wait_apply, "field 'tvWaitApply' and method 'onViewClicked'");
    target.tvWaitApply = Utils.castView(view, R.id.tv_wait_apply, "field 'tvWaitApply'", TextView.class);
    viewWaitApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.tv_have_apply, "field 'tvHaveApply' and method 'onViewClicked'");
    target.tvHaveApply = Utils.castView(view, R.id.tv_have_apply, "field 'tvHaveApply'", TextView.class);
    viewHaveApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.viewNoApply = Utils.findRequiredViewAsType(source, R.id.view_no_apply, "field 'viewNoApply'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // back_content and apply have no field in the activity; only their click handlers are wired.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onBackClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyClicked'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleMid = null;
    target.tvTitleRight = null;
    target.tvMyApply = null;
    target.line1 = null;
    target.tvWaitApply = null;
    target.line2 = null;
    target.tvHaveApply = null;
    target.line3 = null;
    target.viewNoApply = null;
    target.mListView = null;
    target.srl = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling into the activity.
    viewMyApply.setOnClickListener(null);
    viewMyApply = null;
    viewWaitApply.setOnClickListener(null);
    viewWaitApply = null;
    viewHaveApply.setOnClickListener(null);
    viewHaveApply = null;
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;
    viewApply.setOnClickListener(null);
    viewApply = null;

    this.target = null;
  }
}
