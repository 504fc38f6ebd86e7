/*
 * Holds what the homework form offers: the teacher's classes as ClassName, and the subjects as
 * Subject.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 发布作业页：老师的班级和科目
 */
public class EditHomeworkRep {
    private List<ClassName> className;
    private List<Subject> subject;

    public List<ClassName> getClassName() {
        return className;
    }

    public List<Subject> getSubject() {
        return subject;
    }
}
