/*
 * Connects LeaveEditActivity to its layout. The constructor finds each required view by id, writes
 * it into the activity's fields and, for the eight clickable ids, attaches a debouncing listener
 * that forwards to onViewClicked. unbind undoes all of this. The constructor must run before
 * unbind, and a second unbind throws because target is then null.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T extends LeaveEditActivity, so the binding accepts the activity or any subclass of it.
 */
public class LeaveEditActivity_ViewBinding<T extends LeaveEditActivity> implements Unbinder {
    /**
     * Kept so that unbind clears the same activity's fields; it is null after unbind.
     */
    protected T target;

    /**
     * Each view that gets a click listener is kept here so that unbind can remove the listener
     * again.
     */
    private View viewLeaveType;
    private View viewLeaveEnd;
    private View viewAddApprover;
    private View viewAddCopy;
    private View viewBackContent;
    private View viewLeaveStart;
    private View viewSubmitApply;
    private View viewDelete;

    public LeaveEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType fails when the id is missing from source or the view has
        // the wrong type, and the quoted field name appears in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
        target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks the view's
        // type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.leave_type, "field 'leaveType' and method 'onViewClicked'");
        target.leaveType = Utils.castView(view, R.id.leave_type, "field 'leaveType'", RelativeLayout.class);
        viewLeaveType = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then forwards to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.leave_end, "field 'leaveEnd' and method 'onViewClicked'");
        target.leaveEnd = Utils.castView(view, R.id.leave_end, "field 'leaveEnd'", RelativeLayout.class);
        viewLeaveEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_approver, "field 'ivAddApprover' and method 'onViewClicked'");
        target.ivAddApprover = Utils.castView(view, R.id.iv_add_approver, "field 'ivAddApprover'", ImageView.class);
        viewAddApprover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_copy, "field 'ivAddCopy' and method 'onViewClicked'");
        target.ivAddCopy = Utils.castView(view, R.id.iv_add_copy, "field 'ivAddCopy'", ImageView.class);
        viewAddCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.iamgeBg = Utils.findRequiredViewAsType(source, R.id.iamge_bg, "field 'iamgeBg'", CircleImageView.class);
        target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.layoutApprover = Utils.findRequiredViewAsType(source, R.id.layout_approver, "field 'layoutApprover'", RelativeLayout.class);
        // back_content, leave_start, submit_apply and iv_delete have click handlers but no
        // activity field, so only the listener view is kept.
        viewBackContent = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
        viewBackContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        viewLeaveStart = Utils.findRequiredView(source, R.id.leave_start, "method 'onViewClicked'");
        viewLeaveStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSubmitApply = Utils.findRequiredView(source, R.id.submit_apply, "method 'onViewClicked'");
        viewSubmitApply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewDelete = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of running over fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the layout's views.
        target.ivBack = null;
        target.tvTitleMid = null;
        target.editReason = null;
        target.tvCount = null;
        target.tvChooseType = null;
        target.leaveType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.leaveEnd = null;
        target.recyclerView = null;
        target.ivAddApprover = null;
        target.ivAddCopy = null;
        target.iamgeBg = null;
        target.textHead = null;
        target.imageHead = null;
        target.tvContactName = null;
        target.layoutApprover = null;

        // Removing each listener before dropping its reference stops clicks from reaching
        // onViewClicked after unbind.
        viewLeaveType.setOnClickListener(null);
        viewLeaveType = null;
        viewLeaveEnd.setOnClickListener(null);
        viewLeaveEnd = null;
        viewAddApprover.setOnClickListener(null);
        viewAddApprover = null;
        viewAddCopy.setOnClickListener(null);
        viewAddCopy = null;
        viewBackContent.setOnClickListener(null);
        viewBackContent = null;
        viewLeaveStart.setOnClickListener(null);
        viewLeaveStart = null;
        viewSubmitApply.setOnClickListener(null);
        viewSubmitApply = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        // Marks the binding as cleared, which the null check at the top of unbind relies on.
        this.target = null;
    }
}
