/*
 * Fills OpinionActivity's toolbar, content field and two radio buttons from the inflated layout by
 * id, and sends clicks on btn_submit to onSubmit through a debouncing listener. unbind clears the
 * fields, removes the submit listener and drops target; calling it twice throws
 * IllegalStateException.
 */
package com.company.lepay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the submit listener.
     */
    private View submitView;

    /**
     * target is final because the anonymous listener captures it; the radio button fields have
     * package access, so this class in the same package can write them.
     */
    public OpinionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rbSuggestion = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rbSuggestion'", RadioButton.class);
        target.rbProblem = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rbProblem'", RadioButton.class);

        submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.et_content = null;
        target.rbSuggestion = null;
        target.rbProblem = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
