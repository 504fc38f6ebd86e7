/*
 * Shows one contact, either a parent or a teacher, passed in the "friend" extra, and offers chat,
 * call and edit actions. onCreate registers the activity in ActivityStack, which onDestroy undoes.
 * It then reads the contact, sets up the title bar and avatar in initViews, and fills the name,
 * phone and position in showName. Taps go through onViewClicked: chat refreshes RongIM's user
 * cache and opens a private chat, call goes through checkCallPermission to dialPhone, and the
 * right title icon opens the edit screen. A contact whose isRegister is "0" has chat, call and
 * edit disabled.
 */
package com.company.lepay.ui.activity.teacher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.util.AvatarBackgrounds;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.util.ActivityStack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Random;

public class ContactDetailActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_position)
    TextView textPosition;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.iamge_bg)
    CircleImageView iamgeBg;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.text_send_msg)
    TextView textSendMsg;
    @BindView(R.id.text_call)
    TextView textCall;
    @BindView(R.id.no_register)
    TextView noRegister;


    /**
     * The same key is used when passing the contact on to the edit screen, so both screens read it
     * the same way.
     */
    public static String friendExtra = "friend";  //好友信息
    /**
     * Set once in onCreate and read by every method without a null check, so the launching intent
     * must carry a Contact under friendExtra.
     */
    Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so the stack holds this screen only while it
        // exists.
        ActivityStack.getInstance().addActivity(this);
        contact = (Contact) getIntent().getSerializableExtra(friendExtra);
        initViews();
        showName();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }


    private void showName() {
        // Type 1 uses the parent name and type 2 the teacher name; any other type leaves both name
        // views unchanged. With a mark, the name line becomes "Name(mark)" while the avatar text
        // keeps the plain name.
        if (TextUtils.isEmpty(contact.getMark())) {
            if (contact.getType() == 1) {
                textName.setText(contact.getParentName());
                textHead.setText(contact.getParentName());
            } else if (contact.getType() == 2) {
                textName.setText(contact.getTeacherName());
                textHead.setText(contact.getTeacherName());
            }
        } else {
            if (contact.getType() == 1) {
                textName.setText(contact.getParentName() + "(" + contact.getMark() + ")");
                textHead.setText(contact.getParentName());
            } else if (contact.getType() == 2) {
                textName.setText(contact.getTeacherName() + "(" + contact.getMark() + ")");
                textHead.setText(contact.getTeacherName());
            }
        }


        textPhone.setText(contact.getMobile());

        // Type 1 shows the student name under the contact; type 2 shows the department and job
        // separated by two spaces.
        if (contact.getType() == 1) {
            textPosition.setText(contact.getStudentName() + "");
        } else if (contact.getType() == 2) {
            textPosition.setText(contact.getDepartmentName() + "  " + contact.getJobName());
        }
    }


    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.VISIBLE);
        tvTitleLeft.setText(R.string.contact);
        tvTitleLeft.setTextSize(16);
        tvTitleMid.setText(R.string.contact_detail);
        ivTitleRight.setImageResource(R.drawable.teacher_setting);

        //随机背景
        iamgeBg.setImageDrawable(AvatarBackgrounds.drawables[new Random().nextInt(12)]);

        // The portrait is loaded only when an address is present; otherwise the random background
        // and the name text act as the avatar.
        if (!TextUtils.isEmpty(contact.getPortrait())) {
            Glide.with(this).load(contact.getPortrait()).into(imageHead);
        }

        // Only the exact string "0" disables the actions; null or any other value leaves them
        // enabled. Both action buttons are greyed as well as disabled.
        if ("0".equals(contact.getIsRegister())) {
            textSendMsg.setEnabled(false);
            textSendMsg.setBackgroundColor(Color.parseColor("#ababab"));

            textCall.setEnabled(false);
            textCall.setBackgroundColor(Color.parseColor("#ababab"));

            noRegister.setVisibility(View.VISIBLE);
            // Editing is blocked too, so an unregistered contact cannot be opened in the edit
            // screen.
            ivTitleRight.setEnabled(false);
        }
    }

    @OnClick({R.id.text_send_msg, R.id.text_call, R.id.back_content, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_send_msg:
                // The RongIM user id is the chat target, so a contact without one gets a toast
                // instead of a chat.
                if (!TextUtils.isEmpty(contact.getrUserId())) {
                    // The display name comes from textHead and falls back to the user id when
                    // empty; the portrait falls back to a fixed default image when the contact has
                    // none.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(contact.getrUserId(),
                            TextUtils.isEmpty(textHead.getText().toString()) ? contact.getrUserId() : textHead.getText().toString(),
                            Uri.parse(TextUtils.isEmpty(contact.getPortrait()) ? "http://cdn.example/default_portrait.png" : contact.getPortrait())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // The conversation title uses the same fallback as the cached user info: the
                    // displayed name, or the user id if that is empty.
                    RongIM.getInstance().startPrivateChat(this, contact.getrUserId(), TextUtils.isEmpty(textHead.getText()) ? contact.getrUserId() : textHead.getText().toString());
                } else {
                    ToastHelper.getInstance(this).show("此用户不存在");
                }
                break;
            case R.id.text_call:     //拨打电话
                if (!TextUtils.isEmpty(contact.getMobile())) {
                    // Having a number is only the first check; dialing waits for the CALL_PHONE
                    // permission.
                    checkCallPermission();
                } else {
                    ToastHelper.getInstance(this).show("此用户不存在");
                }
                break;
            case R.id.iv_title_right:
                Intent intent = new Intent();
                intent.putExtra(friendExtra, contact);
                // The edit screen is opened by its class name through openActivity, receiving the
                // whole contact under the same key.
                openActivity("com.company.lepay.ui.activity.teacher.EditContactActivity", intent);
                break;
            case R.id.back_content:
                closeActivity(this);
                break;
        }
    }


    //是否有拨打电话的权限
    private void checkCallPermission() {
        // Runtime permission checks apply from API 23 (M); below that the manifest grant is enough
        // to dial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有授予该权限，就去提示用户显示
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 must match the case in onRequestPermissionsResult, which dials
                // once the user grants the permission.
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 100);
            } else {
                //说明已经获取到拨打电话权限了
                dialPhone();
            }
        } else {
            //6.0以下的系统版本，直接拨号
            dialPhone();
        }
    }


    /**
     * 权限请求后的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意，执行拨号操作
                    dialPhone();
                } else {
                    //用户拒绝权限申请
                    Toast.makeText(this, "请您开启打电话的权限，才能使用拨号功能哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass so its own permission requests
                // still reach it.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void dialPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly without stopping in the dialer, which is why the
        // CALL_PHONE permission is checked first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + contact.getMobile()));
        startActivity(intent);
    }


}
