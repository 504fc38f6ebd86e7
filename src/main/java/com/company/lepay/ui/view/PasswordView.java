/*
 * Callbacks of a password reset form: a message and field errors, the pending call, reset success,
 * hiding the loading state, and the code steps of starting, sent and finished.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface PasswordView {
    void showMessage(String message);

    void showCodeError(String message);

    void showPwdError(String message);

    void trackCall(Call<Result<String>> call);

    void onReset();

    void hideLoading();

    void startSending();

    void onCodeSent();

    void onCodeFinished();
}
