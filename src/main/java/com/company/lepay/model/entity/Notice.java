/*
 * Holds one school notice or article: id, title, summary, view count, publish time and picture.
 * Count and time are strings, so they must be parsed before any arithmetic.
 */
package com.company.lepay.model.entity;

/**
 * 学校公告 / 教育资讯
 */
public class Notice {
    private String id;
    private String title;
    private String intro;
    private String clicks;  //浏览次数
    private String time;    //发布时间，unix 秒
    private String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getClicks() {
        return clicks;
    }

    public String getTime() {
        return time;
    }

    public String getPic() {
        return pic;
    }
}
