/*
 * Shows leave requests as list rows, each with a title, a date range and a coloured status label.
 * items is a raw List whose elements are cast to ClassRoomItem when a row is drawn, so an element
 * of any other type throws ClassCastException. Rows are recycled through convertView, with the
 * holder kept in the view's tag. Nothing shows until setItems supplies a list.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ClassroomListRep.ClassRoomItem;

import java.util.List;

public class LeaveRequestAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Public and read on every bind; when false, the title shows only the reason. A change appears
     * after the next redraw.
     */
    public boolean showApplicant = true;

    public LeaveRequestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds or null check, so it relies on being called only for positions below
        // getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveRequestViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new LeaveRequestViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_classroom_item, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.dateView = convertView.findViewById(R.id.tv_date);
            viewHolder.stateView = convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LeaveRequestViewHolder) convertView.getTag();
        }

        ClassRoomItem item = (ClassRoomItem) getItem(position);
        if(showApplicant)
            viewHolder.titleView.setText(item.getApplyPerson() + ":" + item.getReason());
        else
            viewHolder.titleView.setText(item.getReason());
        // Example: a start of S and an end of E show as S, three spaces, 至, three spaces, E.
        viewHolder.dateView.setText(item.getStartTime() + "   至   " + item.getEndTime());

        // By their labels, status 1 is awaiting approval, 2 approved and 3 rejected. Any other
        // value sets neither text nor background, so a recycled row keeps the label of the item it
        // showed before.
        switch (item.getStatus()) {
            case 1:
                viewHolder.stateView.setText("待审批");
                viewHolder.stateView.setBackgroundResource(R.drawable.bg_leave_will);
                break;
            case 2:
                viewHolder.stateView.setText("已通过");
                viewHolder.stateView.setBackgroundResource(R.drawable.bg_leave_pass);
                break;
            case 3:
                viewHolder.stateView.setText("未通过");
                viewHolder.stateView.setBackgroundResource(R.drawable.bg_leave_no);
                break;
        }

        return convertView;
    }

    final static class LeaveRequestViewHolder {
        public TextView titleView;
        public TextView dateView;
        public TextView stateView;
    }
}
