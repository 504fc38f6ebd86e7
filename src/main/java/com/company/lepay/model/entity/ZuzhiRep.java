/*
 * One level of an organization tree: the sub-departments below this one and the people directly in
 * it. Both lists are read-only and are null if they were never filled.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 组织架构的一层：下级部门和本部门的人
 */
public class ZuzhiRep {
    private List<Department> departments;
    private List<Contact> persons;

    public List<Department> getDepartments() {
        return departments;
    }

    public List<Contact> getPersons() {
        return persons;
    }

    /**
     * A static nested class, so a Department can be created and read without an enclosing ZuzhiRep
     * instance.
     */
    public static class Department {
        private String id;
        private String name;
        private int count;  //部门人数（含下级部门）

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
