/*
 * Holds the choices for filtering grades: terms and exams, both as lists of Item, which pair an id
 * with a display name.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 成绩筛选：学期列表和考试列表
 */
public class GradeFilter {
    private List<Item> semester;
    private List<Item> exam;

    public List<Item> getSemester() {
        return semester;
    }

    public List<Item> getExam() {
        return exam;
    }

    public static class Item {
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
