/*
 * Lists the bookable rooms grouped by floor; each FloorList has the floor's name and its ClassRoom
 * entries.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 可申请的教室，按楼层
 */
public class ClassroomInfoRep {
    private List<FloorList> list;

    public List<FloorList> getList() {
        return list;
    }

    public static class FloorList {
        private String name;
        private List<ClassRoom> list;

        public String getName() {
            return name;
        }

        public List<ClassRoom> getList() {
            return list;
        }
    }
}
