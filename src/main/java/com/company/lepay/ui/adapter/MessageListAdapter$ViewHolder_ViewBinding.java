/*
 * Connects a MessageListAdapter row holder to the views of its row. The constructor looks up seven
 * views by id and stores each into a field of the holder, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by name: the holder's class name
 * plus _ViewBinding.
 */
package com.company.lepay.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a view of another type. The quoted text
    // names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.badgeRead = Utils.findRequiredView(source, R.id.badge_read, "field 'badgeRead'");
    target.f_item = Utils.findRequiredViewAsType(source, R.id.f_item, "field 'f_item'", FrameLayout.class);
    target.cb_selected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cb_selected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAvatar = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.badgeRead = null;
    target.f_item = null;
    target.cb_selected = null;

    this.target = null;
  }
}
