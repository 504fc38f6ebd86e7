/*
 * Lists ClassRoom entries grouped under floor headers. Each row shows its floor name as a header
 * only when that name differs from the row before, followed by the room name. Like
 * ClassNameAdapter, it keeps one view per position in viewCache instead of recycling convertView.
 * Lists from the constructor or setClassRooms are used as given, so rooms on one floor must be
 * next to each other to share one header.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ClassRoom;

import java.util.HashMap;
import java.util.List;

/**
 * 教室列表的适配器
 */

public class ClassRoomAdapter extends BaseAdapter {

    private Context context;
    private List<ClassRoom> classRooms;
    /**
     * Maps a position to its view; entries survive setClassRooms, so each position redraws into
     * the view it was first given.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public ClassRoomAdapter(Context context, List<ClassRoom> list) {
        this.context = context;
        this.classRooms = list;
    }

    @Override
    public int getCount() {
        return classRooms != null ? classRooms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return classRooms != null && position < classRooms.size() ? classRooms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassRoomViewHolder viewHolder;
        // Builds the view once per position; later calls fetch it and read the holder back from
        // the view's tag.
        if (viewCache.get(position) == null) {
            viewHolder = new ClassRoomViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classroom_item, parent, false);
            viewHolder.itemLayout = convertView.findViewById(R.id.class_item);
            viewHolder.catalogView = convertView.findViewById(R.id.catalog);
            viewHolder.classNameView = convertView.findViewById(R.id.class_name);
            convertView.setTag(viewHolder);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            viewHolder = (ClassRoomViewHolder) convertView.getTag();
        }

        // Example: floors 1F, 1F, 2F show headers on rows 0 and 2 only.
        viewHolder.catalogView.setText(classRooms.get(position).getFloorName());
        // The header is hidden when the floor repeats and shown again otherwise, so a cached view
        // follows the data after it changes. A null floor name throws here.
        if (position > 0 && classRooms.get(position).getFloorName().equals(classRooms.get(position - 1).getFloorName())) {
            viewHolder.catalogView.setVisibility(View.GONE);
        } else {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
        }

        viewHolder.classNameView.setText(classRooms.get(position).getName());
        return convertView;
    }

    public void setClassRooms(List<ClassRoom> classRooms) {
        this.classRooms = classRooms;
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's looked-up views so repeat calls for a position skip findViewById.
     */
    final static class ClassRoomViewHolder {
        RelativeLayout itemLayout;
        TextView classNameView;
        TextView catalogView;
    }
}
