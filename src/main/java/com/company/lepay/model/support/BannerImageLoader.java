/*
 * Loads banner images with Glide, casting each path to a String and showing one placeholder
 * drawable while loading and on failure.
 */
package com.company.lepay.model.support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner的图片加载器
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load((String)path)
                .placeholder(R.drawable.lepay_image_notice_loading_or_error).error(R.drawable.lepay_image_notice_loading_or_error)
                .into(imageView);
    }
}
