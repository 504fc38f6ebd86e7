/*
 * Lets a newly registered user enter a numeric pay password and hands it to a
 * SetPayPasswordPresenter, acting as that presenter's PayPasswordView. The presenter reports back
 * through showHint for rejected input, through trackCall and hideLoading around the network call,
 * and through showPassword on success. On success the activity opens the main screen when the user
 * session already lists children, otherwise the child binding screen, and then closes itself.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.SetPayPasswordPresenter;
import com.company.lepay.presenter.impl.PayPasswordPresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.view.PayPasswordView;
import com.company.lepay.ui.widget.password.GridPasswordView;
import com.company.lepay.ui.widget.password.PasswordType;
import com.company.lepay.util.Navigator;

import retrofit2.Call;

public class RegisterPayActivity extends StatusBarActivity implements PayPasswordView {
  @BindView(R.id.toolbar)
  Toolbar              toolbar;
  @BindView(R.id.gpv_pay_pwd1)
  GridPasswordView gpv_pay_pwd1;
  private SetPayPasswordPresenter presenter;
  private ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_pay);
    ButterKnife.bind(this);
    // Restricts the password grid to digits.
    gpv_pay_pwd1.setPasswordType(PasswordType.NUMBER);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    progressDialog = ProgressDialog.create(this);
    progressDialog.setMessage(getResources().getString(R.string.register_pay_loading));
    // The activity is passed both as the context and as the view the presenter reports to.
    presenter = new PayPasswordPresenter(this,this);
  }

  @OnClick(R.id.btnNext)
  public void OnNext() {
    // The presenter validates the entered password and reports either a hint through showHint
    // or success through showPassword.
    presenter.setPayPassword(gpv_pay_pwd1.getPassWord());
  }

  @OnClick(R.id.tv_help)
  public void OnHelp() {
    // Opens the protocol page selected by 2, using the matching title string.
    Navigator.openProtocol(this, getResources().getString(R.string.common_url_name_2_title),
      2);
  }

  @Override
  public void showHint(String hint) {
    ToastHelper.getInstance(this).show(hint);
  }

  @Override
  public void showPassword(String paypwd) {
		// A null child list and an empty one both count as no children bound; getUser must return
		// a user here or this throws.
		if(UserSession.getInstance(this).getUser().getList() != null&&UserSession.getInstance(this)
				.getUser().getList().size()!=0) {
			openActivity("com.company.lepay.ui.activity.MainActivity", new Intent());
		}else{
			openActivity("com.company.lepay.ui.activity.BindChildsActivity", new Intent());
		}
		// finish closes this screen so that back does not return to password entry after success.
		finish();
  }

	@Override public void trackCall(Call<Result<String>> call) {
		// Cancelling the dialog is handed to a CallCancelListener built on the running call.
		progressDialog.show();
		progressDialog.setOnCancelListener(new CallCancelListener(call));
	}

	@Override public void hideLoading() {
		// The listener is detached before dismissing so the dialog no longer holds the finished
		// call.
		progressDialog.setOnCancelListener(null);
		progressDialog.dismiss();
	}
}
