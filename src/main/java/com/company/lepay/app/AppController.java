package com.company.lepay.app;

import android.app.Application;

/**
 * The application; keeps its instance for code that has no Context at hand.
 */
public class AppController extends Application {
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run; ApiClient reads it on every request.
     */
    public static AppController getInstance() {
        return instance;
    }
}
