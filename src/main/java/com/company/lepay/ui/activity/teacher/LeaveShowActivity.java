/*
 * Fetches the detail of one leave request by the id of the entity passed in and fills a read-only
 * page with it. onCreate sets up the title bar, reads the entity and starts the request. The
 * callback fills the page only when the reply carries a detail, and hides the progress dialog when
 * it finishes. Going back is the only action on the page.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.AllLeaveRep;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.model.entity.LeaveDetailRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.CarbonAdapter;
import com.company.lepay.ui.util.AvatarBackgrounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A leave request, read-only (opened from LeaveActivity with the entity under "data"): its state
 * (0 pending, 1 passed, 2 rejected), applicant, type, times, reason, approver and copied people.
 */
public class LeaveShowActivity extends BasicActivity {

    /**
     * Set in onCreate from the "data" extra before loadDetail reads its id, so the screen needs
     * that extra.
     */
    private AllLeaveRep.LeaveEntity leaveEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_show);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.leave);
        findViewById(R.id.back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(LeaveShowActivity.this);
            }
        });
        leaveEntity = (AllLeaveRep.LeaveEntity) getIntent().getSerializableExtra("data");
        loadDetail();
    }

    private void loadDetail() {
        Call<Result<LeaveDetailRep>> call = ApiClient.ApiService.leaveDetail(leaveEntity.getId());
        // Passing the call lets a back press on the progress dialog cancel the request.
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<LeaveDetailRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<LeaveDetailRep> result) {
                // Without a detail, the page keeps what the layout shows and only the base
                // handling runs.
                if (result.getDetail() != null) {
                    fillDetail(result.getDetail());
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void fillDetail(LeaveDetailRep detail) {
        ImageView stateIcon = (ImageView) findViewById(R.id.image_state);
        TextView state = (TextView) findViewById(R.id.tv_state);
        // Any status other than 0 or 1 falls to the default branch, so 2, and also an unexpected
        // value such as 5, shows the not-passed icon and label.
        switch (detail.getStatus()) {
            case 0:
                stateIcon.setImageResource(R.drawable.teacher_leave_icon_pending);
                state.setText("待审批");
                break;
            case 1:
                stateIcon.setImageResource(R.drawable.teacher_leave_icon_pass);
                state.setText("已通过");
                break;
            default:
                stateIcon.setImageResource(R.drawable.teacher_leave_icon_not_pass);
                state.setText("未通过");
                break;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(detail.getApplyPerson());
        ((TextView) findViewById(R.id.tv_type)).setText(detail.getTypeName());
        ((TextView) findViewById(R.id.tv_start_time)).setText(detail.getStartTime());
        ((TextView) findViewById(R.id.tv_end_time)).setText(detail.getEndTime());
        ((TextView) findViewById(R.id.tv_reason)).setText(detail.getReason());
        ((TextView) findViewById(R.id.tv_time)).setText("申请时间   " + detail.getApplyTime());

        // Only the first approver is shown even if there are more. A missing or empty list leaves
        // the approver block as the layout sets it.
        if (detail.getExaminePerson() != null && detail.getExaminePerson().size() > 0) {
            // The first approver's name fills both the contact name and the avatar text. The
            // avatar background is always the first entry of AvatarBackgrounds.drawables, whatever
            // the approver.
            LeaveDetailRep.ExamineName name = detail.getExaminePerson().get(0);
            ((TextView) findViewById(R.id.tv_contact_name)).setText(name.getName());
            ((TextView) findViewById(R.id.text_head)).setText(name.getName());
            ((CircleImageView) findViewById(R.id.iamge_bg)).setImageDrawable(AvatarBackgrounds.drawables[0]);
            // The portrait is loaded with Glide only when it is present; otherwise image_head is
            // left unchanged.
            if (!TextUtils.isEmpty(name.getPortrait())) {
                Glide.with(this).load(name.getPortrait()).into((CircleImageView) findViewById(R.id.image_head));
            }
            // INVISIBLE rather than GONE, so the delete icon still takes up its space and the row
            // does not shift.
            findViewById(R.id.iv_delete).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_approver).setVisibility(View.VISIBLE);
        }

        // Copied people are converted to Examine items for CarbonAdapter, carrying only name and
        // portrait. The adapter hides its delete buttons and lays them out in one horizontal row,
        // and the list becomes visible only when there is at least one copied person.
        if (detail.getCopyPerson() != null && detail.getCopyPerson().size() > 0) {
            List<Examine> list = new ArrayList<>();
            for (LeaveDetailRep.ExamineName name : detail.getCopyPerson()) {
                Examine examine = new Examine();
                examine.setTeacherName(name.getName());
                examine.setPortrait(name.getPortrait());
                list.add(examine);
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            CarbonAdapter adapter = new CarbonAdapter(this, list);
            adapter.setShowDelete(false);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
