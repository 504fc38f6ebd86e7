/*
 * Lists ClassName entries. Each row shows a type header, the class name, a head count and a cycled
 * background, with the arrow hidden. Each position gets one view that is built once and kept in
 * viewCache. The convertView Android passes in is ignored. setClassNames replaces the list and
 * asks the widget to redraw; until it is called the list has no rows.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.company.lepay.R;
import com.company.lepay.model.entity.ClassName;
import com.company.lepay.ui.util.AvatarBackgrounds;

import java.util.HashMap;
import java.util.List;

/**
 * 班级名字列表的适配器
 */

public class ClassNameAdapter extends BaseAdapter {

    private Context context;
    private List<ClassName> classNames;
    /**
     * Maps a position to the view first built for it. Entries are never removed, not even by
     * setClassNames, so a position always redraws into its original view.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public ClassNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return classNames != null ? classNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is unset or the position is past its end.
        return classNames != null && position < classNames.size() ? classNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassGroupListView.ClassGroupViewHolder viewHolder;
        // Builds the view and holder on the first request for a position; later calls fetch the
        // cached view and read the holder back from its tag.
        if (viewCache.get(position) == null) {
            viewHolder = new ClassGroupListView.ClassGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_list_item, parent, false);
            viewHolder.itemLayout = convertView.findViewById(R.id.class_item);
            viewHolder.catalogView = convertView.findViewById(R.id.catalog);
            viewHolder.classNameView = convertView.findViewById(R.id.class_name);
            viewHolder.countView = convertView.findViewById(R.id.class_count);
            viewHolder.arrowView = convertView.findViewById(R.id.iv_arrow);
            viewHolder.avatarView = convertView.findViewById(R.id.image_bg);
            convertView.setTag(viewHolder);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            viewHolder = (ClassGroupListView.ClassGroupViewHolder) convertView.getTag();
        }

        viewHolder.catalogView.setText(classNames.get(position).getTypeName());
        // The header is hidden when the type matches the previous row and shown again otherwise,
        // so a cached view follows the data after it changes. A null type name throws here.
        if (position > 0 && classNames.get(position).getTypeName().equals(classNames.get(position - 1).getTypeName())) {
            viewHolder.catalogView.setVisibility(View.GONE);
        } else {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
        }

        viewHolder.classNameView.setText(classNames.get(position).getClassName());
        // Example: a count of 32 shows as (32人).
        viewHolder.countView.setText("(" + classNames.get(position).getCount() + "人)");

        viewHolder.avatarView.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
        // Hidden on every bind because the shared item layout includes an arrow this list does not
        // use.
        viewHolder.arrowView.setVisibility(View.GONE);
        return convertView;
    }

    public void setClassNames(List<ClassName> classGroups) {
        this.classNames = classGroups;
        notifyDataSetChanged();
    }

}
