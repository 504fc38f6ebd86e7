/*
 * Validates login input, signs in, and routes the user by account type through a LoginView. The
 * checks run in order (phone format, empty password, password rules), and the first failure shows
 * its message and shakes the matching layout with the one animation created per call. When the
 * input passes, the current session is logged out. The login request then carries the push client
 * id and the device id, and the response logs the session in before the view is told where to go.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.LoginPresenter;
import com.company.lepay.ui.view.LoginView;
import com.company.lepay.util.AnimationUtil;
import com.company.lepay.util.DeviceUtil;
import com.company.lepay.util.FormatUtils;
import com.igexin.sdk.PushManager;

import retrofit2.Call;

public class LoginPresenterImpl implements LoginPresenter {
    private final Activity activity;
    private final LoginView view;

    public LoginPresenterImpl(Activity activity, LoginView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void login(String phone, String password, boolean isAdd, LinearLayout phoneLayout, LinearLayout passwordLayout) {
        TranslateAnimation animation = AnimationUtil.createShakeAnimation();
        if (!FormatUtils.isPhoneNumber(phone)) {
            view.showPhoneError(activity.getString(R.string.phone_format_error));
            phoneLayout.startAnimation(animation);
        } else if (TextUtils.isEmpty(password)) {
            // An empty password gets a different message from a password that fails the format
            // rules.
            view.showPasswordError(activity.getResources().getString(R.string.common_pwd_6_12));
            passwordLayout.startAnimation(animation);
        } else if(!FormatUtils.isValidPassword(password)) {
            view.showPasswordError(activity.getString(R.string.common_pwd_invalid));
            passwordLayout.startAnimation(animation);
        } else {
            // Logging out comes before the request, so if this login fails the previous session is
            // already gone.
            UserSession.getInstance(activity).logout();
            String clientId = PushManager.getInstance().getClientid(activity);
            // An empty push client id is replaced by a fixed string, so the request always carries
            // some value.
            clientId = TextUtils.isEmpty(clientId) ? "YOUR_DEFAULT_CLIENT_ID" : clientId;
            Call<Result<User>> loginCall = ApiClient.ApiService.login(phone, password, clientId, DeviceUtil.getDeviceId(activity));
            view.setLoginCall(loginCall);
            loginCall.enqueue(new AlertCallback<Result<User>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<User> result) {
                    UserSession.getInstance(activity).login(result.getDetail());
                    if (!isAdd) {
                        User user = result.getDetail();
                        // A null user in the response logs the session in with null and gets no
                        // routing.
                        if (user != null) {
                            // A null or empty student list clears the login status and reports no
                            // students.
                            if (user.getList() == null || user.getList().size() < 1) {
                                UserSession.getInstance(activity).setLoginStatus(false);
                                view.onNoStudents();
                            } else {
                                // Types 0 and 1 show the student list read back from the session
                                // that was just saved; types 2 and 3 go to the two teacher paths;
                                // any other type gets no route, though onLoginFinish still runs.
                                if (user.getType() == 0 || user.getType() == 1) {
                                    view.showStudentList(UserSession.getInstance(activity).getUser().getList());
                                } else if (user.getType() == 2) {
                                    view.onTeacherLogin();
                                } else if (user.getType() == 3) {
                                    view.onTeacherParentLogin(user);
                                }
                            }
                        }
                    } else {
                        view.onAccountAdded();
                    }
                    return false;
                }

                @Override
                public boolean showTokenExpiredDialog(int errorCode, Headers httpResp, Result.Error error) {
                    return super.showTokenExpiredDialog(errorCode, httpResp, error);
                }

                @Override
                public void onFinish() {
                    view.onLoginFinish();
                }
            });
        }
    }
}
