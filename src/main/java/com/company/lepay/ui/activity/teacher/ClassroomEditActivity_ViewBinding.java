/*
 * Connects the activity's views to its fields and click handling. The constructor looks up each
 * view by id and stores it in the matching activity field. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked, and it keeps that view in a private
 * field so the listener can be removed later. unbind clears the activity fields, detaches those
 * listeners and drops the target, so it can run only once per binding.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassroomEditActivity_ViewBinding<T extends ClassroomEditActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and that is how a second unbind call is detected and rejected.
   */
  protected T target;

  /**
   * These private fields hold each view that received a listener. Some of them (back_content,
   * iv_delete, iv_add_copy) have no matching activity field, so unbind can reach them only through
   * these fields.
   */
  private View viewClassroomType;

  private View viewClassroomStart;

  private View viewClassroomEnd;

  private View viewAddApprover;

  private View viewSubmitApply;

  private View viewBackContent;

  private View viewDelete;

  private View viewAddCopy;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing from the source layout,
   * with the quoted description naming the field or method involved.
   */
  public ClassroomEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Looked up once and then cast, so the same view serves as both the typed field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.classroom_type, "field 'classroomType' and method 'onViewClicked'");
    target.classroomType = Utils.castView(view, R.id.classroom_type, "field 'classroomType'", RelativeLayout.class);
    viewClassroomType = view;
    // Repeat clicks in quick succession are dropped before doClick runs. onViewClicked also adds
    // an isFastClick check for some ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.classroom_start, "field 'classroomStart' and method 'onViewClicked'");
    target.classroomStart = Utils.castView(view, R.id.classroom_start, "field 'classroomStart'", RelativeLayout.class);
    viewClassroomStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.classroom_end, "field 'classroomEnd' and method 'onViewClicked'");
    target.classroomEnd = Utils.castView(view, R.id.classroom_end, "field 'classroomEnd'", RelativeLayout.class);
    viewClassroomEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iamgeBg = Utils.findRequiredViewAsType(source, R.id.iamge_bg, "field 'iamgeBg'", CircleImageView.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.leaveAvatar = Utils.findRequiredViewAsType(source, R.id.leave_avatar, "field 'leaveAvatar'", FrameLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_approver, "field 'ivAddApprover' and method 'onViewClicked'");
    target.ivAddApprover = Utils.castView(view, R.id.iv_add_approver, "field 'ivAddApprover'", ImageView.class);
    viewAddApprover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_apply, "field 'submitApply' and method 'onViewClicked'");
    target.submitApply = Utils.castView(view, R.id.submit_apply, "field 'submitApply'", Button.class);
    viewSubmitApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.layoutApprover = Utils.findRequiredViewAsType(source, R.id.layout_approver, "field 'layoutApprover'", RelativeLayout.class);
    // Bound only for clicks; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_copy, "method 'onViewClicked'");
    viewAddCopy = view;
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
    // A binding whose target is already cleared throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from reaching views that no longer belong to it.
    target.ivBack = null;
    target.tvTitleMid = null;
    target.editReason = null;
    target.tvCount = null;
    target.classroomType = null;
    target.classroomStart = null;
    target.classroomEnd = null;
    target.iamgeBg = null;
    target.textHead = null;
    target.imageHead = null;
    target.leaveAvatar = null;
    target.tvContactName = null;
    target.ivAddApprover = null;
    target.recyclerView = null;
    target.submitApply = null;
    target.tvChooseType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.layoutApprover = null;

    // Each listener captures target, so removing it means the views no longer reference the
    // activity.
    viewClassroomType.setOnClickListener(null);
    viewClassroomType = null;
    viewClassroomStart.setOnClickListener(null);
    viewClassroomStart = null;
    viewClassroomEnd.setOnClickListener(null);
    viewClassroomEnd = null;
    viewAddApprover.setOnClickListener(null);
    viewAddApprover = null;
    viewSubmitApply.setOnClickListener(null);
    viewSubmitApply = null;
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddCopy.setOnClickListener(null);
    viewAddCopy = null;

    // Cleared last, so the check at the top of unbind catches any later call.
    this.target = null;
  }
}
