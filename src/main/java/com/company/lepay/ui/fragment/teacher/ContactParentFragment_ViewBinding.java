/*
 * Binds ContactParentFragment's four view fields to views in its inflated layout and clears them
 * again on unbind; no click listeners are attached here.
 */
package com.company.lepay.ui.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ContactParentFragment_ViewBinding<T extends ContactParentFragment> implements Unbinder {
  protected T target;

  public ContactParentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LinearLayout.class);
    target.listhead = Utils.findRequiredViewAsType(source, R.id.listhead, "field 'listhead'", LinearLayout.class);
    target.showNoFriend = Utils.findRequiredViewAsType(source, R.id.show_no_friend, "field 'showNoFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be undone once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.listview = null;
    target.listhead = null;
    target.showNoFriend = null;

    this.target = null;
  }
}
