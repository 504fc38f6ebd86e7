/*
 * Holds one homework entry in full: class, subject, creation time and weekday, the text and its
 * pictures.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 作业详情
 */
public class HomeworkDetailRep {
    private String className;
    private String subjectName;
    private String createTime;
    /**
     * The weekday comes as its own string, separate from createTime; nothing here derives one from
     * the other.
     */
    private String week;
    private String description;
    private List<String> picture;   //图片地址

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWeek() {
        return week;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPicture() {
        return picture;
    }
}
