/*
 * Identity lookup screen with four id entry rows. Each row is a `TextInputLayout` wrapping an
 * `EditText`. `OnNext` joins the text of the visible, non-empty rows and asks an
 * `IdCardLookupPresenter` to find the person. The presenter reports back through `showStudent`,
 * `showMessage`, `trackCall` and `hideLoading`. `showStudent` passes the result to the confirm
 * screen as intent extras, and the extras it adds depend on the student's type.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.contract.IdCardLookupPresenter;
import com.company.lepay.presenter.impl.IdCardPresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.view.DetailView;
import com.company.lepay.util.Navigator;

import java.util.List;

import retrofit2.Call;

public class RegisterDetailActivity extends StatusBarActivity implements DetailView {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * `tils` and `ets` are parallel lists: index i of one wraps index i of the other, and `OnNext`
   * depends on that pairing.
   */
  @BindViews({
      R.id.username_text_input_layout1, R.id.username_text_input_layout2,
      R.id.username_text_input_layout3, R.id.username_text_input_layout4
  })
  List<TextInputLayout> tils;
  @BindViews({ R.id.etID1, R.id.etID2, R.id.etID3, R.id.etID4 })
  List<EditText> ets;
  @BindView(R.id.btnAdd)
  Button btnAdd;
  @BindView(R.id.btnDel)
  Button btnDel;
  private ProgressDialog progressDialog;

  private IdCardLookupPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_detail);
    ButterKnife.bind(this);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));

    progressDialog = ProgressDialog.create(RegisterDetailActivity.this);
    progressDialog.setMessage("加载中...");
    progressDialog.setCancelable(false);

    presenter = new IdCardPresenter(this, this);
  }

  @Override public void showMessage(String msg) {
    ToastHelper.getInstance(this).show(msg);
  }

  @Override public void showStudent(Student student) {
    Intent intent = new Intent();
    // A null student opens nothing.
    if (student != null) {
      intent.putExtra("type", student.getType());
      intent.putExtra("real_name", student.getName());
      intent.putExtra("school_name", student.getSchool_name());
      intent.putExtra("school_logo", student.getSchool_logo());
      // Only the first field's text is sent as `id`, trimmed, even when several ids were joined
      // for the lookup.
      intent.putExtra("id", ets.get(0).getText().toString().trim());
      int type = -1;
      try {
        // A non-numeric type stays −1. With type 1 the extras carry the class and the number, with
        // type 2 only the number, and with any other value neither. The `type` extra stays a
        // String; the confirm screen parses it again.
        type = Integer.parseInt(student.getType());
      } catch (Exception e) {
      }
      switch (type) {
        case 1:
          intent.putExtra("class_name", student.getClasses_name());
          intent.putExtra("idno", student.getNumber());
          break;
        case 2:
          intent.putExtra("idno", student.getNumber());
          break;
      }
      openActivity("com.company.lepay.ui.activity.RegisterDetailConfirmActivity", intent);
    }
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
    // join the ids of all visible, non-empty fields with commas
    StringBuilder sb = new StringBuilder();
    // Trace: visible fields "A", "" and "B" plus a hidden "C" give "A,B,". The trailing comma is
    // removed below, giving "A,B". Values are not trimmed here.
    for (int i = 0; i < tils.size(); i++) {
      if (tils.get(i).getVisibility() == View.VISIBLE) {
        String id = ets.get(i).getText().toString();
        if (!TextUtils.isEmpty(id)) {
          sb.append(id).append(",");
        }
      }
    }
    // The length check keeps `charAt` from getting −1. If every field is empty or hidden, an empty
    // string goes to the presenter.
    if (sb.length() != 0 && sb.charAt(sb.length() - 1) == ',') {
      sb.deleteCharAt(sb.length() - 1);
    }
    Logger.info("拼接id字符串:" + sb.toString());
    presenter.findStudent(sb.toString());
  }

  @OnClick(R.id.tv_call) public void OnCall() {
    Navigator.callHotline(this);
  }
}
