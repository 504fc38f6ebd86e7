/*
 * Changes the login password. submit checks the two fields in order, stopping at the first problem
 * with a toast and focus on that field, then sends the old and new password. The progress dialog
 * is tied to the call, so cancelling the dialog cancels the request. onFinish detaches that
 * listener and hides the dialog, and on success the screen shows a toast and closes.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.company.lepay.util.FormatUtils;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * Changes the login password with the old one (from Settings).
 */
public class ModifyLoginPwdActivity extends StatusBarActivity {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        // One dialog serves every submit; each submit gives it a new cancel listener for its own
        // call.
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getString(R.string.common_loading));
        findViewById(R.id.btn_submit).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                submit(etOldPwd.getText().toString(), etNewPwd.getText().toString());
            }
        });
    }

    /**
     * Checks run in this order: empty old password, empty new password (the tip asks for 6 to 12
     * characters), then FormatUtils.isValidPassword on the new one. The old password gets no
     * format check.
     */
    private void submit(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            showTip("请输入原密码", etOldPwd);
        } else if (TextUtils.isEmpty(newPwd)) {
            showTip(getString(R.string.common_pwd_6_12), etNewPwd);
        } else if (!FormatUtils.isValidPassword(newPwd)) {
            showTip(getString(R.string.common_pwd_invalid), etNewPwd);
        } else {
            Call<Result<Object>> call = ApiClient.ApiService.changePassword(oldPwd, newPwd);
            progressDialog.setOnCancelListener(new CallCancelListener(call));
            progressDialog.show();
            call.enqueue(new AlertCallback<Result<Object>>(this) {
                @Override
                public boolean handleSuccess(int code, Headers headers, Result<Object> result) {
                    ToastHelper.getInstance(getActivity()).show("登录密码修改成功");
                    finish();
                    return false;
                }

                @Override
                public void onFinish() {
                    // Clearing the listener drops the dialog's reference to the finished call
                    // before the dialog is hidden.
                    progressDialog.setOnCancelListener(null);
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void showTip(String tip, EditText field) {
        ToastHelper.getInstance(this).show(tip);
        field.requestFocus();
    }
}
