/*
 * Holds the teacher's parent directory: one ClassGroup per class, with id, name, grade and number
 * of parents, plus a list of frequent contacts as Contact.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 老师端家长通讯录：班级分组与常用联系人
 */
public class ParentContactRep {
    private List<ClassGroup> classGroup;
    private List<Contact> generalContact;

    public List<ClassGroup> getClassGroup() {
        return classGroup;
    }

    public List<Contact> getGeneralContact() {
        return generalContact;
    }

    public static class ClassGroup {
        private int classId;
        private String classesName;
        private String typeName;    //年级，用作分组标题
        /**
         * The count as the server reports it; nothing here counts any list.
         */
        private int parentCount;

        public int getClassId() {
            return classId;
        }

        public String getClassesName() {
            return classesName;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getParentCount() {
            return parentCount;
        }
    }
}
