/*
 * Presenter contract for top-up: load channels, load a chosen channel's fee rate, and create an
 * order.
 */
package com.company.lepay.contract;

public interface ChargePresenter {
    void loadChannels();
    void loadFeeRate(int id);
    void createOrder(String studentId, int type, String orderNo, String payPassword);
}
