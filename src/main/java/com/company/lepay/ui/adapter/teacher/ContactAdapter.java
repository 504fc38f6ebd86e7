/*
 * Feeds a ListView with contact rows and, when the contacts carry sort letters, letter headings. A
 * row's heading is decided by comparing its section with the previous row's, so the headings and
 * getPositionForSection are right only when the list arrives already grouped by section.
 * bindContact holds the row filling itself and is also used by ContactListBuilder, which builds
 * the same row layout outside a list.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.util.AvatarBackgrounds;
import com.company.lepay.ui.widget.teacher.PinyinComparator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Contact rows of the teacher side: parents (type 1) by name with their child, teachers (type 2)
 * by name with department and job. When the contacts carry sort letters, a letter heading opens
 * each group; getPositionForSection finds the first row of a letter.
 */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; setContacts replaces it and getCount treats null as no rows.
     */
    private List<Contact> contacts;

    public ContactAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Row of the first contact listed under the letter, or -1 if none is. */
    public int getPositionForSection(char section) {
        // Contacts without letters are skipped, so a list with no letters at all gives -1.
        for (int i = 0; i < getCount(); i++) {
            if (contacts.get(i).getLetters() != null && PinyinComparator.sectionOf(contacts.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_contact, parent, false);
            holder = new ViewHolder();
            holder.catalog = convertView.findViewById(R.id.catalog);
            holder.name = convertView.findViewById(R.id.tv_contact_name);
            holder.info = convertView.findViewById(R.id.tv_contact_info);
            holder.head = convertView.findViewById(R.id.tv_head);
            holder.bg = convertView.findViewById(R.id.image_bg);
            holder.portrait = convertView.findViewById(R.id.image_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact contact = contacts.get(position);
        // Example: sections A, A, B give a heading at rows 0 and 2 only. The heading is shown or
        // hidden on every bind because a recycled row may still carry the previous state.
        if (contact.getLetters() != null && (position == 0
                || PinyinComparator.sectionOf(contacts.get(position - 1)) != PinyinComparator.sectionOf(contact))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf(PinyinComparator.sectionOf(contact)));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        bindContact(context, contact, position, holder.name, holder.info, holder.head, holder.bg, holder.portrait);
        return convertView;
    }

    /** Fills one contact row; shared with ContactListBuilder. */
    static void bindContact(Context context, Contact contact, int position, TextView name, TextView info,
                            TextView head, CircleImageView bg, CircleImageView portrait) {
        // Type 1 shows the parent's name; any other type is treated as a teacher.
        String shown = contact.getType() == 1 ? contact.getParentName() : contact.getTeacherName();
        // A remark, when present, follows the name in parentheses.
        name.setText(TextUtils.isEmpty(contact.getMark()) ? shown : shown + "(" + contact.getMark() + ")");
        // The round avatar text is the first character of the shown name, or empty when the name
        // is null or empty.
        head.setText(shown == null ? "" : shown.substring(0, Math.min(1, shown.length())));
        if (contact.getType() == 1) {
            info.setText(contact.getStudentName() == null ? "" : contact.getStudentName());
        } else {
            // Teacher rows join department and job with two spaces; a missing part becomes empty
            // text.
            info.setText((contact.getDepartmentName() == null ? "" : contact.getDepartmentName()) + "  "
                    + (contact.getJobName() == null ? "" : contact.getJobName()));
        }
        // Backgrounds cycle by position, so row n and row n plus the array length get the same
        // one.
        bg.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
        if (TextUtils.isEmpty(contact.getPortrait())) {
            // Clearing the portrait when there is none keeps a recycled row from showing the
            // previous contact's picture.
            portrait.setImageDrawable(null);
        } else {
            Glide.with(context).load(contact.getPortrait()).into(portrait);
        }
    }

    static class ViewHolder {
        TextView catalog;
        TextView name;
        TextView info;
        TextView head;
        CircleImageView bg;
        CircleImageView portrait;
    }
}
