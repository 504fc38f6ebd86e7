/*
 * Stand-in for the circle dialog library's button-settings hook (not served), under the scrambled
 * name its callers use (HomeworkEditActivity, LeaveEditActivity): d_2.a_2.a(a_2) hands it the
 * cancel button's ButtonParams before the dialog is built.
 */
package com.mylhyl.circledialog.a;

import com.mylhyl.circledialog.params.ButtonParams;

public interface a_2 {
    void a(ButtonParams params);
}
