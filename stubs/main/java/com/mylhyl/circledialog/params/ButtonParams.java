/*
 * Stand-in for the circle dialog library's button settings (com.mylhyl.circledialog.params
 * .ButtonParams; real name in HomeworkEditActivity and LeaveEditActivity), not served. The callers
 * set only the public field textColor, to Color.RED on the cancel button.
 */
package com.mylhyl.circledialog.params;

/**
 * Only textColor here; the library's ButtonParams has further button settings.
 */
public class ButtonParams {
    /** Text colour of the button; 0 leaves the default. */
    public int textColor;
}
