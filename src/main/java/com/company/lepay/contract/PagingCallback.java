package com.company.lepay.contract;

/**
 * Callback for reporting a page number or a start and total range.
 */
public interface PagingCallback {

    void onPage(int page);

    void onRange(int start, int total);
}
