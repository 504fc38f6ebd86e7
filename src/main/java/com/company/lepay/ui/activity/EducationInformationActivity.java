/*
 * A pull-to-refresh list of information notices, ten per page. onRefresh loads page 1 and replaces
 * the list, cancelling any pending load-more first so an older page cannot be appended after the
 * reset. onLoadMore asks for page + 1 and appends the result. Each kind of request is held in its
 * own field, which acts as an in-flight guard and is cleared in onFinish. A reply shorter than a
 * full page marks the end of the list.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.adapter.NoticeListAdapter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;
import com.company.lepay.util.Navigator;

import java.util.List;

import retrofit2.Call;

/**
 * The education articles (教育资讯), paged by 10; a row opens the article's page.
 */
public class EducationInformationActivity extends StatusBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnLoadMoreListener {
    private static final int PAGE_SIZE = 10;
    /**
     * The kind of information listed: the articles the home page's article rows open.
     */
    private static final int INFORMATION_TYPE = Navigator.NoticeNavigator.TYPE_INFORMATION;

    protected Toolbar toolbar;
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    protected View iconNoData;

    private NoticeListAdapter adapter;
    private LoadMoreFooter footer;
    /**
     * The last page shown: 1 after a refresh, raised by one per appended page.
     */
    private int page = 0;
    /**
     * Non-null while a refresh is in flight. A second pull is ignored until onFinish clears it.
     */
    private Call<Result<List<Notice>>> refreshCall = null;
    /**
     * The same guard for paging. cancelLoadMore also clears it when a refresh succeeds.
     */
    private Call<Result<List<Notice>>> loadMoreCall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);
        iconNoData = findViewById(R.id.icon_no_data);
        toolbar.setTitle(R.string.campus_information_title);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        adapter = new NoticeListAdapter(this, Navigator.NoticeNavigator.TYPE_INFORMATION);
        // The footer is given this activity as its listener, so its load-more trigger calls
        // onLoadMore.
        footer = new LoadMoreFooter(this, listView, this);
        listView.setAdapter(adapter);
        RefreshHelper.init(refreshLayout, this);
        // RefreshHelper is given this activity as its listener, so the first load goes through
        // onRefresh.
        RefreshHelper.autoRefresh(refreshLayout, this);
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a refresh is pending sends nothing. That refresh's onFinish
        // still stops the spinner.
        if (refreshCall != null) {
            return;
        }
        // Always page 1, for the student currently selected in the session.
        refreshCall = ApiClient.ApiService.getInformationList(1, PAGE_SIZE, INFORMATION_TYPE,
                UserSession.getInstance(this).getStudentId());
        refreshCall.enqueue(new AlertCallback<Result<List<Notice>>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<List<Notice>> result) {
                // Cancelled before page 1 is shown, so a later-page reply from the old list cannot
                // be appended to the new one.
                cancelLoadMore();
                showNotices(result.getDetail());
                return false;
            }

            @Override
            public void onFinish() {
                // Cleared here so the next pull passes the guard above.
                refreshCall = null;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Only one page request runs at a time. Triggers that arrive while one is waiting are
        // ignored.
        if (loadMoreCall != null) {
            return;
        }
        // page is the last page shown, so page + 1 is the next one. Right after a refresh, page is
        // 1 and this asks for page 2.
        loadMoreCall = ApiClient.ApiService.getInformationList(page + 1, PAGE_SIZE, INFORMATION_TYPE,
                UserSession.getInstance(this).getStudentId());
        // Uses BaseCallback rather than the AlertCallback used for refresh. Errors are reported
        // through the overrides below, in the footer and a toast.
        loadMoreCall.enqueue(new BaseCallback<Result<List<Notice>>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<List<Notice>> result) {
                List<Notice> notices = result.getDetail();
                // An empty or null reply leaves page unchanged, so the next load asks for the same
                // page again.
                if (notices != null && !notices.isEmpty()) {
                    adapter.getNotices().addAll(notices);
                    adapter.notifyDataSetChanged();
                    page++;
                }
                // A full page means more may follow. For example, 10 items give STATE_MORE, while
                // 7 items or none give STATE_END.
                footer.setState(notices == null || notices.size() < PAGE_SIZE
                        ? LoadMoreFooter.STATE_END : LoadMoreFooter.STATE_MORE);
                return false;
            }

            @Override
            public boolean handleError(int code, Headers headers, Result.Error error) {
                // The footer shows the error state. page stays as it was, so a retry asks for the
                // same page.
                footer.setState(LoadMoreFooter.STATE_ERROR);
                ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                return false;
            }

            @Override
            public boolean handleFailure(Throwable t, Result.Error error) {
                footer.setState(LoadMoreFooter.STATE_ERROR);
                ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                return false;
            }

            @Override
            public boolean handleCancelled() {
                // This happens when cancelLoadMore runs during a refresh. The refreshed list sets
                // the footer itself, so nothing is shown here.
                return true;
            }

            @Override
            public void onFinish() {
                // Clears the guard so a later load-more can send a request.
                loadMoreCall = null;
            }
        });
    }

    /**
     * Cancels and forgets the pending page request so its guard no longer blocks onLoadMore.
     */
    private void cancelLoadMore() {
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
    }

    private void showNotices(List<Notice> notices) {
        // The adapter's own list is cleared and refilled in place. The adapter is never given a
        // new list.
        adapter.getNotices().clear();
        if (notices != null) {
            adapter.getNotices().addAll(notices);
        }
        adapter.notifyDataSetChanged();
        // For example, 0 notices show the empty footer and the no-data icon, 4 give STATE_END, and
        // 10 give STATE_MORE.
        if (adapter.getNotices().isEmpty()) {
            footer.setState(LoadMoreFooter.STATE_EMPTY);
            iconNoData.setVisibility(View.VISIBLE);
        } else {
            footer.setState(adapter.getNotices().size() < PAGE_SIZE
                    ? LoadMoreFooter.STATE_END : LoadMoreFooter.STATE_MORE);
            iconNoData.setVisibility(View.GONE);
        }
        // Set after the list is shown, so the next load-more asks for page 2 even when page 1 came
        // back empty.
        page = 1;
    }
}
