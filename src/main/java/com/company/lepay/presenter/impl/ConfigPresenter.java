/*
 * On refresh, fetches a configuration string and shows it, or shows the server or network error
 * message in the view. The loading indicator is hidden in onFinish.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.contract.RefreshCallback;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.ConfigView;

import retrofit2.Call;

public class ConfigPresenter implements RefreshCallback{
    private final Activity activity;
    private final ConfigView view;


    public ConfigPresenter(Activity activity, ConfigView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void refresh() {
        Call<Result<String>> call = ApiClient.ApiService.getConfig("aaa");
        view.trackCall(call);
        call.enqueue(new AlertCallback<Result<String>>(activity) {
            @Override
            public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                view.showConfig(result.getDetail());
                return false;
            }

            @Override
            public boolean showErrorMessage(int statusCode, Headers response, Result.Error error) {
                // An error response can come with no parsed error body. Then nothing is shown
                // here, and onFinish still hides the loading indicator.
                if (error != null) {
                    view.showError(error.getErrorMessage());
                }
                return false;
            }

            @Override
            public boolean handleFailure(Throwable t, Result.Error error) {
                // Server errors reach view.showError through showErrorMessage, and request
                // failures reach it through this handler, so both paths end in the same view
                // method.
                view.showError(error.getErrorMessage());
                return false;
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

}
