/*
 * Serves a fixed list of views that are built up front as ViewPager pages, using each view itself
 * as its page key.
 */
package com.company.lepay.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class    ViewPagerAdapter extends PagerAdapter{
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the view itself makes it the page key, which isViewFromObject matches by
        // reference.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
