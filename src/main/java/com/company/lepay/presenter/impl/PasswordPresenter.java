/*
 * Handles the forgot-password flow: sendCode requests a verification code for a phone number, and
 * resetPassword submits the phone, code and new password. Both check their input locally first and
 * report only the first check that fails, so bad input sends no request.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;
import android.text.TextUtils;

import com.company.lepay.R;
import com.company.lepay.contract.ResetPasswordPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.PasswordView;
import com.company.lepay.util.FormatUtils;

import retrofit2.Call;

//TAG: 忘记密码Presenter
public class PasswordPresenter implements ResetPasswordPresenter{
    private final Activity activity;
    private final PasswordView view;

    public PasswordPresenter(Activity activity, PasswordView view) {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public void resetPassword(String phoneAccount, String code, String newPassword) {
        // Checks run in the order phone, code, password, so with a bad phone and an empty code
        // only the phone message appears.
        if (TextUtils.isEmpty(phoneAccount) || !FormatUtils.isPhoneNumber(phoneAccount)) {
            view.showMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            view.showCodeError("请输入验证码");
        } else if (TextUtils.isEmpty(newPassword)|| newPassword.length() < 6) {
            view.showPwdError(activity.getResources().getString(R.string.common_pwd_6_12));
        } else if (!FormatUtils.isValidPassword(newPassword)) {
            view.showPwdError(activity.getResources().getString(R.string.common_pwd_6_12));
        } else {
            Call<Result<String>> call = ApiClient.ApiService.resetPassword(phoneAccount, code, newPassword);
            view.trackCall(call);
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                    view.onReset();
                    return false;
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void sendCode(String phoneAccount) {
        if (TextUtils.isEmpty(phoneAccount) || !FormatUtils.isPhoneNumber(phoneAccount)) {
            view.showMessage("请输入正确的手机号");
        } else {
            // The type argument is 2 here, while RegisterPresenter requests codes with 1.
            Call<Result<String>> call = ApiClient.ApiService.sendVerifyCode(phoneAccount, 2);
            // startSending is called before the request is enqueued, and onFinish pairs it with
            // onCodeFinished.
            view.startSending();
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result result) {
                    view.onCodeSent();
                    return false;
                }

                @Override
                public void onFinish() {
                    view.onCodeFinished();
                }
            });
        }
    }

}
