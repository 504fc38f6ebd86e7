package com.company.lepay.presenter.impl;

import a.r;

import android.app.Activity;

import com.company.lepay.contract.ProgressCallback;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.PingView;

import retrofit2.Call;

/**
 * Presenter that sends a ping request and hides the loading indicator when the request finishes.
 */
public class PingPresenter implements ProgressCallback {
    private final Activity activity;
    private final PingView view;


    public PingPresenter(Activity activity, PingView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void showProgress(String input) {
        // The input argument is ignored; the request always sends the same fixed value.
        Call<Result<String>> call = ApiClient.ApiService.ping("ddd");
        view.trackCall(call);
        call.enqueue(new AlertCallback<Result<String>>(activity) {
            @Override
            public boolean handleSuccess(int statusCode, r response, Result<String> result) {
                view.onPingOk();
                return false;
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

}
