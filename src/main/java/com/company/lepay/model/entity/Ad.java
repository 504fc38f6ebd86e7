/*
 * Holds one slide of the home-page carousel: its title, the image to show and the page a tap
 * opens.
 */
package com.company.lepay.model.entity;

/**
 * 首页轮播图
 */
public class Ad {
    private String title;
    private String url;     //点击打开的页面
    private String pic;     //图片地址

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
