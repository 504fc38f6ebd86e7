/*
 * Lists candidates with letter headings and an optional tick box per row. selectionMode decides
 * who handles a tap. In selection mode, each row's own listener calls toggle, which flips the
 * person's personId in the selected set, redraws and broadcasts the new count. Outside it, the row
 * stays unclickable so the ListView's item click gets the tap. The ticked ids outlive setExamines,
 * and getSelectedExamines maps them back onto the current list.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.ui.util.AvatarBackgrounds;
import com.company.lepay.ui.widget.teacher.ExamineComparator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Approver / copy candidates of ChooseContactActivity, under letter headings. In selection mode a
 * row tap ticks or unticks the person, and each change is told with a "checkCount" broadcast
 * carrying the number ticked as "count".
 */
public class ExamineAdapter extends BaseAdapter {
    private final Context context;
    private List<Examine> examines;
    /**
     * Off by default; switching it redraws all rows so the boxes and click handling follow.
     */
    private boolean selectionMode;
    /** personIds of the people ticked. */
    private final Set<String> selected = new HashSet<>();

    public ExamineAdapter(Context context, List<Examine> examines) {
        this.context = context;
        this.examines = examines;
    }

    public void setExamines(List<Examine> examines) {
        this.examines = examines;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /** The people ticked, in list order; null when none is. */
    public List<Examine> getSelectedExamines() {
        List<Examine> out = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // Only people in the current list are returned, so ids ticked from an earlier list are
            // left out.
            if (selected.contains(examines.get(i).getPersonId())) {
                out.add(examines.get(i));
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** Row of the first person listed under the letter, or -1 if none is. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getCount(); i++) {
            // Every person is compared, with no null-letters check as in ContactAdapter.
            if (ExamineComparator.sectionOf(examines.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return examines == null ? 0 : examines.size();
    }

    @Override
    public Examine getItem(int position) {
        return examines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder();
            holder.catalog = convertView.findViewById(R.id.catalog);
            holder.name = convertView.findViewById(R.id.tv_contact_name);
            holder.head = convertView.findViewById(R.id.text_head);
            holder.bg = convertView.findViewById(R.id.iamge_bg);
            holder.portrait = convertView.findViewById(R.id.image_head);
            holder.check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Examine examine = examines.get(position);
        char section = ExamineComparator.sectionOf(examine);
        // Headings appear where the section changes from the row above, so the list must be sorted
        // by section; for sections A, B, B the heading shows at rows 0 and 1.
        if (position == 0 || ExamineComparator.sectionOf(examines.get(position - 1)) != section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf(section));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        String name = examine.getTeacherName() == null ? "" : examine.getTeacherName();
        holder.name.setText(name);
        holder.head.setText(name.substring(0, Math.min(1, name.length())));
        holder.bg.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
        if (TextUtils.isEmpty(examine.getPortrait())) {
            holder.portrait.setImageDrawable(null);
        } else {
            Glide.with(context).load(examine.getPortrait()).into(holder.portrait);
        }
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The tick is set on every bind, even when hidden, from the selected set, since a recycled
        // row may hold another person's state.
        holder.check.setChecked(selected.contains(examine.getPersonId()));
        if (selectionMode) {
            // A fresh listener on each bind, so the tap toggles the person now shown in this
            // recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(examine);
                }
            });
        } else {
            // Left to the list's item click (a single pick).
            convertView.setOnClickListener(null);
            // setOnClickListener marks a view clickable even for a null listener; without this
            // call the row would take the tap and the list's item click would never fire.
            convertView.setClickable(false);
        }
        return convertView;
    }

    private void toggle(Examine examine) {
        // remove returns false when the id was not ticked, and only then is it added, so one call
        // flips the state.
        if (!selected.remove(examine.getPersonId())) {
            selected.add(examine.getPersonId());
        }
        notifyDataSetChanged();
        // The broadcast is limited to this app's package, and count is the size of the whole set,
        // including ids not in the current list.
        context.sendBroadcast(new Intent("checkCount").setPackage(context.getPackageName())
                .putExtra("count", selected.size()));
    }

    static class ViewHolder {
        TextView catalog;
        TextView name;
        TextView head;
        CircleImageView bg;
        CircleImageView portrait;
        CheckBox check;
    }
}
