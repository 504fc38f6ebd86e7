/*
 * Callbacks of a register form: a message and field errors, the pending call with a User result,
 * registration success, hiding the loading state, and four code sending steps.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;

import retrofit2.Call;

public interface RegisterView {
    void showMessage(String message);

    void showCodeError(String message);

    void showPwdError(String message);

    void trackCall(Call<Result<User>> call);

    void onRegistered();

    void hideLoading();

    void startSending();

    void onCodeSent();

    void onCodeFinished();

    void stopSending();
}
