/*
 * Connects a NoticeListAdapter row holder to its row. The constructor stores five views into the
 * holder's fields and routes clicks on the ll_item view to the holder's onLLItemClick. unbind
 * clears the fields and removes that click listener.
 */
package com.company.lepay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class NoticeListAdapter$ViewHolder_ViewBinding<T extends NoticeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take its click listener off again.
   */
  private View llItem;

  public NoticeListAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_title_date = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tv_title_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'onLLItemClick'");
    llItem = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run. A quick double tap therefore yields one onLLItemClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_intro = null;
    target.imageView = null;
    target.tv_date = null;
    target.tv_title_date = null;

    // Without this, the row view would keep the listener and, through it, the holder.
    llItem.setOnClickListener(null);
    llItem = null;

    this.target = null;
  }
}
