/*
 * Loads billing records for the current student from the server and pages through a list the
 * caller already holds, pushing results into a ChargeDetailView. loadDetails requests page 1 with
 * ten records and keeps the Call in loadCall until onFinish clears it, so another call made while
 * one is in flight is ignored. paginate sends no request: it slices the caller's list in steps of
 * ten and sets the view's load-more state to 2 when paging ends or 3 when more may follow.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.ChargeDetailPresenter;
import com.company.lepay.ui.view.ChargeDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChargeDetailPresenterImpl implements ChargeDetailPresenter {

    private final Activity activity;
    private final ChargeDetailView view;
    /**
     * Non-null only while a first-page request is pending; loadDetails does nothing while it is
     * set.
     */
    private Call<Result<List<ChargeDetail>>> loadCall = null;
    private Call<Result<List<ChargeDetail>>> cancelCall = null;

    public ChargeDetailPresenterImpl(Activity activity, ChargeDetailView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void loadDetails(int type) {
        // Type 3 is sent to the server as 2, so both types request the same records.
        if (type == 3) {
            type = 2;
        }
        if (loadCall == null) {
            loadCall = ApiClient.ApiService.getBillingRecords(UserSession.getInstance(activity).getStudentId(), type, 1, 10);
            loadCall.enqueue(new AlertCallback<Result<List<ChargeDetail>>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<List<ChargeDetail>> result) {
                    cancelLoad();
                    view.showDetails(result.getDetail());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Cleared before the view is told, so a refresh started from onRefreshFinish
                    // is not ignored.
                    loadCall = null;
                    view.onRefreshFinish();
                }
            });
        }
    }

    /**
     * Cancels the held call only if it is not already cancelled, then forgets it; with no call
     * held it does nothing.
     */
    private void cancelLoad() {
        if (cancelCall != null) {
            if (!cancelCall.isCanceled()) {
                cancelCall.cancel();
            }
            cancelCall = null;
        }
    }

    @Override
    public void paginate(int type, int currentPage, List<ChargeDetail> loadingItems) {
        // currentPage is 1-based; a null list is treated as empty, which appends nothing and sets
        // state 2.
        List<ChargeDetail> returnItems = new ArrayList<>();
        if (loadingItems == null) {
            loadingItems = new ArrayList<>();
        }
        // With 25 items, page 2 takes indexes 10 to 19 and page 3 the last five.
        if (loadingItems.size() >= currentPage * 10) {
            returnItems.addAll(loadingItems.subList((currentPage - 1) * 10, currentPage * 10));
        } else if (loadingItems.size() > (currentPage - 1) * 10) {
            returnItems.addAll(loadingItems.subList((currentPage - 1) * 10, loadingItems.size()));
        }

        // A partial last page is appended too and ends paging with state 2; a full slice of ten
        // may have more after it.
        if (returnItems.size() == 0) {
            view.setLoadMoreState(2);
        } else {
            view.appendDetails(returnItems);
            view.setLoadMoreState(returnItems.size() < 10 ? 2 : 3);
        }
    }
}
