/*
 * Lists ContactRep.Student records as rows of the contact_item layout, using the same view holder
 * that ContactAdapter reuses. The list stays null until setStudents supplies it and triggers a
 * redraw. Each row shows the student's name three times, once after a fixed prefix, over an avatar
 * background cycled by position.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ContactRep;
import com.company.lepay.ui.util.AvatarBackgrounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends BaseAdapter {

	private Context context;
	private List<ContactRep.Student> students;

	public StudentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is null before setStudents runs, and in that case the adapter reports no rows.
		return students != null ? students.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing when no list is set or the position is beyond its end.
		return students == null ? null : position < students.size() ?
				students.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		final ContactRep.Student student = students.get(position);
		StudentViewHolder holder;
		if (convertView == null) {
			holder = new StudentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
			holder.nameText = convertView.findViewById(R.id.friendname);
			holder.positionText = convertView.findViewById(R.id.friend_position);
			holder.bgImage = convertView.findViewById(R.id.image_bg);
			holder.headImage = convertView.findViewById(R.id.image_head);
			holder.headText = convertView.findViewById(R.id.tv_head);
			convertView.setTag(holder);
		} else {
			holder = (StudentViewHolder) convertView.getTag();
		}
		// Cycle through the avatar background drawables by position
		// The background depends on position, so it must be reset on every bind or a recycled row
		// keeps its old colour.
		holder.bgImage.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
		holder.headText.setText(student.getName());
		holder.positionText.setText("子女  " + student.getName());
		holder.nameText.setText(student.getName());
		return convertView;
	}

	/**
	 * Holds the contact_item views for one row. ContactAdapter shares this holder, so a field
	 * added here must be looked up in the getView of both adapters.
	 */
	static final class StudentViewHolder {
		TextView headText;
		CircleImageView headImage, bgImage;
		TextView nameText, positionText;
	}

	/**
	 * Keeps a reference to the caller's list and notifies the view so that every row is bound
	 * again.
	 */
	public void setStudents(List<ContactRep.Student> students) {
		this.students = students;
		notifyDataSetChanged();
	}
}
