/*
 * Shows the balance passed in, or the placeholder -.- until getBalance answers. The balance field
 * is what gets handed on to WalletDetailActivity. The bill tabs come from TabPagerAdapter. Each
 * time the user comes back to this screen, onRestart reloads the balance and asks every
 * ChargeDetailTabFragment that has a view to refresh.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.adapter.TabPagerAdapter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.fragment.ChargeDetailTabFragment;
import com.company.lepay.ui.fragment.PaymentBottomDialogFragment;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.util.FormatUtils;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * The card page, opened from the home icons with the extras balance and title: the card's balance,
 * its bills on the 消费/充值 tabs (TabPagerAdapter), and the ways on to charging the card, the
 * wallet bills (WalletDetailActivity) and the payment settings sheet.
 */
public class CardDetailActivity extends StatusBarActivity {

    private TextView tvBalance;
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title leaves whatever title the toolbar already has.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        tvBalance = (TextView) findViewById(R.id.tv_balance);
        balance = getIntent().getStringExtra("balance");
        // With no balance extra, -.- is shown and the balance is fetched. With the extra present,
        // no request is made until onRestart.
        if (TextUtils.isEmpty(balance)) {
            tvBalance.setText("-.-");
            loadBalance();
        } else {
            tvBalance.setText(balance);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // onRestart finds the tab fragments through the fragment manager, not through this
        // adapter.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.btn_charge).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Coming back from charging runs onRestart, which reloads the balance and the
                // bills.
                openActivity("com.company.lepay.ui.activity.PrepareChargeWalletActivity", new Intent());
            }
        });
        findViewById(R.id.tv_wallet).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                Intent intent = new Intent();
                // Passes the latest known balance. This can still be null if there was no extra
                // and the first load has not answered yet.
                intent.putExtra("balance", balance);
                openActivity("com.company.lepay.ui.activity.WalletDetailActivity", intent);
            }
        });
        findViewById(R.id.tv_pay_setting).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A new sheet is created on each tap, tagged with its class name.
                new PaymentBottomDialogFragment().show(getSupportFragmentManager(), "PaymentBottomDialogFragment");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from charging: the balance and the bills may have changed.
        loadBalance();
        // The support library's getFragments() can return null when no fragment was ever added,
        // which is why this check is needed.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Only fragments whose view already exists are refreshed. One with no view yet is
                // skipped.
                if (fragment instanceof ChargeDetailTabFragment && fragment.getView() != null) {
                    ((ChargeDetailTabFragment) fragment).refresh();
                }
            }
        }
    }

    private void loadBalance() {
        // Asks for the balance of the student currently selected in the session, not of any card
        // passed to this screen.
        Call<Result<String>> call = ApiClient.ApiService.getBalance(UserSession.getInstance(this).getStudentId(), 3);
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<String> result) {
                // A null detail leaves the old text in place, either -.- or the previous balance.
                if (result.getDetail() != null) {
                    // Stored already formatted, so the wallet screen receives the same text shown
                    // here.
                    balance = FormatUtils.formatNumberDefault(result.getDetail());
                    tvBalance.setText(balance);
                }
                return false;
            }
        });
    }
}
