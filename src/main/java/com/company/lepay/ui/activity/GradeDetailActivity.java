/*
 * Shows one exam's grade breakdown for the current student. The student's name and school logo
 * come from the session, while the exam label, type label and grade id come from the launch
 * intent. onCreate binds the views and prepares the loading dialog and row list, then loadGrades
 * sends the request for that grade id with the dialog shown. The success callback fills the list
 * view with every entry except the last two, resizes the list to fit its content, and puts the
 * last two entries into the separate name/value views. The dialog is dismissed when the callback
 * reports the call finished.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.GradeDetail;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.util.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GradeDetailActivity extends StatusBarActivity {

    @BindView(R.id.toolbar)
    protected Toolbar         toolbar;
    @BindView(R.id.list_view)
    protected ListView        list_view;
    @BindView(R.id.iv_school_logo)
    protected ImageView       iv_school_logo;
    @BindView(R.id.tv_name)
    protected TextView        tv_name;
    @BindView(R.id.tv_exam)
    protected TextView        tv_exam;
    @BindView(R.id.tv_type)
    protected TextView        tv_type;

    @BindView(R.id.tvName1)
    protected TextView tvName1;
    @BindView(R.id.tvName2)
    protected TextView tvName2;
    @BindView(R.id.tvValue1)
    protected TextView tvValue1;
    @BindView(R.id.tvValue2)
    protected TextView tvValue2;

    private ProgressDialog       progressDialog;
    /**
     * Subject/score maps backing the list adapter, keyed "subject" and "score" to match the
     * adapter's from-array. The list is created in onCreate before the request starts.
     */
    private List<Map<String, String>> rows;
    /**
     * Defaults stay when the intent lacks these extras.
     */
    private String exam = "-";
    private String type = "-";
    private String gradeId = "0";


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);
        // Views must be bound before any of the setText calls below use them.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each extra falls back to the field's current value, so a missing key keeps that
                // default.
                gradeId = bundle.getString("strId", gradeId);
                exam = bundle.getString("strExam", exam);
                type = bundle.getString("strType", type);
            }
        }
        tv_name.setText(UserSession.getInstance(this).getCurrentStudent().getName());
        tv_exam.setText(exam);
        tv_type.setText(type);
        Navigator.loadImage(this, iv_school_logo,
                UserSession.getInstance(this).getCurrentStudent().getSchool_logo(),
                R.drawable.lepay_icon_nav_icon_default);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));
        // rows and progressDialog are created before loadGrades because showLoadingDialog and the
        // success callback both use them.
        rows = new ArrayList<>();
        loadGrades();
    }

    private void loadGrades() {
        Call<Result<List<GradeDetail>>> call = ApiClient.ApiService.getGradeDetail(gradeId);
        showLoadingDialog(call);
        call.enqueue(new AlertCallback<Result<List<GradeDetail>>>(this) {
            @Override public boolean handleSuccess(int statusCode, Headers response,
                    Result<List<GradeDetail>> listResult) {
                List<GradeDetail> list;
                // A null result or a null detail is treated as an empty list, so the steps below
                // run with no entries.
                if (listResult != null && listResult.getDetail() != null) {
                    list = listResult.getDetail();
                } else {
                    list = new ArrayList<>();
                }
                // the last two entries are shown separately below the list
                for (int i = 0; i < list.size() - 2; i++) {
                    // Reached only for indexes 0 to size-3. With 5 entries, entries 0–2 become
                    // rows; with fewer than 3 entries the loop bound is 0 or negative and no rows
                    // are added.
                    GradeDetail gradeDetail = list.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("subject", gradeDetail.getSubjects());
                    map.put("score", gradeDetail.getScore());
                    rows.add(map);
                }
                // SimpleAdapter puts each row's "subject" value into tv_subject and its "score"
                // value into tv_score in item_grade_detail.
                list_view.setAdapter(new SimpleAdapter(GradeDetailActivity.this, rows,
                        R.layout.item_grade_detail, new String[] { "subject", "score" },
                        new int[] { R.id.tv_subject, R.id.tv_score }));
                // Must run after setAdapter, because fitListViewHeight measures rows through the
                // adapter and returns early when none is set.
                fitListViewHeight(list_view);

                // Entry size-1 goes to tvName1/tvValue1 and entry size-2 goes to tvName2/tvValue2;
                // with 5 entries these are entries 4 and 3. A one-entry list fills neither the
                // rows nor these views.
                if (list.size() >= 2) {
                    GradeDetail gradeDetail = list.get(list.size() - 1);
                    tvName1.setText(gradeDetail.getSubjects());
                    tvValue1.setText(gradeDetail.getScore());
                    gradeDetail = list.get(list.size() - 2);
                    tvName2.setText(gradeDetail.getSubjects());
                    tvValue2.setText(gradeDetail.getScore());
                }

                return false;
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog shown in loadGrades when the callback reports that the call
                // has finished.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets the list view's height to the sum of every row's measured height plus the dividers
     * between rows. This lays out all rows at once instead of in a fixed-height scrolling area.
     */
    private void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both measure specs means UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Example: three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there is none without rows.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void showLoadingDialog(Call<Result<List<GradeDetail>>> call) {
        progressDialog.show();
        // Attaches a CallCancelListener for this call, which ties cancelling the dialog to the
        // request.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
    }

    private void dismissLoadingDialog() {
        // Clears the listener before dismissing, so the dialog no longer holds a reference to the
        // finished call.
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }
}
