/*
 * Shows identity details for a card binding and, unless opened for display only, lets the user
 * confirm the binding. onCreate takes the details from a BindInformation extra if present,
 * otherwise from the session's current student. A numeric type of 1 shows the class name, 2 shows
 * a fixed staff label, and any other value leaves the layout's defaults. The confirm button sends
 * the extra's card number and activation code to the API. On a successful response with detail, it
 * records the new current index and local type in the session, opens the main screen matching the
 * returned type, and finishes.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.BindConfirmRep;
import com.company.lepay.model.entity.BindInformation;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.util.Navigator;

import java.util.List;

import retrofit2.Call;

public class IdentityCardInformation extends AppCompatActivity {

    @BindView(R.id.tv_identify)
    TextView           tvIdentify;
    @BindView(R.id.identity_school_name)
    TextView           identity_school_name;
    @BindView(R.id.identity_name)
    TextView           identity_name;
    @BindView(R.id.identity_class_name)
    TextView           identity_class_name;
    @BindView(R.id.btn_login)
    Button             btn_login;
    @BindView(R.id.toolbar)
    Toolbar            toolbar;
    @BindView(R.id.iv_school_icon)
    ImageView          iv_school_icon;
    @BindView(R.id.identity_title)
    TextView           identity_title;
    /**
     * Type parsed from the extra's BindInformation. It stays -1 when there is no extra or when the
     * value is not a number.
     */
    private int        type = -1;
    private ProgressDialog progressDialog;
    /**
     * Set only when the intent carries the "bindInformatio" extra; enterMainActivity reads its
     * card number and activation code.
     */
    private BindInformation bindInfo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_card_information);
        ButterKnife.bind(this);
        // The listener is on the whole toolbar, so a tap anywhere on it closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        progressDialog = ProgressDialog.create(this);
        // Back presses and outside taps do not dismiss the dialog while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));

        // The key read here is "bindInformatio". A launcher that uses any other key falls through
        // to the session branch.
        if (getIntent().getSerializableExtra("bindInformatio") != null) {
            bindInfo = (BindInformation)getIntent().getSerializableExtra("bindInformatio");
            // A non-numeric type stays -1, as in the session branch below.
            try {
                type = Integer.parseInt(bindInfo.getType());
            } catch (Exception e) {
            }
            // Type 1 fills school, name and class from the extra. Type 2 replaces the identity
            // label and the class line with fixed staff text.
            if (type == 1) {
                identity_class_name.setVisibility(View.VISIBLE);
                identity_school_name.setText(bindInfo.getSchool_name());
                identity_name.setText(bindInfo.getName());
                identity_class_name.setText(bindInfo.getClasses_name());
                Navigator.loadImage(this, iv_school_icon, bindInfo.getSchool_logo(),
                        R.drawable.lepay_icon_nav_icon_default);
                Logger.debug("###########" + bindInfo.getClasses_name());
            } else if (type == 2) {
                identity_school_name.setText(bindInfo.getSchool_name().toString());
                identity_name.setText(bindInfo.getName().toString());
                tvIdentify.setText("身份");
                identity_class_name.setVisibility(View.VISIBLE);
                identity_class_name.setText("教师/员工");
                Navigator.loadImage(this, iv_school_icon, bindInfo.getSchool_logo(),
                        R.drawable.lepay_icon_nav_icon_default);
            }
        } else {
            // Without the extra, the same two layouts are filled from the session's current
            // student, using its own type parsed the same way.
            Student currentStudent = UserSession.getInstance(this).getCurrentStudent();
            int studentType = -1;
            try {
                studentType = Integer.parseInt(currentStudent.getType());
            } catch (Exception e) {
            }
            if (studentType == 1) {
                identity_class_name.setVisibility(View.VISIBLE);
                identity_school_name.setText(currentStudent.getSchool_name());
                identity_name.setText(currentStudent.getName());
                identity_class_name.setText(currentStudent.getClasses_name());
                Navigator.loadImage(this, iv_school_icon, currentStudent.getSchool_logo(),
                        R.drawable.lepay_icon_nav_icon_default);
            } else if (studentType == 2) {
                identity_school_name.setText(currentStudent.getSchool_name().toString());
                identity_name.setText(currentStudent.getName().toString());
                tvIdentify.setText("身份");
                identity_class_name.setVisibility(View.VISIBLE);
                identity_class_name.setText("教师/员工");
                Navigator.loadImage(this, iv_school_icon, currentStudent.getSchool_logo(),
                        R.drawable.lepay_icon_nav_icon_default);
            }
        }
        // isOnlyShow defaults to false, so the confirm button is shown unless the caller asks for
        // display only. In that case the button is hidden and the title text is replaced.
        if (!getIntent().getBooleanExtra("isOnlyShow", false)) {
            btn_login.setVisibility(View.VISIBLE);
        } else {
            btn_login.setVisibility(View.GONE);
            identity_title.setText("学籍信息");
        }
    }

    @OnClick(R.id.btn_login)
    public void enterMainActivity() {
        Call<Result<BindConfirmRep>> call = ApiClient.ApiService.confirmBindCard(
                bindInfo.getIc_card_no(), bindInfo.getActive_code());
        // The listener is set before show, so it is in place for the whole request.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<BindConfirmRep>>(this) {

            // Passes straight through to AlertCallback's own error handling.
            @Override
            public boolean showErrorMessage(int statusCode, Headers response,
                    Result.Error error) {
                return super.showErrorMessage(statusCode, response, error);
            }

            @Override public boolean handleSuccess(int statusCode, Headers response,
                    Result<BindConfirmRep> bindConfirmRepResult) {
                // Session updates and navigation happen only when the result reports success and
                // carries detail. Otherwise control goes straight to the parent handler.
                if (bindConfirmRepResult.isSuccess()) {
                    if (bindConfirmRepResult.getDetail() != null) {
                        // This local type comes from the server response and shadows the
                        // activity's type field.
                        int type = bindConfirmRepResult.getDetail().getType();
                        List<Student> stus = UserSession.getInstance(getActivity()).getUser().getList();
                        // Points the current index at the current list size, which is one past the
                        // existing entries (0 for a first card, when there is no list yet).
                        UserSession.getInstance(getActivity()).setCurrentIndex(stus == null ? 0 : stus.size());
                        // A returned type other than 1 or 2 still updates the index and finishes,
                        // but starts no screen.
                        if (type == 1) {
                            UserSession.getInstance(getActivity()).setLocalType(1);
                            startActivity(new Intent().setClassName(IdentityCardInformation.this,
                                    "com.company.lepay.ui.activity.MainActivity"));
                        } else if (type == 2) {
                            UserSession.getInstance(getActivity()).setLocalType(2);
                            startActivity(new Intent().setClassName(IdentityCardInformation.this,
                                    "com.company.lepay.ui.activity.teacher.TeacherMainActivity"));
                        }
                        finish();
                    }
                }
                // The parent handler runs in every case, after any navigation above.
                return super.handleSuccess(statusCode, response, bindConfirmRepResult);
            }

            @Override
            public void onFinish() {
                // Detaches the cancel listener before dismissing, so the dialog drops its
                // reference to the finished call.
                progressDialog.setOnCancelListener(null);
                progressDialog.dismiss();
            }
        });
    }
}
