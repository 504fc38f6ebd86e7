/*
 * Holds both home-page lists, school notices and articles, with each entry a Notice.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 首页公告：学校公告与教育资讯
 */
public class HomeNoticeListRep {
    private List<Notice> noticeList;
    private List<Notice> articleList;

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public List<Notice> getArticleList() {
        return articleList;
    }
}
