/*
 * Shows one leave request and lets the user approve or reject it. onCreate reads the list entry
 * passed as the "data" extra and calls loadDetail. loadDetail fetches the full record by the
 * entry's id and fills the views through fillDetail. The two action buttons call submitApproval
 * with "1" or "2". On success, submitApproval shows a toast and closes the screen, and
 * LeaveActivity then reloads its current tab in onRestart.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.AllLeaveRep;
import com.company.lepay.model.entity.LeaveDetailRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.util.ToastHelper;

import retrofit2.Call;

public class LeaveDealActivity extends BasicActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_start_time)
    TextView tvStart;
    @BindView(R.id.tv_end_time)
    TextView tvEnd;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * The entry from the list screen. Only its id is used here, and it is used for both requests.
     */
    AllLeaveRep.LeaveEntity leaveEntity;
    /**
     * Set in loadDetail's success callback. fillDetail reads it, so fillDetail runs only after the
     * response arrives.
     */
    LeaveDetailRep leaveDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_deal);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText("请假审批");
        // The cast needs the caller to put an AllLeaveRep.LeaveEntity under "data", as
        // LeaveActivity's item click does.
        leaveEntity = (AllLeaveRep.LeaveEntity) getIntent().getSerializableExtra("data");
        loadDetail();
    }


    /**
     * text_yes sends review type "1" and text_no sends "2". The back view closes the screen
     * without sending anything.
     */
    @OnClick({R.id.back_content, R.id.text_yes, R.id.text_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_no:
                submitApproval("2");
                break;
            case R.id.text_yes:
                submitApproval("1");
                break;
            case R.id.back_content:
                closeActivity(this);
                break;
        }
    }

    private void loadDetail() {
        final Call<Result<LeaveDetailRep>> call = ApiClient.ApiService.leaveDetail(leaveEntity.getId());
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<LeaveDetailRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<LeaveDetailRep> result) {
                leaveDetail = result.getDetail();
                fillDetail();
                return super.handleSuccess(code, response, result);
            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });


    }

    private void submitApproval(String type) {
        // The entry's id and the chosen type are the only inputs. The progress dialog stays up
        // until onFinish runs.
        final Call<Result<String>> call = ApiClient.ApiService.reviewLeave(leaveEntity.getId(), type);
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<String>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<String> result) {
                // The screen closes only from this success path, so after a failed review it stays
                // open and the user can try again.
                ToastHelper.getInstance(LeaveDealActivity.this).show("审批成功");
                closeActivity(LeaveDealActivity.this);
                return super.handleSuccess(code, response, result);
            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

        });


    }

    /**
     * Copies the fetched fields into their views. The apply time gets a fixed label in front of
     * it.
     */
    public void fillDetail() {
        tvName.setText(leaveDetail.getApplyPerson());
        tvType.setText(leaveDetail.getTypeName());
        tvStart.setText(leaveDetail.getStartTime());
        tvEnd.setText(leaveDetail.getEndTime());
        tvReason.setText(leaveDetail.getReason());
        tvTime.setText("申请时间   " + leaveDetail.getApplyTime());
    }
}
