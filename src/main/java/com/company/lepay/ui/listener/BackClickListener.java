/*
 * Closes the given activity when its view is clicked. ActivityCompat.finishAfterTransition plays
 * the reverse transition where the platform supports it and otherwise just finishes.
 */
package com.company.lepay.ui.listener;

import android.support.v4.app.ActivityCompat;
import android.app.Activity;
import android.view.View;

/**
 * 工具栏返回点击事件
 */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.finishAfterTransition(activity);
    }
}
