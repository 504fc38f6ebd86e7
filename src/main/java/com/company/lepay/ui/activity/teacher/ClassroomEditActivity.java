/*
 * Runs the screen where a teacher applies for a classroom by entering a reason, a classroom, start
 * and end times, one approver and optional copy recipients, then submitting them. On creation it
 * starts two requests, one filling the classroom list and one filling the approver candidate list.
 * Those lists go to picker screens started for result with codes 103, 104 and 105, and
 * onActivityResult writes each pick back into fields and labels. Start and end times share one
 * TimePickerDialog, and the isStartPicker flag is set before showing it to decide which label
 * onDateSet fills. Submitting reads the values back from the labels, checks each against its
 * placeholder text, converts the times to Unix-second strings and posts the request.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.company.lepay.model.entity.ClassRoom;
import com.company.lepay.model.entity.ClassroomExamineRep;
import com.company.lepay.model.entity.ClassroomInfoRep;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

/**
 * 申请教室
 */
public class ClassroomEditActivity extends BasicActivity implements TextWatcher, OnDateSetListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.edit_reason)
    EditText editReason;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.classroom_type)
    RelativeLayout classroomType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.classroom_start)
    RelativeLayout classroomStart;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.classroom_end)
    RelativeLayout classroomEnd;
    @BindView(R.id.iamge_bg)
    CircleImageView iamgeBg;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.leave_avatar)
    FrameLayout leaveAvatar;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.iv_add_approver)
    ImageView ivAddApprover;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.submit_apply)
    Button submitApply;
    @BindView(R.id.layout_approver)
    RelativeLayout layoutApprover;
    /**
     * The chosen approver, set only by a 103 result and cleared by iv_delete. Submitting is
     * refused while it is null.
     */
    private Examine approver;
    /**
     * Last list returned by the copy picker; it is read only within the same 104 result.
     */
    private List<Examine> copyExaminers;
    /**
     * List passed to each CarbonAdapter built for a 104 result. At submit it is also read to
     * collect the copy recipient ids.
     */
    private List<Examine> adapterItems;
    /**
     * Null until loadApprovers succeeds. It is passed as the "copy" extra to both pickers, so a
     * tap before the load finishes sends a null extra.
     */
    private ArrayList<Examine> approverCandidates;
    private CarbonAdapter copyAdapter;
    /**
     * Flattened list of rooms from every floor, each tagged with its floor name by loadClassrooms.
     */
    private ArrayList<ClassRoom> classRooms;
    private List<String> stringItems;
    private ArrayList<String> tempStrings;

    /**
     * Used by onTextChanged both to truncate the reason and to show the "len/max" counter.
     */
    private int maxReasonLength = 50; //限定申请理由输入的最大输入数量

    /**
     * Set by onViewClicked before the shared dialog is shown, and read by onDateSet to pick the
     * target label.
     */
    private boolean isStartPicker = false; // isStartPicker true 启动时间,false 结束时间
    private TimePickerDialog timePickerDialog;
    /**
     * Same pattern that toUnixSeconds parses, so a label written by formatTime converts back
     * without error.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set only from a 105 result; submit checks the classroom label rather than this id.
     */
    private String classroomId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_detail);
        // Keeps the soft keyboard closed when the screen opens, even though the reason field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come before initListeners, which attaches the watcher to editReason; without the
        // binding that field is still null.
        ButterKnife.bind(this);
        // The loads start before initData creates classRooms, which the classroom callback fills.
        // This works only because the enqueued response is handled after onCreate has returned.
        initListeners();
        initData();
    }


    private void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(getResources().getString(R.string.applyclassroom));

        stringItems = new ArrayList<>();
        adapterItems = new ArrayList<>();
        classRooms = new ArrayList<>();

        tempStrings = new ArrayList<>();

        // Built once and reused for both start and end times. Type.ALL lets the user pick both
        // date and time, and setCallBack(this) routes the result to onDateSet.
        timePickerDialog = new TimePickerDialog.Builder()
                .setTitleStringId("")
                .setType(Type.ALL)
                .setThemeColor(getResources().getColor(R.color.title_blue))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setCallBack(this)
                .build();
    }


    private void initListeners() {
        editReason.addTextChangedListener(this);

        //加载可选审批人
        loadApprovers();

        //加载教室列表
        loadClassrooms();
    }

    private void loadClassrooms() {
        Call<Result<ClassroomInfoRep>> call = ApiClient.ApiService.classroomPlace("leary");
        showProgress(getResources().getString(R.string.common_loading),call);
        call.enqueue(new AlertCallback<Result<ClassroomInfoRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<ClassroomInfoRep> result) {
                // Any failed or empty response leaves classRooms empty, so the classroom picker
                // then receives an empty list.
                if (result.isSuccess() && result.getDetail() != null && result.getDetail().getList() != null) {
                    // num is the index in the flat list where the current floor's rooms begin, so
                    // only the rooms just appended get this floor's name. For example, floor A
                    // with 3 rooms tags indices 0–2 and sets num to 3; then floor B with 2 rooms
                    // tags indices 3–4 and sets num to 5.
                    int  num=0;
                    for (ClassroomInfoRep.FloorList floor:result.getDetail().getList()){
                        classRooms.addAll(floor.getList());
                        for (int m=num;m<classRooms.size();m++){
                            classRooms.get(m).setFloorName(floor.getName());
                        }
                        num+=floor.getList().size();
                    }

                }
                // Returning false here and in the other success handlers lets onFinish run.
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void loadApprovers() {
        Call<Result<ClassroomExamineRep>> call = ApiClient.ApiService.examinePersons("leary");
        showProgress(getResources().getString(R.string.common_loading),call);
        call.enqueue(new AlertCallback<Result<ClassroomExamineRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<ClassroomExamineRep> result) {
                if (result.isSuccess() && result.getDetail() != null && result.getDetail().getList() != null) {
                    // The cast succeeds only if the returned list is an ArrayList at runtime;
                    // otherwise it throws ClassCastException. ArrayList is kept because it is
                    // passed as a Serializable extra.
                    approverCandidates = (ArrayList<Examine>) result.getDetail().getList();
                }
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    @OnClick({R.id.classroom_type, R.id.classroom_start, R.id.classroom_end, R.id.iv_add_approver, R.id.iv_add_copy,
            R.id.submit_apply, R.id.iv_delete,R.id.back_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_content:
                finish();
                break;
            case R.id.classroom_type://选择教室
                Intent intent = new Intent(this, ChooseClassroomActivity.class);
                // Passes the whole flattened list as a Serializable extra; it is empty if the load
                // has not finished or failed.
                intent.putExtra("classroom", classRooms);
                startActivityForResult(intent, 105);
                break;

            case R.id.classroom_start://弹出对话框，选择开始时间
                // A second guard on top of the binding's debouncing, so a double tap does not open
                // two dialogs.
                if (!ClickUtil.isFastClick()) {
                    // Must be set before showDatePicker, because onDateSet decides the target
                    // label only from this flag.
                    isStartPicker = true;
                    showDatePicker();
                }
                break;

            case R.id.classroom_end://弹出对话框，选择结束时间
                if (!ClickUtil.isFastClick()) {
                    isStartPicker = false;
                    showDatePicker();
                }
                break;

            case R.id.iv_add_approver://选择审批人
                Intent approverIntent = new Intent(this, ChooseContactActivity.class);
                // Both pickers receive the same candidate list; only applyType (1 for approver, 2
                // for copy) tells them apart.
                approverIntent.putExtra("applyType", 1);
                approverIntent.putExtra("copy", approverCandidates);
                startActivityForResult(approverIntent, 103);
                break;

            case R.id.iv_add_copy://添加抄送人
                Intent copyIntent = new Intent(this, ChooseContactActivity.class);
                copyIntent.putExtra("applyType", 2);
                copyIntent.putExtra("copy", approverCandidates);
                startActivityForResult(copyIntent, 104);
                break;

            case R.id.submit_apply: //提交申请
                if (!ClickUtil.isFastClick()) {
                    submitApplication();
                }
                break;

            case R.id.iv_delete:
                // Reverses the 103 result display: the approver card hides and the add button
                // returns. Copy recipients are left as they are.
                layoutApprover.setVisibility(View.GONE);
                ivAddApprover.setVisibility(View.VISIBLE);
                approver = null;
                break;

        }
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        // Every value is read back from the views, so the labels, not separate fields, decide what
        // is validated and sent.
        String applyReasonText = editReason.getText().toString().trim();
        String classroomText = tvChooseType.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();

        if (TextUtils.isEmpty(applyReasonText)) {
            ToastHelper.getInstance(this).show("申请理由不能为空");
            editReason.requestFocus();
            return;
        }

        // The label keeps its placeholder text until a 105 result writes a room name into it.
        if (classroomText.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择申请教室");
            // Views that are normally not focusable are made focusable so requestFocus can move
            // focus to the missing item.
            classroomType.setFocusable(true);
            classroomType.setFocusableInTouchMode(true);
            classroomType.requestFocus();
            return;
        }

        if (startTime.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择开始时间");
            tvStartTime.setFocusable(true);
            tvStartTime.setFocusableInTouchMode(true);
            tvStartTime.requestFocus();
            return;
        }

        if (endTime.equals("请选择")) {
            ToastHelper.getInstance(this).show("请选择结束时间");
            tvEndTime.setFocusable(true);
            tvEndTime.setFocusableInTouchMode(true);
            tvEndTime.requestFocus();
            return;
        }

        if (approver == null) {
            ToastHelper.getInstance(this).show("请添加审批人");
            ivAddApprover.setFocusable(true);
            ivAddApprover.setFocusableInTouchMode(true);
            ivAddApprover.requestFocus();
            return;
        }

        String approverId = approver.getPersonId();
        // The copy recipients sent are the ones the list shows (adapterItems: every pick added,
        // every delete removed); with none an empty array is sent, serialized by Gson as [].
        String[] examinerArray = new String[adapterItems.size()];
        for (int m = 0; m < adapterItems.size(); m++) {
            examinerArray[m] = adapterItems.get(m).getPersonId();
        }

        //是否有表情
        if (hasEmojiChars(applyReasonText)) {
            return;
        }

        // Turns a "yyyy-MM-dd HH:mm" label into a seconds string. If parsing fails, the result is
        // null.
        startTime = toUnixSeconds(startTime);
        endTime = toUnixSeconds(endTime);
        submitRequest(classroomId, applyReasonText, startTime, endTime, approverId, examinerArray);
    }

    /**
     * 提交请求
     */
    private void submitRequest(String classroomId, String applyReasonText, String startTime, String endTime, String approverId, String[] examinerArray) {
        // The copy ids go as a JSON array string, and the reason is JSON-encoded too, so the text
        // abc is sent as "abc" with its quotes. The approver id and the times are sent as plain
        // strings.
        Call<Result<String>> call = ApiClient.ApiService.applyClassroomPage(classroomId, approverId, new Gson().toJson(examinerArray), new Gson().toJson(applyReasonText), startTime, endTime);
        showProgress("提交中，请等待", call);

        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<String> result) {
                // Only a successful result closes the screen; otherwise the form stays as filled.
                if (result.isSuccess()) {
                    ToastHelper.getInstance(ClassroomEditActivity.this).show("申请教室成功");
                    finish();
                }
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * 是否有特殊字符,提示表情是不允许的
     */
    private boolean hasEmojiChars(String source) {
        // Checks each UTF-16 char on its own. The first flagged char shows the toast, focuses the
        // reason field and ends the scan with true.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiChar(codePoint)) {
                ToastHelper.getInstance(this).show("填写内容不能包括表情哦！！");
                editReason.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为表情等不允许的字符
     *
     * @return 如果是表情，返回的就是true
     */
    private static boolean isEmojiChar(char codePoint) {
        // Returns true for any char outside the allowed ranges, which covers control chars other
        // than tab, LF and CR, the values 0xFFFE and 0xFFFF, and surrogates. A char is 16 bits, so
        // the last range can never match. An emoji outside the basic plane is stored as a
        // surrogate pair whose first half lies in 0xD800–0xDBFF, between the two allowed ranges,
        // so it is flagged.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence, so the text it truncates is the field's
        // current content.
        Editable editable = editReason.getText();
        int len = editable.length();
        tvCount.setText(len + "/" + maxReasonLength);
        tvCount.setTextColor(Color.parseColor("#2bd16e"));
        // Pasting 60 chars, for example, truncates the text to 50. The setText call fires this
        // method again with length 50, which shows a green "50/50" and stops there. The outer call
        // then sets the counter to red "50/50".
        if (len > maxReasonLength) {
            // Saved before setText, because replacing the text moves the cursor.
            int selEndIndex = Selection.getSelectionEnd(editable);
            //截取新字符串
            editReason.setText(editable.toString().substring(0, maxReasonLength));
            // Fetched again because setText replaced the Editable, and the old one no longer
            // belongs to the field.
            editable = editReason.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

            tvCount.setText(maxReasonLength + "/" + maxReasonLength);
            tvCount.setTextColor(Color.parseColor("#e55320"));
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long milliseconds) {
        // The picked time is stored only as label text; submit later parses it back with the same
        // pattern.
        String text = formatTime(milliseconds);
        if (isStartPicker) {
            tvStartTime.setText(text);
        } else {
            tvEndTime.setText(text);
        }
    }

    /**
     * Formats in the device's default time zone, the same zone toUnixSeconds uses for parsing.
     */
    public String formatTime(long time) {
        return dateFormat.format(new Date(time));
    }


    private void showDatePicker() {
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    /**
     * 普通时间转换成时间戳
     */
    public static String toUnixSeconds(String normalTime) {
        // If the text does not match the pattern, the ParseException is caught and null is
        // returned.
        String unixTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Keeps the first 10 digits of the millisecond value; for any 13-digit millisecond
            // value that equals dividing by 1000.
            unixTime = String.valueOf(sdf.parse(normalTime).getTime()).substring(0, 10);
        } catch (ParseException e) {
        }

        return unixTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, so earlier picks stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103://添加审批人
                    Examine examine = (Examine) data.getSerializableExtra("approver");
                    if (examine != null) {
                        approver = examine;
                        tvContactName.setText(examine.getTeacherName());
                        textHead.setText(examine.getTeacherName());
                        // nextInt(12) picks an index from 0 to 11, chosen again each time an
                        // approver is set.
                        iamgeBg.setImageDrawable(AvatarBackgrounds.drawables[new Random().nextInt(12)]);
                        // Without a portrait URL, only the name drawn over the random background
                        // shows.
                        if (!TextUtils.isEmpty(examine.getPortrait())) {
                            Glide.with(this).load(examine.getPortrait()).into(imageHead);
                        }
                        layoutApprover.setVisibility(View.VISIBLE);
                        ivAddApprover.setVisibility(View.GONE);

                    }
                    break;
                case 104: //添加抄送人
                    // A new pick is added to the recipients shown: the adapter is rebuilt over the
                    // shared adapterItems list and addExamines appends the people not yet in it.
                    copyExaminers = (List<Examine>) data.getSerializableExtra("copy");
                    // A null or empty pick leaves the current recipient strip unchanged.
                    if (copyExaminers != null && copyExaminers.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        copyAdapter = new CarbonAdapter(this, adapterItems);
                        recyclerView.setHasFixedSize(true);
                        // One horizontal row, so the recipients scroll sideways.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                        recyclerView.setAdapter(copyAdapter);
                        copyAdapter.addExamines(copyExaminers);
                    }
                    break;
                case 105://选择教室
                    ClassRoom classRoomEntity = (ClassRoom) data.getSerializableExtra("classroom");

                    if(classRoomEntity!=null){
                        tvChooseType.setText(classRoomEntity.getName());
                        // The id sent at submit is the one from the most recent room pick.
                        classroomId = classRoomEntity.getId();
                    }
                    break;

                // Any other request code that returns RESULT_OK only shows a failure toast.
                default:
                    ToastHelper.getInstance(this).show("获取数据失败，请稍候再试");
                    break;
            }
        }

    }
}
