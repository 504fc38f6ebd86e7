/*
 * Static helpers that forward the device id, tint the window's status bar and colour a range of a
 * TextView's text.
 */
package com.company.lepay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.company.lepay.model.session.DeviceToken;

/**
 * Device identity and window helpers.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        return DeviceToken.getDeviceToken(context);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from API 21; on older devices the call is skipped
        // and the bar keeps its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Shows text in the view with the span over [start, end). */
    public static void setTextSpan(String text, ForegroundColorSpan span, int start, int end, TextView view) {
        SpannableString spannable = new SpannableString(text);
        // A negative start is clamped to 0, but end is not: it must lie within the text and not
        // below the clamped start, or setSpan throws.
        spannable.setSpan(span, Math.max(0, start), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
