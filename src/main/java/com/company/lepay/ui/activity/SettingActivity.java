/*
 * Settings screen with links to change the login password, pay password and authorized phone, an
 * about page, and logout. It also shows the account's phone number in masked form. Logout passes
 * through a confirmation dialog to a LogoutPresenter, which receives the push client id, shows a
 * non-cancelable progress dialog through trackCall and calls onLoggedOut on success. That callback
 * turns off push, ends the user and RongIM sessions, finishes the fragments held in ActivityStack
 * and opens login in a cleared task.
 */
package com.company.lepay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.LogoutPresenter;
import com.company.lepay.presenter.impl.LogoutPresenterImpl;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.AlertDialogFactory;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.DialogClickListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.ui.view.LogoutView;
import com.company.lepay.util.ActivityStack;
import com.company.lepay.util.FormatUtils;
import com.igexin.sdk.PushManager;

import io.rong.imkit.RongIM;

import retrofit2.Call;

public class SettingActivity extends StatusBarActivity implements LogoutView{
	@BindView(R.id.toolbar) protected Toolbar  toolbar;

	@BindView(R.id.tv_exit) protected TextView tv_exit;
	@BindView(R.id.tv_dispatch_user) TextView tv_dispatch;
	@BindView(R.id.tv_phone) TextView tv_phone;
	LogoutPresenter presenter;
	private ProgressDialog progressDialog;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		toolbar.setNavigationOnClickListener(new BackClickListener(this));
		tv_exit.setOnClickListener(new ViewClickListener() {
			@Override protected void onViewClick(View v) {
				showLogoutDialog();
			}
		});
		presenter = new LogoutPresenterImpl(this,this);
		progressDialog = ProgressDialog.create(this);
		// Not cancelable, so back presses cannot dismiss the dialog while the logout request runs.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.common_loading));
		// Requires a logged-in user, because getUser must return one when this screen opens.
		tv_phone.setText(FormatUtils.maskPhone(UserSession.getInstance(this)
				.getUser().getUsername()));
	}


	private void showLogoutDialog() {
		AlertDialogFactory
			.createBuilder(this)
			.setTitle("提示")
			.setMessage("是否安全退出")
			.setPositiveButton("退出", new DialogClickListener() {
				@Override
				public void onDialogClick(DialogInterface dialog, int which) {
					// The push client id is sent with the logout request.
					presenter.logout(PushManager.getInstance().getClientid(SettingActivity.this));
				}
			})
			.setNegativeButton("取消", new DialogClickListener() {
				@Override
				protected void onDialogClick(DialogInterface dialog, int which) {

				}
			})
			.show();
	}

	@Override public void hideLoading() {
		progressDialog.setOnCancelListener(null);
		progressDialog.dismiss();
	}

	@Override public void trackCall(Call<Result<String>> call) {
		progressDialog.setOnCancelListener(new CallCancelListener(call));
		progressDialog.show();
	}

	@Override public void onLoggedOut() {
		progressDialog.setOnCancelListener(null);
		progressDialog.dismiss();
		// Local push, session and chat state are all cleared before the login screen is opened.
		PushManager.getInstance().turnOffPush(this);
		UserSession.getInstance(this).logout();
		RongIM.getInstance().logout();
		ActivityStack.getInstance().finishFragments();
		Intent intent = new Intent();
		// CLEAR_TASK removes every remaining activity, so back cannot return to a logged-in
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		openActivity("com.company.lepay.ui.activity.LoginActivity", intent);
	}

	@OnClick(R.id.tv_login_pwd) public void OnLoginPwd() {
		openActivity("com.company.lepay.ui.activity.ModifyLoginPwdActivity", new Intent());
	}

	@OnClick(R.id.tv_dispatch_user) public void authorPhone(){

		// This entry starts AuthorizePhoneActivity directly by class, while the other entries go
		// through openActivity with a class name.
		startActivity(new Intent(this,AuthorizePhoneActivity.class));
	}
	@OnClick(R.id.tv_pay_pwd) public void OnPayPwd() {
		openActivity("com.company.lepay.ui.activity.UpdatePayPwdActivity", new Intent());
	}


	@OnClick(R.id.tv_about) public void OnHelpCenter() {
		openActivity("com.company.lepay.ui.activity.AboutActivity", new Intent());

	}

}
