/*
 * Binds the wallet detail screen's toolbar, pager and tab strip into its activity. It has no click
 * handlers, so unbind only nulls the three fields and throws if it is called again.
 */
package com.company.lepay.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> implements Unbinder {
    protected T target;

    public WalletDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // viewPager and tabLayout are package-private in the activity, so this class must stay in
        // the same package to assign them.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;

        this.target = null;
    }
}
