/*
 * Describes one approver or copied person. The name and portrait also have setters, so the device
 * can change them after loading.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 审批人 / 抄送人
 */
public class Examine implements Serializable {
    private String personId;
    private String teacherName;
    private String portrait;
    /**
     * Spelling and letter are not sent by the server: the contact picker sets them to sort.
     */
    private String nameSpelling;
    private String letters;

    public String getPersonId() {
        return personId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    /**
     * Despite its name, initData only stores the spelling; the letters must be set separately
     * through setLetters.
     */
    public void initData(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
