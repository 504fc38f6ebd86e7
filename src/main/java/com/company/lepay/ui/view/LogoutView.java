/*
 * Callbacks of logout: the pending call, success, and hiding the loading state.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface LogoutView {
    void trackCall(Call<Result<String>> call);

    void onLoggedOut();

    void hideLoading();
}
