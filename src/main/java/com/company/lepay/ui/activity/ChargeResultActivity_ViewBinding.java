/*
 * Connects a ChargeResultActivity to its layout. The constructor looks up seven required views by
 * id and stores them in the activity's fields. It then sends clicks on tv_call2 and btn_return to
 * the activity's OnCall2 and OnReturn. unbind reverses this: it nulls those fields, detaches both
 * listeners and throws if the bindings were already cleared. The two clicked views are held here
 * because the activity has no field for them, and unbind still needs them to remove their
 * listeners.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ChargeResultActivity_ViewBinding<T extends ChargeResultActivity> implements Unbinder {
	protected T target;
	private View tvCall2View;
	private View btnReturnView;

	public ChargeResultActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup throws an IllegalStateException if the id is missing or the view has another
		// type; the quoted string names the field in that error.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
		target.iv_fail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'iv_fail'", ImageView.class);
		target.iv_succeed = Utils.findRequiredViewAsType(source, R.id.iv_succeed, "field 'iv_succeed'", ImageView.class);
		target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
		target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
		target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
		// Only a click handler is bound for this id, so the plain View is enough and no cast is
		// done.
		View view = Utils.findRequiredView(source, R.id.tv_call2, "method 'OnCall2'");
		tvCall2View = view;
		// Butter Knife's debouncing listener holds back a repeat click that comes right after one
		// it has just passed on, so a double tap calls OnCall2 once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnCall2();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_return, "method 'OnReturn'");
		btnReturnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnReturn();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// this.target is nulled at the end, so this guard makes a second unbind fail instead of
		// nulling fields a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.tv_info = null;
		target.iv_fail = null;
		target.iv_succeed = null;
		target.tv_tips = null;
		target.ll_ok = null;
		target.ll_fail = null;

		tvCall2View.setOnClickListener(null);
		tvCall2View = null;
		btnReturnView.setOnClickListener(null);
		btnReturnView = null;

		this.target = null;
	}
}
