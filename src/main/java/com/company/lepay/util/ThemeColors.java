/*
 * Resolves one theme attribute to a colour int, or 0 when the theme has none.
 */
package com.company.lepay.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads colours from the current theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycling in finally returns the array even if getColor throws.
            a.recycle();
        }
    }
}
