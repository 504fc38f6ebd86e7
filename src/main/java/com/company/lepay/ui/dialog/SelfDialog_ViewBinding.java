/*
 * Fills SelfDialog's two buttons and its info text from the given view, and clears them again on
 * unbind.
 */
package com.company.lepay.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class SelfDialog_ViewBinding<T extends SelfDialog>  implements Unbinder {
    protected T target;

    public SelfDialog_ViewBinding(T target, View source) {

        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change shows up at bind time.
        target.phone_delete = Utils.findRequiredViewAsType(source, R.id.phone_delete, "field 'phone_delete'", Button.class);
        target.phone_cancel = Utils.findRequiredViewAsType(source, R.id.phone_cancel, "field 'phone_cancel'", Button.class);
        target.phone_text_info = Utils.findRequiredViewAsType(source, R.id.phone_text_info, "field 'phone_text_info'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.phone_delete = null;
        target.phone_cancel = null;
        target.phone_text_info = null;

        this.target = null;
    }


}
