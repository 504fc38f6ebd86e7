/*
 * Groups two contact lists side by side. Students use the nested Student type, which holds only a
 * name and a user id. Teachers are full Contact objects. Both lists stay null until set.
 */
package com.company.lepay.model.entity;

import java.util.List;

public class ContactRep {
    private List<Student> student;
    private List<Contact> teacher;

    public void setStudent(List<Student> student) {
        this.student = student;
    }

    public List<Student> getStudent() {
        return student;
    }

    public void setTeacher(List<Contact> teacher) {
        this.teacher = teacher;
    }

    public List<Contact> getTeacher() {
        return teacher;
    }

    /**
     * Static, so Gson can fill it without an enclosing ContactRep.
     */
    public static class Student {
        private String name;
        private String rUserId;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Capital R here, so this property's name differs from Contact's setrUserId.
         */
        public void setRUserId(String rUserId) {
            this.rUserId = rUserId;
        }

        public String getRUserId() {
            return rUserId;
        }
    }
}
