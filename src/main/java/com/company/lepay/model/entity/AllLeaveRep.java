/*
 * Wraps one list of leave requests. Each LeaveEntity carries its id, status, applicant, type,
 * reason and time span, and is Serializable, so a whole entry can be serialized.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 请假列表（我的 / 待审批 / 已审批）
 */
public class AllLeaveRep {
    /**
     * Has no initializer, so it stays null unless the answer fills it; check before iterating.
     */
    private List<LeaveEntity> list;

    public List<LeaveEntity> getList() {
        return list;
    }

    public static class LeaveEntity implements Serializable {
        private String id;
        private int status;         //0 待审批, 1 通过, 2 不通过
        private String applyPerson;
        private String typeName;
        private String reason;
        /**
         * Start and end times stay as the server's strings; nothing here parses them.
         */
        private String startTime;
        private String endTime;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getApplyPerson() {
            return applyPerson;
        }

        public String getTypeName() {
            return typeName;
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
    }
}
