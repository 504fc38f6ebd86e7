package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Notice;

import java.util.List;

/**
 * The notice list screen as NoticePresenterImpl drives it.
 */
public interface NoticeView {

    /** Replaces the list with the first page; null means none. */
    void showNotices(List<Notice> notices);

    /** Adds a further page. */
    void appendNotices(List<Notice> notices);

    /** The load-more footer's state (see LoadMoreFooter). */
    void setLoadMoreState(int state);

    /** The first-page load has ended, whatever its outcome. */
    void onRefreshFinish();
}
