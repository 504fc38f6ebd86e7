/*
 * Loads school notices page by page into a NoticeView, PAGE_SIZE at a time. loadNotices fetches
 * page 1 and loadMoreNotices fetches a page the caller names; each keeps its Call in a field until
 * onFinish clears it, so a repeated call while one is pending is ignored. A fresh first page
 * cancels any pending page request, so a page fetched for the old list is not appended after the
 * list is replaced. Load-more uses BaseCallback with its own error handling, while the first page
 * uses AlertCallback.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.NoticePresenter;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NoticePresenterImpl implements NoticePresenter {
    /**
     * Notices per page, as every other list pages.
     */
    public static final int PAGE_SIZE = 10;

    private final Activity activity;
    private final NoticeView view;
    /**
     * Each of these fields is non-null only while its request is pending.
     */
    private Call<Result<List<Notice>>> firstPageCall = null;
    private Call<Result<List<Notice>>> pageCall = null;

    public NoticePresenterImpl(Activity activity, NoticeView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void loadNotices(int type) {
        if (firstPageCall == null) {
            // Page 1 is requested with the page size that paging uses too.
            firstPageCall = ApiClient.ApiService.getNoticeList(1, UserSession.getInstance(activity).getSchoolId(), type, PAGE_SIZE);
            firstPageCall.enqueue(new AlertCallback<Result<List<Notice>>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<List<Notice>> result) {
                    // Cancelling here stops a page fetched for the old list from being appended
                    // after the refresh.
                    cancelPageCall();
                    view.showNotices(result.getDetail());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    firstPageCall = null;
                    view.onRefreshFinish();
                }
            });
        }
    }

    private void cancelPageCall() {
        if (pageCall != null) {
            if (!pageCall.isCanceled()) {
                pageCall.cancel();
            }
            pageCall = null;
        }
    }

    @Override
    public void loadMoreNotices(int type, int page) {

        // The page number comes from the caller; this class does not keep track of it.
        if (pageCall == null) {
            pageCall = ApiClient.ApiService.getNoticeList(page, UserSession.getInstance(activity).getSchoolId(), type, PAGE_SIZE);
            pageCall.enqueue(new BaseCallback<Result<List<Notice>>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<List<Notice>> result) {
                    List<Notice> details = result.getDetail();
                    // A null detail counts as an empty page.
                    details = details == null ? new ArrayList<Notice>() : details;
                    // A non-empty page sets state 3 even when it is short, so the end is found
                    // only by a later empty page. For example, with 23 notices pages 1 to 3 return
                    // 10, 10 and 3 and set state 3, and page 4 returns none and sets state 2.
                    if (details.size() > 0) {
                        view.appendNotices(result.getDetail());
                        view.setLoadMoreState(3);
                    } else {
                        view.setLoadMoreState(2);
                    }
                    return false;
                }

                @Override
                public boolean handleError(int code, Headers response, Result.Error error) {
                    // Server errors, and network failures below, both set state 4 and show the
                    // error message as a toast.
                    view.setLoadMoreState(4);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleFailure(Throwable t, Result.Error error) {
                    view.setLoadMoreState(4);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Clearing on finish lets the next load-more go out; a call cancelled by
                    // cancelPageCall has already been cleared there.
                    pageCall = null;
                }
            });
        }
    }
}
