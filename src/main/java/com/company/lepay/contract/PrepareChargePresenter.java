package com.company.lepay.contract;

/**
 * Contract for creating a charge order for an amount, and for loading the student's balances.
 */
public interface PrepareChargePresenter {
    void loadBalances(String studentId);

    void createOrder(String studentId, String amount);
}
