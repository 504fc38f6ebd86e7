/*
 * Holds a single field, the order string that a payment channel takes.
 */
package com.company.lepay.model.entity;

/**
 * 充值订单，orderInfo 交给支付渠道
 */
public class ChargeOrder {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
