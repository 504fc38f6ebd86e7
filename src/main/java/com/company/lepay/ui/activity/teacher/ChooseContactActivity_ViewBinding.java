/*
 * Connects ChooseContactActivity's annotated fields and click handlers to views in the given
 * layout tree, and later undoes that. The constructor finds each required view by id, casts it and
 * stores it on the target. The back area and the confirm button get debouncing listeners that call
 * onViewClicked and onConfirmClicked. unbind clears the fields, removes both listeners and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.teacher.SideBar;

public class ChooseContactActivity_ViewBinding<T extends ChooseContactActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so unbind can detach their listeners after the target fields
     * are cleared.
     */
    private View backContentView;
    private View confirmView;

    public ChooseContactActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // If an id is missing or the view has another type, ButterKnife throws, naming the field
        // in the given description.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.layoutConfirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'layoutConfirm'", LinearLayout.class);
        // back_content is bound only to a method, so it gets a listener and no field on the
        // target.
        view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
        backContentView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives in quick
        // succession, so finish is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listview = null;
        target.groupDialog = null;
        target.sidebar = null;
        target.ivBack = null;
        target.tvTitleMid = null;
        target.tvCount = null;
        target.tvTitleRight = null;
        target.layoutConfirm = null;

        backContentView.setOnClickListener(null);
        backContentView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
