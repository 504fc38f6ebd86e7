/*
 * Looks up a student by ID-card number. Input that FormatUtils.isValidUsername rejects gets a
 * fixed prompt and sends no request. Otherwise the card-user lookup runs and the student it finds
 * is shown.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.contract.IdCardLookupPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.ui.view.DetailView;
import com.company.lepay.util.FormatUtils;

import retrofit2.Call;

public class IdCardPresenter implements IdCardLookupPresenter {
    private final Activity activity;
    private final DetailView view;

    public IdCardPresenter(Activity activity, DetailView view) {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public void findStudent(String input) {
        if (!FormatUtils.isValidUsername(input)) {
            // Rejected input never reaches the server, and no callback runs on this path, so
            // hideLoading is not called.
            view.showMessage("请输入正确的身份证号");
        } else {
            // The second argument is false here, while StudentPresenter makes the same call with
            // true.
            Call<Result<Student>> call = ApiClient.ApiService.getCardUserInfo(input, false);
            view.trackCall(call);
            call.enqueue(new AlertCallback<Result<Student>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<Student> result) {
                    view.showStudent(result.getDetail());
                    return false;
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            });
        }
    }

}
