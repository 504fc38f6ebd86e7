/*
 * Loads wallet charge records in two kinds of request: loadFirstPage fetches page 1, and loadPage
 * fetches a later page for the load-more footer. Each kind keeps its in-flight Call in its own
 * field. A call to either method is ignored while that field is non-null, so at most one request
 * of each kind runs at a time. A first-page success cancels any pending later-page request before
 * the rows are shown. Each callback's onFinish clears its field so the next call can go out.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.model.entity.Result;
import com.company.lepay.contract.WalletRecordsPresenter;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.view.WalletDetailView;
import com.company.lepay.ui.viewholder.LoadMoreFooter;

import java.util.List;

import retrofit2.Call;

public class ChargeDetailPresenter implements WalletRecordsPresenter {
    private final Activity activity;
    private final WalletDetailView view;

    /**
     * Holds the in-flight first-page request; null means none is pending.
     */
    private Call<Result<List<ChargeDetail>>> pageCall = null;
    /**
     * Holds the in-flight later-page request; loadFirstPage may cancel and clear it through
     * cancelRefresh.
     */
    private Call<Result<List<ChargeDetail>>> refreshCall = null;

    public ChargeDetailPresenter(Activity context, WalletDetailView detailView) {
        this.activity = context;
        this.view = detailView;
    }

    @Override
    public void loadFirstPage(int type) {
        // A second call while page 1 is still loading is dropped, not queued, so a quick double
        // refresh sends one request.
        if (pageCall == null) {
            // Page 1 is always requested here, while loadPage passes the caller's page number with
            // the same second argument 10.
            pageCall = ApiClient.ApiService.getWalletRecords(1, 10, type);
            pageCall.enqueue(new AlertCallback<Result<List<ChargeDetail>>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<List<ChargeDetail>> result) {

                    // cancel any range request still pending
                    cancelRefresh();

                    view.showPage(result.getDetail());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // The field is cleared here so the next loadFirstPage call can send a new request.
                    pageCall = null;
                    view.onPageFinished();
                }
            });
        }
    }

    /**
     * Cancels the call only if it is not already cancelled, and drops the reference in both cases
     * so the null check in loadPage passes on its next call.
     */
    private void cancelRefresh() {
        if (refreshCall != null) {
            if (!refreshCall.isCanceled()) {
                refreshCall.cancel();
            }
            refreshCall = null;
        }
    }

    @Override
    public void loadPage(int type, final int pageNum) {
        // Works like the guard in loadFirstPage: while one later page is loading, a request for
        // any page is ignored.
        if (refreshCall == null) {
            refreshCall = ApiClient.ApiService.getWalletRecords(pageNum, 10, type);
            refreshCall.enqueue(new BaseCallback<Result<List<ChargeDetail>>>(activity) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<List<ChargeDetail>> result) {
                    // Range states: STATE_MORE means rows were returned, STATE_END an empty result,
                    // and STATE_ERROR is set by both error handlers.
                    if (result.getDetail().size() > 0) {
                        // Any non-empty page is shown and keeps STATE_MORE, even one with fewer
                        // rows than asked for; only an empty page ends paging.
                        view.showRangeDetails(result.getDetail());
                        view.setRangeState(LoadMoreFooter.STATE_MORE);
                    } else {
                        view.setRangeState(LoadMoreFooter.STATE_END);
                    }
                    return false;
                }

                @Override
                public boolean handleError(int statusCode, Headers response, Result.Error error) {
                    view.setRangeState(LoadMoreFooter.STATE_ERROR);
                    // Both error paths also show the error message as a toast, using the activity
                    // from the callback.
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleFailure(Throwable t, Result.Error error) {
                    view.setRangeState(LoadMoreFooter.STATE_ERROR);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Clearing the field re-enables loadPage once the request completes, whatever
                    // the outcome.
                    refreshCall = null;
                }
            });
        }
    }


}
