/*
 * Holds one class notice or student showcase entry: id, title, summary, page address, creation
 * time and read flag.
 */
package com.company.lepay.model.entity;

/**
 * 班级通知 / 学生风采
 */
public class Message {
    private int id;
    private String title;
    private String intro;
    private String url;     //相对地址的页面
    private long createAt;  //unix 秒
    private int read;       //1 已读

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateAt() {
        return createAt;
    }

    /**
     * Returns the int flag, not a boolean, despite the is prefix; compare it with 1.
     */
    public int isRead() {
        return read;
    }
}
