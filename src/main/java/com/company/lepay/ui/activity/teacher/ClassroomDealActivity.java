/*
 * Loads the detail of one classroom booking by the id of the item passed in, fills the form with
 * it, and sends the reviewer's decision. Both requests follow the same steps: create the call,
 * show the progress dialog with that call so that backing out cancels it, then enqueue with a
 * callback that hides the dialog in onFinish. The activity itself is the single click listener,
 * and it tells approve, reject and back apart by view id.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ClassroomDetailRep;
import com.company.lepay.model.entity.ClassroomListRep;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.model.entity.LeaveDetailRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.CarbonAdapter;
import com.company.lepay.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A pending classroom booking from the waiting tab ("data" = ClassRoomItem): its detail, with
 * approve (status "2") and reject (status "3") through reviewClassroom; on success the screen
 * closes and ClassroomActivity reloads in onRestart.
 */
public class ClassroomDealActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Set from the "data" extra in onCreate before loadDetail runs. Both requests read its id, so
     * the screen needs that extra.
     */
    private ClassroomListRep.ClassRoomItem classRoomItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_deal);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        title.setText("教室审批");
        findViewById(R.id.back_content).setOnClickListener(this);
        findViewById(R.id.text_yes).setOnClickListener(this);
        findViewById(R.id.text_no).setOnClickListener(this);
        classRoomItem = (ClassroomListRep.ClassRoomItem) getIntent().getSerializableExtra("data");
        loadDetail();
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in onCreate reach this switch; any other id is ignored.
        switch (view.getId()) {
            case R.id.text_yes:
                review("2");
                break;
            case R.id.text_no:
                review("3");
                break;
            case R.id.back_content:
                closeActivity(this);
                break;
        }
    }

    private void loadDetail() {
        Call<Result<ClassroomDetailRep>> call = ApiClient.ApiService.applyClassroomDetail(classRoomItem.getId());
        showProgress(getResources().getString(R.string.logining), call);
        // The base handleSuccess still runs after the form is filled, and its return value is
        // passed on unchanged.
        call.enqueue(new AlertCallback<Result<ClassroomDetailRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<ClassroomDetailRep> result) {
                // A reply without a detail leaves the fields as the layout has them.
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

    /**
     * Uses the same single progress dialog as loadDetail, so backing out of it cancels whichever
     * call was shown last.
     */
    private void review(String status) {
        Call<Result<String>> call = ApiClient.ApiService.reviewClassroom(classRoomItem.getId(), status);
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<String> result) {
                // The toast and the close happen before the base handler runs; the result body is
                // not read.
                ToastHelper.getInstance(ClassroomDealActivity.this).show("审批成功");
                closeActivity(ClassroomDealActivity.this);
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void fillDetail(ClassroomDetailRep detail) {
        ((TextView) findViewById(R.id.tv_name)).setText(detail.getApplyPerson());
        ((TextView) findViewById(R.id.tv_choose_type)).setText(detail.getClassName());
        ((TextView) findViewById(R.id.tv_start_time)).setText(detail.getStartTime());
        ((TextView) findViewById(R.id.tv_end_time)).setText(detail.getEndTime());
        ((TextView) findViewById(R.id.tv_reason)).setText(detail.getReason());
        // Copied people are turned into Examine items because CarbonAdapter takes those, and only
        // the name and portrait carry over. With no copied people the list is left alone and keeps
        // the visibility the layout gives it.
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
            // Delete buttons are hidden because this screen only displays the list.
            adapter.setShowDelete(false);
            // One span laid out horizontally gives a single row that scrolls sideways.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
