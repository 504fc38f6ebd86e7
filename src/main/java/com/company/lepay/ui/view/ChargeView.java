/*
 * Callbacks of a charge screen with three separate requests: the order, the payment channels and
 * the fee rate. Each request has its own setter for its pending retrofit call, a result callback
 * and a finish callback, and the screen also takes shared tip and error messages.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.ChargeChannel;
import com.company.lepay.model.entity.ChargeOrder;
import com.company.lepay.model.entity.FeeRate;
import com.company.lepay.model.entity.Result;

import java.util.List;

import retrofit2.Call;

public interface ChargeView {
    void showTip(String message);

    void setOrderCall(Call<Result<ChargeOrder>> call);

    void onOrderCreated(ChargeOrder order);

    void showError(String message);

    void onOrderFinish();

    void setChannelCall(Call<Result<List<ChargeChannel>>> call);

    void showChannels(List<ChargeChannel> channels);

    void onChannelsFinish();

    void setFeeRateCall(Call<Result<FeeRate>> call);

    void showFeeRate(FeeRate feeRate);

    void onFeeRateFinish();
}
