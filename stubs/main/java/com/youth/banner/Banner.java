/*
 * Stand-in for the youth Banner library's view (com.youth.banner.Banner), which is not served:
 * written from its callers in this tree (layouts of ParentHomePageFragment and teacher
 * HomePageFragment, and their calls). A FrameLayout that shows the current image through the
 * ImageLoader, moves to the next image every delay while it is attached, and calls the listener
 * with the 0-based position of the image on a tap.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ImageView imageView;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private Class<?> transition;
    private int delayMillis = 2000;
    private int position;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((position + 1) % images.size());
                schedule();
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One ImageView that the user cannot swipe, unlike the library's Banner, which pages its
        // images in a ViewPager.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position < images.size()) {
                    listener.OnBannerClick(position);
                }
            }
        });
    }

    /** The loader that puts each image into the view. */
    public Banner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    /** The transition between images (Transformer.DepthPage: a fade); null for none. */
    public Banner setBannerAnimation(Class<?> transition) {
        this.transition = transition;
        return this;
    }

    /** Time each image stays before the next one, in milliseconds. */
    public Banner setDelayTime(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /** Called with the 0-based position of the image tapped. */
    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The images to show (paths, as the loader takes them); shown from the next start. */
    public Banner setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    /** Shows the first image and starts moving through them. */
    public Banner start() {
        started = true;
        removeCallbacks(advance);
        if (images.isEmpty()) {
            position = 0;
            imageView.setImageDrawable(null);
            return this;
        }
        show(0);
        schedule();
        return this;
    }

    /** The position of the image shown. */
    public int getCurrentPosition() {
        return position;
    }

    private void show(int index) {
        position = index;
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(index), imageView);
        }
        // Only the fade is drawn, and any other class gives a plain swap; the library applies the
        // page transformer it is given.
        if (transition == AlphaAnimation.class) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            imageView.startAnimation(fade);
        }
    }

    private void schedule() {
        removeCallbacks(advance);
        if (started && images.size() > 1 && delayMillis > 0 && getWindowToken() != null) {
            postDelayed(advance, delayMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
