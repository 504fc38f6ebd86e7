package com.company.lepay.ui.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Twelve round coloured backgrounds for avatars that show a name's first letter.
 */
public final class AvatarBackgrounds {
    /**
     * All colours are fully opaque (alpha FF).
     */
    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1,
            0xFF3949AB, 0xFF7CB342, 0xFFD81B60, 0xFF6D4C41, 0xFF546E7A, 0xFFFDD835
    };

    /**
     * One shared drawable per colour, in COLORS order. State changed on one shows wherever that
     * drawable is used.
     */
    public static final Drawable[] drawables = new Drawable[COLORS.length];

    static {
        for (int i = 0; i < COLORS.length; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(COLORS[i]);
            // CircleImageView draws a drawable through a bitmap of its intrinsic size: give it one.
            d.setSize(96, 96);
            drawables[i] = d;
        }
    }

    private AvatarBackgrounds() {
    }
}
