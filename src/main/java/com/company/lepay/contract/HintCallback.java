package com.company.lepay.contract;

/**
 * Callback for showing a hint text on the view.
 */
public interface HintCallback {

    void showHint(String text);
}
