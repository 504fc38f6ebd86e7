/*
 * Describes a class a teacher can pick when posting homework: its id, name, grade and head count.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 班级（发布作业时选择）
 */
public class ClassName implements Serializable {
    private String class_id;
    private String className;
    private String typeName;    //年级，用作分组标题
    private int count;          //人数

    public String getClass_id() {
        return class_id;
    }

    public String getClassName() {
        return className;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getCount() {
        return count;
    }
}
