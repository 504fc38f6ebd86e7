/*
 * A read-only view of one card. Every field is a String with only a getter, and no constructor or
 * setter gives the fields values.
 */
package com.company.lepay.model.entity;

/**
 * 卡片用户：家长名下的孩子卡（type "1"）或老师本人的卡（type "2"）
 */
public class Student {
    private String id;              //card_user_id
    /**
     * Kept as text rather than a number, so readers compare it as a string: CardManagerActivity
     * tests it with TextUtils.equals against "2".
     */
    private String type;
    private String name;
    private String school_id;
    private String school_name;
    private String school_logo;
    private String classes_name;
    /**
     * Holds text, so leading zeros in a number are kept as given.
     */
    private String number;          //学号/工号

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSchool_id() {
        return school_id;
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

    public String getNumber() {
        return number;
    }
}
