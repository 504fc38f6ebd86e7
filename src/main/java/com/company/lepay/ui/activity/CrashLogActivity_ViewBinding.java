/*
 * Fills a CrashLogActivity's toolbar and tvInfo fields from the layout, throwing an
 * IllegalStateException if either id is missing or has the wrong type. unbind nulls both fields
 * again, and throws if run twice.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class CrashLogActivity_ViewBinding<T extends CrashLogActivity> implements Unbinder {
	protected T target;

	public CrashLogActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.tvInfo = null;

		this.target = null;
	}
}
