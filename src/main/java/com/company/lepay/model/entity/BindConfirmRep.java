/*
 * Holds the outcome of binding a card as one integer type code.
 */
package com.company.lepay.model.entity;

/**
 * 绑卡结果：1 学生卡, 2 教师卡
 */
public class BindConfirmRep {
    private int type;

    public int getType() {
        return type;
    }
}
