/*
 * Stand-in for the youth Banner library's click listener (OnBannerListener), which is not served,
 * written from its callers (ParentHomePageFragment, teacher HomePageFragment): Banner calls
 * OnBannerClick(position) with the 0-based index of the image tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
