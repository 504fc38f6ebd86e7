/*
 * Wraps one list of homework entries, each a HomeWork with id, class, subject, text, creation time
 * and weekday.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 作业列表（老师已发布的 / 孩子班级的）
 */
public class ReleaseHomeworkRep {
    private List<HomeWork> list;

    public List<HomeWork> getList() {
        return list;
    }

    /**
     * Has no pictures; HomeworkDetailRep carries those.
     */
    public static class HomeWork {
        private String id;
        private String className;
        private String subjectName;
        private String description;
        private String createTime;
        private String week;

        public String getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getWeek() {
            return week;
        }
    }
}
