/*
 * Loads the current student's available balance and limit one after the other and shows both
 * together on a BalanceView. The student is read from UserSession; with no current student or an
 * empty student list, the view gets an error and nothing is requested. The limit request starts
 * from the balance request's onFinish, so it runs only after the balance call ends. A one-slot
 * array carries the balance from the first callback to the second.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.StudentPresenter;
import com.company.lepay.ui.view.BalanceView;

import java.util.List;

import retrofit2.Call;

public class StudentPresenterImpl implements StudentPresenter {
    private final Activity activity;
    private final BalanceView view;

    public StudentPresenterImpl(Activity activity, BalanceView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void loadStudent() {
        Student student = UserSession.getInstance(activity).getCurrentStudent();
        if (student == null) {
            view.showError("加载失败");
        } else {
            List<Student> students = UserSession.getInstance(activity).getUser().getList();
            if(students == null || students.size() == 0){
                view.showError("加载失败");
            } else {
                String studentId = student.getId();
                // The balance is requested with 1 here, where the home screen's balance request
                // passes 3.
                Call<Result<String>> balanceCall = ApiClient.ApiService.getBalance(studentId, 1);
                Call<Result<String>> limitCall = ApiClient.ApiService.getLimit(studentId);
                // Only the balance call is handed to the view; the limit call is not.
                view.setBalanceCall(balanceCall);
                // A one-element array is used because the anonymous callbacks can capture only
                // effectively final locals; the balance callback writes the slot and the limit
                // callback reads it.
                String[] availableBalance = new String[1];
                balanceCall.enqueue(new AlertCallback<Result<String>>(activity) {
                    @Override
                    public boolean handleSuccess(int code, Headers response, Result<String> result) {
                        availableBalance[0] = result.getDetail();
                        return false;
                    }

                    @Override
                    public boolean handleFailure(Throwable t, Result.Error error) {
                        // A non-null error goes to showError, and the limit request still follows
                        // in onFinish.
                        if (error != null) {
                            view.showError(error.getErrorMessage());
                        }
                        return false;
                    }

                    @Override
                    public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                        if (error != null) {
                            view.showError(error.getErrorMessage());
                        }
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        // Because this runs in onFinish, the limit is fetched even when the
                        // balance request failed, and showBalance then receives null as the
                        // balance.
                        limitCall.enqueue(new AlertCallback<Result<String>>(activity) {
                            @Override
                            public boolean handleSuccess(int code, Headers response, Result<String> result) {
                                view.showBalance(availableBalance[0], result.getDetail());
                                return false;
                            }

                            @Override
                            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                                if (error != null) {
                                    view.showError(error.getErrorMessage());
                                }
                                return false;
                            }

                            @Override
                            public boolean handleFailure(Throwable t, Result.Error error) {
                                if (error != null) {
                                    view.showError(error.getErrorMessage());
                                }
                                return false;
                            }

                            @Override
                            public void onFinish() {
                                // onLoadFinish fires only when the limit call ends, which closes
                                // the whole two-step sequence.
                                view.onLoadFinish();
                            }
                        });
                    }
                });
            }
        }
    }
}
