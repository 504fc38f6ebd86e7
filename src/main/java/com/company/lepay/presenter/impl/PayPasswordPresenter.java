/*
 * Sets a payment password once it has exactly 6 characters. It then shows the detail returned by
 * the server through showPassword and hides loading in onFinish.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;
import android.text.TextUtils;

import com.company.lepay.contract.SetPayPasswordPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.PayPasswordView;

import retrofit2.Call;

public class PayPasswordPresenter implements SetPayPasswordPresenter {
    private final Activity activity;
    private final PayPasswordView view;

    public PayPasswordPresenter(Activity activity, PayPasswordView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void setPayPassword(String payPassword) {

        // Length is the only local check: "12345" or "1234567" shows the hint, while any 6
        // characters, digits or not, are sent.
        if (TextUtils.isEmpty(payPassword) || payPassword.length() != 6) {
            view.showHint("请输入6位支付密码");
        } else {

            Call<Result<String>> call = ApiClient.ApiService.setPayPassword(payPassword);
            view.trackCall(call);
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                    // showPassword receives the detail string from the server, not the password
                    // the user typed.
                    view.showPassword(result.getDetail());
                    return false;
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            });

        }
    }
}
