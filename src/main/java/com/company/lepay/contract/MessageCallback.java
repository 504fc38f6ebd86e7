package com.company.lepay.contract;

/**
 * Callback for showing a message or a result with an error text.
 */
public interface MessageCallback {
    void showMessage(String message);

    void showResult(String text, String errMsg);
}
