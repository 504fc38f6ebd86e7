/*
 * Stand-in for the circle dialog library's dialog-settings hook (not served), written from its
 * callers (HomeworkEditActivity, LeaveEditActivity): CircleDialog.Builder.configDialog hands it
 * the DialogParams before the dialog is built.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
