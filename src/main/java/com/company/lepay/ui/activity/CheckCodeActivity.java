/*
 * Screen where the signed-in user enters a verification code sent to their phone. onCreate reads
 * the phone number from the user session, closes the screen if it isn't a valid number, and shows
 * the number masked. OnCode asks the server to send a code and locks the code button for a
 * 60-second countdown. That countdown runs on a worker thread once the request finishes, and
 * onPause stops it. OnNext checks the typed code locally and then with the server, and on success
 * passes it on to ModifyPayPwd2Activity and closes this screen.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.util.FormatUtils;

import retrofit2.Call;

public class CheckCodeActivity extends StatusBarActivity {
	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.etVerifyCode)
	EditText etVerifyCode;
	@BindView(R.id.btnCode)
	Button btnCode;

	private String phone;
	/**
	 * Seconds left on the code button. startCountdown sets it to 60, and the worker thread in
	 * runCountdown counts it down.
	 */
	private int countdown;
	/**
	 * onPause clears this, which makes the countdown loop exit after its current tick.
	 */
	private boolean countingDown;
	/**
	 * One dialog is built in onCreate and reused for every server check.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_code);
		ButterKnife.bind(this);
		this.phone = UserSession.getInstance(this).getUser()
							  .getUsername();
		if (!FormatUtils.isPhoneNumber(this.phone)) {
			ToastHelper.getInstance(this)
					.show("手机号异常,请重试");
			this.finish();
		}
		tv_phone.setText(FormatUtils.maskPhone(this.phone));
		toolbar.setNavigationOnClickListener(new BackClickListener(this));
		progressDialog = ProgressDialog.create(this);
		progressDialog.setMessage(this.getResources()
											  .getString(R.string.common_loading));
	}

	@OnClick(R.id.btn_next)
	public void OnNext() {
		final String code = etVerifyCode.getText()
								  .toString();
		// An empty code and a code that fails isPinValid get the same tip, and neither reaches the
		// server.
		if (TextUtils.isEmpty(code)) {
			showToast(this.getResources()
							  .getString(R.string.check_code_invalid_tips));
		} else if (!FormatUtils.isPinValid(code)) {
			showToast(this.getResources()
							  .getString(R.string.check_code_invalid_tips));
		} else {
			Call<Result<Object>> call = ApiClient.ApiService.checkPayPasswordCode(code);
			showLoading(call);
			call.enqueue(new AlertCallback<Result<Object>>(this) {
				@Override
				public boolean handleSuccess(
						int httpStatus, Headers response, Result<Object> result) {
					Intent intent = new Intent();
					// The checked code travels in the extras, together with the fixed values
					// isNeedCode=true and type=1.
					intent.putExtra("code", code);
					intent.putExtra("isNeedCode", true);
					intent.putExtra("type", 1);
					CheckCodeActivity.this.openActivity("com.company.lepay.ui.activity.ModifyPayPwd2Activity",
							intent);
					CheckCodeActivity.this.finish();
					return false;
				}

				@Override
				public void onFinish() {
					CheckCodeActivity.this.hideLoading();
				}
			});
		}
	}

	@OnClick(R.id.btnCode)
	public void OnCode() {
		// The button is disabled right away, before the request completes, so more taps can't send
		// further codes. The visible countdown only starts in onFinish.
		Call<Result<String>> call = ApiClient.ApiService.sendVerifyCode(phone, 3);
		startCountdown();
		call.enqueue(new AlertCallback<Result<String>>(this) {
			@Override
			public void onFinish() {
				CheckCodeActivity.this.runCountdown();
			}
		});
	}

	private void showLoading(Call<Result<Object>> call) {
		progressDialog.show();
		// The listener is built around this call, so cancelling the dialog is tied to the request
		// in flight.
		progressDialog.setOnCancelListener(new CallCancelListener(call));
	}

	private void hideLoading() {
		// Because the dialog is reused, the listener of a finished call is detached before the
		// next showLoading sets a new one.
		progressDialog.setOnCancelListener(null);
		progressDialog.dismiss();
	}

	private void showToast(String msg) {
		ToastHelper.getInstance(this)
				.show(msg);
	}

	private void startCountdown() {
		btnCode.setEnabled(false);
		countingDown = true;
		countdown = 60;
	}

	/**
	 * Each pass shows the current value, sleeps one second, then decrements. Starting from 60, the
	 * button reads 60s down to 1s, and the loop exits once countdown reaches 0, or earlier when
	 * countingDown is false. Both text updates are posted to the UI thread.
	 */
	private void runCountdown() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					CheckCodeActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							btnCode.setText(countdown + "s");
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {

					}
					countdown--;
					if (!(countdown > 0 && countingDown)) {
						break;
					}
				}
				Logger.debug("------>倒计时停止:" + countdown);
				CheckCodeActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btnCode.setText("重新获取");
						btnCode.setEnabled(true);
					}
				});
			}
		})
				.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the countdown stops here. The loop finishes its current one-second sleep, then
		// restores the button's label and enables it.
		countingDown = false;
	}
}
