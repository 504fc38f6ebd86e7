/*
 * Wraps the contacts that match a search, as a list of Contact.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 联系人搜索结果
 */
public class SearchContactRep {
    private List<Contact> list;

    public List<Contact> getList() {
        return list;
    }
}
