/*
 * Wires ClassroomShowActivity's annotated fields to the views in its layout and routes taps on
 * back_content to onViewClicked. The constructor looks up every id in the source view and fails
 * through ButterKnife's Utils if a required view is missing or has the wrong type. unbind reverses
 * this: it nulls each field, removes the click listener and drops the target, so a second call
 * throws. The constructor has to run after setContentView, because it searches the inflated
 * layout.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassroomShowActivity_ViewBinding<T extends ClassroomShowActivity>
    implements Unbinder {
  /**
   * Held from construction until unbind, which clears it to mark this binder as spent.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener it installs.
   */
  private View backContentView;

  public ClassroomShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local reused for each view that needs a click listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.leaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'leaveType'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.leaveEnd = Utils.findRequiredViewAsType(source, R.id.leave_end, "field 'leaveEnd'", RelativeLayout.class);
    target.iamgeBg = Utils.findRequiredViewAsType(source, R.id.iamge_bg, "field 'iamgeBg'", CircleImageView.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.layoutApprover = Utils.findRequiredViewAsType(source, R.id.layout_approver, "field 'layoutApprover'", RelativeLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.imageState = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'imageState'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // back_content has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    backContentView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not close the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is treated as an error instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleMid = null;
    target.editReason = null;
    target.tvCount = null;
    target.tvChooseType = null;
    target.leaveType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.leaveEnd = null;
    target.iamgeBg = null;
    target.textHead = null;
    target.tvContactName = null;
    target.layoutApprover = null;
    target.imageHead = null;
    target.imageState = null;
    target.recyclerView = null;
    target.ivDelete = null;

    // Removing the listener breaks the reference from the view back to the activity through the
    // anonymous listener.
    backContentView.setOnClickListener(null);
    backContentView = null;

    this.target = null;
  }
}
