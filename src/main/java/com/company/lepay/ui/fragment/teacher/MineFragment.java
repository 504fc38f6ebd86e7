/*
 * Shows the teacher-side personal center: the signed-in user's portrait, real name and school
 * text, all read from UserSession, plus two identity icons and a title-bar popup that move between
 * entries of type "1" and type "2". onCreateView inflates the layout and binds the views through
 * ButterKnife. onResume and refresh both call updateUserInfo, which rereads the session every
 * time, so changes made elsewhere appear on return. Clicks forwarded by the binding class arrive
 * in onViewClicked, which either opens an activity or writes a new current index and local type
 * into UserSession, starts the matching main activity and finishes the host. onDestroyView
 * releases the bindings, so the view fields are null from then until the next onCreateView.
 */
package com.company.lepay.ui.fragment.teacher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.BindChildsActivity;
import com.company.lepay.ui.activity.CardManagerActivity;
import com.company.lepay.ui.activity.MainActivity;
import com.company.lepay.ui.activity.OpinionActivity;
import com.company.lepay.ui.activity.SettingActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;
import com.company.lepay.ui.util.DensityUtils;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.ViewClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师端 个人中心
 */

public class MineFragment extends Fragment {


    /**
     * Each annotated field is filled by ButterKnife.bind in onCreateView and cleared again by
     * unbind in onDestroyView, so these fields are only usable between those two calls.
     */
    @BindView(R.id.tv_title_mid)
    TextView       tvTitleMid;
    @BindView(R.id.iv_title_right)
    ImageView      iv_title_right;
    @BindView(R.id.text_name)
    TextView       text_name;
    @BindView(R.id.text_company)
    TextView       text_company;
    @BindView(R.id.tv_name_head)
    TextView       tvHeadName;
    @BindView(R.id.image_head)
    CircleImageView imageHead;

    @BindView(R.id.icon_teacher)
    ImageView iconTeacher;//教师身份图标
    @BindView(R.id.icon_parent)
    ImageView iconParent;
    /**
     * Shown only for a user whose type is 3. Every other type sets it INVISIBLE, which hides it
     * but keeps its space in the layout.
     */
    @BindView(R.id.view_change)
    View viewChange;
    /**
     * Holds the binding returned in onCreateView. onDestroyView calls unbind on it, so it must
     * have been set by then.
     */
    Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets the host activity redraw the page from the session without waiting for onResume.
     */
    public void refresh() {
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    /**
     * Fills the header from UserSession. The school name is written first whenever a current entry
     * exists, even with no user, and is then overwritten by the type-specific text below. With a
     * user present and a current entry of type "1", name "A" and school "B", the company line
     * becomes "A B". With type "2" it is just "B". Any other type leaves the icons as they were.
     */
    private void updateUserInfo() {
        tvTitleMid.setText("个人中心");
        tvTitleMid.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.teacher_personal_icon_add);
        iv_title_right.setVisibility(View.VISIBLE);
        if (UserSession.getInstance(getActivity()).getCurrentStudent() != null) {
            text_company.setText(UserSession.getInstance(getActivity()).getCurrentStudent().getSchool_name());
        }
        if (UserSession.getInstance(getActivity()).getUser() != null) {
            // Glide loads the portrait URL asynchronously into the circular image view,
            // center-cropped and without a fade, so the old picture may stay visible until the
            // load completes.
            Glide.with(getActivity()).load(UserSession.getInstance(getActivity()).getUser().getPortrait())
                    .centerCrop().dontAnimate().into(imageHead);
            text_name.setText(UserSession.getInstance(getActivity()).getUser().getReal_name());

            if (UserSession.getInstance(getActivity()).getUser().getType() == 3) {
                viewChange.setVisibility(View.VISIBLE);

            } else {
                viewChange.setVisibility(View.INVISIBLE);
            }
            if (UserSession.getInstance(getActivity()).getCurrentStudent() != null) {
                Student student = UserSession.getInstance(getActivity()).getCurrentStudent();
                // TextUtils.equals tolerates a null type and then simply matches neither branch.
                if (TextUtils.equals(student.getType(), "1")) {
                    text_company.setText(student.getName() + " " + student.getSchool_name());
                    // Each branch sets one icon to its normal drawable and the other to its solid
                    // drawable, depending on whether the current entry is of type "1" or type "2".
                    iconTeacher.setImageResource(R.drawable.teacher_personal_icon_teacher_normal);
                    iconParent.setImageResource(R.drawable.teacher_personal_icon_parents_solid);
                } else if (TextUtils.equals(student.getType(), "2")) {
                    text_company.setText(student.getSchool_name());
                    iconTeacher.setImageResource(R.drawable.teacher_personal_icon_teacher_solid);
                    iconParent.setImageResource(R.drawable.teacher_personal_icon_parents_normal);
                }
            }

        }

        progressDialog = ProgressDialog.create(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));
    }

    /**
     * Receives clicks from the seven ids that the binding class wires up and dispatches on the
     * view id.
     */
    @OnClick({R.id.text_card, R.id.text_feedback, R.id.text_help_center, R.id.text_set, R.id.icon_teacher, R.id.icon_parent, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_card://卡片管理
                getActivity().startActivity(new Intent(getActivity(), CardManagerActivity.class));
                break;
            case R.id.text_feedback://意见反馈
                getActivity().startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            case R.id.text_help_center://点击帮助中心
                // The web view reads three extras: the title text, a flag to show the title bar,
                // and the page URL built from a base address plus a help path.
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_TITLE", getResources().getString(R.string.setting_help_center));
                intent.putExtra("EXTRAS_IS_SHOW_TITLE", true);
                intent.putExtra("EXTRAS_URL", "http://app.campus-pay.example/index.php" + "/home/help/index");
                getActivity().startActivity(intent.setClass(getContext(), WebViewActivity.class));
                break;
            case R.id.text_set://设置
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Acts only when the current entry is of type "1". It scans the user's list for the
            // first entry of type "2", makes that entry current with local type 2, opens
            // TeacherMainActivity and finishes the host activity. If no such entry exists, nothing
            // happens.
            case R.id.icon_teacher://点击成为老师
                if (UserSession.getInstance(getActivity()).getCurrentStudent() != null && TextUtils.equals(UserSession
                        .getInstance(getActivity()).getCurrentStudent().getType(), "1")) {
                    List<Student> list = UserSession.getInstance(getActivity()).getUser().getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(list.get(i).getType(), "2")) {
                            UserSession.getInstance(getActivity()).setCurrentIndex(i);
                            UserSession.getInstance(getActivity()).setLocalType(2);
                            startActivity(new Intent(getActivity(), TeacherMainActivity.class));
                            getActivity().finish();
                            // Stops the scan after the first match, so only one activity is
                            // started.
                            break;
                        }
                    }
                }
                break;
            // Mirrors the teacher case: from a type "2" entry, it switches to the first type "1"
            // entry with local type 1 and opens MainActivity.
            case R.id.icon_parent://点击成为家长
                if (UserSession.getInstance(getActivity()).getCurrentStudent() != null && TextUtils.equals(UserSession
                        .getInstance(getActivity()).getCurrentStudent().getType(), "2")) {
                    List<Student> list = UserSession.getInstance(getActivity()).getUser().getList();
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(list.get(i).getType(), "1")) {
                            UserSession.getInstance(getActivity()).setCurrentIndex(i);
                            UserSession.getInstance(getActivity()).setLocalType(1);
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                            break;
                        }
                    }
                }
                break;
            case R.id.iv_title_right:
                showChangePopup(view);
                break;
            default:
                break;
        }
    }

    // 弹出切换身份及添加卡片的菜单
    private void showChangePopup(View anchor) {
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        // The dimension is already in pixels when passed to dp2px. The text rows below use the raw
        // dimension as their width.
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                DensityUtils.dp2px
                        (getActivity(), getResources().getDimension(R.dimen.popup_window_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        layout.setBackground(getResources().getDrawable(R.drawable.popup_change_add_bg));
        layout.setOrientation(LinearLayout.VERTICAL);
        List<Student> list = UserSession.getInstance(getActivity()).getUser().getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        Drawable drawableUser = getResources().getDrawable(R.drawable.lepay_icon_change_nav_user);
        // setCompoundDrawables draws a drawable using its own bounds, so each drawable is given
        // its intrinsic minimum size before use.
        drawableUser.setBounds(0, 0, drawableUser.getMinimumWidth(), drawableUser.getMinimumHeight());
        Drawable drawableAdd = getResources().getDrawable(R.drawable.lepay_icon_change_nav_add);
        drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
        Drawable drawableCheck = getResources().getDrawable(R.drawable.ic_pay_method_check_on);
        drawableCheck.setBounds(0, 0, drawableCheck.getMinimumWidth(), drawableCheck.getMinimumHeight());
        // Every row is 36dp high and every divider 1dp high. The same params objects are shared by
        // all rows.
        LinearLayoutCompat.LayoutParams rowParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getActivity(), 36));
        LinearLayoutCompat.LayoutParams dividerParams =
                new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 1));
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so that each row's listener keeps its own position.
            final int index = i;
            Student student = list.get(i);
            TextView textView = new TextView(getActivity());
            textView.setText(student.getName());
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 8));
            // Compares the row position with the session's current index. Only the matching row
            // gets the check drawable on the right.
            if (i == UserSession.getInstance(getActivity()).getCurrentIndex()) {
                textView.setCompoundDrawables(drawableUser, null, drawableCheck, null);
            } else {
                textView.setCompoundDrawables(drawableUser, null, null, null);
            }
            textView.setPadding(DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 8), 0);
            textView.setWidth((int) getResources().getDimension(R.dimen.popup_window_width));
            textView.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // The index is set first so that getCurrentStudent returns the tapped entry.
                    // Its type then chooses MainActivity or TeacherMainActivity. An entry of any
                    // other type only dismisses the popup, but the new index stays saved.
                    UserSession.getInstance(getActivity()).setCurrentIndex(index);
                    if (TextUtils.equals(UserSession.getInstance(getActivity()).getCurrentStudent().getType(), "1")) {
                        UserSession.getInstance(getActivity()).setLocalType(1);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    } else if (TextUtils.equals(UserSession.getInstance(getActivity()).getCurrentStudent().getType(), "2")) {
                        UserSession.getInstance(getActivity()).setLocalType(2);
                        startActivity(new Intent(getActivity(), TeacherMainActivity.class));
                        getActivity().finish();
                    }
                    popupWindow.dismiss();
                }
            });
            layout.addView(textView, rowParams);

            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.color_divider));
            layout.addView(view, dividerParams);
        }
        // The add row comes after all entry rows and has no trailing divider.
        TextView textView = new TextView(getActivity());
        textView.setText("添加优校卡");
        textView.setTextColor(getResources().getColor(R.color.change_nav_add));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 14));
        textView.setCompoundDrawables(drawableAdd, null, null, null);
        textView.setPadding(DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 10), 0);
        textView.setWidth((int) getResources().getDimension(R.dimen.popup_window_width));
        textView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), BindChildsActivity.class));
                popupWindow.dismiss();
            }
        });
        layout.addView(textView, rowParams);

        popupWindow.setContentView(layout);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a non-null background together let a tap outside the
        // popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // x offset = -(popup width / 2) + 32 px, with integer division. For a width of 121 px that
        // gives -60 + 32 = -28, so the popup starts 28 px left of the anchor's left edge.
        popupWindow.showAsDropDown(anchor,  -1 * (int) getResources().getDimension(R.dimen.popup_window_width) / 2  + 32, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and detaches the click listeners. The layout is inflated and
        // bound again in onCreateView.
        unbinder.unbind();
    }
}
