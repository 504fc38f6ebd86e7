/*
 * Holds one icon of the home-page navigation: code, label, icon image, whether the feature is
 * open, and whether a tap opens the web page at h5url.
 */
package com.company.lepay.model.entity;

/**
 * 首页导航图标
 */
public class MainTitleModel {
    private String code;    //a01.. 家长, b01.. 老师
    /**
     * Public, unlike every other field here, so it can also be read without the getter.
     */
    public String name;
    private String iconUrl;
    private String status;  //"1" 开通, "2" 或空 未开通
    private int isH5;       //1 打开 h5url
    private String h5url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStatus() {
        return status;
    }

    public int getIsH5() {
        return isH5;
    }

    public String getH5url() {
        return h5url;
    }
}
