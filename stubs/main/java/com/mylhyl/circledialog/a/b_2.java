/*
 * Stand-in for the circle dialog library's dialog-settings hook (not served), under the scrambled
 * name its callers use (HomeworkEditActivity, LeaveEditActivity): d_2.a_2.a(b_2) hands it the
 * DialogParams before the dialog is built.
 */
package com.mylhyl.circledialog.a;

import com.mylhyl.circledialog.params.DialogParams;

public interface b_2 {
    void a(DialogParams params);
}
