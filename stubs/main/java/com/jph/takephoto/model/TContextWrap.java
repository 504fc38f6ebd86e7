/*
 * Stand-in for the TakePhoto library's context wrapper (TContextWrap), which is not served, written
 * from its caller (HomeworkEditActivity: TContextWrap.of(this) wraps the activity for
 * PermissionManager.checkPermission).
 */
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
