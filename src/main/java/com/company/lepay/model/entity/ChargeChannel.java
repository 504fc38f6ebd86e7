package com.company.lepay.model.entity;

/**
 * 充值渠道：1 账户, 2 微信, 3 支付宝, 4 银行卡
 */
public class ChargeChannel {
    /**
     * The id is a String, so channels are matched with "1" to "4" as text.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
