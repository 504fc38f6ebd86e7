/*
 * Registers a new account from a phone number, verification code and password, and requests the
 * registration verification code. register checks the fields in order, shakes the layout of the
 * first field that fails and shows its message. If all pass, it sends the request with the device
 * id, and a success replaces the stored session with the new user. sendCode works like the
 * forgot-password flow but shows server errors itself as a toast.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.company.lepay.R;
import com.company.lepay.contract.RegistrationPresenter;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.view.RegisterView;
import com.company.lepay.util.AnimationUtil;
import com.company.lepay.util.DeviceUtil;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.ui.util.ToastHelper;

import retrofit2.Call;

//TAG: 注册Presenter
public class RegisterPresenter implements RegistrationPresenter {
    private final Activity activity;
    private final RegisterView view;

    public RegisterPresenter(Activity activity, RegisterView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void register(String phoneAccount, String phoneCode, String phonePwd,
                              LinearLayout phone, LinearLayout code, LinearLayout password) {
        // One animation is made per call and started on at most one layout, the one whose check
        // fails first.
        TranslateAnimation shake = AnimationUtil.createShakeAnimation();
        if (TextUtils.isEmpty(phoneAccount) || !FormatUtils.isPhoneNumber(phoneAccount)) {
            phone.startAnimation(shake);
            view.showMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(phoneCode)) {
            code.startAnimation(shake);
            view.showCodeError(activity.getResources().getString(R.string.common_input_code));
        } else if (TextUtils.isEmpty(phonePwd)) {
            password.startAnimation(shake);
            view.showPwdError(activity.getResources().getString(R.string.common_pwd_6_12));
        } else if (!FormatUtils.isValidPassword(phonePwd)) {
            password.startAnimation(shake);
            view.showPwdError(activity.getResources().getString(R.string.common_pwd_invalid));
        } else {
            // The device id from DeviceUtil is sent together with the form fields.
            Call<Result<User>> call = ApiClient.ApiService.register(phoneAccount, phoneCode, phonePwd, DeviceUtil.getDeviceId(activity));
            view.trackCall(call);
            call.enqueue(new AlertCallback<Result<User>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<User> result) {
                    // Any stored session is cleared before the newly registered user logs in, so
                    // the two sessions are never mixed.
                    UserSession.getInstance(activity).logout();
                    UserSession.getInstance(activity).login(result.getDetail());
                    view.onRegistered();
                    return false;
                }

                @Override
                public void onFinish() {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void sendCode(String phoneAccount) {
        if (TextUtils.isEmpty(phoneAccount) || !FormatUtils.isPhoneNumber(phoneAccount)) {
            view.showMessage("请输入正确的手机号");
        } else {
            // Passes 1 as the type argument, where the forgot-password flow passes 2.
            Call<Result<String>> call = ApiClient.ApiService.sendVerifyCode(phoneAccount, 1);
            view.startSending();
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result result) {
                    view.onCodeSent();
                    return false;
                }

                @Override
                public boolean showErrorMessage(int statusCode, Headers response, Result.Error error) {
                    // On an error response, onCodeFinished runs here and stopSending runs later in
                    // onFinish. On success only onCodeSent and stopSending are called, so in this
                    // presenter onCodeFinished marks the error path.
                    view.onCodeFinished();
                    if (error != null) {
                        // The toast is skipped when no error body was parsed, though
                        // onCodeFinished has already run.
                        ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    }
                    return false;
                }

                @Override
                public void onFinish() {
                    view.stopSending();
                }
            });
        }
    }

}
