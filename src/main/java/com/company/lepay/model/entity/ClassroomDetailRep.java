/*
 * Holds one room booking request in full: status, applicant, room, reason and time span. Its
 * approvers and copied people both reuse LeaveDetailRep.ExamineName.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 场地申请详情
 */
public class ClassroomDetailRep {
    /**
     * These codes start at 1, while leave records use 0 for pending, so the two must not share one
     * mapping.
     */
    private int status;         //1 待审批, 2 通过, 3 不通过
    private String applyPerson;
    private String className;   //教室名称
    private String reason;
    private String startTime;
    private String endTime;
    private List<LeaveDetailRep.ExamineName> examinePerson;
    private List<LeaveDetailRep.ExamineName> copyPerson;

    public int getStatus() {
        return status;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getClassName() {
        return className;
    }

    public String getReason() {
        return reason;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<LeaveDetailRep.ExamineName> getExaminePerson() {
        return examinePerson;
    }

    public List<LeaveDetailRep.ExamineName> getCopyPerson() {
        return copyPerson;
    }
}
