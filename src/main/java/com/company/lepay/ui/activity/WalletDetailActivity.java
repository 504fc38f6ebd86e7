/*
 * Hosts a tabbed wallet detail screen. The pager takes its pages from WalletDetailPagerAdapter,
 * and the tab strip is built from and kept in step with that pager. The "balance" extra is read
 * into a field only when the intent carries extras. The toolbar's back arrow uses
 * BackClickListener.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.ui.adapter.WalletDetailPagerAdapter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;

public class WalletDetailActivity extends StatusBarActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;

    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            balance = getIntent().getStringExtra("balance");
        }

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        viewPager.setAdapter(new WalletDetailPagerAdapter(getSupportFragmentManager(), this));
        // Builds one tab per page of the adapter just set, and links tab selection with paging in
        // both directions.
        tabLayout.setupWithViewPager(viewPager);
    }
}
