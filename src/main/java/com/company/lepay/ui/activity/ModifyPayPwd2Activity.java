/*
 * Second step of setting the pay password. The intent decides the mode: isNeedCode chooses between
 * a reset with the SMS code and a change with oldPwd, while type only picks the toolbar title.
 * After a six-digit check, submit sends the matching request with the progress dialog tied to it.
 * On success it shows a toast and closes.
 */
package com.company.lepay.ui.activity;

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
 * Takes the new pay password. With isNeedCode (type 1, from CheckCodeActivity) it is set with the
 * SMS code; otherwise (type 2, from ModifyPayPwd1Activity) it replaces the old one.
 */
public class ModifyPayPwd2Activity extends StatusBarActivity {
    private GridPasswordView gpvNewPwd;
    private ProgressDialog progressDialog;
    /**
     * Read once in onCreate. Each mode uses only its own value, code when isNeedCode is set and
     * oldPwd otherwise, so the other may be null.
     */
    private boolean isNeedCode;
    private String code;
    private String oldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // A missing isNeedCode extra means false, so the change path with oldPwd is taken.
        isNeedCode = getIntent().getBooleanExtra("isNeedCode", false);
        code = getIntent().getStringExtra("code");
        oldPwd = getIntent().getStringExtra("oldPwd");
        // type 1 gives 重置支付密码; any other value, or a missing extra (default 2), gives 修改支付密码.
        toolbar.setTitle(getIntent().getIntExtra("type", 2) == 1 ? "重置支付密码" : "修改支付密码");
        gpvNewPwd = (GridPasswordView) findViewById(R.id.gpv_new_pay_pwd);
        gpvNewPwd.setPasswordType(PasswordType.NUMBER);
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getString(R.string.common_loading));
        findViewById(R.id.btnNext).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                submit(gpvNewPwd.getPassWord());
            }
        });
    }

    private void submit(String newPwd) {
        // The length is the only local check, as on the first step.
        if (newPwd.length() != 6) {
            ToastHelper.getInstance(this).show("请输入6位支付密码");
            return;
        }
        // Example: coming from the first step, isNeedCode is false, so changePayPassword(oldPwd,
        // newPwd) is sent.
        Call<Result<Object>> call = isNeedCode
                ? ApiClient.ApiService.resetPayPasswordByCode(code, newPwd)
                : ApiClient.ApiService.changePayPassword(oldPwd, newPwd);
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<Object>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<Object> result) {
                ToastHelper.getInstance(getActivity()).show("支付密码设置成功");
                finish();
                return false;
            }

            @Override
            public void onFinish() {
                // Detaches the call from the dialog and hides it after success or failure.
                progressDialog.setOnCancelListener(null);
                progressDialog.dismiss();
            }
        });
    }
}
