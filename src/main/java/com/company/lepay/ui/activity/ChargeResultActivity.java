/*
 * Shows the outcome of a charge from three intent extras. When isSuccess is 1 it shows the success
 * icon and row, plus the tips row when type is 0; any other value shows the failure icon and row.
 * tv_info gets chargeInfo or a default text. The return button, back key and toolbar navigation
 * only finish the screen, and tv_call2 opens a phone dial intent.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.ui.base.StatusBarActivity;

public class ChargeResultActivity extends StatusBarActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_fail)
    LinearLayout ll_fail;
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.iv_succeed)
    ImageView iv_succeed;
    @BindView(R.id.iv_fail)
    ImageView iv_fail;
    @BindView(R.id.tv_info)
    TextView tv_info;
    private String chargeInfo;
    /**
     * Defaults to 0 when the extra is missing, so a launch without extras shows the failure
     * layout.
     */
    private int isSuccess;
    /**
     * Defaults to -1. ChargeActivity always passes 0, which is the value that shows tv_tips on
     * success.
     */
    private int chargeType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_result);
        ButterKnife.bind(this);
        // The activity is its own listener, so toolbar navigation goes to onClick and finishes the
        // screen.
        toolbar.setNavigationOnClickListener(this);
        if (getIntent().getExtras() != null) {
            chargeInfo = getIntent().getStringExtra("chargeInfo");
            isSuccess = getIntent().getIntExtra("isSuccess", 0);
            chargeType = getIntent().getIntExtra("type", -1);
        }
        if (isSuccess == 1) {
            iv_succeed.setVisibility(View.VISIBLE);
            ll_ok.setVisibility(View.VISIBLE);
            if (chargeType == 0) {
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tips.setVisibility(View.GONE);
            }

        } else {
            iv_fail.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(chargeInfo)) {
            tv_info.setText(chargeInfo);
        } else {
            // Shown whenever chargeInfo is empty, by the outcome of the payment.
            tv_info.setText(isSuccess == 1 ? "操作成功" : "操作失败");
        }
    }

    @OnClick(R.id.tv_call2)
    public void OnCall2() {
        // ACTION_VIEW with a tel: URI hands the number to the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
        ChargeResultActivity.this.startActivity(intent);
    }

    @OnClick(R.id.btn_return)
    public void OnReturn() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
