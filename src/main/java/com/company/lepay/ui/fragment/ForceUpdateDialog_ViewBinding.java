/*
 * Binds ForceUpdateDialog's tv_price field to a view in the given layout and clears it again on
 * unbind; unbind may run only once.
 */
package com.company.lepay.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ForceUpdateDialog_ViewBinding<T extends ForceUpdateDialog> implements Unbinder {
    protected T target;


    public ForceUpdateDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the source has no tv_price view or if that view is not a TextView.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv_price = null;
        this.target = null;
    }
}
