/*
 * Login screen that collects phone and password and hands them to LoginPresenterImpl, which
 * reports back through the LoginView methods here. Those callbacks show field errors, wrap the
 * network call in a progress dialog, and open the next screen: a student list opens MainActivity,
 * no students opens the bind-children screen, a teacher login opens TeacherMainActivity, and a
 * teacher-parent login asks the user to pick a role. The NeedCallback extra is forwarded to the
 * presenter as the adding-account flag, and onAccountAdded ends the screen with RESULT_OK.
 */
package com.company.lepay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.contract.LoginPresenter;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.presenter.impl.LoginPresenterImpl;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.view.LoginView;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.ui.util.ToastHelper;

import java.util.List;

import retrofit2.Call;

public class LoginActivity extends StatusBarActivity implements View.OnClickListener, LoginView {

	/**
	 * Request code taken once from FormatUtils.nextId() when the class loads; start() uses it.
	 */
	public static final int REQUEST_CODE_LOGIN = FormatUtils.nextId();

	private LoginPresenter presenter;
	private ProgressDialog progressDialog;

	@BindView(R.id.toolbar) protected Toolbar toolbar;
	@BindView(R.id.etPhone) protected EditText etPhone;
	@BindView(R.id.etPwd) protected EditText etPwd;
	@BindView(R.id.shake1) protected LinearLayout phoneLayout;
	@BindView(R.id.shake2) protected LinearLayout passwordLayout;

	private TextView registerTextView;
	private AlertDialog.Builder builder;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		toolbar.setNavigationOnClickListener(new BackClickListener(this));

		// One progress dialog is created here and reused for every login attempt; the user cannot
		// cancel it.
		this.progressDialog = ProgressDialog.create(this);
		this.progressDialog.setMessageRes(R.string.logging_in);
		this.progressDialog.setCancelable(false);

		presenter = new LoginPresenterImpl(this, this);

		registerTextView = (TextView) this.findViewById(R.id.tv_register);
		registerTextView.setOnClickListener(this);
		// This builder is kept and reused by onTeacherParentLogin, which sets its view before each
		// create().
		builder = new AlertDialog.Builder(LoginActivity.this);
	}

	public static void startForResult(Activity sourceActivity, Intent intent, int requestCode) {
		sourceActivity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts a fresh login in a cleared task, using REQUEST_CODE_LOGIN as the request code.
	 */
	public static void start(Activity sourceActivity) {
		Intent intent = new Intent(sourceActivity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startForResult(sourceActivity, intent, REQUEST_CODE_LOGIN);
	}

	@Override public void showPhoneError(String errorString) {
		ToastHelper.getInstance(this).show(errorString);
		// Reset focus
		etPhone.requestFocus();
	}

	@Override public void showPasswordError(String errorString) {
		ToastHelper.getInstance(this).show(errorString);
		// Reset focus
		etPwd.requestFocus();
	}

	/**
	 * Opens MainActivity in a new task with the old task cleared.
	 */
	@Override public void showStudentList(List<Student> checkStudent) {
		Intent intent = new Intent();
		// 消除指定Activity类所有的旧的Activity实例
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// 进入到MainActivity
		openActivity("com.company.lepay.ui.activity.MainActivity", intent);
	}

	/**
	 * Opens the bind-children screen and closes login.
	 */
	@Override public void onNoStudents() {
		startActivity(new Intent(this, BindChildsActivity.class));
		finish();
	}

	/**
	 * Adding-account case: returns RESULT_OK to the caller instead of opening a home screen.
	 */
	@Override public void onAccountAdded() {
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}

	@Override public void onTeacherLogin() {

		Intent intent = new Intent();
		// 消除指定Activity类所有的旧的Activity实例
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// 进入到TeacherMainActivity
		openActivity("com.company.lepay.ui.activity.teacher.TeacherMainActivity", intent);
	}

	/**
	 * Role picker for an account that is both teacher and parent. Each choice saves the user with
	 * its local type, then takes the first student entry whose type matches the role ("2" teacher,
	 * "1" parent), stores its index and opens that home screen. Example: entries typed "1", "2"
	 * with teacher picked gives index 1. If no entry matches, the dialog just closes and nothing
	 * opens.
	 */
	@Override public void onTeacherParentLogin(final User user) {
		// 调用用户角色选择对话框
		View dialog_content = View.inflate(this, R.layout.custom_dialog, null);
		ImageView ivTeacher = dialog_content.findViewById(R.id.ivTeacher);
		ImageView ivParent = dialog_content.findViewById(R.id.ivParent);

		builder.setView(dialog_content);
		final AlertDialog dialog = builder.create();
		dialog.show();
		ivTeacher.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The local type is set on the user before saving, and also on the session once a
				// matching entry is found.
				user.setLocalType(2);
				UserSession.getInstance(LoginActivity.this).saveUser(user);
				Intent intent = new Intent();

				List<Student> list = user.getList();

				for (int i = 0; i < list.size(); i++) {
					if (TextUtils.equals(list.get(i).getType(), "2")) {
						UserSession.getInstance(LoginActivity.this).setCurrentIndex(i);
						UserSession.getInstance(LoginActivity.this).setLocalType(2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						// 进入到TeacherMainActivity
						LoginActivity.this.openActivity("com.company.lepay.ui.activity.teacher.TeacherMainActivity", intent);
						break;
					}
				}
				dialog.dismiss();
			}
		});
		ivParent.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				user.setLocalType(1);
				UserSession.getInstance(LoginActivity.this).saveUser(user);
				Intent intent = new Intent();

				List<Student> list = user.getList();

				for (int i = 0; i < list.size(); i++) {
					if (TextUtils.equals(list.get(i).getType(), "1")) {
						UserSession.getInstance(LoginActivity.this).setCurrentIndex(i);
						UserSession.getInstance(LoginActivity.this).setLocalType(1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						// 进入到MainActivity
						LoginActivity.this.openActivity("com.company.lepay.ui.activity.MainActivity", intent);
						break;
					}
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Attaches a CallCancelListener built from the running call, then shows the progress dialog.
	 */
	@Override public void setLoginCall(Call<Result<User>> call) {
		this.progressDialog.setOnCancelListener(new CallCancelListener(call));
		this.progressDialog.show();
	}

	/**
	 * Detaches the listener so the finished call is no longer held, then hides the dialog.
	 */
	@Override public void onLoginFinish() {
		this.progressDialog.setOnCancelListener(null);
		this.progressDialog.dismiss();
	}

	/**
	 * NeedCallback in the starting intent marks this login as adding an account, defaulting to
	 * false when it or the extras are absent. Both inputs are trimmed, so a blank field reaches
	 * the presenter as an empty string.
	 */
	@OnClick(R.id.btn_login) public void onBtnLoginClick() {
		boolean addingAccount = false;
		if (getIntent().getExtras() != null) {
			addingAccount = getIntent().getExtras().getBoolean("NeedCallback", false);
		}
		presenter.login(etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), addingAccount, phoneLayout, passwordLayout);
	}

	@OnClick(R.id.tvForget) public void onForget() {
		openActivity("com.company.lepay.ui.activity.ResetPwdActivity", new Intent());
	}

	/**
	 * Only registerTextView is registered with this listener, so any click here opens
	 * RegisterActivity.
	 */
	@Override public void onClick(View v) {

		startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
	}
}
