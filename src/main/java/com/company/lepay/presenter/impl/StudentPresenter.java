/*
 * Confirms a student by id: it fetches card-user info, shows the returned student in the confirm
 * view and hides loading in onFinish. Unlike IdCardPresenter, it does no local format check before
 * sending.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.contract.StudentConfirmPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.ui.view.ConfirmView;

import retrofit2.Call;

public class StudentPresenter implements StudentConfirmPresenter {
    private final Activity activity;
    private final ConfirmView view;

    public StudentPresenter(Activity activity, ConfirmView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void confirmStudent(String id) {
        // The id is sent as given, with true as the second argument where IdCardPresenter passes
        // false.
        Call<Result<Student>> call = ApiClient.ApiService.getCardUserInfo(id, true);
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
