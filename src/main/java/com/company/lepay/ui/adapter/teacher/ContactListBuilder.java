/*
 * Turns a contact list into plain rows inside a LinearLayout, for places where no ListView or
 * recycling is used. Each setContacts call throws away the old rows and inflates one per contact,
 * filling it through ContactAdapter.bindContact.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.activity.teacher.ContactDetailActivity;

import java.util.List;

/**
 * Builds the frequent-contact rows straight into a container (the collapsible list under the
 * header of the contact lists); a row opens the contact's detail.
 */
public class ContactListBuilder {
    private final Context context;
    private final LinearLayout container;

    public ContactListBuilder(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    public void setContacts(List<Contact> contacts) {
        // Rows are rebuilt from scratch on every call; null leaves the container empty.
        container.removeAllViews();
        if (contacts == null) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            final Contact contact = contacts.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.item_teacher_contact, container, false);
            // No letter headings here, so the heading view of the shared row layout stays hidden.
            row.findViewById(R.id.catalog).setVisibility(View.GONE);
            // Passing i keeps the avatar background cycle the same as in ContactAdapter.
            ContactAdapter.bindContact(context, contact, i,
                    row.findViewById(R.id.tv_contact_name),
                    row.findViewById(R.id.tv_contact_info),
                    row.findViewById(R.id.tv_head),
                    row.findViewById(R.id.image_bg),
                    row.findViewById(R.id.image_head));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the context given to the constructor; contact is the one
                    // captured for this row.
                    Intent intent = new Intent(context, ContactDetailActivity.class);
                    intent.putExtra(ContactDetailActivity.friendExtra, contact);
                    context.startActivity(intent);
                }
            });
            container.addView(row);
        }
    }
}
