/*
 * Connects a ClassHomeworkActivity to its layout. It fills the six view fields and sends clicks on
 * tv_title_right and back_content to the single onViewClicked handler, which tells them apart by
 * view id. unbind nulls the fields, detaches both listeners and throws if the bindings were
 * already cleared.
 */
package com.company.lepay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ClassHomeworkActivity_ViewBinding<T extends ClassHomeworkActivity> implements Unbinder {
	protected T target;
	private View tvTitleRightView;
	private View backContentView;

	public ClassHomeworkActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
		// tv_title_right is both a field and a click target. One lookup serves both the cast
		// TextView field and the stored View whose listener unbind removes.
		View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
		target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
		tvTitleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is passed on so onViewClicked can switch on its id.
				target.onViewClicked(v);
			}
		});
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
		target.viewNoApply = Utils.findRequiredViewAsType(source, R.id.view_no_apply, "field 'viewNoApply'", RelativeLayout.class);
		// back_content has no field in the activity; it is kept here only so unbind can remove its
		// listener.
		view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
		backContentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// this.target is nulled at the end, so a repeated unbind throws here instead of touching
		// the activity again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivBack = null;
		target.tvTitleMid = null;
		target.tvTitleRight = null;
		target.recyclerView = null;
		target.srl = null;
		target.viewNoApply = null;

		tvTitleRightView.setOnClickListener(null);
		tvTitleRightView = null;
		backContentView.setOnClickListener(null);
		backContentView = null;

		this.target = null;
	}
}
