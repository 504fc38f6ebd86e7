/*
 * Shows a paged list of MjDetail records for the current student, fetched ten at a time from
 * getSafeDetails. Pull-to-refresh loads the first page and a load-more footer loads later ones. A
 * refresh replaces the adapter's list and resets page to 1, while a load-more appends records and
 * advances page; refreshCall and loadMoreCall each allow at most one request of their kind in
 * flight. A successful refresh cancels any pending load-more so a page requested against the old
 * list is dropped. Before display, each record gets a date title and a section number that grows
 * each time the date changes from one record to the next.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.MjDetail;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.SafeResponse;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.adapter.MjDetailAdapter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;
import com.company.lepay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SafetySMSActivity extends StatusBarActivity
  implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnLoadMoreListener {
  @BindView(R.id.refresh_layout) protected SwipeRefreshLayout refreshLayout;
  @BindView(R.id.list_view) protected ListView           listView;
  @BindView(R.id.toolbar) protected Toolbar            toolbar;
  @BindView(R.id.icon_no_data) protected View               icon_no_data;

  private LoadMoreFooter    loadMoreFooter;
  /**
   * Non-null while a first-page request is running; it stops a second refresh from being sent
   * meanwhile and is reset in onFinish.
   */
  private Call<Result<SafeResponse>> refreshCall = null;
  /**
   * Same guard for load-more requests; cancelLoadMoreCall also clears it.
   */
  private Call<Result<SafeResponse>> loadMoreCall = null;

  private MjDetailAdapter                  adapter;
  /**
   * Number of the last page shown: set to 1 after a refresh and increased by each appended page.
   */
  private int                              page;
  private String title;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_safety_sms);
    ButterKnife.bind(this);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    // The title extra is optional, and without extras the toolbar keeps its layout title.
    if(getIntent().getExtras() != null) {
      title = getIntent().getExtras().getString("title");
      toolbar.setTitle(title);
    }
    // The footer reports its load requests back to this activity through onLoadMore.
    loadMoreFooter = new LoadMoreFooter(this, listView, this);
    adapter = new MjDetailAdapter(this);
    listView.setAdapter(adapter);
    RefreshHelper.init(refreshLayout, this);
    RefreshHelper.autoRefresh(refreshLayout, this);
  }

  @Override
  public void onRefresh() {
    loadFirstPage();
  }

  @Override
  public void onLoadMore() {
    // Asks for the page after the last one shown, for example page 3 when page is 2; page itself
    // only advances once that page arrives.
    loadPage(page + 1);
  }

  private void showFirstPage(List<MjDetail> lists) {
    // A missing list is treated as empty, which leads to the no-data icon below.
    if (lists == null) {
      lists = new ArrayList<>();
    }
    // Clearing first makes a refresh replace what was shown rather than extend it.
    adapter.getDetails().clear();
    markSections(lists);
    adapter.getDetails().addAll(lists);
    adapter.notifyDataSetChanged();
    // Footer states used here: STATE_EMPTY for an empty list, STATE_END when a full page was not
    // returned so there is nothing more, STATE_MORE when more may follow, STATE_ERROR on failure.
    if (adapter.getDetails().isEmpty()) {
      loadMoreFooter.setState(LoadMoreFooter.STATE_EMPTY);
      icon_no_data.setVisibility(View.VISIBLE);
    } else if (adapter.getDetails().size() < 10) {
      loadMoreFooter.setState(LoadMoreFooter.STATE_END);
      icon_no_data.setVisibility(View.GONE);
    } else {
      loadMoreFooter.setState(LoadMoreFooter.STATE_MORE);
      icon_no_data.setVisibility(View.GONE);
    }

    // Set only after a successful first page, so the next load-more asks for page 2.
    page = 1;
  }

  private void stopRefreshing() {
    refreshLayout.setRefreshing(false);
  }

  private void appendPage(List<MjDetail> lists) {
    if (lists != null) {
      // Sections are numbered over the whole list, so a date going on from the previous page keeps
      // its section and a new date gets the next one.
      adapter.getDetails().addAll(lists);
      markSections(adapter.getDetails());
      adapter.notifyDataSetChanged();
      // A null list leaves page unchanged, so the same page is requested again next time.
      page++;
    }
  }

  private void setFooterState(int state) {
    loadMoreFooter.setState(state);
  }


  private void loadFirstPage() {
    if (refreshCall == null) {
      // Page size 10 and page 1 are sent as strings, and the size must match the 10 tested in
      // showFirstPage.
      refreshCall = ApiClient.ApiService.getSafeDetails(UserSession.getInstance(this)
        .getStudentId(), String.valueOf(10), "1");
      refreshCall.enqueue(new AlertCallback<Result<SafeResponse>>(this) {
        @Override
        public boolean handleSuccess(int status, Headers response, Result<SafeResponse> result) {
          // Cancelling a pending load-more first keeps it from appending records to the list that
          // is about to be replaced.
          cancelLoadMoreCall();
          showFirstPage(result.getDetail().getList());
          return false;
        }

        @Override
        public boolean handleCancelled() {
          return true;
        }

        @Override
        public void onFinish() {
          // Clears the guard whatever the outcome so the next pull can send a new request, and
          // stops the refresh spinner.
          refreshCall = null;
          stopRefreshing();
        }
      });
    }
  }

  private void loadPage(int pageNum) {
    if (loadMoreCall == null) {
      loadMoreCall = ApiClient.ApiService.getSafeDetails(UserSession.getInstance(this).getStudentId(),
        String.valueOf(10),
        String.valueOf(pageNum));
      // A BaseCallback is used here, and errors are reported through the footer state and a toast
      // in the handlers below.
      loadMoreCall.enqueue(new com.company.lepay.model.api.BaseCallback<Result<SafeResponse>>(this) {
        @Override
        public boolean handleSuccess(int status, Headers response, Result<SafeResponse> result) {
          Logger.debug("==========");
          // A null or empty page means the list has ended, and page is left as it is.
          if (result.getDetail().getList() == null|| result.getDetail().getList().size()<=0) {
            setFooterState(LoadMoreFooter.STATE_END);

          } else {
            appendPage(result.getDetail().getList());
            // STATE_MORE is set even for a short page, so the next load-more returns empty and
            // then sets STATE_END.
            setFooterState(LoadMoreFooter.STATE_MORE);
          }

          return false;
        }

        @Override
        public boolean handleError(int status, Headers response, Result.Error error) {
          // page was not advanced, so the next load-more asks for the same page again.
          setFooterState(LoadMoreFooter.STATE_ERROR);
          ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
          return false;
        }

        @Override
        public boolean handleFailure(Throwable throwable, Result.Error error) {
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
          // Clears the guard so the footer can trigger the next request.
          loadMoreCall = null;
        }
      });
    }

  }

  private void cancelLoadMoreCall() {
    if (loadMoreCall != null) {
      // Only a call that is still live is cancelled, but the field is cleared in every case so
      // loadPage may start a new request.
      if (!loadMoreCall.isCanceled()) {
        loadMoreCall.cancel();
      }
      loadMoreCall = null;
    }
  }

  private void markSections(List<MjDetail> details) {
    String title = "";
    String time = "";
    int section = 0;

    for (int i = 0, size = details.size(); i < size; i++) {
      MjDetail detail = details.get(i);

      try {
        // Each record's time is reduced to its date, so records from the same day share a title.
        time = FormatUtils.formatDate(FormatUtils.parseDateTime(detail.getTime()));
      } catch (Exception e) {
        e.printStackTrace();
        // A time that fails to parse gets a fixed placeholder title, and consecutive records like
        // that share one section.
        time = "未知";
      }

      detail.setTitle(time);

      // Only a change from the previous record counts, not whether the date was seen earlier; for
      // example, dates A, A, B, A give sections 1, 1, 2, 3.
      if (!title.equals(time)) {
        section++;
      }

      detail.setSection(section);

      title = time;
    }
  }
}
