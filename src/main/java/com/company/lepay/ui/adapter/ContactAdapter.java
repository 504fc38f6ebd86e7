/*
 * Binds contact records to rows of the contact_item layout, reusing StudentAdapter's view holder
 * because both adapters inflate that layout. The list stays null until setContacts supplies one,
 * and setContacts then asks the list view to redraw. Each row gets a background cycled by
 * position, the portrait loaded through Glide, and name and department text built from the
 * contact.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.util.AvatarBackgrounds;

import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private Context context;
    private List<Contact> contacts;
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public ContactAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before setContacts runs.
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Yields null instead of throwing when no list is set or the position is past the end of
        // the list.
        return contacts == null ? null : position < contacts.size() ?
                contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        final Contact contact = contacts.get(position);
        StudentAdapter.StudentViewHolder holder;
        if (convertView == null) {
            holder = new StudentAdapter.StudentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
            holder.nameText = convertView.findViewById(R.id.friendname);
            holder.positionText = convertView.findViewById(R.id.friend_position);
            holder.bgImage = convertView.findViewById(R.id.image_bg);
            holder.headImage = convertView.findViewById(R.id.image_head);
            holder.headText = convertView.findViewById(R.id.tv_head);
            convertView.setTag(holder);
        } else {
            holder = (StudentAdapter.StudentViewHolder) convertView.getTag();
        }
        // The modulo keeps the index in range: with four drawables, row 6 gets drawable 2.
        holder.bgImage.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
        // Load the contact's portrait into the head image
        Glide.with(context).load(contact.getPortrait()).into(holder.headImage);
        // A non-empty mark is appended in parentheses after the name, so name "A" with mark "B"
        // shows "A(B)".
        if(!TextUtils.isEmpty(contact.getMark())) {
            holder.nameText.setText(contact.getTeacherName() + "(" + contact.getMark() + ")");
        } else {
            holder.nameText.setText(contact.getTeacherName());
        }
        holder.headText.setText(contact.getTeacherName());
        holder.positionText.setText(contact.getDepartmentName() + "  " + contact.getJobName());
        return convertView;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
