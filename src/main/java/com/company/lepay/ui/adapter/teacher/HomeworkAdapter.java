/*
 * Feeds a RecyclerView with homework rows followed by one footer row. Item count and view type
 * both derive from the size of the shared homeworks list: the footer sits at index size and exists
 * only when the list has rows. setData, addData and setHasMore each notify the view, and the
 * footer text is chosen on bind from hasMore.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ReleaseHomeworkRep;
import com.company.lepay.ui.footer.FooterViewHolder;
import com.company.lepay.ui.listener.ViewClickListener;

import java.util.List;

/**
 * Homework rows (the teacher's released homework, or the child's class homework) and, under a
 * non-empty list, a footer row telling whether more pages follow. A row opens
 * HomeworkDetailActivity with the homework's id ("homeworkDetail").
 */
public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    /**
     * The caller's list: setData and addData change it in place.
     */
    private final List<ReleaseHomeworkRep.HomeWork> homeworks;
    /**
     * Only changes the footer text; the adapter does not load pages itself.
     */
    private boolean hasMore = false;

    public HomeworkAdapter(Context context, List<ReleaseHomeworkRep.HomeWork> homeworks) {
        this.context = context;
        this.homeworks = homeworks;
    }

    public void setData(List<ReleaseHomeworkRep.HomeWork> list) {
        // Replaces the contents in place, since the list is final and shared with the caller.
        homeworks.clear();
        homeworks.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ReleaseHomeworkRep.HomeWork> list) {
        // Appends a page after the rows already shown.
        homeworks.addAll(list);
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three homeworks give four rows, the last being the footer; an empty list gives
        // none, not a lone footer.
        return homeworks.isEmpty() ? 0 : homeworks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the size is the footer, for example position 3 of three homeworks.
        return position == homeworks.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new HomeworkViewHolder(inflater.inflate(R.layout.item_homework, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class, which onCreateViewHolder chose from the
        // view type.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerText.setText(hasMore ? R.string.campus_homework_more : R.string.campus_load_more_end);
            return;
        }
        final ReleaseHomeworkRep.HomeWork homework = homeworks.get(position);
        HomeworkViewHolder h = (HomeworkViewHolder) holder;
        h.tvSubject.setText(homework.getSubjectName());
        h.tvClass.setText(homework.getClassName());
        h.tvContent.setText(homework.getDescription());
        // The week, when present, is appended after the creation time with one space.
        h.tvTime.setText(homework.getWeek() == null ? homework.getCreateTime() : homework.getCreateTime() + " " + homework.getWeek());
        // The listener is set on every bind so it opens the homework now shown in the recycled
        // row.
        h.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent();
                // The detail screen is named by its class name string rather than a class
                // reference.
                intent.setClassName(context, "com.company.lepay.ui.activity.teacher.HomeworkDetailActivity");
                intent.putExtra("homeworkDetail", homework.getId());
                context.startActivity(intent);
            }
        });
    }

    static class HomeworkViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSubject;
        final TextView tvClass;
        final TextView tvContent;
        final TextView tvTime;

        HomeworkViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvClass = view.findViewById(R.id.tv_class);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
