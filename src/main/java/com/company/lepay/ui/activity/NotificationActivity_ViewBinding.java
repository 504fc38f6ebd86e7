/*
 * Connects NotificationActivity's annotated fields and click methods to views of the inflated
 * layout, and undoes it on unbind. The constructor looks up each required view by id and writes it
 * straight into the target's fields, then routes clicks on the select-all row and the delete row
 * to OnSelectedAll and OnDelete. unbind nulls those fields, detaches both click listeners and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.company.lepay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
    protected T target;

    /**
     * Both click views are kept so unbind can remove the listeners set on them.
     */
    private View selectAllView;
    private View deleteView;

    /**
     * target is final because the anonymous click listeners capture it; a missing view makes
     * findRequiredView throw with the field or method name in its message.
     */
    public NotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'listView'", ListView.class);
        target.iconNoData = Utils.findRequiredView(source, R.id.icon_no_data, "field 'iconNoData'");
        target.ll_manage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
        target.cb_selected_all = Utils.findRequiredViewAsType(source, R.id.cb_selected_all, "field 'cb_selected_all'", CheckBox.class);
        target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);

        selectAllView = Utils.findRequiredView(source, R.id.ll_selected_all, "method 'OnSelectedAll'");
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a fast double
        // tap toggles select-all only once.
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnSelectedAll();
            }
        });

        deleteView = Utils.findRequiredView(source, R.id.ll_delete, "method 'OnDelete'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnDelete();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard makes a repeated unbind fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.refreshLayout = null;
        target.listView = null;
        target.iconNoData = null;
        target.ll_manage = null;
        target.cb_selected_all = null;
        target.tv_del = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
