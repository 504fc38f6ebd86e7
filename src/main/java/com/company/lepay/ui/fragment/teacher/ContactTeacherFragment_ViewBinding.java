/*
 * Binds ContactTeacherFragment's five view fields, including the SideBar, to views in its inflated
 * layout and clears them on unbind. The fragment wires the header views and listeners itself, not
 * here.
 */
package com.company.lepay.ui.fragment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.teacher.SideBar;

public class ContactTeacherFragment_ViewBinding<T extends ContactTeacherFragment> implements Unbinder {
  protected T target;

  public ContactTeacherFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.showNoFriend = Utils.findRequiredViewAsType(source, R.id.show_no_friend, "field 'showNoFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be undone once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.listview = null;
    target.groupDialog = null;
    target.sidebar = null;
    target.showNoFriend = null;

    this.target = null;
  }
}
