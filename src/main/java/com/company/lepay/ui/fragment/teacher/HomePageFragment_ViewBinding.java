/*
 * Connects the home page fragment to its layout. The constructor looks up each required view by id
 * and assigns it to the matching fragment field, and it sends taps on the notice message row to
 * onViewClicked. ButterKnife.bind in onCreateView creates it as the fragment's Unbinder. unbind,
 * called from onDestroyView, nulls those fields and removes the click listener, and calling unbind
 * a second time throws.
 */
package com.company.lepay.ui.fragment.teacher;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.lepay.R;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View messageView;

    public HomePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup names its field, so a missing or wrongly typed view fails with a message
        // saying which one.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        target.tvTitleMid = Utils.findRequiredViewAsType(source, R.id.tv_title_mid, "field 'tvTitleMid'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'tvNoticeCount'", TextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tv_title_nav = Utils.findRequiredViewAsType(source, R.id.tv_title_nav, "field 'tv_title_nav'", TextView.class);
        target.vp_icon_nav = Utils.findRequiredViewAsType(source, R.id.vp_icon_nav, "field 'vp_icon_nav'", ViewPager.class);
        target.ll_icon_nav_dot = Utils.findRequiredViewAsType(source, R.id.ll_icon_nav_dot, "field 'll_icon_nav_dot'", LinearLayout.class);
        messageView = Utils.findRequiredView(source, R.id.rl_notice_message, "method 'onViewClicked'");
        // The debouncing listener ignores taps that follow too closely, so one burst of taps opens
        // the notification screen once.
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag, since it becomes null only after unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.srl = null;
        target.ll_notice = null;
        target.tvTitleMid = null;
        target.ivTitleRight = null;
        target.tvNoticeCount = null;
        target.ivBanner = null;
        target.banner = null;
        target.tv_title_nav = null;
        target.vp_icon_nav = null;
        target.ll_icon_nav_dot = null;

        messageView.setOnClickListener(null);
        messageView = null;

        this.target = null;
    }
}
