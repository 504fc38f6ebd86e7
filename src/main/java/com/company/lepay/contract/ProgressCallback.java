package com.company.lepay.contract;

/**
 * Callback for showing progress with a text.
 */
public interface ProgressCallback {

    void showProgress(String text);
}
