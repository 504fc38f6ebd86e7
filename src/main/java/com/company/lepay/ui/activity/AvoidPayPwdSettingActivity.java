/*
 * The switch shows the server's state only once a reply arrives. A click that turns it on is
 * undone at once and the password grid appears. A complete entry calls turnOn, and only a success
 * sets the switch on. A click that turns it off sends the request straight away and puts the
 * switch back on if the request fails. One progress dialog covers each request and is closed in
 * onFinish.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.widget.password.GridPasswordView;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * Password-free payment setting, opened from PaymentBottomDialogFragment with the extra isCheck
 * (on or off now). Turning it on asks the pay password (payment, is_need_pwd 0); turning it off
 * needs none (modPayStatus, is_need_pwd 1).
 */
public class AvoidPayPwdSettingActivity extends StatusBarActivity {

    private CompoundButton swAvoidPwd;
    private View llPassword;
    private GridPasswordView gpvPayPwd;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avoid_pay_pwd_setting);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));

        progressDialog = ProgressDialog.create(this);
        // Not cancelable, so the screen stays blocked until the reply settles the switch.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));

        swAvoidPwd = (CompoundButton) findViewById(R.id.sw_avoid_pwd);
        llPassword = findViewById(R.id.ll_password);
        gpvPayPwd = (GridPasswordView) findViewById(R.id.gpv_pay_pwd);
        // Starts from the state the caller passed in. If the extra is missing, the switch starts
        // off.
        swAvoidPwd.setChecked(getIntent().getBooleanExtra("isCheck", false));

        // A click has already flipped the switch: it shows what the user asks for.
        swAvoidPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swAvoidPwd.isChecked()) {
                    // Stays off until the server has taken the pay password.
                    swAvoidPwd.setChecked(false);
                    // Clears digits left from an earlier attempt so the user starts a fresh entry.
                    gpvPayPwd.clearPassword();
                    llPassword.setVisibility(View.VISIBLE);
                    // Focus moves to the grid so typing can begin without another tap.
                    gpvPayPwd.requestFocus();
                } else {
                    // Hides the grid in case a turn-on attempt was left unfinished before this
                    // click.
                    llPassword.setVisibility(View.GONE);
                    turnOff();
                }
            }
        });
        gpvPayPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Each complete entry sends one request. The password is not checked locally.
                turnOn(psw);
            }
        });
    }

    /**
     * The click handler already set the switch off, so a failed request leaves it off without any
     * extra handling here.
     */
    private void turnOn(String payPwd) {
        Call<Result<String>> call = ApiClient.ApiService.payment(payPwd, 0);
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<String> result) {
                // The switch goes on only here, after the server has confirmed the change.
                swAvoidPwd.setChecked(true);
                llPassword.setVisibility(View.GONE);
                ToastHelper.getInstance(getActivity()).show("免密支付已开启");
                return false;
            }

            @Override
            public boolean showErrorMessage(int code, Headers headers, Result.Error error) {
                // A wrong password: the server's message, and the boxes are cleared for a retry.
                gpvPayPwd.clearPassword();
                return super.showErrorMessage(code, headers, error);
            }

            @Override
            public void onFinish() {
                // Closes the dialog that was shown before the request was queued.
                progressDialog.dismiss();
            }
        });
    }

    private void turnOff() {
        // Sent as soon as the switch is clicked off. The switch already shows off, so a success
        // only needs a toast.
        Call<Result<String>> call = ApiClient.ApiService.modPayStatus("1");
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<String> result) {
                ToastHelper.getInstance(getActivity()).show("免密支付已关闭");
                return false;
            }

            @Override
            public boolean showErrorMessage(int code, Headers headers, Result.Error error) {
                // The server refused, so password-free payment is still on and the switch is put
                // back on to match.
                swAvoidPwd.setChecked(true);
                return super.showErrorMessage(code, headers, error);
            }

            @Override
            public boolean handleFailure(Throwable t, Result.Error error) {
                // A network or parsing failure gets the same restore as a server error, so the
                // switch is not left off after a failed request.
                swAvoidPwd.setChecked(true);
                return super.handleFailure(t, error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
