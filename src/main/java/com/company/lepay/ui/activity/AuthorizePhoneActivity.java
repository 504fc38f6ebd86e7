/*
 * Manages one authorized phone number for the logged-in user by switching between an input mode
 * (edit box plus add button) and a display mode (number text plus remove button). onCreate picks
 * the mode from the auth list on the UserSession user. authorAdd validates the typed number and
 * calls addTele, and authorRemove asks for confirmation and calls deleteTele. A successful call
 * flips the mode and rewrites the session's auth list, so the next onCreate matches. Both requests
 * share one progress dialog, which carries a CallCancelListener only while a call is running.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.AuthPhone;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.dialog.AlertDialogFactory;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.DialogClickListener;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 授权手机号
 */

public class AuthorizePhoneActivity extends AppCompatActivity {

    @BindView(R.id.author_btnRemove)
    Button author_btnRemove;
    @BindView(R.id.author_btnAdd)
    Button author_btnAdd;
    @BindView(R.id.author_tvPhone)
    TextView author_tvPhone;
    @BindView(R.id.author_etPhone)
    EditText author_etPhone;
    @BindView(R.id.author_toolbar)
    Toolbar toolbar;
    /**
     * Shared by both flows: holds the number shown or typed most recently, and the delete request
     * sends whatever it holds when the user confirms.
     */
    private String phone;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_phone);
        ButterKnife.bind(this);

        // A click anywhere on the toolbar, not just its navigation icon, finishes the activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressDialog = ProgressDialog.create(this);
        // The back key and outside touches cannot cancel the dialog.
        progressDialog.setCancelable(false);

        // A null or empty auth list means input mode; otherwise only the first entry is shown.
        if (UserSession.getInstance(this).getUser().getAuth() == null
                || UserSession.getInstance(this).getUser().getAuth().size() == 0) {
            //显示添加按钮,隐藏电话号码及删除按钮
            author_etPhone.setVisibility(View.VISIBLE);
            author_tvPhone.setVisibility(View.GONE);
            author_btnRemove.setVisibility(View.GONE);
            author_btnAdd.setVisibility(View.VISIBLE);
        } else {
            author_etPhone.setVisibility(View.GONE);
            author_tvPhone.setVisibility(View.VISIBLE);
            //显示删除按钮,隐藏添加按钮
            author_btnRemove.setVisibility(View.VISIBLE);
            author_btnAdd.setVisibility(View.GONE);
            //显示授权手机号
            phone = UserSession.getInstance(this).getUser().getAuth().get(0).getUsername().toString();
            author_tvPhone.setText(phone);
        }
    }

    @OnClick(R.id.author_btnRemove)
    public void authorRemove() {
        // With no authorized entry this method does nothing.
        if (UserSession.getInstance(this).getUser().getAuth() != null
                && UserSession.getInstance(this).getUser().getAuth().size() != 0) {
            //显示授权手机号
            phone = UserSession.getInstance(this).getUser().getAuth().get(0).getUsername().toString();
            // Refreshes the shown number from the session, then asks for confirmation; only the
            // positive button starts the delete request.
            author_tvPhone.setText(phone);
            //弹出提示框
            AlertDialogFactory.createBuilder(this).setMessage("请确认是否删除手机号，删除后可能导致授权手机号不可登录，请小心操作！").setNegativeButton("取消", null).setPositiveButton("删除", new DialogClickListener() {
                @Override
                protected void onDialogClick(DialogInterface dialog, int which) {
                    //删除授权接口
                    Call<Result<String>> call = ApiClient.ApiService.deleteTele(phone);
                    // The delete call above is created only after the user presses the positive
                    // button.
                    progressDialog.setMessage(getResources().getString(R.string.common_author_dele_loading));

                    // While the call runs, cancelling the dialog cancels the call too.
                    progressDialog.setOnCancelListener(new CallCancelListener(call));
                    progressDialog.show();
                    call.enqueue(new AlertCallback<Result<String>>(AuthorizePhoneActivity.this) {
                        @Override
                        public boolean handleSuccess(int code, Headers resp, final Result<String> result) {
                            // Success here is judged by a non-null detail, not by isSuccess as in
                            // authorAdd.
                            if (result != null && result.getDetail() != null) {

                                Toast.makeText(AuthorizePhoneActivity.this, "手机号删除成功！", Toast.LENGTH_SHORT).show();
                                author_etPhone.setVisibility(View.VISIBLE);
                                author_tvPhone.setVisibility(View.GONE);
                                author_etPhone.setText("");
                                author_btnRemove.setVisibility(View.GONE);
                                author_btnAdd.setVisibility(View.VISIBLE);

                                // Clearing the session list makes the next onCreate open in input
                                // mode.
                                UserSession.getInstance(AuthorizePhoneActivity.this).getUser().setAuth(null);
                            }

                            // The result is then passed on to AlertCallback's own handling, and
                            // its return value is returned.
                            return super.handleSuccess(code, resp, result);
                        }

                        @Override
                        public void onFinish() {
                            progressDialog.setOnCancelListener(null);
                            progressDialog.dismiss();
                        }

                    });
                }
            }).show();
            // Runs right after the confirmation dialog is shown, before the user answers.
            Logger.log("###-----###" + phone);
        }
    }

    @OnClick(R.id.author_btnAdd)
    public void authorAdd() {
        phone = author_etPhone.getText().toString();
        Logger.log("###--2---###" + phone);

        // Empty input gets "请输入手机号", and non-empty text that FormatUtils.isPhoneNumber rejects
        // gets "授权号码有误". Only a number that passes both checks sends addTele.
        if (!TextUtils.isEmpty(phone) && FormatUtils.isPhoneNumber(phone)) {
            //授权接口
            Call<Result<String>> call = ApiClient.ApiService.addTele(phone);
            progressDialog.setMessage(getResources().getString(R.string.common_author_loading));

            progressDialog.setOnCancelListener(new CallCancelListener(call));
            progressDialog.show();
            call.enqueue(new AlertCallback<Result<String>>(this) {
                @Override
                public boolean handleSuccess(int code, Headers resp, final Result<String> result) {
                    // Unlike the delete path, success here requires result.isSuccess().
                    if (result != null && result.isSuccess()) {
                        ToastHelper.getInstance(AuthorizePhoneActivity.this).show("手机号添加成功");
                        author_etPhone.setVisibility(View.GONE);
                        author_tvPhone.setVisibility(View.VISIBLE);
                        author_btnRemove.setVisibility(View.VISIBLE);
                        author_btnAdd.setVisibility(View.GONE);
                        author_tvPhone.setText(phone);

                        // Replaces the session list with one entry, so that onCreate's get(0)
                        // later shows this number.
                        List<AuthPhone> list = new ArrayList<>();
                        AuthPhone authPhone = new AuthPhone();
                        authPhone.setUsername(phone);
                        list.add(authPhone);

                        UserSession.getInstance(AuthorizePhoneActivity.this).getUser().setAuth(list);
                    }

                    return super.handleSuccess(code, resp, result);
                }

                @Override
                public void onFinish() {
                    progressDialog.setOnCancelListener(null);
                    progressDialog.dismiss();
                }

            });

        } else if (TextUtils.isEmpty(phone)) {
            ToastHelper.getInstance(this).show("请输入手机号");
        } else {
            ToastHelper.getInstance(this).show("授权号码有误");
        }

    }
}
