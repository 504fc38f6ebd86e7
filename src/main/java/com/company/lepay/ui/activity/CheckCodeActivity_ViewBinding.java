/*
 * Connects a CheckCodeActivity to its layout. It fills the toolbar, tv_phone, etVerifyCode and
 * btnCode fields and routes clicks on btnCode and btn_next to OnCode and OnNext. unbind nulls
 * those fields, removes both listeners and throws if called a second time.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class CheckCodeActivity_ViewBinding<T extends CheckCodeActivity> implements Unbinder {
	protected T target;
	private View btnCodeView;
	private View btnNextView;

	public CheckCodeActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
		// btnCode is both a field and a click target. The view is looked up once, cast to Button
		// for the field, and kept as a plain View so unbind can detach its listener. The string
		// names both uses in the error thrown when the id is absent.
		View view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'OnCode'");
		target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", Button.class);
		btnCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnCode();
			}
		});
		// btn_next has no field in the activity; the view is kept here only for unbind.
		view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnNext'");
		btnNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnNext();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// this.target is nulled at the end of unbind, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.tv_phone = null;
		target.etVerifyCode = null;
		target.btnCode = null;

		btnCodeView.setOnClickListener(null);
		btnCodeView = null;
		btnNextView.setOnClickListener(null);
		btnNextView = null;

		this.target = null;
	}
}
