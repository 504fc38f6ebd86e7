/*
 * Reads the card number and activation code, trims them, stops if either is empty, and otherwise
 * sends bindCard. On success, the returned BindInformation is passed to IdentityCardInformation. A
 * CallCancelListener ties cancelling the progress dialog to the pending call, and onFinish
 * detaches it before dismissing the dialog.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.BindInformation;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.ui.util.ToastHelper;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * Binds a card by its number and activation code; IdentityCardInformation then shows the card's
 * holder for confirmation. A link opens the binding by ID number (RegisterDetailActivity).
 */
public class BindChildsActivity extends StatusBarActivity {
    private EditText etCardNo;
    private EditText etActiveCode;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_childs);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));
        etCardNo = (EditText) findViewById(R.id.et_card_no);
        etActiveCode = (EditText) findViewById(R.id.et_active_code);
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getString(R.string.common_loading));
        findViewById(R.id.btn_bind).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Trimmed so stray spaces do not reach the server or get past the empty check. For
                // example, "  " becomes "" and is stopped in bind.
                bind(etCardNo.getText().toString().trim(), etActiveCode.getText().toString().trim());
            }
        });
        // The other way to bind: by the child's ID number.
        findViewById(R.id.tv_bind_by_id).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Opens with an empty Intent, so the ID-number screen gets no data from here.
                openActivity("com.company.lepay.ui.activity.RegisterDetailActivity", new Intent());
            }
        });
    }

    private void bind(String cardNo, String activeCode) {
        // Both values are required. If either is empty, nothing is sent and no dialog appears.
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(activeCode)) {
            ToastHelper.getInstance(this).show("请输入卡号和激活码");
            return;
        }
        Call<Result<BindInformation>> call = ApiClient.ApiService.bindCard(cardNo, activeCode);
        // Set before show so that cancelling the dialog cancels this exact call. Each bind
        // replaces the listener with one for its own call.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<BindInformation>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<BindInformation> result) {
                Intent intent = new Intent();
                // The extra key must be the one IdentityCardInformation reads, so change both
                // together.
                intent.putExtra("bindInformatio", result.getDetail());
                intent.putExtra("isOnlyShow", false);
                // Opened by a class name string, so renaming or moving that activity is not caught
                // at compile time.
                openActivity("com.company.lepay.ui.activity.IdentityCardInformation", intent);
                return false;
            }

            @Override
            public void onFinish() {
                // Detached so that a later cancel of this reused dialog no longer points at a call
                // that has already finished.
                progressDialog.setOnCancelListener(null);
                progressDialog.dismiss();
            }
        });
    }
}
