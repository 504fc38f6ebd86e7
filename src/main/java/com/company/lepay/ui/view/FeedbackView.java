/*
 * Callbacks of a feedback form: a tip, the pending submit call, success, and the end of
 * submitting.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface FeedbackView {
    void showTip(String tip);

    void setCall(Call<Result<String>> call);

    void onSubmitted();

    void onSubmitFinish();
}
