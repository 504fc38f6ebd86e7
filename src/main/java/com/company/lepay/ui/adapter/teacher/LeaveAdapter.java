/*
 * Binds leave requests into rows of a title, a date span and a state badge. setLeaves swaps the
 * list and redraws. showApplicant decides, on each bind, whether the title starts with the
 * applicant.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.AllLeaveRep;

import java.util.List;

/**
 * Leave requests of LeaveActivity's tabs: applicant (unless showApplicant is off, on the user's
 * own tab), type and reason, the time span and the state (0 pending, 1 passed, 2 rejected).
 */
public class LeaveAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null before the first setLeaves, which getCount treats as no rows.
     */
    private List<AllLeaveRep.LeaveEntity> leaves;
    /** Read on every bind; set it before setLeaves. */
    public boolean showApplicant = true;

    public LeaveAdapter(Context context) {
        this.context = context;
    }

    public void setLeaves(List<AllLeaveRep.LeaveEntity> leaves) {
        this.leaves = leaves;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return leaves == null ? 0 : leaves.size();
    }

    @Override
    public AllLeaveRep.LeaveEntity getItem(int position) {
        return leaves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_classroom_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView date = convertView.findViewById(R.id.tv_date);
        TextView state = convertView.findViewById(R.id.tv_state);
        AllLeaveRep.LeaveEntity leave = leaves.get(position);
        // Example: applicant A, type T, reason R gives "A:[T] R"; with showApplicant off it gives
        // "[T] R".
        title.setText((showApplicant ? leave.getApplyPerson() + ":" : "") + "[" + leave.getTypeName() + "] " + leave.getReason());
        // The start and end times are joined by the 至 marker with three spaces on each side.
        date.setText(leave.getStartTime() + "   至   " + leave.getEndTime());
        // Status 0 and status 1 have their own text and badge; 2 and any other value fall to the
        // rejected look. Text and background are set in each case since the row may be recycled.
        switch (leave.getStatus()) {
            case 0:
                state.setText("待审批");
                state.setBackgroundResource(R.drawable.bg_leave_will);
                break;
            case 1:
                state.setText("已通过");
                state.setBackgroundResource(R.drawable.bg_leave_pass);
                break;
            default:
                state.setText("未通过");
                state.setBackgroundResource(R.drawable.bg_leave_no);
                break;
        }
        return convertView;
    }
}
