/*
 * Drives the top-up screen: it fetches payment channels, fetches the fee rate of a chosen channel,
 * and creates a top-up order, reporting each result to a ChargeView. Each method hands its Call to
 * the view before enqueueing it, so the view holds the pending request. Each callback's onFinish
 * tells the view that its request has ended. An id or type of -1 means nothing is selected: the
 * view gets a tip and no request is sent.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ChargeChannel;
import com.company.lepay.model.entity.ChargeOrder;
import com.company.lepay.model.entity.FeeRate;
import com.company.lepay.model.entity.Result;
import com.company.lepay.contract.ChargePresenter;
import com.company.lepay.ui.view.ChargeView;

import java.util.List;

import retrofit2.Call;

public class ChargePresenterImpl implements ChargePresenter {

    private final Activity activity;
    private final ChargeView view;

    public ChargePresenterImpl(Activity activity, ChargeView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void createOrder(String studentId, int type, String orderNo, String payPassword) {
        // With type -1 no request is made, so onOrderFinish is not called on this path either.
        if (type == -1) {
            view.showTip("请选择充值方式");
        } else {
            // The second argument is fixed at 1, the same value getChargeChannels receives.
            Call<Result<ChargeOrder>> orderCall = ApiClient.ApiService.createChargeOrder(studentId, 1, type, orderNo, payPassword);
            view.setOrderCall(orderCall);
            orderCall.enqueue(new AlertCallback<Result<ChargeOrder>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<ChargeOrder> result) {
                    view.onOrderCreated(result.getDetail());
                    return false;
                }

                @Override
                public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                    // Error code -9999 goes to the view's own showError; every other code falls
                    // back to AlertCallback's default message.
                    if (-9999 == code) {
                        view.showError(error.getErrorMessage());
                    } else {
                        super.showErrorMessage(code, response, error);
                    }
                    return false;
                }

                @Override
                public void onFinish() {
                    view.onOrderFinish();
                }
            });
        }
    }

    @Override
    public void loadChannels() {
        Call<Result<List<ChargeChannel>>> channelCall = ApiClient.ApiService.getChargeChannels(1);
        view.setChannelCall(channelCall);
        channelCall.enqueue(new AlertCallback<Result<List<ChargeChannel>>>(activity) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<List<ChargeChannel>> result) {
                view.showChannels(result.getDetail());
                return false;
            }

            @Override
            public void onFinish() {
                view.onChannelsFinish();
            }
        });
    }

    @Override
    public void loadFeeRate(int id) {
        // An id of -1 means no channel was chosen; a tip is shown, and onFeeRateFinish is not
        // called because nothing was sent.
        if (id == -1) {
            view.showTip("请选择支付方式");
        } else {
            Call<Result<FeeRate>> feeCall = ApiClient.ApiService.getFeeRate(id);
            view.setFeeRateCall(feeCall);
            feeCall.enqueue(new AlertCallback<Result<FeeRate>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<FeeRate> result) {
                    view.showFeeRate(result.getDetail());
                    return false;
                }

                @Override
                public void onFinish() {
                    view.onFeeRateFinish();
                }
            });
        }
    }
}
