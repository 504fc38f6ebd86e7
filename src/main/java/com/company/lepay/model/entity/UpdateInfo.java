/*
 * The latest version as the server reports it, all read-only: the version name, the package size,
 * the change notes, whether the update is forced, and the download address.
 */
package com.company.lepay.model.entity;

/**
 * 最新版本信息
 */
public class UpdateInfo {
    private String versionName;
    /**
     * A long, so sizes above the int limit of about 2 GB still fit.
     */
    private long size;              //安装包大小（字节）
    private String updateContent;
    private boolean isForce;        //是否强制更新
    private String url;             //下载地址

    public String getVersionName() {
        return versionName;
    }

    public long getSize() {
        return size;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
