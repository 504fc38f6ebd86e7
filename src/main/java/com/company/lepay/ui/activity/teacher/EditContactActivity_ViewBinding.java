/*
 * Connects EditContactActivity's annotated fields to the views of the inflated layout and routes
 * clicks on the Complete title and on the back area to onViewClicked. The constructor looks up
 * every view by id with the required lookups, which fail at once if the layout lacks one. It keeps
 * the two clicked views so that unbind can detach their listeners. unbind nulls every bound field
 * and can run only once.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditContactActivity_ViewBinding<T extends EditContactActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  private View viewTitleRight;

  private View viewBackContent;

  public EditContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    // tv_title_right is both a field and a click target, so it is found as a plain View first,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    // The debouncing listener drops a repeat click that arrives before the first click's reset has
    // run, so one quick double tap on Complete sends one edit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'textPhone'", TextView.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.cbCommonContact = Utils.findRequiredViewAsType(source, R.id.cb_common_contact, "field 'cbCommonContact'", CheckBox.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    // back_content has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    viewBackContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitleMid = null;
    target.tvTitleRight = null;
    target.imageHead = null;
    target.imageBg = null;
    target.textName = null;
    target.textPhone = null;
    target.editRemark = null;
    target.tvHead = null;
    target.cbCommonContact = null;
    target.llCheck = null;

    // Listeners are removed so the views no longer hold the activity through them.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBackContent.setOnClickListener(null);
    viewBackContent = null;

    this.target = null;
  }
}
