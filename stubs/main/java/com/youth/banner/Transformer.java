/*
 * Stand-in for the youth Banner library's page transitions (com.youth.banner.Transformer), which is
 * not served: ParentHomePageFragment and teacher HomePageFragment pass Transformer.DepthPage to
 * Banner.setBannerAnimation. The field is not a compile-time constant (callers reference it rather
 * than a literal), so it is a Class: here the one transition the stand-in draws, a fade-in of each
 * new image.
 */
package com.youth.banner;

import android.view.animation.AlphaAnimation;

public class Transformer {
    public static Class<?> DepthPage = AlphaAnimation.class;
}
