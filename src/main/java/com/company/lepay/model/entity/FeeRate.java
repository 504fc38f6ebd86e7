/*
 * Holds three fee settings: a percentage, an upper amount and a minimum fee. All three are kept as
 * strings, so any arithmetic needs the caller to parse them first.
 */
package com.company.lepay.model.entity;

/**
 * 费率类
 */
public class FeeRate {
    private String fee_percentage;      //额度百分比

    private String fee_max;             //限制金额

    private String fee_min;             //最低手续费

    public String getFee_percentage() {
        return fee_percentage;
    }

    public void setFee_percentage(String fee_percentage) {
        this.fee_percentage = fee_percentage;
    }

    public String getFee_max() {
        return fee_max;
    }

    public void setFee_max(String fee_max) {
        this.fee_max = fee_max;
    }

    public String getFee_min() {
        return fee_min;
    }

    public void setFee_min(String fee_min) {
        this.fee_min = fee_min;
    }
}
