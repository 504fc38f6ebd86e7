package com.company.lepay.contract;

/**
 * Callback for showing a short toast text.
 */
public interface ToastCallback {

    void showToast(String text);
}
