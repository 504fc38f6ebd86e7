/*
 * Callbacks of a wallet detail list: a page and its end, and the details for a range along with a
 * state number.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.ChargeDetail;

import java.util.List;

public interface WalletDetailView {
    void showPage(List<ChargeDetail> details);

    void onPageFinished();

    void showRangeDetails(List<ChargeDetail> details);

    void setRangeState(int state);
}
