/*
 * Looks up each view of a CarBonViewHolder row by id and stores it in the matching holder field.
 * It also wires a click on the delete icon to the holder's onDelete. The constructor does every
 * lookup and the listener setup at once. unbind reverses both and may run only once per binding.
 */
package com.company.lepay.ui.adapter.teacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CarbonAdapter$CarBonViewHolder_ViewBinding<T extends CarbonAdapter.CarBonViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after target.ivDelete has already been set to
   * null.
   */
  private View ivDeleteView;

  public CarbonAdapter$CarBonViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.iamgeBg = Utils.findRequiredViewAsType(source, R.id.iamge_bg, "field 'iamgeBg'", CircleImageView.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.leaveAvatar = Utils.findRequiredViewAsType(source, R.id.leave_avatar, "field 'leaveAvatar'", FrameLayout.class);
    View view;
    // Looked up as a plain View first because the same view both fills ivDelete and gets the click
    // listener; if the id is absent, the lookup throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onDelete'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores a repeat click that comes before the first has been handled,
    // so a fast double tap calls onDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iamgeBg = null;
    target.textHead = null;
    target.imageHead = null;
    target.leaveAvatar = null;
    target.ivDelete = null;
    target.layoutContent = null;
    target.tvContactName = null;

    // The listener is removed before the reference is dropped, so the row view no longer keeps the
    // old holder alive through the anonymous listener.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;

    this.target = null;
  }
}
