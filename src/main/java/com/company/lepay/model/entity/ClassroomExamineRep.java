/*
 * Wraps the approvers a room booking may choose from, as Examine entries.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 可选的审批人
 */
public class ClassroomExamineRep {
    private List<Examine> list;

    public List<Examine> getList() {
        return list;
    }
}
