/*
 * Assigns PanelActivity's spinner field from the view with id spiIp and nulls it on unbind. A
 * missing or wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class PanelActivity_ViewBinding<T extends PanelActivity> implements Unbinder {
    protected T target;

    public PanelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.spinner = Utils.findRequiredViewAsType(source, R.id.spiIp, "field 'spinner'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spinner = null;

        this.target = null;
    }
}
