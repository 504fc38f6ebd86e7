/*
 * Binds the payment-password screen. The constructor stores the toolbar in the activity and
 * attaches debounced listeners to two rows that call OnModify and OnReset. The rows are kept in
 * this object's fields because the activity holds no reference to them, and unbind needs them to
 * remove the listeners.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class UpdatePayPwdActivity_ViewBinding<T extends UpdatePayPwdActivity> implements Unbinder {
    protected T target;

    private View modifyPwdView;
    private View resetPwdView;

    public UpdatePayPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The activity never receives this view, which is why it is kept here for unbind. The
        // label names the method it triggers so a missing id gives a clear error.
        modifyPwdView = Utils.findRequiredView(source, R.id.tv_modify_pay_pwd, "method 'OnModify'");
        // Debouncing ignores a click that follows the previous one too closely, so a double tap
        // opens only one screen.
        modifyPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnModify();
            }
        });
        resetPwdView = Utils.findRequiredView(source, R.id.tv_reset_pay_pwd, "method 'OnReset'");
        resetPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnReset();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is set to null at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
        resetPwdView.setOnClickListener(null);
        resetPwdView = null;

        this.target = null;
    }
}
