/*
 * Attaches ProgressDialog's message view to its field and detaches it again; unbind may run only
 * once.
 */
package com.company.lepay.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ProgressDialog_ViewBinding<T extends ProgressDialog> implements Unbinder {
    protected T target;

    public ProgressDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no tv_message view or if that view is not a TextView.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind finds target already null and ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvMessage = null;

        this.target = null;
    }
}
