// Stand-in for the SmartBeat crash-report SDK (not served): logs each call and sends nothing.
package com.smrtbeat;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class SmartBeat {
    private static final String TAG = "SmartBeat";

    public static void initAndStartSession(Application application, String apiKey) {
        Log.d(TAG, "initAndStartSession");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId: " + userId);
    }

    public static void notifyOnPause(Activity activity) {
        Log.d(TAG, "notifyOnPause");
    }

    public static void notifyOnResume(Activity activity) {
        Log.d(TAG, "notifyOnResume");
    }

    public static void leaveBreadcrumbs(String name) {
        Log.d(TAG, "leaveBreadcrumbs: " + name);
    }
}
