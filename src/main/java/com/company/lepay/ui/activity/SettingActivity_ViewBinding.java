/*
 * Connects the settings screen's layout to its activity. The constructor looks up each view once,
 * stores the toolbar and three text views in the activity's fields, and attaches debounced click
 * listeners that call the activity's handler methods. The clickable views are also kept in this
 * object's own fields so that unbind can later remove their listeners. unbind then clears
 * everything, and it can succeed only once.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * These four views are held only so unbind can detach their listeners. The dispatch row is
     * also exposed to the activity as tv_dispatch.
     */
    private View dispatchUserView;
    private View loginPwdView;
    private View payPwdView;
    private View aboutView;

    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the error label
        // names both 'tv_dispatch' and 'authorPhone'. Note that the layout id is tv_dispatch_user
        // while the field is tv_dispatch.
        dispatchUserView = Utils.findRequiredView(source, R.id.tv_dispatch_user, "field 'tv_dispatch' and method 'authorPhone'");
        target.tv_dispatch = Utils.castView(dispatchUserView, R.id.tv_dispatch_user, "field 'tv_dispatch'", TextView.class);
        // The debouncing listener drops a click that arrives right after the previous one, so a
        // double tap runs authorPhone once.
        dispatchUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.authorPhone();
            }
        });
        loginPwdView = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'OnLoginPwd'");
        loginPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnLoginPwd();
            }
        });
        payPwdView = Utils.findRequiredView(source, R.id.tv_pay_pwd, "method 'OnPayPwd'");
        payPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnPayPwd();
            }
        });
        aboutView = Utils.findRequiredView(source, R.id.tv_about, "method 'OnHelpCenter'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnHelpCenter();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call lands here and throws
        // instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tv_exit = null;
        target.tv_phone = null;
        target.tv_dispatch = null;

        dispatchUserView.setOnClickListener(null);
        dispatchUserView = null;
        loginPwdView.setOnClickListener(null);
        loginPwdView = null;
        payPwdView.setOnClickListener(null);
        payPwdView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;

        this.target = null;
    }
}
