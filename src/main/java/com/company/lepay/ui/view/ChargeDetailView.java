/*
 * Callbacks of a paged charge list: the first page, further pages appended, a footer state as an
 * int, and the end of a refresh.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.ChargeDetail;

import java.util.List;

public interface ChargeDetailView {
    void showDetails(List<ChargeDetail> details);

    void onRefreshFinish();

    void setLoadMoreState(int state);

    void appendDetails(List<ChargeDetail> details);
}
