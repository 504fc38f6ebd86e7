/*
 * Shows short toasts through the application context, with a new helper made for each getInstance
 * call. Empty or null text shows nothing, and a string resource is resolved before that same
 * check.
 */
package com.company.lepay.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public final class ToastHelper {
    private final Context context;

    private ToastHelper(Context context) {
        // Holding the application context means a kept helper does not keep a screen alive.
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        return new ToastHelper(context);
    }

    public void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void show(@StringRes int resId) {
        show(context.getString(resId));
    }
}
