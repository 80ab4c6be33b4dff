/*
 * getInstance makes a new object on every call that holds the connectivity service of the given
 * context. isInternetAccessible reports true only when an active network exists and is connected.
 */
package com.Ralvefen.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Tells whether the device has a connected network before a download starts. */
public class AppStatus {
    private final ConnectivityManager connectivityManager;

    private AppStatus(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static AppStatus getInstance(Context context) {
        return new AppStatus(context);
    }

    public boolean isInternetAccessible() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        return info != null && info.isConnected();
    }
}
