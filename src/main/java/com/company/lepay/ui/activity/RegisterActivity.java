/*
 * Registration screen: the user enters a phone number, a verification code and a password. A
 * `RegistrationPresenter` does the requests and answers through the `RegisterView` callbacks here.
 * `trackCall` and `hideLoading` show and hide a shared progress dialog. `startSending`,
 * `onCodeSent` and `onCodeFinished` drive the code button, and `onCodeSent` starts a 60-second
 * countdown on a background thread. When registration succeeds, `onRegistered` moves on to the
 * pay-password screen.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;
import com.company.lepay.contract.RegistrationPresenter;
import com.company.lepay.presenter.impl.RegisterPresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.view.RegisterView;
import com.company.lepay.util.DeviceUtil;
import com.company.lepay.util.Navigator;

import retrofit2.Call;

public class RegisterActivity extends StatusBarActivity implements RegisterView {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.etPhone)
  EditText etPhone;

  @BindView(R.id.etVerifyCode)
  EditText etVerifyCode;

  @BindView(R.id.btnCode)
  Button btnCode;

  @BindView(R.id.tv_register_accept)
  TextView tv_register_accept;

  @BindView(R.id.etPwd1)
  EditText etPwd1;

  private ProgressDialog progressDialog;

  @BindView(R.id.linearLayout1)
  LinearLayout phoneLayout;

  @BindView(R.id.linearLayout2)
  LinearLayout codeLayout;

  @BindView(R.id.linearLayout3)
  LinearLayout passwordLayout;

  /**
   * Seconds left on the code button. The countdown thread decrements it, and runnables posted to
   * the UI thread read it.
   */
  private int countdown;
  /**
   * Set by `onCodeSent`. `onPause` clears it, and the countdown thread checks it once per second
   * to stop early.
   */
  private boolean counting;

  private RegistrationPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);

    DeviceUtil.setStatusBarColor(this, Color.parseColor("#3492EA"));
    ButterKnife.bind(this);

    // colour the last 13 characters of the text
    ForegroundColorSpan linkSpan =
            new ForegroundColorSpan(Color.parseColor("#3492EA"));
    // Colours the range from length−13 to the end. For example, a 20-character text gets its span
    // on characters 7 to 20. The text must therefore have at least 13 characters.
    DeviceUtil.setTextSpan(
            tv_register_accept.getText().toString(), linkSpan,
            tv_register_accept.getText().toString().length() - 13, tv_register_accept.getText().toString().length(),
            tv_register_accept);

    toolbar.setNavigationOnClickListener(new BackClickListener(this));

    // Created once and reused for every request passed to `trackCall`.
    progressDialog = ProgressDialog.create(RegisterActivity.this);
    progressDialog.setMessage("加载中...");
    progressDialog.setCancelable(false);

    // Created last because its callbacks touch the views and the dialog set up above.
    presenter = new RegisterPresenter(this, this);
  }

  @Override public void showMessage(String msg) {
    ToastHelper.getInstance(this).show(msg);
    // After a phone error, focus returns to the phone field. `showCodeError` moves focus to the
    // code field, and `showPwdError` leaves focus where it is.
    etPhone.requestFocus();
  }

  @Override public void showCodeError(String msg) {
    ToastHelper.getInstance(this).show(msg);
    etVerifyCode.requestFocus();
  }

  @Override public void showPwdError(String msg) {
    ToastHelper.getInstance(this).show(msg);
  }

  /**
   * The new account sets its pay password next; this screen closes.
   */
  @Override public void onRegistered() {
    // The target screen is named by its class-name string and gets an empty intent.
    openActivity("com.company.lepay.ui.activity.RegisterPayActivity", new Intent());
    finish();
  }

  /**
   * The dialog gets a `CallCancelListener` holding this call, so a cancel of the dialog is tied to
   * the pending request.
   */
  @Override public void trackCall(Call<Result<User>> resultCall) {
    progressDialog.show();
    progressDialog.setOnCancelListener(new CallCancelListener(resultCall));
  }

  @Override public void hideLoading() {
    // The listener is cleared before dismissing so the dialog stops holding the finished call.
    progressDialog.setOnCancelListener(null);
    progressDialog.dismiss();
  }

  @Override public void stopSending() {
  }

  @Override public void onCodeSent() {
    Logger.debug("@@@@@@----2");
    // The button stays disabled until the countdown thread ends.
    btnCode.setEnabled(false);
    btnCode.setBackground(getResources().getDrawable(R.drawable.shape_app_button_zhuce_false));

    counting = true;
    countdown = 60;

    // Trace: the label shows "60s", the thread sleeps 1 s, and `countdown` becomes 59. After the
    // 60th pass `countdown` is 0 and the loop breaks. If `counting` is cleared, the loop stops
    // within one sleep. Either way the button is then restored with its retry text.
    new Thread(new Runnable() {
      @Override public void run() {
        while (true) {
          // Views are only touched on the main thread. The posted runnable reads `countdown` when
          // it runs, not when it is posted.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              btnCode.setText(countdown + "s");
            }
          });
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
          }
          countdown--;
          if (countdown <= 0 || !counting) {
            break;
          }
        }
        Logger.info("------>倒计时停止:" + countdown);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            btnCode.setText("重新获取");
            btnCode.setEnabled(true);
            btnCode.setBackground(getResources().getDrawable(R.drawable.shape_app_button_zhuce));
          }
        });
      }
    }).start();
  }

  @Override protected void onPause() {
    super.onPause();
    // Leaving the screen ends the countdown and re-enables the button. Nothing restarts the
    // countdown on resume.
    counting = false;
  }

  @Override public void startSending() {
    // Disabled while a code request is in progress; `onCodeFinished` enables it again.
    btnCode.setEnabled(false);
    Logger.debug("@@@@@@----4");
  }

  @Override public void onCodeFinished() {
    btnCode.setEnabled(true);
  }

  @OnClick(R.id.btnCode) public void sendCode() {
    // Passes the raw field text, without trimming.
    presenter.sendCode(etPhone.getText().toString());
  }

  @OnClick(R.id.btnNext) public void onNext() {
    // The three input layouts are passed along with the field texts.
    presenter.register(etPhone.getText().toString(), etVerifyCode.getText().toString(), etPwd1.getText().toString(),
            phoneLayout, codeLayout, passwordLayout);
  }

  @OnClick(R.id.tv_register_accept) public void onUrl(View view) {
    Navigator.openProtocol(this, this.getResources().getString(R.string.common_url_name_3), 3);
  }
}
