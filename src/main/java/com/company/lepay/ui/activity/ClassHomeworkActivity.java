/*
 * Lists the current student's homework, twenty items a page, in a RecyclerView with
 * pull-to-refresh and load-more on scroll. Every load goes through loadHomework, whose type
 * decides what is fetched and how it is merged. Type 0 runs on create and restart and type 1 on
 * pull-to-refresh; both replace the list with page 1. Type 2 runs on reaching the end and appends
 * the next page. The page counter and the adapter's hasMore flag decide whether another page is
 * asked for. A failure, or an empty first page, swaps the list for the no-data view.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ReleaseHomeworkRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.teacher.BasicActivity;
import com.company.lepay.ui.adapter.teacher.HomeworkAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/*
   查看家庭作业
 */

public class ClassHomeworkActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.view_no_apply)
    RelativeLayout viewNoApply;

    /**
     * Kept so the scroll listener can read the first and last visible positions.
     */
    private LinearLayoutManager layoutManager;
    private HomeworkAdapter adapter;
    /**
     * The last page shown, 1-based. A load of the next page asks for page + 1 and moves it on
     * only when that page arrives.
     */
    private int page = 1;
    /**
     * The list the adapter is built with. Later pages reach the adapter through setData and
     * addData.
     */
    private List<ReleaseHomeworkRep.HomeWork> homeworks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_parent);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        loadHomework(0);
        initListeners();
    }

    private void initListeners() {
        setupScrollListener();
        setupRefresh();
    }

    private void setupRefresh() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                srl.setRefreshing(true);
                loadHomework(1);
            }
        });
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is asked for only when scrolling comes to rest with the last item
                // visible, and only while the adapter still reports more pages.
                if (layoutManager.findLastVisibleItemPosition() == adapter
                        .getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.hasMore()) {
                        loadHomework(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                //SwipeRefreshLayout状态
                srl.setEnabled(firstVisibleItemPosition == 0);
            }
        });
    }

    private void initRecyclerView() {
        homeworks = new ArrayList<>();
        adapter = new HomeworkAdapter(this, homeworks);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadHomework(final int loadType) {
        // Types 0 and 1 load page 1; type 2 the page after the last one shown.
        final int requestPage = loadType == 2 ? page + 1 : 1;
        // The page size of 20 must match the list.size() < 20 check below, which is how the end of
        // the data is found.
        Call<Result<ReleaseHomeworkRep>> call = ApiClient.ApiService.getParentHomeworkList(requestPage, 20 , UserSession.getInstance(
                this).getCurrentStudent().getId());
        showProgress(getResources().getString(R.string.common_loading), call);
        call.enqueue(new AlertCallback<Result<ReleaseHomeworkRep>>(this) {
            @Override
            public boolean handleSuccess(int httpStatus, Headers response, Result<ReleaseHomeworkRep> result) {
                // A success flag with no detail is handled like a failure.
                if (result.isSuccess() && result.getDetail() != null) {
                    page = requestPage;
                    // hasMore is set true first and cleared below when the page is short or empty.
                    // For 45 items, pages 1 and 2 bring 20 each and page 3 brings 5, which ends
                    // paging.
                    adapter.setHasMore(true);
                    if (result.getDetail().getList() != null && result.getDetail().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        viewNoApply.setVisibility(View.GONE);
                        List<ReleaseHomeworkRep.HomeWork> list = result.getDetail().getList();
                        // Types 0 and 1 replace the items shown; type 2 adds the new items after
                        // them.
                        if (loadType == 0 || loadType == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        if (list.size() < 20) {
                            adapter.setHasMore(false);
                        }
                    } else {
                        adapter.setHasMore(false);
                        // an empty further page keeps the items already shown
                        if (loadType != 2) {
                            recyclerView.setVisibility(View.GONE);
                            viewNoApply.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A failed result shows the no-data view whatever the load type, so a failed
                    // next page hides the items already loaded.
                    recyclerView.setVisibility(View.GONE);
                    viewNoApply.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public boolean showErrorMessage(int status, Headers response, Result.Error error) {
                // An error response also hides the list before the base class handles the error.
                recyclerView.setVisibility(View.GONE);
                viewNoApply.setVisibility(View.VISIBLE);
                return super.showErrorMessage(status, response, error);
            }

            @Override
            public void onFinish() {
                // The progress dialog and the refresh spinner are dismissed on every outcome.
                super.onFinish();
                srl.setRefreshing(false);
                dismissProgress();
            }
        });
    }

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleMid.setText("家庭作业");
        // The right title view is made INVISIBLE rather than GONE, so it keeps its space in the
        // title bar.
        tvTitleRight.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back_content, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_content:
                finish();
                break;
            case R.id.tv_title_right:
                // The edit screen is opened by class name with an empty intent.
                openActivity("com.company.lepay.ui.activity.teacher.HomeworkEditActivity", new Intent());
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A reload on return starts again from page 1.
        loadHomework(0);
    }
}
