package com.company.lepay.ui.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one.
 */
public final class ClickUtil {
    private static final long MIN_INTERVAL = 800L;
    /**
     * Shared by all callers, so a tap on one button counts against the last tap on any other.
     */
    private static long lastClick;

    private ClickUtil() {
    }

    /** True when this tap comes within the interval of the last one. */
    public static boolean isFastClick() {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL;
        // Updated even for a fast tap, so taps 500 ms apart keep counting as repeats.
        lastClick = now;
        return fast;
    }
}
