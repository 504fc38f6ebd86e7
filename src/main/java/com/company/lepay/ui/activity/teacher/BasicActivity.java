package com.company.lepay.ui.activity.teacher;

import com.company.lepay.ui.base.StatusBarActivity;

/**
 * Base of the teacher screens.
 */
public class BasicActivity extends StatusBarActivity {
}
