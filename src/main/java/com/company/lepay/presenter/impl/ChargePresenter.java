/*
 * Creates a charge order for a student after checking the entered amount, and loads two figures
 * for the charge screen. An order goes out only when the amount parses to a non-zero integer.
 * loadBalances sends a balance request and a wallet request together. Each reports its own result
 * and finish to the view.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.R;
import com.company.lepay.contract.PrepareChargePresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.CreatOrderResponse;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.view.PrepareChargeView;

import retrofit2.Call;

public class ChargePresenter implements PrepareChargePresenter {
    private final Activity activity;
    private final PrepareChargeView view;

    public ChargePresenter(Activity activity, PrepareChargeView view) {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public void createOrder(String studentId, String price) {

        // Stays 0 when parsing throws, so text such as "12.5", "abc" or an empty string takes the
        // error branch below, the same as an entered 0.
        int value = 0;
        try {
            value = Integer.parseInt(price);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value == 0) {
            view.showError(activity.getResources().getString(R.string.prepare_charge_fail_1));
        } else {
            // The price is sent as the parsed value, not the raw text, so "050" goes out as "50".
            String priceStr = String.valueOf(value);
            Call<Result<CreatOrderResponse>> call = ApiClient.ApiService.createOrder(studentId, 1, priceStr);
            // The view receives the call before it is enqueued.
            view.trackOrder(call);
            call.enqueue(new AlertCallback<Result<CreatOrderResponse>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<CreatOrderResponse> result) {
                    view.showOrder(result.getDetail());
                    return false;
                }

                @Override
                public void onFinish() {
                    view.onOrderFinished();
                }
            });
        }
    }

    @Override
    public void loadBalances(String studentId) {
        // Both requests are enqueued at once and neither waits for the other, so their results can
        // arrive in either order.
        Call<Result<String>> callA = ApiClient.ApiService.getBalance(studentId, 1);
        Call<Result<String>> callB = ApiClient.ApiService.getWallet(studentId);
        view.trackCall(callA);
        callA.enqueue(new AlertCallback<Result<String>>(activity) {
            @Override
            public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                view.showCharge(result.getDetail());
                return false;
            }

            @Override
            public void onFinish() {
                view.onChargeFinished();
            }
        });
        callB.enqueue(new AlertCallback<Result<String>>(activity) {
            @Override
            public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {
                view.showBalance(result.getDetail());
                return false;
            }

            @Override
            public void onFinish() {
                view.onBalanceFinished();
            }
        });

    }

}
