/*
 * Wraps the parent contacts of one class as a list of Contact.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 一个班级的家长通讯录
 */
public class ClassContactRep {
    private List<Contact> list;

    public List<Contact> getList() {
        return list;
    }
}
