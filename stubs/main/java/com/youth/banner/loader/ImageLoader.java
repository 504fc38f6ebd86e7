/*
 * Stand-in for the youth Banner library's image loader (com.youth.banner.loader.ImageLoader),
 * which is not served: written from its one subclass in this tree, model.support.BannerImageLoader.
 * Banner asks it to show each image path in its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image {@code path} (whatever Banner.setImages was given) in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
