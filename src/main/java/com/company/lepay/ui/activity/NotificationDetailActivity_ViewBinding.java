/*
 * Writes the four views NotificationDetailActivity declares with @BindView into its fields, found
 * by id in the inflated layout, and clears them on unbind. No click listeners are set, so unbind
 * only nulls the fields and target, and a second unbind throws IllegalStateException.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class NotificationDetailActivity_ViewBinding<T extends NotificationDetailActivity> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of the wrong type makes findRequiredViewAsType throw with the field
     * name.
     */
    public NotificationDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_createAt = Utils.findRequiredViewAsType(source, R.id.tv_createAt, "field 'tv_createAt'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tv_createAt = null;
        target.tv_content = null;
        target.tv_title = null;

        this.target = null;
    }
}
