/*
 * Sends feedback for the current school and reports the outcome to a FeedbackView. Empty text is
 * stopped locally with a tip. Otherwise the Call is handed to the view and enqueued; the view gets
 * onSubmitted on success and onSubmitFinish when the call ends.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;
import android.text.TextUtils;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.FeedbackPresenter;
import com.company.lepay.ui.view.FeedbackView;
import com.google.gson.Gson;

import retrofit2.Call;

public class FeedbackPresenterImpl implements FeedbackPresenter {
    private final Activity activity;
    private final FeedbackView view;

    public FeedbackPresenterImpl(Activity activity, FeedbackView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void submitFeedback(String content, final int type) {
        final String schoolId = UserSession.getInstance(activity).getSchoolId();
        // TextUtils.isEmpty treats both null and a zero-length string as empty; text made only of
        // whitespace still passes and is sent.
        if (TextUtils.isEmpty(content)) {
            view.showTip("请输入内容再提交");
        } else {
            // The text goes to the server as a JSON string, wrapped only after the empty check.
            Call<Result<String>> call = ApiClient.ApiService.submitOpinion(schoolId, new Gson().toJson(content), type);
            view.setCall(call);
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result result) {
                    view.onSubmitted();
                    return false;
                }

                @Override
                public void onFinish() {
                    view.onSubmitFinish();
                }
            });
        }
    }
}
