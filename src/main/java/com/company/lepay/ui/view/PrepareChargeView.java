/*
 * Callbacks of a charge preparation screen with three loads, an order, a charge string and a
 * balance, each with a result callback and a finished callback. Two calls are handed over: the
 * order's call and one with a String result.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.CreatOrderResponse;
import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface PrepareChargeView {
    void showError(String message);

    void trackOrder(Call<Result<CreatOrderResponse>> call);

    void showOrder(CreatOrderResponse order);

    void onOrderFinished();

    void trackCall(Call<Result<String>> call);

    void showCharge(String charge);

    void onChargeFinished();

    void showBalance(String balance);

    void onBalanceFinished();
}
