/*
 * Wires ChargeActivity's views when it is bound. The constructor looks up each id in the source
 * view, casts it into the matching target field, and attaches click listeners that call
 * onCheckChargeType, onCharge or onService. The four checkboxes are collected into the cbs list in
 * a fixed order. unbind() clears every field it set and removes each listener, and it throws if
 * the bindings were already cleared.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

/**
 * Binds ChargeActivity's views and clicks by resource id; unbind() releases them and may run only once.
 */
public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
    protected T target;
    private View viewHxpass;
    private View viewWeixin;
    private View viewAlipay;
    private View viewCard;
    private View viewCharge;
    private View viewService;

    /**
     * Each clickable view is kept in a field so unbind() can remove its listener.
     */
    public ChargeActivity_ViewBinding(final T target, View source) {
        // The target is kept so that unbind can null its fields. Setting it to null at the end
        // marks the binding as cleared.
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.llHxpass, "field 'llHxpass' and method 'onCheckChargeType'");
        target.llHxpass = Utils.castView(view, R.id.llHxpass, "field 'llHxpass'", LinearLayout.class);
        viewHxpass = view;
        // The debouncing listener drops rapid repeated clicks, so one tap gives one
        // onCheckChargeType and one fee-rate request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCheckChargeType(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWeixin, "field 'llWeixin' and method 'onCheckChargeType'");
        target.llWeixin = Utils.castView(view, R.id.llWeixin, "field 'llWeixin'", LinearLayout.class);
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCheckChargeType(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAlipay, "field 'llAlipay' and method 'onCheckChargeType'");
        target.llAlipay = Utils.castView(view, R.id.llAlipay, "field 'llAlipay'", LinearLayout.class);
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCheckChargeType(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCard, "field 'llCard' and method 'onCheckChargeType'");
        target.llCard = Utils.castView(view, R.id.llCard, "field 'llCard'", LinearLayout.class);
        viewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCheckChargeType(clicked);
            }
        });
        // Views without click handlers are found and cast in one step and get no field of their
        // own here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCharge, "field 'btnCharge' and method 'onCharge'");
        target.btnCharge = Utils.castView(view, R.id.btnCharge, "field 'btnCharge'", Button.class);
        viewCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCharge();
            }
        });
        target.tv_charge_card = Utils.findRequiredViewAsType(source, R.id.tv_charge_card, "field 'tv_charge_card'", TextView.class);
        target.tv_charge_hxpass = Utils.findRequiredViewAsType(source, R.id.tv_charge_hxpass, "field 'tv_charge_hxpass'", TextView.class);
        target.tv_charge_weixin = Utils.findRequiredViewAsType(source, R.id.tv_charge_weixin, "field 'tv_charge_weixin'", TextView.class);
        target.tv_charge_alipay = Utils.findRequiredViewAsType(source, R.id.tv_charge_alipay, "field 'tv_charge_alipay'", TextView.class);
        // tvService gets only a click handler; ChargeActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.tvService, "method 'onService'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onService();
            }
        });
        // The cbs order here (Alipay, WeChat, Card, Hxpass) is the order onOrderCreated checks them
        // in.
        target.cbs = Utils.listOf(new CheckBox[]{Utils.findRequiredViewAsType(source, R.id.cbAlipay, "field 'cbs'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.cbWeixin, "field 'cbs'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.cbCard, "field 'cbs'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.cbHxpass, "field 'cbs'", CheckBox.class)});

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llHxpass = null;
        target.llWeixin = null;
        target.llAlipay = null;
        target.llCard = null;
        target.toolbar = null;
        target.tv_count = null;
        target.tv_fee = null;
        target.btnCharge = null;
        target.tv_charge_card = null;
        target.tv_charge_hxpass = null;
        target.tv_charge_weixin = null;
        target.tv_charge_alipay = null;
        target.cbs = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        viewHxpass.setOnClickListener(null);
        viewHxpass = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewCard.setOnClickListener(null);
        viewCard = null;
        viewCharge.setOnClickListener(null);
        viewCharge = null;
        viewService.setOnClickListener(null);
        viewService = null;

        this.target = null;
    }
}
