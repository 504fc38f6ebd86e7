/*
 * Shows one contact passed in by the intent, lets the user change its remark and whether it is a
 * common contact, and sends the change to the server. onCreate binds the views, registers the
 * screen in the shared ActivityStack, fills the views from the contact and only then sets up the
 * title bar and the checkbox row. The Complete title button calls submitContact, which reads the
 * phone, remark and checkbox back from the views rather than from the contact. onDestroy undoes
 * the stack registration.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.util.AvatarBackgrounds;
import com.company.lepay.util.ActivityStack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import retrofit2.Call;

public class EditContactActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.image_bg)
    CircleImageView imageBg;
    @BindView(R.id.tv_name)
    TextView textName;
    @BindView(R.id.tv_phone)
    TextView textPhone;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.cb_common_contact)
    CheckBox cbCommonContact;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    /**
     * Mirrors the contact's isGeneral flag: 0 gives false and 1 gives true. Any other value, or a
     * missing contact, leaves it false from its default, so the checkbox starts unchecked.
     */
    boolean isCommon;
    int isGeneral;

    /**
     * The contact read from the intent. It stays null when the extra is missing; the views then
     * keep their layout text and submitContact sends nothing.
     */
    Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_contact);
        ButterKnife.bind(this);

        // Registered so that a successful save can call finishActivities on the same stack;
        // onDestroy removes it again.
        ActivityStack.getInstance().addActivity(this);

        loadContact();
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void loadContact() {
        // Reads the extra under ContactDetailActivity's key; the cast needs the caller to have put
        // a Contact there.
        contact = (Contact) getIntent().getSerializableExtra(ContactDetailActivity.friendExtra);
        if (contact != null) {
            showContact();
        }
    }

    /**
     * 显示联系人
     */
    private void showContact() {

        // Type 1 takes the parent's name and type 2 the teacher's, and the same name goes into
        // both textName and tvHead. Any other type leaves both views unchanged.
        if (contact.getType() == 1) {
            textName.setText(contact.getParentName());
            tvHead.setText(contact.getParentName());
        } else if (contact.getType() == 2) {
            textName.setText(contact.getTeacherName());
            tvHead.setText(contact.getTeacherName());
        }
        editRemark.setText(contact.getMark());
        textPhone.setText(contact.getMobile());
        isGeneral = contact.getIsGeneral();
        if (isGeneral == 0) {
            isCommon = false;
        } else if (isGeneral == 1) {
            isCommon = true;
        }
        // Only a non-empty portrait address is loaded, so a missing one leaves the head image as
        // the layout draws it.
        if (!TextUtils.isEmpty(contact.getPortrait())) {
            Glide.with(this).load(contact.getPortrait())
                    .into(imageHead);
        }
        cbCommonContact.setChecked(isCommon);
    }

    private void initView() {
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);

        tvTitleLeft.setText(R.string.cancel);
        tvTitleLeft.setTextSize(16f);
        tvTitleMid.setText(R.string.contact_detail);
        tvTitleRight.setText(R.string.complete);
        tvTitleRight.setTextSize(16f);

        // Picks one background at random from indices 0 to 11, so AvatarBackgrounds.drawables
        // needs at least twelve entries.
        imageBg.setImageDrawable(AvatarBackgrounds.drawables[new Random().nextInt(12)]);

        // For a current student of type "2" the common-contact row is shown and enabled, and for
        // type "1" it is hidden and disabled. With no current student or any other type, the row
        // keeps the layout's state.
        if (UserSession.getInstance(this).getCurrentStudent() != null) {
            Student student = UserSession.getInstance(this).getCurrentStudent();
            if (TextUtils.equals(student.getType(), "2")) {
                llCheck.setVisibility(View.VISIBLE);
                llCheck.setEnabled(true);
            } else if (TextUtils.equals(student.getType(), "1")) {
                llCheck.setVisibility(View.GONE);
                llCheck.setEnabled(false);
            }
        }
    }

    private void submitContact() {
        // Without a contact there is no phone number to name it by: nothing to send.
        if (contact == null) {
            return;
        }
        //type,1 常用联系人 2 不是
        int type = cbCommonContact.isChecked() ? 1 : 2;
        // The phone shown in textPhone names the contact to change. A remark that is empty after
        // trimming is sent as null; otherwise the untrimmed text is sent, so "  " becomes null
        // while " ab" goes as " ab".
        Call<Result<String>> call = ApiClient.ApiService.editContactPerson(textPhone.getText().toString(),
                TextUtils.isEmpty(editRemark.getText().toString().trim()) ? null : editRemark.getText().toString(), type);
        showProgress("数据提交中，请稍候", call);
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<String> rep) {

                if (rep.isSuccess()) {
                    Toast.makeText(EditContactActivity.this, "设置联系人成功", Toast.LENGTH_LONG).show();
                    // Ends with finishActivities on the stack this screen joined in onCreate.
                    ActivityStack.getInstance().finishActivities();
                }
                return false;
            }

            @Override
            public boolean showTokenExpiredDialog(int code, Headers response, Result.Error error) {
                return super.showTokenExpiredDialog(code, response, error);
            }

            @Override
            public void onFinish() {
                // Takes down the progress opened by showProgress before the call was queued.
                dismissProgress();
            }
        });
    }


    @OnClick({R.id.back_content, R.id.tv_title_right})
    public void onViewClicked(View view) {
        // Cancel is the back_content area, not ivBack, and it closes the screen through
        // closeActivity. Complete sends the edit.
        switch (view.getId()) {
            case R.id.back_content:
                closeActivity(this);
                break;
            case R.id.tv_title_right:
                submitContact();
                break;
        }
    }


}
