/*
 * Stand-in for the jzxiang picker library's picker type (com.jzxiang.pickerview.data.Type), which
 * is not served: the callers (ClassroomEditActivity, LeaveEditActivity) use only ALL: year,
 * month, day, hour and minute.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * Only ALL here; the library's Type has more values, for pickers that show fewer fields.
     */
    ALL
}
