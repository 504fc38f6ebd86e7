package com.company.lepay.ui.util;

import android.app.Activity;

/**
 * Whether an activity can still take a result.
 */
public final class LaunchChecker {
    private LaunchChecker() {
    }

    public static boolean canProceed(Activity activity) {
        // Also false for null, so callers need no separate null check.
        return activity != null && !activity.isFinishing();
    }
}
