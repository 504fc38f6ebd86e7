/*
 * Wires ContactDetailActivity's annotated fields to the views in its layout and sends taps on four
 * views to onViewClicked(View). Three of those views, the title-right icon, send-message and call,
 * are also fields. Each is found once with findRequiredView and then cast into its field.
 * back_content is found only for its click. unbind nulls every field, removes all four listeners
 * and drops the target, so a second call throws.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactDetailActivity_ViewBinding<T extends ContactDetailActivity>
    implements Unbinder {
  /**
   * Held until unbind clears it; a null value later means the bindings are already gone.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove that view's listener.
   */
  private View titleRightView;

  private View sendMsgView;

  private View callView;

  private View backContentView;

  public ContactDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
    // Found as a plain view first so the same instance can both fill the field and receive the
    // click listener; castView then checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    titleRightView = view;
    // Debounced like the other click bindings, so a rapid double tap on edit opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.iamgeBg = Utils.findRequiredViewAsType(source, R.id.iamge_bg, "field 'iamgeBg'", CircleImageView.class);
    target.textHead = Utils.findRequiredViewAsType(source, R.id.text_head, "field 'textHead'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.text_send_msg, "field 'textSendMsg' and method 'onViewClicked'");
    target.textSendMsg = Utils.castView(view, R.id.text_send_msg, "field 'textSendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_call, "field 'textCall' and method 'onViewClicked'");
    target.textCall = Utils.castView(view, R.id.text_call, "field 'textCall'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noRegister = Utils.findRequiredViewAsType(source, R.id.no_register, "field 'noRegister'", TextView.class);
    // back_content has no matching field; it is looked up only for the click.
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    backContentView = view;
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
    // Guards against a second unbind, which would otherwise call through fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitleLeft = null;
    target.tvTitleMid = null;
    target.ivTitleRight = null;
    target.textName = null;
    target.textPosition = null;
    target.textPhone = null;
    target.iamgeBg = null;
    target.textHead = null;
    target.imageHead = null;
    target.textSendMsg = null;
    target.textCall = null;
    target.noRegister = null;

    // All four listeners are detached so none of the views still refers to the activity through an
    // anonymous listener.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    callView.setOnClickListener(null);
    callView = null;
    backContentView.setOnClickListener(null);
    backContentView = null;

    this.target = null;
  }
}
