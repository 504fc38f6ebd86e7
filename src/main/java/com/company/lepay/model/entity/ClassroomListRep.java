/*
 * Wraps one list of room booking requests, each a Serializable ClassRoomItem with id, status,
 * applicant, reason and time span.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 场地申请列表
 */
public class ClassroomListRep {
    private List<ClassRoomItem> list;

    public List<ClassRoomItem> getList() {
        return list;
    }

    /**
     * Carries no room name; ClassroomDetailRep has it under className.
     */
    public static class ClassRoomItem implements Serializable {
        private String id;
        /**
         * Same codes as ClassroomDetailRep, starting at 1; leave lists use 0 for pending instead.
         */
        private int status;         //1 待审批, 2 通过, 3 不通过
        private String applyPerson;
        private String reason;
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
