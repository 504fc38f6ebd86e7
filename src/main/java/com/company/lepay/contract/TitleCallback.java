package com.company.lepay.contract;

/**
 * Callback for setting a title text on the view.
 */
public interface TitleCallback {

    void showTitle(String text);
}
