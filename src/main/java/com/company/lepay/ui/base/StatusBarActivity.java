package com.company.lepay.ui.base;

import android.os.Bundle;

import com.company.lepay.R;
import com.company.lepay.util.DeviceUtil;

/**
 * A screen whose status bar takes the app's dark primary colour.
 */
public class StatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets this colour after super.onCreate and before its own onCreate code
        // runs.
        DeviceUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
    }
}
