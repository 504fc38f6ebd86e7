/*
 * Holds the order number the server gives back after it creates an order.
 */
package com.company.lepay.model.entity;

/**
 * 建立的订单
 */
public class CreatOrderResponse {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
