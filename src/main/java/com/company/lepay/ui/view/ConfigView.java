/*
 * Callbacks of a screen that loads one config string: the pending call, the result, an error, and
 * the end of loading.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface ConfigView {
    void trackCall(Call<Result<String>> call);

    void showConfig(String config);

    void showError(String message);

    void hideLoading();
}
