/*
 * Both static methods change the process-wide default night mode through AppCompatDelegate, so
 * they affect every AppCompat screen, not only the caller.
 */
package com.Ralvefen.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/* The application class; the screens switch the app between its light and night themes here. */
public class MyApplication extends Application {

    /**
     * MODE_NIGHT_NO forces the light theme whatever the system setting is.
     */
    public static void setLightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
}
