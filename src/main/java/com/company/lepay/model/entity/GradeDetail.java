/*
 * Holds one row of an exam's results: a subject label and its score, both strings.
 */
package com.company.lepay.model.entity;

/**
 * 一次考试中一门科目的成绩（最后两项是总分等汇总）
 */
public class GradeDetail {
    private String subjects;
    private String score;

    public String getSubjects() {
        return subjects;
    }

    public String getScore() {
        return score;
    }
}
