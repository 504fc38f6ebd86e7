/*
 * Presenter contract that loads the first page of notices of a type, then later pages.
 */
package com.company.lepay.contract;

public interface NoticePresenter {

    void loadNotices(int noticeType);

    void loadMoreNotices(int noticeType, int page);

}
