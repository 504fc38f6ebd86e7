/*
 * Confirm screen for a looked-up person, filled entirely from intent extras. Name, school and logo
 * are always shown. Type 1 also reveals the class and student-number rows, and type 2 the
 * teacher-number row. `btnNext` sends the stored id to a `StudentConfirmPresenter`. On success,
 * `showStudent` opens the main screen in a fresh task. With `isOnlyShow` set, the screen only
 * displays: the button is hidden and the toolbar takes the `title` extra.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.contract.StudentConfirmPresenter;
import com.company.lepay.presenter.impl.StudentPresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.view.ConfirmView;
import com.company.lepay.util.Navigator;

import retrofit2.Call;

public class RegisterDetailConfirmActivity extends StatusBarActivity implements ConfirmView {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.ll_class)
  LinearLayout ll_class;
  @BindView(R.id.ll_student_id)
  LinearLayout ll_student_id;
  @BindView(R.id.ll_teacher_no)
  LinearLayout ll_teacher_no;
  @BindView(R.id.tv_school_name)
  TextView tv_school_name;
  @BindView(R.id.tv_student_id)
  TextView tv_student_id;
  @BindView(R.id.tv_class)
  TextView tv_class;
  @BindView(R.id.tv_teacher_no)
  TextView tv_teacher_no;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.iv_school_logo)
  ImageView iv_school_logo;
  @BindView(R.id.btnNext)
  Button btnNext;
  private ProgressDialog progressDialog;
  private StudentConfirmPresenter presenter;
  /**
   * Holds −1 when the `type` extra is missing or not numeric.
   */
  private int type;
  private String className, realName, schoolName, schoolLogo, idNo, id, pageTitle;
  /**
   * Defaults to false when the extra is absent.
   */
  private boolean isOnlyShow;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_detail_confirm);
    ButterKnife.bind(this);
    if (getIntent().getExtras() != null) {
      isOnlyShow = getIntent().getExtras().getBoolean("isOnlyShow");
      try {
        // A missing extra is null, and parsing null throws, so that case also lands on −1.
        type = Integer.parseInt(getIntent().getExtras().getString("type"));
      } catch (Exception e) {
        type = -1;
      }
      realName = getIntent().getExtras().getString("real_name");
      schoolName = getIntent().getExtras().getString("school_name");
      schoolLogo = getIntent().getExtras().getString("school_logo");
      id = getIntent().getExtras().getString("id");
      pageTitle = getIntent().getExtras().getString("title");

      tv_school_name.setText(schoolName);
      tv_name.setText(realName);

      // Shows the default nav icon drawable as the placeholder for the school logo.
      Navigator.loadImage(this, iv_school_logo, schoolLogo, R.drawable.lepay_icon_nav_icon_default);
      // These rows are only made visible here; this code never hides a row.
      if (type == 1) {
        className = getIntent().getStringExtra("class_name");
        idNo = getIntent().getStringExtra("idno");
        ll_class.setVisibility(View.VISIBLE);
        ll_student_id.setVisibility(View.VISIBLE);
        tv_class.setText(className);
        tv_student_id.setText(idNo);
      } else if (type == 2) {
        idNo = getIntent().getStringExtra("idno");
        ll_teacher_no.setVisibility(View.VISIBLE);
        tv_teacher_no.setText(idNo);
      }
    } else {
      finish();
      ToastHelper.getInstance(this).show("获取数据有误");
    }
    toolbar.setNavigationOnClickListener(new BackClickListener(this));

    progressDialog = ProgressDialog.create(RegisterDetailConfirmActivity.this);
    // `setCancelable(false)` is not called here, so the dialog stays cancelable and a cancel
    // reaches the `CallCancelListener` set in `trackCall`.
    progressDialog.setMessage("加载中...");

    presenter = new StudentPresenter(this, this);

    if (isOnlyShow) {
      // View-only mode: the confirm button is hidden, so `OnNext` cannot be clicked.
      toolbar.setTitle(pageTitle);
      btnNext.setVisibility(View.GONE);
    }
  }

  @Override public void showStudent(Student student) {
    Intent intent = new Intent();
    // `NEW_TASK | CLEAR_TASK` starts the main screen in a fresh task, so back cannot return to the
    // registration screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    openActivity("com.company.lepay.ui.activity.MainActivity", intent);
  }

  @Override public void trackCall(Call<Result<Student>> call) {
    progressDialog.show();
    progressDialog.setOnCancelListener(new CallCancelListener(call));
  }

  @Override public void hideLoading() {
    progressDialog.setOnCancelListener(null);
    progressDialog.dismiss();
  }

  @OnClick(R.id.btnNext) public void OnNext() {
    // `id` comes from the extras and is null if the extra was absent.
    presenter.confirmStudent(id);
  }
}
