/*
 * Callbacks of a balance screen: it takes the pending retrofit call, the balance and limit text,
 * errors, and the end of loading.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface BalanceView {
    void showError(String message);

    void setBalanceCall(Call<Result<String>> call);

    void showBalance(String balance, String limit);

    void onLoadFinish();
}
