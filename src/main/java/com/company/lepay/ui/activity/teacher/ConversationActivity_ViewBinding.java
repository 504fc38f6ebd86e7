/*
 * Binds ConversationActivity's title-left text and back icon and sends taps on back_content to its
 * onViewClicked method. unbind nulls both fields, removes the listener and drops the target, so a
 * second call throws.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity>
    implements Unbinder {
  protected T target;

  private View backContentView;

  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
    backContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, unlike the view-taking handlers of the other screens,
        // because only one view is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleLeft = null;
    target.ivBack = null;

    backContentView.setOnClickListener(null);
    backContentView = null;

    this.target = null;
  }
}
