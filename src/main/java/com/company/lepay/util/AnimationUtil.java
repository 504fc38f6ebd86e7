package com.company.lepay.util;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animations shared by the input forms.
 */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    /** A short sideways shake that marks a field with wrong input. */
    public static TranslateAnimation createShakeAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // Five full cycles in 500 ms, 100 ms each, swinging up to 10 px each way and ending where
        // it started.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        return animation;
    }
}
