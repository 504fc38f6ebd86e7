package com.company.lepay.contract;

/**
 * Contract for loading the first page of wallet records of a type, and a further page.
 */
public interface WalletRecordsPresenter {

    void loadFirstPage(int type);

    void loadPage(int type, int pageNum);
}
