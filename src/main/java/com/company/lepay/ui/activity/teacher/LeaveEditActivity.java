/*
 * Builds a leave request form. On start it fetches leave types and a list of people from
 * ApiService.leavePage. The user then types a reason capped at 50 chars, picks a type from a
 * dialog, picks start and end times from one shared time picker, and picks an approver and copy
 * recipients in ChooseContactActivity. Picker results come back through onDateSet and
 * onActivityResult and are kept in the labels, approver, leaveTypeId and examineList. submitApply
 * checks them in a fixed order, turns both times into second timestamps with toTimestamp and hands
 * everything to submitLeave, which posts ApiService.leave and closes the screen on success.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ChooseExamineRep;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.CarbonAdapter;
import com.company.lepay.ui.util.AvatarBackgrounds;
import com.company.lepay.ui.util.ClickUtil;
import com.company.lepay.ui.util.ToastHelper;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

/**
 * 请假申请
 */
public class LeaveEditActivity extends BasicActivity implements TextWatcher,
        OnDateSetListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;

    @BindView(R.id.edit_reason)
    EditText editReason;
    @BindView(R.id.tv_count)
    TextView tvCount;

    //请假类型选择
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.leave_type)
    RelativeLayout leaveType;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.leave_end)
    RelativeLayout leaveEnd;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_add_approver)
    ImageView ivAddApprover;
    @BindView(R.id.iv_add_copy)
    ImageView ivAddCopy;
    @BindView(R.id.iamge_bg)
    CircleImageView iamgeBg;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.layout_approver)
    RelativeLayout layoutApprover;
    /**
     * Created anew on each non-empty copy pick in onCopyPicked, and null before the first one.
     */
    private CarbonAdapter carbonAdapter;
    /**
     * Copy recipients shown in the list and sent on submit. It is created in initViews and handed
     * to each new CarbonAdapter.
     */
    private List<Examine> examineList;
    private List<Examine> copyList;
    /**
     * Approver returned by request 103. It is null until one is picked or after iv_delete, and
     * submitApply refuses to send while it is null.
     */
    private Examine approver;

    /**
     * Limit that onTextChanged enforces on the reason; it is also the denominator of the counter.
     */
    private int maxReasonLength = 50;

    /**
     * Leave types from leavePage. leaveTypeNames holds their names at the same indices, which
     * showLeaveTypeDialog relies on to map a picked name back to an id.
     */
    private List<ChooseExamineRep.Leave_type> leaveTypes;
    private List<String> leaveTypeNames;
    /**
     * People from leavePage, passed as the "copy" extra to both contact pickers. It is declared as
     * ArrayList so that putExtra resolves to the Serializable overload.
     */
    private ArrayList<Examine> approverList;
    /**
     * Id of the type last tapped in the dialog. submitLeave sends it as-is, so it is null if no
     * item was ever tapped.
     */
    private String leaveTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        // loadApproverData runs before initViews creates leaveTypeNames. The response handler
        // appends to that list, so it relies on the callback being handled after onCreate has
        // returned.
        loadApproverData();
        initViews();
    }

    private void loadApproverData() {
        // With this listener, every edit of the reason runs onTextChanged, which updates the
        // counter.
        editReason.addTextChangedListener(this);
        Call<Result<ChooseExamineRep>> call = ApiClient.ApiService.leavePage("leary");
        showProgress(getResources().getString(R.string.common_loading), call);
        call.enqueue(new AlertCallback<Result<ChooseExamineRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<ChooseExamineRep> result) {
                if (result.isSuccess()) {
                    if (result.getDetail() != null) {
                        if (result.getDetail().getExamine() != null) {
                            // The cast keeps the list usable as a Serializable Intent extra in
                            // onViewClicked.
                            approverList = (ArrayList<Examine>) result.getDetail().getExamine();
                        }
                        if (result.getDetail().getLeave_type() != null) {
                            leaveTypes = result.getDetail().getLeave_type();
                            // Names are added in order, so index i in leaveTypeNames matches
                            // leaveTypes.get(i).
                            for (int i = 0; i < leaveTypes.size(); i++) {
                                leaveTypeNames.add(leaveTypes.get(i).getName());
                            }
                        }

                    }
                }
                return false;
            }

            @Override
            public boolean showTokenExpiredDialog(int code, Headers response, Result.Error error) {
                return super.showTokenExpiredDialog(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator that was shown before enqueue.
                dismissProgress();
            }
        });
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(getResources().getString(R.string.leave));
        examineList = new ArrayList<>();
        leaveTypeNames = new ArrayList<>();
        // One picker serves both the start and end times. setCallBack(this) routes every pick to
        // onDateSet, which uses pickingStartTime to decide which label to fill.
        pickerDialog = new TimePickerDialog.Builder().setTitleStringId("")
                .setType(Type.ALL)
                .setThemeColor(getResources().getColor(R.color.title_blue))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setCallBack(this)
                .build();
    }

    @OnClick({
            R.id.submit_apply, R.id.leave_type, R.id.leave_end, R.id.leave_start, R.id.iv_delete, R.id.back_content,
            R.id.iv_add_approver, R.id.iv_add_copy
    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.submit_apply://提交申请
                // Returns without submitting when ClickUtil.isFastClick() is true, so a quick
                // double tap sends at most one request.
                if (ClickUtil.isFastClick()) return;
                submitApply();
                break;
            case R.id.leave_type://请假类型
                showLeaveTypeDialog();
                break;

            case R.id.leave_start://开始时间
                if (ClickUtil.isFastClick()) return;
                // Must be set before the picker opens, because onDateSet reads it when the time
                // comes back.
                pickingStartTime = true;
                showTimePicker();
                break;
            case R.id.leave_end://结束时间
                if (ClickUtil.isFastClick()) return;
                pickingStartTime = false;
                showTimePicker();
                break;

            case R.id.iv_add_approver:
                //审批人
                Intent intent = new Intent(this, ChooseContactActivity.class);
                // applyType 1 with request code 103 is the approver pick, and 2 with 104 is the
                // copy pick; onActivityResult routes the results by that code.
                intent.putExtra("applyType", 1);
                intent.putExtra("copy", approverList);
                startActivityForResult(intent, 103);
                break;
            case R.id.iv_add_copy:
                //抄送人
                Intent copyIntent = new Intent(this, ChooseContactActivity.class);
                copyIntent.putExtra("applyType", 2);
                copyIntent.putExtra("copy", approverList);
                startActivityForResult(copyIntent, 104);
                break;
            case R.id.iv_delete:
                // Hides the approver card and shows the add button again. Clearing approver makes
                // submitApply ask for a new one.
                layoutApprover.setVisibility(View.GONE);
                ivAddApprover.setVisibility(View.VISIBLE);
                approver = null;
                break;
            case R.id.back_content://返回
                finish();
                break;
            default:
                break;

        }

    }

    private void submitApply() {
        String reason = editReason.getText().toString().trim();
        String type = tvChooseType.getText().toString().trim();
        String start = tvStartTime.getText().toString().trim();
        String end = tvEndTime.getText().toString().trim();
        String[] copies = {};

        // The checks run in this order and stop at the first failure, which shows a toast and
        // focuses the related control. For example, an empty reason with no type picked reports
        // only the reason.
        if (TextUtils.isEmpty(reason)) {
            ToastHelper.getInstance(this).show("请假理由不能为空");
            editReason.requestFocus();
        } else if (type.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择请假类型");
            // The focusable flags are set first because requestFocus does nothing on a view that
            // is not focusable.
            leaveType.setFocusable(true);
            leaveType.setFocusableInTouchMode(true);
            leaveType.requestFocus();
        } else if (start.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择请假开始时间");
            tvStartTime.setFocusable(true);
            tvStartTime.setFocusableInTouchMode(true);
            tvStartTime.requestFocus();
        } else if (end.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择请假结束时间");
            tvEndTime.setFocusable(true);
            tvEndTime.setFocusableInTouchMode(true);
            tvEndTime.requestFocus();
        } else if (approver == null) {
            ToastHelper.getInstance(this).show("请添加审批人");
            ivAddApprover.setFocusable(true);
            ivAddApprover.setFocusableInTouchMode(true);
            ivAddApprover.requestFocus();
        } else {
            String personId = approver.getPersonId();
            // The copy recipients sent are the ones the list shows (examineList: every pick
            // added, every delete removed).
            copies = new String[examineList.size()];
            for (int i = 0; i < examineList.size(); i++) {
                copies[i] = examineList.get(i).getPersonId();
            }

            // containsEmoji shows its own toast, so a rejected reason ends the submit here with no
            // further message.
            if (!containsEmoji(reason)) {
                // Both labels were written by formatMillis with the same pattern that toTimestamp
                // parses, so they convert to second strings here.
                submitLeave(reason, toTimestamp(start), toTimestamp(end), personId, copies);
            }
        }
    }

    private void submitLeave(String reason, String start, String end, String approverId, String[] copies) {
        Gson gson = new Gson();
        // Gson sends copies and reason as JSON text: a two-id array becomes ["a","b"], and the
        // reason becomes a quoted, escaped JSON string.
        Call<Result<String>> call = ApiClient.ApiService.leave(leaveTypeId,
                approverId, gson.toJson(copies), gson.toJson(reason), start, end);
        showProgress("提交中，请等待", call);
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<String> result) {
                if (result.isSuccess()) {
                    ToastHelper.getInstance(LeaveEditActivity.this).show("请假申请提交成功");
                    // Because the screen closes only on success, a rejected request leaves the
                    // form filled for another try.
                    finish();
                }
                return false;
            }

            @Override
            public boolean showTokenExpiredDialog(int code, Headers response, Result.Error error) {
                return super.showTokenExpiredDialog(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });

    }

    /**
     * Scans char by char and stops at the first char that isValidChar rejects, then shows a toast
     * and focuses the reason. An emoji stored as a surrogate pair fails on its first half.
     */
    private boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                //判断到了这里表明，确认有表情字符
                ToastHelper.getInstance(this).show("填写内容不能包括表情哦！！");
                editReason.requestFocus();
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts 0, tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. It rejects other
     * controls below 0x20, the surrogates 0xD800–0xDFFF, 0xFFFE and 0xFFFF. A character above
     * 0xFFFF reaches this check as two surrogate chars, so it is rejected.
     */
    private static boolean isValidChar(char c) {
        return
                (c == 0x0) ||
                        (c == 0x9) ||
                        (c == 0xA) ||
                        (c == 0xD) ||
                        ((c >= 0x20) && (c <= 0xD7FF)) ||
                        ((c >= 0xE000) && (c <= 0xFFFD)) ||
                        ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editReason.getText();
        int len = editable.length();
        // While the text is within the limit, the counter shows current/50 in green.
        tvCount.setText(len + "/" + maxReasonLength);
        tvCount.setTextColor(Color.parseColor("#2bd16e"));
        // Text over the limit is cut to its first 50 chars. setText re-enters this method, which
        // now sees 50 chars and paints 50/50 green; this outer call then repaints it red. Example:
        // pasting up to 53 chars with the cursor at the end leaves 50 chars with the cursor at 50.
        if (len > maxReasonLength) {
            // The cursor end is saved before setText, which resets the selection.
            int selEndIndex = Selection.getSelectionEnd(editable);
            editReason.setText(editable.toString().substring(0, maxReasonLength));
            editable = editReason.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);

            tvCount.setText(maxReasonLength + "/" + maxReasonLength);
            tvCount.setTextColor(Color.parseColor("#e55320"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showLeaveTypeDialog() {
        // Takes the names as they are when the dialog opens. The list stays empty until leavePage
        // has answered, and then the dialog has no items.
        final String[] names = leaveTypeNames.toArray(new String[leaveTypeNames.size()]);
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setTitle("选择请假类型")
                .setTitleColor(Color.BLACK)
                .setItems(names, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvChooseType.setText(names[position]);
                        // Maps the picked name back to its id by comparing names. If two types
                        // share a name, the id of the last one wins.
                        for (int i = 0; i < leaveTypeNames.size(); i++) {
                            if (leaveTypes.get(i).getName().equals(tvChooseType.getText().toString())) {
                                leaveTypeId = leaveTypes.get(i).getId();
                            }
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.RED;
                    }
                })
                .show();
    }

    /**
     * Shared by onViewClicked and onDateSet to tell which label the single picker fills.
     */
    private boolean pickingStartTime = false;
    TimePickerDialog pickerDialog;
    /**
     * Uses the same pattern that toTimestamp parses, so a picked time survives the round trip to
     * the minute.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private void showTimePicker() {
        pickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long milliseconds) {
        String text = formatMillis(milliseconds);
        if (pickingStartTime) {
            tvStartTime.setText(text);
        } else {
            tvEndTime.setText(text);
        }
    }

    public String formatMillis(long millis) {
        return dateFormat.format(new Date(millis));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns any other result code changes nothing. Only RESULT_OK results are
        // routed by request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    onApproverPicked(data);
                    break;
                case 104:
                    onCopyPicked(data);
                    break;
                default:
                    ToastHelper.getInstance(this).show("获取数据失败，请稍候再试");
                    break;
            }
        }
    }

    /**
     * Shows the approver's name, a random background and, when present, the portrait, then swaps
     * the add button for the card. A null extra leaves everything unchanged.
     */
    private void onApproverPicked(Intent data) {
        Examine examine = (Examine) data.getSerializableExtra("approver");
        if (null != examine) {
            this.approver = examine;
            tvContactName.setText(examine.getTeacherName());
            textHead.setText(examine.getTeacherName());

            // The index must stay below the length of AvatarBackgrounds.drawables; 12 assumes at
            // least 12 entries.
            iamgeBg.setImageDrawable(AvatarBackgrounds.drawables[new Random().nextInt(12)]);

            if (!TextUtils.isEmpty(examine.getPortrait())) {
                Glide.with(this).load(examine.getPortrait()).into(imageHead);
            }
            layoutApprover.setVisibility(View.VISIBLE);
            ivAddApprover.setVisibility(View.GONE);
        }
    }

    private void onCopyPicked(Intent data) {
        // Each pick builds a new adapter over examineList and adds to it the people not yet
        // listed. An empty or missing result leaves the previous list and view unchanged.
        copyList = (List<Examine>) data.getSerializableExtra("copy");
        if (null != copyList && copyList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            carbonAdapter = new CarbonAdapter(this, examineList);
            //布局的优化
            recyclerView.setHasFixedSize(true);
            // Lays the recipients out in one horizontal row that scrolls sideways.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(carbonAdapter);
            carbonAdapter.addExamines(copyList);
        }
    }

    /**
     * 把日期转为时间戳
     */
    public static String toTimestamp(String time) {
        // Stays null when parse throws, and the method then returns null.
        String timestamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // For a 13-digit millisecond value, the first 10 digits are the seconds: 1234567890123
            // ms becomes "1234567890".
            timestamp = String.valueOf(sdf.parse(time).getTime()).substring(0, 10);
        } catch (ParseException e) {
        }
        return timestamp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
