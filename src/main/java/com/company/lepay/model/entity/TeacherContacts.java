/*
 * Two contact lists for the teacher address book. No default list is created, so either getter
 * returns null if its field was never filled.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 老师端教师通讯录：常用联系人与其他同事
 */
public class TeacherContacts {
    private List<Contact> generalContact;
    private List<Contact> otherContact;

    public List<Contact> getGeneralContact() {
        return generalContact;
    }

    public List<Contact> getOtherContact() {
        return otherContact;
    }
}
