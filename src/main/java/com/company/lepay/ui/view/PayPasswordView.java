/*
 * Callbacks of a pay password screen: a hint, the pending call, the result text, and the end of
 * loading.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface PayPasswordView {
    void showHint(String hint);

    void trackCall(Call<Result<String>> call);

    void showPassword(String detail);

    void hideLoading();
}
