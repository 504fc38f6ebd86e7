package com.company.lepay.ui.listener;

import android.view.View;

/**
 * A click listener whose hook is onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
