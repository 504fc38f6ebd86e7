/*
 * Lists Subject entries as rows with a name and a picture, reusing the class list item layout and
 * its shared holder. The header, count, head image and arrow are all hidden. Rows are recycled
 * through convertView, so each bind sets every visibility again and starts a Glide load of the
 * subject picture. Loading into the view makes Glide drop any earlier request still pending for
 * it, so a recycled row does not later show the previous subject's picture. setSubjects replaces
 * the list and triggers a redraw.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Subject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private Context context;
    private List<Subject> subjects;

    public SubjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is unset or the position is past its end.
        return subjects != null && position < subjects.size() ? subjects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassGroupListView.ClassGroupViewHolder viewHolder;
        // Unlike ClassNameAdapter, this one recycles convertView, so every shown or hidden state
        // below is set again on each call.
        if (convertView == null) {
            viewHolder = new ClassGroupListView.ClassGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_list_item, parent, false);
            viewHolder.itemLayout = convertView.findViewById(R.id.class_item);
            viewHolder.catalogView = convertView.findViewById(R.id.catalog);
            viewHolder.classNameView = convertView.findViewById(R.id.class_name);
            viewHolder.countView = convertView.findViewById(R.id.class_count);
            viewHolder.arrowView = convertView.findViewById(R.id.iv_arrow);
            viewHolder.avatarView = convertView.findViewById(R.id.image_bg);
            viewHolder.headView = convertView.findViewById(R.id.image_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassGroupListView.ClassGroupViewHolder) convertView.getTag();
        }

        // Set on each bind because a recycled view may come from any row.
        viewHolder.catalogView.setVisibility(View.GONE);

        viewHolder.classNameView.setText(subjects.get(position).getName());
        viewHolder.countView.setVisibility(View.GONE);

        // The picture is loaded into avatarView, the view used as the plain background in the
        // other adapters.
        // dontAnimate: a cross-fade does not draw in the round CircleImageView.
        Glide.with(context).load(subjects.get(position).getPic()).dontAnimate().into(viewHolder.avatarView);
        // The head image and arrow are hidden so only the subject picture in avatarView shows.
        viewHolder.headView.setVisibility(View.GONE);
        viewHolder.arrowView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Passing null empties the list, since getCount treats null as zero.
     */
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
        notifyDataSetChanged();
    }

}
