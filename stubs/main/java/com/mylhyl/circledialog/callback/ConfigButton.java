/*
 * Stand-in for the circle dialog library's button-settings hook (not served), written from its
 * callers (HomeworkEditActivity, LeaveEditActivity): CircleDialog.Builder.configNegative hands it
 * the cancel button's ButtonParams before the dialog is built.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
