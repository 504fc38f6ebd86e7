/*
 * Supplies two tabs to a ViewPager, each a ChargeDetailTabFragment, with titles taken from a fixed
 * array.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.company.lepay.ui.fragment.ChargeDetailTabFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * This count must match the titles array length and the pages created in getItem().
     */
    final int pageCount = 2;
    private String titles[] = new String[]{"消费", "充值"};
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets the fragment built with argument 1; every other position gets the one
        // built with 3.
        if(position == 0){
            return ChargeDetailTabFragment.newInstance(1);
        }
        return ChargeDetailTabFragment.newInstance(3);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
