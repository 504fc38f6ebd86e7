/*
 * Sends the push client id to the logout endpoint and tracks the call through the view.
 * onLoggedOut is called only from the success handler.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.contract.LogoutPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.LogoutView;

import retrofit2.Call;

/**
 * Presenter that sends the logout request and hides the loading indicator when it finishes.
 */
public class LogoutPresenterImpl implements LogoutPresenter {
    private final Activity activity;
    private final LogoutView view;


    public LogoutPresenterImpl(Activity activity, LogoutView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void logout(String pushClientId) {
        Call<Result<String>> call = ApiClient.ApiService.logout(pushClientId);
        // The call goes to the view before it is enqueued, the same order every presenter here
        // follows with trackCall.
        view.trackCall(call);
        call.enqueue(new AlertCallback<Result<String>>(activity) {
            @Override
            public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                // onLoggedOut runs only on success. For any other outcome, this callback gives the
                // view nothing but the hideLoading in onFinish.
                view.onLoggedOut();
                return false;
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

}
