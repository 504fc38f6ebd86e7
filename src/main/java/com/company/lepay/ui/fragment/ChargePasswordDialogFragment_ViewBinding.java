/*
 * Binds the password grid and the price text to the fragment, and routes close-icon clicks to
 * Onclose. unbind clears the fields and the click listener, and may run only once.
 */
package com.company.lepay.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.password.GridPasswordView;

public class ChargePasswordDialogFragment_ViewBinding<T extends ChargePasswordDialogFragment> implements Unbinder {
    protected T target;

    private View closeView;

    public ChargePasswordDialogFragment_ViewBinding(final T target, View source) {

        this.target = target;

        target.gpv_pay_pwd = Utils.findRequiredViewAsType(source, R.id.gpv_pay_pwd, "field 'gpv_pay_pwd'", GridPasswordView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // The close view is kept here rather than in a field of the fragment, so that unbind can
        // remove its listener later.
        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'Onclose'");
        // The debouncing listener drops a click that comes right after one already taken, so a
        // quick double tap runs Onclose once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclose();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.gpv_pay_pwd = null;
        target.tv_price = null;
        // Removing the listener drops the listener's reference to the fragment, which it holds
        // through target.
        closeView.setOnClickListener(null);
        closeView = null;
        this.target = null;
    }
}
