package com.company.lepay.contract;

/**
 * Contract for setting the pay password.
 */
public interface SetPayPasswordPresenter {

    void setPayPassword(String payPassword);
}
