/*
 * Shows a three-page swipeable introduction. onCreate inflates the same item layout three times
 * and sets a different image on each. It makes the enter button visible on the last page only;
 * that button opens the login screen by class name and finishes this activity. GuidePagerAdapter
 * serves these prebuilt views directly, so pages are never re-inflated while swiping.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    protected ViewPager  mViewPager;

    /**
     * The three inflated page views, in display order. The list is shared with the adapter, which
     * indexes into it by position.
     */
    private List<View>        pages;
    private GuidePagerAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // 初始化引导页视图列表
        pages = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the pager attaches each page when the adapter instantiates
        // it.
        View content0 = inflater.inflate(R.layout.item_guide, null);
        ImageView ivContent0 = content0.findViewById(R.id.iv_content);
        ivContent0.setImageResource(R.drawable.image_guide0);

        View content1 = inflater.inflate(R.layout.item_guide, null);
        ImageView ivContent1 = content1.findViewById(R.id.iv_content);
        ivContent1.setImageResource(R.drawable.image_guide1);

        View content2 = inflater.inflate(R.layout.item_guide, null);
        ImageView ivContent2 = content2.findViewById(R.id.iv_content);
        ivContent2.setImageResource(R.drawable.image_guide2);
        TextView tvEnter = content2.findViewById(R.id.tv_enter);
        tvEnter.setVisibility(View.VISIBLE);
        // Only the third page's enter button is made visible and given a click handler. The other
        // pages keep the layout's default visibility.
        tvEnter.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                GuideActivity.this.openActivity("com.company.lepay.ui.activity.LoginActivity", new Intent());
                // Finishing closes the guide once the login screen has been opened.
                finish();
            }
        });

        pages.add(content0);
        pages.add(content1);
        pages.add(content2);

        adapter = new GuidePagerAdapter(pages);
        mViewPager.setAdapter(adapter);
    }

    /**
     * PagerAdapter over a fixed list of ready-made views, where each page's view is also its key
     * object.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        /**
         * Removes the page's view from the pager. The view stays in the list and is added back
         * when the page is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pages.get(position));
        }

        /**
         * Adds the prebuilt view for this position to the pager at child index 0, and returns that
         * view as the key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pages.get(position), 0);
            return pages.get(position);
        }
    }
}
