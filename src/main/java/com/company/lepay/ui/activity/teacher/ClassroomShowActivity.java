/*
 * Shows a read-only detail screen for one class-swap application. onCreate reads the list item
 * passed under the "data" extra, and loadDetail requests the full record by that item's id. When
 * the request succeeds, the result is stored in classroomDetail and fillViews copies the status,
 * reason, class name and times into the bound views. It then calls showApprover and
 * showCopyPersons to fill the approver card and the horizontal list of copied persons. ButterKnife
 * binding must finish before loadDetail runs, because the callback writes straight into the bound
 * views.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.company.lepay.model.entity.ClassroomDetailRep;
import com.company.lepay.model.entity.ClassroomListRep;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.model.entity.LeaveDetailRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.CarbonAdapter;
import com.company.lepay.ui.util.AvatarBackgrounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

/**
 * 调课查看详情页
 */

public class ClassroomShowActivity extends BasicActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.edit_reason)
    TextView editReason;
    @BindView(R.id.tv_count)
    TextView tvCount;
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
    @BindView(R.id.iamge_bg)
    CircleImageView iamgeBg;
    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.layout_approver)
    RelativeLayout layoutApprover;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.image_state)
    ImageView imageState;
    /**
     * Created again in showCopyPersons each time the copied persons are shown, with delete buttons
     * turned off because this screen only displays the application.
     */
    private CarbonAdapter adapter;  //抄送人适配器
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Stays null until the detail request succeeds, which is why fillViews checks it before
     * reading anything.
     */
    ClassroomDetailRep classroomDetail;
    /**
     * Only its id is used here, as the key for the detail request.
     */
    ClassroomListRep.ClassRoomItem classRoomItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_show);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before any bound field is touched; the lines below and the request callback
        // depend on it.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        // The middle title is made visible but left with empty text.
        tvTitleMid.setText("");
        // The launching intent must carry a serializable ClassRoomItem under "data", because
        // loadDetail reads its id immediately.
        classRoomItem = (ClassroomListRep.ClassRoomItem) getIntent().getSerializableExtra("data");
        loadDetail();
    }

    @OnClick(R.id.back_content)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_content:
                closeActivity(this);
                break;
        }
    }

    private void loadDetail() {
        // The detail record is fetched using the id of the item passed in from the list.
        Call<Result<ClassroomDetailRep>> call = ApiClient.ApiService.applyClassroomDetail(classRoomItem.getId());
        // The call is handed to showProgress along with the message, so the progress indicator
        // belongs to this pending request.
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<ClassroomDetailRep>>(this) {
            @Override
            public boolean handleSuccess(int statusCode, Headers response, Result<ClassroomDetailRep> result) {
                // Stored before fillViews runs, because fillViews and both helpers read this field
                // rather than taking a parameter.
                classroomDetail = result.getDetail();
                fillViews();
                // After the views are filled, the return value is left to AlertCallback's own
                // handleSuccess.
                return super.handleSuccess(statusCode, response, result);
            }

            @Override
            public boolean showErrorMessage(int statusCode, Headers response, Result.Error error) {
                // Error display is left entirely to AlertCallback; this screen adds nothing of its
                // own.
                return super.showErrorMessage(statusCode, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the indicator opened in loadDetail once the request has finished.
                dismissProgress();
            }
        });
    }

    /**
     * 审批人
     */
    private void showApprover() {
        // When the approver list is null or empty, the approver card keeps its layout visibility.
        if (classroomDetail.getExaminePerson() != null && classroomDetail.getExaminePerson().size() > 0) {

            //单个审批人
            LeaveDetailRep.ExamineName name = classroomDetail.getExaminePerson().get(0);
            if (name != null) {
                tvContactName.setText(name.getName());
                textHead.setText(name.getName());
                // Picks a random index from 0 to 11 into AvatarBackgrounds.drawables, so that
                // array must hold at least 12 entries; the name text is drawn over this
                // background.
                iamgeBg.setImageDrawable(AvatarBackgrounds.drawables[new Random().nextInt(12)]);
                // The portrait is loaded only when a non-empty address exists; otherwise imageHead
                // keeps its layout default and the name text stays visible.
                if (!TextUtils.isEmpty(name.getPortrait())) {
                    Glide.with(this).load(name.getPortrait()).into(imageHead);
                }
                // INVISIBLE rather than GONE keeps the delete icon's space, so the card lines up
                // like the editable version.
                ivDelete.setVisibility(View.INVISIBLE);
                layoutApprover.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 抄送人
     */
    private void showCopyPersons() {
        // When the list is null or empty, nothing is built and the recycler view keeps its layout
        // visibility.
        if (classroomDetail.getCopyPerson() != null && classroomDetail.getCopyPerson().size() > 0) {
            // Each ExamineName is copied into an Examine, because CarbonAdapter takes a list of
            // Examine holding only a name and a portrait.
            List<Examine> list = new ArrayList<>();
            for (LeaveDetailRep.ExamineName name : classroomDetail.getCopyPerson()) {
                Examine examine = new Examine();
                examine.setTeacherName(name.getName());
                examine.setPortrait(name.getPortrait());
                list.add(examine);
            }
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new CarbonAdapter(this, list);
            adapter.setShowDelete(false);
            recyclerView.setHasFixedSize(true);
            // A staggered grid with a span of 1 in horizontal orientation lays the persons out in
            // a single scrolling row; for example, three copied persons appear side by side.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Called from the success callback once classroomDetail has been assigned.
     */
    public void fillViews() {
        if (classroomDetail != null) {
            // A status other than 1, 2 or 3 leaves imageState with whatever image the layout gives
            // it.
            switch (classroomDetail.getStatus()) {
                case 1:
                    //待审批
                    imageState.setImageResource(R.drawable.teacher_leave_icon_pending);
                    break;
                case 2:
                    //通过
                    imageState.setImageResource(R.drawable.teacher_leave_icon_pass);
                    break;
                case 3:
                    //不通过
                    imageState.setImageResource(R.drawable.teacher_leave_icon_not_pass);
                    break;
            }

            editReason.setText(classroomDetail.getReason());    //申请理由
            tvChooseType.setText(classroomDetail.getClassName());
            tvStartTime.setText(classroomDetail.getStartTime());
            tvEndTime.setText(classroomDetail.getEndTime());

            //审批人
            showApprover();

            //抄送人
            showCopyPersons();
        }
    }

}
