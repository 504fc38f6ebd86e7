/*
 * Stand-in for the circle dialog library's dialog settings (com.mylhyl.circledialog.params
 * .DialogParams; real name, imported by HomeworkEditActivity and LeaveEditActivity), not served.
 * The callers read and set nothing on it, so it carries nothing.
 */
package com.mylhyl.circledialog.params;

/**
 * Empty here; the library's DialogParams carries settings such as gravity.
 */
public class DialogParams {
}
