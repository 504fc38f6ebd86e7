/*
 * Connects a TeacherNotificationListAdapter row holder to its row. The constructor stores six
 * views into the holder's fields, and unbind sets them back to null.
 */
package com.company.lepay.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class TeacherNotificationListAdapter$ViewHolder_ViewBinding<T extends TeacherNotificationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TeacherNotificationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a view of another type; the quoted text
    // names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.badgeRead = Utils.findRequiredView(source, R.id.badge_read, "field 'badgeRead'");
    target.f_item = Utils.findRequiredViewAsType(source, R.id.f_item, "field 'f_item'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAvatar = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.badgeRead = null;
    target.f_item = null;

    this.target = null;
  }
}
