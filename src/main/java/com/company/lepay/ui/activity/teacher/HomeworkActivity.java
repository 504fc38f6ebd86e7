/*
 * Lists the homework the teacher has released, twenty items per page, with pull-to-refresh at the
 * top and loading of the next page when the list is scrolled to its end. Every load goes through
 * loadHomework, which asks the server for the page held in the shared page field. Its flag decides
 * whether the response replaces the list (first load, refresh) or is appended to it (more). The
 * refresh and scroll listeners set page before calling it, and onRestart starts over at page 1.
 * The adapter's hasMore flag, set from each response, decides whether a scroll to the end asks for
 * another page.
 */
package com.company.lepay.ui.activity.teacher;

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
import com.company.lepay.ui.adapter.teacher.HomeworkAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 作业
 */

public class HomeworkActivity extends BasicActivity {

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

    private LinearLayoutManager layoutManager;
    private HomeworkAdapter adapter;
    private List<ReleaseHomeworkRep.HomeWork> homeworkList;
    /**
     * The 1-based page the next request asks for. Refresh and onRestart reset it to 1, a scroll to
     * the end adds one, and a failed next-page request takes that one back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_work_avtivity);
        ButterKnife.bind(this);

        initTitleBar();
        initRecyclerView();
        // The first page is requested before the listeners are attached, so its response goes
        // through flag 0 and replaces the empty list.
        loadHomework(0);
        setupListeners();
    }

    private void setupListeners() {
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
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads more only when scrolling stops with the last item in view and the adapter
                // still expects more. Example: with an item count of 20 and last visible position
                // 19 (20 minus 1), page goes from 1 to 2 and that page is appended.
                if (lastItemPosition == adapter.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE && adapter.hasMore()) {
                    page++;
                    loadHomework(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                // Pull-to-refresh works only while the first item is at the top, so a downward
                // drag in the middle of the list scrolls instead of refreshing.
                srl.setEnabled(position == 0);
            }
        });
    }

    private void initRecyclerView() {
        homeworkList = new ArrayList<>();
        adapter = new HomeworkAdapter(this, homeworkList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        srl.setColorSchemeResources(R.color.red_light, R.color.green_light, R.color.blue_light, R.color.orange_light);
    }

    /**
     * 加载作业
     *
     * @param flag 0 首次加载, 1 刷新, 2 加载更多
     */
    private void loadHomework(final int flag) {
        // 20 is the page size. The check below treats a shorter page as the last one, so both
        // numbers must change together.
        Call<Result<ReleaseHomeworkRep>> call = ApiClient.ApiService.releaseHomeWorkList(page, 20);
        showProgress(getResources().getString(R.string.common_loading), call);
        call.enqueue(new AlertCallback<Result<ReleaseHomeworkRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<ReleaseHomeworkRep> rep) {
                if (rep.isSuccess() && rep.getDetail() != null) {

                    // Set again on every good response, so a refresh after the end was reached
                    // lets loading more work again.
                    adapter.setHasMore(true);

                    if (rep.getDetail().getList() != null && rep.getDetail().getList().size() > 0) {
                        //每页请求20条数据
                        List<ReleaseHomeworkRep.HomeWork> homeWorks = rep.getDetail().getList();

                        showList(true);
                        //首次加载或刷新时替换数据，否则增量加载
                        if (flag == 0 || flag == 1) {
                            adapter.setData(homeWorks);
                        } else {
                            adapter.addData(homeWorks);
                        }

                        //返回消息的条数小于20条，禁止加载更多
                        if (homeWorks.size() < 20) {
                            // Example: a page of 7 items turns loading more off. A full page of 20
                            // leaves it on, and the next scroll to the end asks for one more page,
                            // which may come back empty.
                            adapter.setHasMore(false);
                        }
                    } else if (flag == 2) {
                        // An empty page after earlier pages only ends the loading of more.
                        adapter.setHasMore(false);
                    } else {
                        showList(false);
                    }

                } else if (flag != 2) {
                    // On a first load or refresh, an unsuccessful answer or one without detail
                    // shows the empty view. On a next page the list stays as it was.
                    showList(false);
                }
                return false;
            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                // A failed first page shows the empty view; a failed next page keeps the list
                // and is asked again on the next scroll to the end.
                if (flag == 2) {
                    page--;
                } else {
                    showList(false);
                }

                return super.showErrorMessage(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner for every flag, since a refresh starts it by hand in
                // onRefresh.
                srl.setRefreshing(false);
                dismissProgress();
            }
        });
    }

    /**
     * Shows the list, or in its place the empty view. A later page that has items shows the list
     * again after an empty page or an error.
     */
    private void showList(boolean show) {
        srl.setVisibility(show ? View.VISIBLE : View.GONE);
        viewNoApply.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void initTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);

        tvTitleMid.setText(getResources().getString(R.string.homework));
        tvTitleRight.setText(getResources().getString(R.string.editing));
        tvTitleRight.setTextSize(14f);
    }

    @OnClick({R.id.back_content, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_content:
                finish();
                break;
            case R.id.tv_title_right:
                // Opens the edit screen by its class name. When this screen comes back, onRestart
                // loads the list again from page 1.
                openActivity(HomeworkEditActivity.class.getName(), new Intent());
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen reloads from page 1 with flag 0, replacing whatever pages
        // were loaded before.
        page = 1;
        loadHomework(0);
    }
}
