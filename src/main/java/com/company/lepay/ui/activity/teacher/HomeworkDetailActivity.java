/*
 * Shows one released homework: a heading made of class and subject, the release time and weekday,
 * the description and a list of pictures. onCreate sets the title, attaches an empty picture
 * adapter and then fetches the detail by the id passed in the intent. The response fills the text
 * views and hands the picture addresses to that adapter. With no id extra, no request is made and
 * only the title bar shows.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.HomeworkDetailRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.HomeworkPicAdapter;
import com.company.lepay.ui.widget.ExpandListView;

import retrofit2.Call;

/**
 * 作业详情
 */

public class HomeworkDetailActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_homework_info)
    TextView tvHomeworkInfo;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.listView)
    ExpandListView listView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private HomeworkPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homework_detail);

        ButterKnife.bind(this);

        initTitleBar();
        initAdapter();
        loadDetail();
    }

    private void initAdapter() {
        adapter = new HomeworkPicAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadDetail() {
        // The extra key is "homeworkDetail", but its value is the homework's id as a string.
        String id = getIntent().getStringExtra("homeworkDetail");
        if (id == null) return;

        Call<Result<HomeworkDetailRep>> call = ApiClient.ApiService.getHomeworkDetail(id);
        showProgress(getResources().getString(R.string.common_loading), call);
        call.enqueue(new AlertCallback<Result<HomeworkDetailRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<HomeworkDetailRep> rep) {

                if (rep.isSuccess() && rep.getDetail() != null) {
                    HomeworkDetailRep detailRep = rep.getDetail();
                    // Class name, subject name and the word for homework are joined with no
                    // separator between them.
                    tvHomeworkInfo.setText(detailRep.getClassName() + detailRep.getSubjectName() + "作业");
                    tvTime.setText("发布时间 " + detailRep.getCreateTime() + " " + detailRep.getWeek());
                    tvReason.setText(detailRep.getDescription());
                    // The adapter created in initAdapter receives the picture addresses, so
                    // initAdapter must run before loadDetail.
                    adapter.setPicUrls(detailRep.getPicture());

                    // Posted so the scroll acts on the layout that already holds the new text and
                    // pictures, leaving the screen at the heading.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }

                // Returning false lets onFinish run, which hides the progress.
                return false;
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

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);

        tvTitleMid.setText(getResources().getString(R.string.homework_detail));
    }

    /**
     * Bound to back_content alone, so the handler takes no view.
     */
    @OnClick(R.id.back_content)
    public void onViewClicked() {
        finish();
    }
}
