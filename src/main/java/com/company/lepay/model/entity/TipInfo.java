/*
 * A tip dialog's texts are built through createTipInfo with a title and message. The two button
 * texts start from the defaults below and can be replaced later by their setters.
 */
package com.company.lepay.model.entity;

/**
 * Title, message and button texts of a tip dialog (DialogHelper).
 */
public class TipInfo {
    private String title;
    private String message;
    /**
     * This default stays unless setSureBtnText replaces it. Passing null to that setter stores
     * null.
     */
    private String sureBtnText = "确定";
    private String cancelBtnText = "取消";

    /**
     * The title and message have no setters, so outside code can give them values only through
     * this factory.
     */
    public static TipInfo createTipInfo(String title, String message) {
        TipInfo info = new TipInfo();
        info.title = title;
        info.message = message;
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSureBtnText() {
        return sureBtnText;
    }

    public void setSureBtnText(String sureBtnText) {
        this.sureBtnText = sureBtnText;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }
}
