package com.company.lepay.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: opens a screen by its class name and closes one.
 */
public class BaseActivity extends AppCompatActivity {

    public void openActivity(String className, Intent intent) {
        // className must be a full class name inside this app's package. Extras already on the
        // intent travel with it.
        intent.setClassName(this, className);
        startActivity(intent);
    }

    public void closeActivity(Activity activity) {
        // Finishes the given activity, which need not be this one, after its exit transition where
        // the platform runs one.
        ActivityCompat.finishAfterTransition(activity);
    }
}
