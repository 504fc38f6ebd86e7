/*
 * Resets a forgotten login password: the user requests a verification code for a phone number,
 * then submits phone, code and new password to a ResetPasswordPresenter, for which this activity
 * is the PasswordView. Validation errors come back through showMessage, showCodeError and
 * showPwdError, and each toasts the text and focuses the field at fault. After a code is sent, a
 * background thread counts the code button down from 60 seconds, and pausing the activity ends the
 * count early through isCounting. A successful reset opens the login screen in a fresh task.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.contract.ResetPasswordPresenter;
import com.company.lepay.presenter.impl.PasswordPresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.view.PasswordView;

import retrofit2.Call;

public class ResetPwdActivity extends StatusBarActivity implements PasswordView {
	@BindView(R.id.btnCode) Button btnCode;
	@BindView(R.id.toolbar) Toolbar toolbar;

	@BindView(R.id.username_text_input_layout) TextInputLayout username_text_input_layout;
	@BindView(R.id.etPhone) EditText			etPhone;
	@BindView(R.id.etVerifyCode) EditText			etVerifyCode;
	@BindView(R.id.pwd_text_input_layout1) TextInputLayout   pwd_text_input_layout1;
	@BindView(R.id.etPwd1) EditText			etPwd1;


	private ResetPasswordPresenter presenter;
	private ProgressDialog progressDialog;
	/**
	 * Seconds left before another code may be requested; the countdown thread writes it and the UI
	 * thread reads it for the label.
	 */
	private int		countdownSeconds;
	/**
	 * Cleared in onPause so the countdown loop ends after its current tick.
	 */
	private boolean isCounting;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		ButterKnife.bind(this);

		toolbar.setNavigationOnClickListener(new BackClickListener(this));

		progressDialog = ProgressDialog.create(this);
		progressDialog.setMessage(getResources().getString(R.string.common_loading));


		presenter = new PasswordPresenter(this,this);
	}

	@Override public void showMessage(String phoneTip) {
		ToastHelper.getInstance(this).show(phoneTip);
		etPhone.requestFocus();
	}

	@Override public void showCodeError(String codeTip) {
		ToastHelper.getInstance(this).show(codeTip);
		etVerifyCode.requestFocus();
	}

	@Override public void showPwdError(String pwdTip) {
		ToastHelper.getInstance(this).show(pwdTip);
		etPwd1.requestFocus();
	}

	@Override public void onReset() {
		ToastHelper.getInstance(this).show("重置密码成功，请重新登录");
		Intent intent = new Intent();
		// NEW_TASK together with CLEAR_TASK removes every activity of the task, so back from login
		// cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		openActivity("com.company.lepay.ui.activity.LoginActivity", intent);
	}

	@Override public void trackCall(Call<Result<String>> call) {
		progressDialog.show();
		progressDialog.setOnCancelListener(new CallCancelListener(call));
	}


	@Override public void hideLoading() {
		progressDialog.setOnCancelListener(null);
		progressDialog.dismiss();
	}

	@Override public void onCodeSent() {
		// The button stays disabled until the countdown thread re-enables it at the end.
		btnCode.setEnabled(false);
		isCounting = true;
		countdownSeconds = 60;
		new Thread(new Runnable() {
			@Override public void run() {
				while (true) {
					// View changes must run on the UI thread, so each tick posts the label update
					// instead of setting it from this thread.
					runOnUiThread(new Runnable() {
						@Override public void run() {
							btnCode.setText(countdownSeconds + "s");
						}
					});

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {}

					// Example: starting at 60 the label shows 60s, 59s and so on down to 1s, one
					// per second; after the 1s tick the count reaches 0 and the loop exits, about
					// 60 seconds in all.
					countdownSeconds--;

					// The flag is only checked after a full sleep, so a pause ends the loop within
					// about a second.
					if (countdownSeconds <= 0 || !isCounting) {
						break;
					}
				}

				Logger.info("------>倒计时停止:" + countdownSeconds);

				// Runs whether the count ran out or was stopped, so in either case the button
				// becomes usable again.
				runOnUiThread(new Runnable() {
					@Override public void run() {
						btnCode.setText("重新获取");
						btnCode.setEnabled(true);
					}
				});
			}
		}).start();
	}

	@Override public void startSending() {

	}

	@Override public void onCodeFinished() {

	}


	@Override protected void onPause() {
		super.onPause();
		// Ends the countdown; the button is re-enabled when the thread leaves its loop.
		isCounting = false;
	}

	@OnClick(R.id.btnCode) public void sendCode() {
		// The presenter checks the phone number and starts the code request, calling
		// onCodeSent (the countdown) on success.
		presenter.sendCode(etPhone.getText().toString());
	}

	@OnClick(R.id.btnNext) public void onNext() {
		// Raw field text goes to the presenter, which decides which error callback, if any, to
		// raise.
		presenter.resetPassword(etPhone.getText().toString(), etVerifyCode.getText().toString(), etPwd1.getText().toString());
	}
}
