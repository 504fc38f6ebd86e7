/*
 * Fills the activity's annotated view fields from the inflated layout and routes taps on
 * back_content to onViewClicked; unbind undoes both. Every lookup demands a view of the expected
 * type, so a layout lacking one of these ids fails at bind time.
 */
package com.company.lepay.ui.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

public class ChooseClassActivity_ViewBinding<T extends ChooseClassActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener set on it.
     */
    private View backContentView;

    public ChooseClassActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.back_content, "method 'onViewClicked'");
        backContentView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitleMid = null;
        target.listView = null;

        backContentView.setOnClickListener(null);
        backContentView = null;

        this.target = null;
    }
}
