/*
 * Assigns the toolbar, refresh layout, list view and no-data icon of a SafetySMSActivity from its
 * layout and clears them again in unbind. Each lookup fails if its id is absent or the view has
 * the wrong type. No click handlers are bound, so only target is kept here, and a second unbind
 * throws.
 */
package com.company.lepay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

public class SafetySMSActivity_ViewBinding<T extends SafetySMSActivity> implements Unbinder {
  protected T target;

  public SafetySMSActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // Looked up as a plain View, so no type check is made for the icon.
    target.icon_no_data = Utils.findRequiredView(source, R.id.icon_no_data, "field 'icon_no_data'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.icon_no_data = null;

    this.target = null;
  }
}
