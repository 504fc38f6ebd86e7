/*
 * Offers two paths for the payment password: one row opens the modify flow, and the other opens
 * the reset flow through a code check. ButterKnife binds the toolbar and routes the two row clicks
 * to OnModify and OnReset, and the toolbar's back arrow uses BackClickListener.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;

public class UpdatePayPwdActivity extends StatusBarActivity {

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_pwd);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    @OnClick(R.id.tv_modify_pay_pwd)
    public void OnModify() {
        Intent intent = new Intent();
        // The target screen is named by a class-name string and receives an empty Intent, so no
        // extras are passed. OnReset below works the same way.
        openActivity("com.company.lepay.ui.activity.ModifyPayPwd1Activity", intent);
    }

    @OnClick(R.id.tv_reset_pay_pwd)
    public void OnReset() {
        Intent intent = new Intent();
        openActivity("com.company.lepay.ui.activity.CheckCodeActivity", intent);
    }
}
