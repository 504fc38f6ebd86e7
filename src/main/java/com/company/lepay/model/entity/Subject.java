/*
 * A subject with its id, name and picture, all read-only. Because it is Serializable, it can be
 * put into an Intent or Bundle as it is.
 */
package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 科目
 */
public class Subject implements Serializable {
    private String subject_id;
    private String name;
    private String pic;

    public String getSubject_id() {
        return subject_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
