package com.company.lepay.contract;

/**
 * Callback for showing school account details or a tip message.
 */
public interface AccountCallback {
    void showAccount(String schoolId, String schoolName, String schoolPhone);

    void showTip(String msg);
}
