/*
 * Stand-in for the jzxiang picker library's callback (com.jzxiang.pickerview.listener
 * .OnDateSetListener), which is not served: ClassroomEditActivity and LeaveEditActivity implement
 * it. Called with the chosen time in milliseconds since the epoch.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
