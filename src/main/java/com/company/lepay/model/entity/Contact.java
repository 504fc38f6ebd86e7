/*
 * A serializable contact record whose private fields are only read and written through plain
 * accessors, except initData, which sets the name and mark spelling fields together in one call.
 * Most values are kept as strings, including the registration flag, while isGeneral and type are
 * ints that stay 0 until set. Nothing here checks or derives any value, so callers fill and
 * interpret every field.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 联系人
 */

public class Contact implements Serializable {
    private String mark;
    /**
     * Held as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isRegister;
    private String rUserId;
    private String userId;
    private String studentName;
    private String teacherName;
    private String parentName;
    private String name;
    /**
     * An int that stays 0 until setIsGeneral is called.
     */
    private int isGeneral;
    private String portrait;   //头像地址
    private String departmentName;  //部门名称
    private String jobName; //工种
    private String letters; //字母
    /**
     * Like isGeneral, 0 unless set.
     */
    private int type;
    /**
     * Only filled by setNameSpelling or initData; no code here computes it from name.
     */
    private String nameSpelling;
    private String markSpelling;
    private String mobile;

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    /**
     * The accessor keeps the field's lowercase r right after get/set, unlike ContactRep.Student's
     * getRUserId.
     */
    public String getrUserId() {
        return rUserId;
    }

    public void setrUserId(String rUserId) {
        this.rUserId = rUserId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setIsGeneral(int isGeneral) {
        this.isGeneral = isGeneral;
    }

    public int getIsGeneral() {
        return isGeneral;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getMarkSpelling() {
        return markSpelling;
    }

    public void setMarkSpelling(String markSpelling) {
        this.markSpelling = markSpelling;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overwrites both spelling fields at once and leaves every other field as it was; passing null
     * clears them.
     */
    public void initData(String nameSpelling, String markSpelling) {
        this.nameSpelling = nameSpelling;
        this.markSpelling = markSpelling;
    }


}
