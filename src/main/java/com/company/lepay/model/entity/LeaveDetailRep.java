/*
 * Holds one leave request in full, including when it was filed and who approves and is copied. Its
 * nested ExamineName, which has only a name and a portrait, is also used by ClassroomDetailRep for
 * the same lists.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 请假详情
 */
public class LeaveDetailRep {
    /**
     * Status starts at 0 here, as in AllLeaveRep, while room bookings start at 1.
     */
    private int status;         //0 待审批, 1 通过, 2 不通过
    private String applyPerson;
    private String typeName;
    private String startTime;
    private String endTime;
    private String reason;
    private String applyTime;
    /**
     * Approvers and copied people come as separate lists of the same type.
     */
    private List<ExamineName> examinePerson;
    private List<ExamineName> copyPerson;

    public int getStatus() {
        return status;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public List<ExamineName> getExaminePerson() {
        return examinePerson;
    }

    public List<ExamineName> getCopyPerson() {
        return copyPerson;
    }

    /**
     * 审批人 / 抄送人
     */
    public static class ExamineName {
        private String name;
        private String portrait;

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
