/*
 * Holds the two lists the leave form picks from: people who can approve, as Examine, and leave
 * types, each an id with a display name.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 请假申请页：审批人与请假类型
 */
public class ChooseExamineRep {
    private List<Examine> examine;
    private List<Leave_type> leave_type;

    public List<Examine> getExamine() {
        return examine;
    }

    public List<Leave_type> getLeave_type() {
        return leave_type;
    }

    public static class Leave_type {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
