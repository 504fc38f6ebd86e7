package com.company.lepay.model.entity;

import java.io.Serializable;

/**
 * 教室
 */
public class ClassRoom implements Serializable {
    /**
     * Serializable with no serialVersionUID, so changing the fields changes its serialized form.
     */
    private String id;
    private String name;
    /**
     * Not sent with the room: the booking screen copies its floor's name here.
     */
    private String floorName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
