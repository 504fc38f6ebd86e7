package com.company.lepay.contract;

/**
 * Contract for charge channels, fee rates and order creation.
 */
public interface ChargePresenter {
    void loadChannels();
    void loadFeeRate(int id);
    void createOrder(String amount, int type, String totalMoney, String studentId);
}
