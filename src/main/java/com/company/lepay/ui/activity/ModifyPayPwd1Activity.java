/*
 * First of two screens for changing the pay password. The six-digit grid is checked locally for
 * length and then sent to the server. On success the old password goes to ModifyPayPwd2Activity
 * and this screen finishes, so back from step two does not return here. On an error the grid is
 * cleared before the usual message, so the user types the password again.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.widget.password.GridPasswordView;
import com.company.lepay.ui.widget.password.PasswordType;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * First step of changing the pay password: the old one is checked, then ModifyPayPwd2Activity
 * takes the new one (extras oldPwd, isNeedCode false, type 2).
 */
public class ModifyPayPwd1Activity extends StatusBarActivity {
    private GridPasswordView gpvOldPwd;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd1);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));
        gpvOldPwd = (GridPasswordView) findViewById(R.id.gpv_old_pay_pwd);
        gpvOldPwd.setPasswordType(PasswordType.NUMBER);
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getString(R.string.common_loading));
        findViewById(R.id.btnNext).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                check(gpvOldPwd.getPassWord());
            }
        });
    }

    /**
     * oldPwd is final because the success callback passes it on as an extra.
     */
    private void check(final String oldPwd) {
        // Anything but exactly six characters, including an empty grid, is refused before any
        // request.
        if (oldPwd.length() != 6) {
            ToastHelper.getInstance(this).show("请输入6位支付密码");
            return;
        }
        Call<Result<Object>> call = ApiClient.ApiService.checkPayPassword(oldPwd);
        // Cancelling the dialog cancels this call through CallCancelListener.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<Object>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<Object> result) {
                Intent intent = new Intent();
                intent.putExtra("oldPwd", oldPwd);
                // isNeedCode false makes the next screen send changePayPassword with oldPwd, and
                // type 2 gives it the title 修改支付密码.
                intent.putExtra("isNeedCode", false);
                intent.putExtra("type", 2);
                openActivity("com.company.lepay.ui.activity.ModifyPayPwd2Activity", intent);
                finish();
                return false;
            }

            @Override
            public boolean showErrorMessage(int code, Headers headers, Result.Error error) {
                gpvOldPwd.clearPassword();
                return super.showErrorMessage(code, headers, error);
            }

            @Override
            public void onFinish() {
                // Once the request ends, detaches the call from the dialog and hides it.
                progressDialog.setOnCancelListener(null);
                progressDialog.dismiss();
            }
        });
    }
}
