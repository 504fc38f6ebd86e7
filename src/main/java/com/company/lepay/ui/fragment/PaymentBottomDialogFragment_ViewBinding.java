/*
 * Wires the sheet's help, setting and cancel views to OnHelp, OnSetting and OnCancel through
 * debouncing click listeners. Each view is kept so that unbind can remove its listener. unbind
 * throws when called twice, and otherwise clears the views and target.
 */
package com.company.lepay.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class PaymentBottomDialogFragment_ViewBinding<T extends PaymentBottomDialogFragment> implements Unbinder {
    protected T target;

    private View helpView;
    private View settingView;
    private View cancelView;

    public PaymentBottomDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One local variable is reused for all three lookups; each lookup throws if its id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnHelp'");
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'OnSetting'");
        this.settingView = view;
        // Debouncing drops a click that lands right after one already taken, which keeps a quick
        // double tap from starting two server requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnCancel'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnCancel();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        helpView.setOnClickListener(null);
        helpView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        // Once target is null, any later unbind throws at the check above.
        this.target = null;
    }
}
