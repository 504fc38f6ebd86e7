/*
 * Fills a ViewGroup directly with one inflated row per ClassGroup, without an adapter or view
 * reuse. refreshViews removes every child view and builds a fresh row for each group in list
 * order. A row hides its catalog header when its type name matches the row before, so groups of
 * one type should sit next to each other. Tapping a row opens ClassDetailsActivity with the class
 * name and id; the constructor alone adds no rows until refreshViews or setGroups runs.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ParentContactRep.ClassGroup;
import com.company.lepay.ui.activity.teacher.ClassDetailsActivity;
import com.company.lepay.ui.util.AvatarBackgrounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 班级列表，把每个班级作为一项添加到容器中
 */

public class ClassGroupListView {

    private Context context;

    private List<ClassGroup> groups;
    private ViewGroup container;
    public ClassGroupListView(Context context, List<ClassGroup> classGroups, ViewGroup container) {
        this.context = context;
        this.groups = classGroups;
        this.container = container;
    }
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * Rows are rebuilt from scratch on every call, so the cost grows with the number of groups
     * each time.
     */
    public void refreshViews() {
        container.removeAllViews();
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                container.addView(createItemView(i));
            }
        }
    }

    public View createItemView(int postion) {
        ClassGroupViewHolder viewHolder = new ClassGroupViewHolder();
        // Inflated with no parent, so the item layout's root layout params are dropped and addView
        // gives the row default ones.
        View convertView = LayoutInflater.from(context).inflate(R.layout.class_list_item, null);
        viewHolder.itemLayout = convertView.findViewById(R.id.class_item);
        viewHolder.catalogView = convertView.findViewById(R.id.catalog);
        viewHolder.classNameView = convertView.findViewById(R.id.class_name);
        viewHolder.countView = convertView.findViewById(R.id.class_count);
        viewHolder.avatarView = convertView.findViewById(R.id.image_bg);
        final ClassGroup classGroup = groups.get(postion);

        viewHolder.catalogView.setText(groups.get(postion).getTypeName());
        // Each row is freshly inflated, so the header only ever needs hiding, never showing again.
        // Example: types A, A, B show headers on rows 0 and 2. A null type name throws here.
        if (postion>0 &&groups.get(postion).getTypeName().equals(groups.get(postion-1).getTypeName())){
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.classNameView.setText(groups.get(postion).getClassesName());
        viewHolder.countView.setText("(" + groups.get(postion).getParentCount() + "人)");

        // Same position-based background cycling as the other adapters in this package.
        viewHolder.avatarView.setImageDrawable(AvatarBackgrounds.drawables[postion % AvatarBackgrounds.drawables.length]);
        viewHolder.bindClickListener(classGroup,context);
        return convertView;
    }

    public void setGroups(List<ClassGroup> groups) {
        this.groups = groups;
        refreshViews();
    }

    /**
     * Also used by ClassNameAdapter and SubjectAdapter, which fill arrowView and headView as well;
     * this class fills neither.
     */
    final static class ClassGroupViewHolder {
        RelativeLayout itemLayout;
        TextView classNameView;
        TextView catalogView;
        TextView countView;
        CircleImageView avatarView;
        CircleImageView headView;
        ImageView arrowView;

        private void bindClickListener(final ClassGroup classGroup,final Context context) {
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No FLAG_ACTIVITY_NEW_TASK is set, so context has to be an Activity for
                    // startActivity to succeed.
                    Intent intent = new Intent(context, ClassDetailsActivity.class);

                    intent.putExtra("className", classGroup.getClassesName());
                    // These extra keys have to match the ones ClassDetailsActivity reads.
                    intent.putExtra("classId", classGroup.getClassId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
