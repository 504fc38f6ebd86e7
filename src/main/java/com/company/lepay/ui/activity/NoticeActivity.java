/*
 * Lists notices of one type in pages. NoticePresenterImpl does the loading and pushes results back
 * through the NoticeView methods. A swipe or the automatic first refresh asks for the first page,
 * and the footer asks for page + 1. showNotices replaces the adapter's list and sets page to 1,
 * and appendNotices adds rows and raises page. setLoadMoreState and onRefreshFinish let the caller
 * set the footer and stop the spinner.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.company.lepay.R;
import com.company.lepay.contract.NoticePresenter;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.presenter.impl.NoticePresenterImpl;
import com.company.lepay.ui.adapter.NoticeListAdapter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.view.NoticeView;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;

import java.util.List;

/**
 * The school notices (KEY_NOTICE_TYPE, 2 = 校园公告), paged; a row opens the notice's page.
 */
public class NoticeActivity extends StatusBarActivity
        implements NoticeView, SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnLoadMoreListener {
    public static final String KEY_NOTICE_TYPE = "KEY_NOTICE_TYPE";

    protected Toolbar toolbar;
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    protected View iconNoData;

    private NoticeListAdapter adapter;
    private LoadMoreFooter footer;
    private NoticePresenter presenter;
    private int noticeType;
    /**
     * The last page shown: 1 after a refresh, raised by one per appended page.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);
        iconNoData = findViewById(R.id.icon_no_data);
        toolbar.setTitle(R.string.campus_notice_title);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // A missing extra defaults to 2, the school notices.
        noticeType = getIntent().getIntExtra(KEY_NOTICE_TYPE, 2);
        adapter = new NoticeListAdapter(this);
        footer = new LoadMoreFooter(this, listView, this);
        listView.setAdapter(adapter);
        presenter = new NoticePresenterImpl(this, this);
        RefreshHelper.init(refreshLayout, this);
        RefreshHelper.autoRefresh(refreshLayout, this);
    }

    @Override
    public void onRefresh() {
        presenter.loadNotices(noticeType);
    }

    @Override
    public void onLoadMore() {
        // After a refresh page is 1, so this asks for page 2. page is not raised here, only when
        // appendNotices receives rows.
        presenter.loadMoreNotices(noticeType, page + 1);
    }

    @Override
    public void showNotices(List<Notice> notices) {
        adapter.getNotices().clear();
        if (notices != null) {
            adapter.getNotices().addAll(notices);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getNotices().isEmpty()) {
            footer.setState(LoadMoreFooter.STATE_EMPTY);
            iconNoData.setVisibility(View.VISIBLE);
        } else {
            // The end test uses the presenter's page size: a first page shorter than that means
            // there are no more pages.
            footer.setState(adapter.getNotices().size() < NoticePresenterImpl.PAGE_SIZE
                    ? LoadMoreFooter.STATE_END : LoadMoreFooter.STATE_MORE);
            iconNoData.setVisibility(View.GONE);
        }
        // Set to 1 whatever came back, so the next append asks for page 2.
        page = 1;
    }

    @Override
    public void appendNotices(List<Notice> notices) {
        // The footer is not set here; that comes through setLoadMoreState. notices must not be
        // null, since addAll would throw.
        adapter.getNotices().addAll(notices);
        adapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void setLoadMoreState(int state) {
        footer.setState(state);
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }
}
