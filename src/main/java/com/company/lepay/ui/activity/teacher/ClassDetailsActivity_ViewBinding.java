/*
 * Binds ClassDetailsActivity's title bar, list and refresh layout fields from the layout, and
 * sends debounced clicks on the back area and the search button to onViewClicked with the clicked
 * view. unbind clears the fields, removes both listeners and drops the target; a second call
 * throws IllegalStateException.
 */
package com.company.lepay.ui.activity.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class ClassDetailsActivity_ViewBinding<T extends ClassDetailsActivity> implements Unbinder {
    protected T target;

    private View backContentView;
    private View contactSearchView;

    public ClassDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // back_content is both a field and a click target, so it is found once, cast to
        // RelativeLayout for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.back_content, "field 'backContent' and method 'onViewClicked'");
        target.backContent = Utils.castView(view, R.id.back_content, "field 'backContent'", RelativeLayout.class);
        backContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, because onViewClicked picks its branch by view
                // id.
                target.onViewClicked(v);
            }
        });
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listClass, "field 'listView'", ListView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        // contact_search is bound only to the method, so no field is set for it.
        view = Utils.findRequiredView(source, R.id.contact_search, "method 'onViewClicked'");
        contactSearchView = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.backContent = null;
        target.tvTitleMid = null;
        target.listView = null;
        target.srl = null;

        backContentView.setOnClickListener(null);
        backContentView = null;
        contactSearchView.setOnClickListener(null);
        contactSearchView = null;

        this.target = null;
    }
}
