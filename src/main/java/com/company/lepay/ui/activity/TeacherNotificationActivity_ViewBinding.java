/*
 * Attaches the class-notice list's views to its activity. The constructor looks up the toolbar,
 * refresh layout, list and no-data icon and stores them in the activity's fields, and unbind
 * clears them. There are no click listeners, so unbind only nulls fields and throws if it is
 * called a second time.
 */
package com.company.lepay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

public class TeacherNotificationActivity_ViewBinding<T extends TeacherNotificationActivity> implements Unbinder {
    protected T target;

    public TeacherNotificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        // The no-data icon is taken as a plain View without a type check, so the layout may use
        // any view type for it.
        target.iconNoData = Utils.findRequiredView(source, R.id.icon_no_data, "field 'iconNoData'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.refreshLayout = null;
        target.listView = null;
        target.iconNoData = null;

        this.target = null;
    }
}
