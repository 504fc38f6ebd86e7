/*
 * Shows a paged list of class notices for the signed-in student, fetched from getClassNotices ten
 * at a time, with pull-to-refresh and a load-more footer. onCreate binds the views, takes the
 * title from the "title" extra, wires up the adapter and triggers an automatic refresh. A refresh
 * loads page 1 and replaces the list; the footer loads the page after pageIndex and appends it.
 * refreshCall and loadMoreCall allow at most one request of each kind in flight, and a successful
 * refresh cancels any pending load-more. Footer state and the no-data icon are chosen from each
 * response's item count.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.Message;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.adapter.TeacherNotificationListAdapter;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;
import com.company.lepay.util.Navigator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TeacherNotificationActivity extends StatusBarActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnLoadMoreListener {

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_view) protected ListView listView;
    @BindView(R.id.icon_no_data)
    protected View iconNoData;

    private TeacherNotificationListAdapter adapter;
    private LoadMoreFooter loadMoreFooter;
    private String title;

    /**
     * Number of the last page shown. It is reset to 1 by showMessages and incremented by each
     * append, and onLoadMore requests pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * Non-null while a request is running. The request methods use it to skip duplicates, and
     * onFinish clears it.
     */
    private Call<Result<List<Message>>> refreshCall = null;
    private Call<Result<List<Message>>> loadMoreCall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_notification);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // Without extras the title view keeps whatever text the layout gives it.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            ((TextView) findViewById(R.id.title)).setText(title);
        }

        adapter = new TeacherNotificationListAdapter(this);
        loadMoreFooter = new LoadMoreFooter(this, listView, this);
        listView.setAdapter(adapter);
        adapter.setItemListener(new TeacherNotificationListAdapter.TeacherItemListener() {
            @Override
            public void onItemClick(int itemId, int position) {
                Message msg;
                // The cast relies on the adapter's items being the Message objects held in
                // getMessages.
                msg = (Message) adapter.getItem(position);
                Navigator.openRelativeUrl(TeacherNotificationActivity.this, msg.getTitle(),
                        msg.getUrl());
            }

            @Override
            public void onItemLongClick(int itemId, int position) {

            }
        });

        RefreshHelper.init(refreshLayout, this);
        RefreshHelper.autoRefresh(refreshLayout, this);
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadPage(pageIndex + 1);
    }

    /**
     * Replaces the whole list, so it is called only for page 1. A null detail becomes an empty
     * list, which shows the no-data icon and the STATE_EMPTY footer.
     */
    private void showMessages(List<Message> messages) {
        if (messages == null)
            messages = new ArrayList<>();
        adapter.getMessages().clear();
        adapter.getMessages().addAll(messages);
        adapter.notifyDataSetChanged();
        if (adapter.getMessages().isEmpty()) {
            loadMoreFooter.setState(LoadMoreFooter.STATE_EMPTY);
            iconNoData.setVisibility(View.VISIBLE);
        } else {
            // a full page of 10 means more pages may follow
            if (adapter.getMessages().size() < 10) {
                // For example, 3 notices on the first page end paging, while 10 notices leave
                // STATE_MORE so the footer can fetch page 2.
                loadMoreFooter.setState(LoadMoreFooter.STATE_END);
                iconNoData.setVisibility(View.GONE);
            } else {
                loadMoreFooter.setState(LoadMoreFooter.STATE_MORE);
                iconNoData.setVisibility(View.GONE);
            }
        }
        // The list now holds page 1 whatever its size, so the next load-more asks for page 2.
        pageIndex = 1;
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * A null list changes nothing. An empty list still advances pageIndex as if a page had been
     * read.
     */
    private void appendMessages(List<Message> messages) {
        if (messages != null) {
            adapter.getMessages().addAll(messages);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    private void setFooterState(int state) {
        loadMoreFooter.setState(state);
    }

    /**
     * Fetches page 1 with a page size of 10, unless a refresh is already pending.
     */
    private void requestFirstPage() {
        if (refreshCall == null) {
            refreshCall = ApiClient.ApiService.getClassNotices(1,10,5,UserSession.getInstance(this).getStudentId());
            refreshCall.enqueue(new AlertCallback<Result<List<Message>>>(this) {
                @Override
                public boolean handleSuccess(int httpCode, Headers httpResponse, Result<List<Message>> result) {
                    // Cancels any pending load-more before replacing the list, so a page fetched
                    // against the old list cannot be appended afterwards, and loadMoreCall is
                    // freed for the next trigger.
                    cancelLoadMore();
                    showMessages(result.getDetail());

                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Clearing the call reopens requestFirstPage, and the spinner stops on every
                    // outcome.
                    refreshCall = null;
                    stopRefreshing();
                }
            });
        }
    }

    /**
     * Cancels the pending load-more unless it is already cancelled, and forgets it either way.
     */
    private void cancelLoadMore() {
        if (loadMoreCall != null) {
            if (!loadMoreCall.isCanceled()) {
                loadMoreCall.cancel();
            }
            loadMoreCall = null;
        }
    }

    /**
     * page is pageIndex + 1. Triggers that arrive while a request is pending are dropped.
     */
    private void loadPage(int page) {
        if (loadMoreCall == null) {
            loadMoreCall = ApiClient.ApiService.getClassNotices(page, 10, 5, UserSession.getInstance(this).getStudentId());
            loadMoreCall.enqueue(new BaseCallback<Result<List<Message>>>(this) {
                @Override
                public boolean handleSuccess(int httpCode, Headers httpResponse, Result<List<Message>> result) {
                    List<Message> newInfoList = result.getDetail();
                    if (newInfoList == null)
                        newInfoList = new ArrayList<>();
                    // A short page, including an empty one, ends paging. For example, if page 3
                    // returns 10 notices, they are appended, pageIndex becomes 3 and the footer
                    // stays STATE_MORE.
                    if (newInfoList.size() == 0 || newInfoList.size() < 10) {
                        appendMessages(newInfoList);
                        setFooterState(LoadMoreFooter.STATE_END);
                    } else {
                        appendMessages(result.getDetail());
                        setFooterState(LoadMoreFooter.STATE_MORE);
                    }

                    return false;
                }

                @Override
                public boolean handleError(int httpCode, Headers httpResponse, Result.Error error) {
                    // The list and pageIndex stay as they were. The footer switches to STATE_ERROR
                    // and the server's message is shown as a toast.
                    setFooterState(LoadMoreFooter.STATE_ERROR);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());

                    return false;
                }

                @Override
                public boolean handleFailure(Throwable t, Result.Error error) {
                    setFooterState(LoadMoreFooter.STATE_ERROR);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());

                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Freeing the slot on completion lets the next footer trigger send a request.
                    loadMoreCall = null;
                }
            });
        }
    }
}
