/*
 * Holds what a card lookup returns before the card is bound: owner name, school, logo and class,
 * plus the card number and activation code.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 待绑定卡片的信息（卡号、激活码查得）
 */
public class BindInformation implements Serializable {
    /**
     * The type is a string, so compare it with "1" or "2" as text, not as a number.
     */
    private String type;            //"1" 学生, "2" 教师/员工
    private String name;
    private String school_name;
    private String school_logo;
    private String classes_name;
    private String ic_card_no;
    private String active_code;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public String getClasses_name() {
        return classes_name;
    }

    public String getIc_card_no() {
        return ic_card_no;
    }

    public String getActive_code() {
        return active_code;
    }
}
