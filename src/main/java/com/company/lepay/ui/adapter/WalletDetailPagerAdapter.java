/*
 * Supplies two fixed tabs, each a ChargeDetailSimpleFragment, with each tab's title taken from the
 * titles array by position.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.company.lepay.ui.fragment.ChargeDetailSimpleFragment;

public class WalletDetailPagerAdapter extends FragmentPagerAdapter {
	final int count = 2;
	private String titles[] = new String[] { "消费", "充值" };
	private Context context;

	public WalletDetailPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 and 1 become arguments 1 and 2, so the fragment receives a one-based index.
		return ChargeDetailSimpleFragment.newInstance(position + 1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
