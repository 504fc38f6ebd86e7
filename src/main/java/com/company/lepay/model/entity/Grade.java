/*
 * Holds one exam row of the grade list: exam name, type and date, all as strings.
 */
package com.company.lepay.model.entity;

/**
 * 成绩列表中的一次考试
 */
public class Grade {
    private String id;      //成绩详情 result_detail 的 id
    private String exam;    //考试名称
    private String type;    //考试类型
    private String time;    //考试日期

    public String getId() {
        return id;
    }

    public String getExam() {
        return exam;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
