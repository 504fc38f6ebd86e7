/*
 * Stand-in for the youth Banner library's page transitions (not served), under the scrambled name
 * its callers use: ParentHomePageFragment and teacher HomePageFragment pass b_2.g to Banner.a(Class).
 * The field is not a compile-time constant (callers reference it rather than a literal), so it is a
 * Class: here the one transition the stand-in draws, a fade-in of each new image.
 */
package com.youth.banner;

import android.view.animation.AlphaAnimation;

public class b_2 {
    public static Class<?> g = AlphaAnimation.class;
}
