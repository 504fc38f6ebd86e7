/*
 * Stand-in for the TakePhoto library's context wrapper (not served), under the scrambled name its
 * caller uses (HomeworkEditActivity: e.a(this) wraps the activity for c.b_2.a(e, Method)).
 */
package com.jph.takephoto.b;

import android.app.Activity;

public class e {

    private final Activity activity;

    private e(Activity activity) {
        this.activity = activity;
    }

    public static e a(Activity activity) {
        return new e(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
