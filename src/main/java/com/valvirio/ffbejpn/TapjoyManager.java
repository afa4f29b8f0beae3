package com.valvirio.ffbejpn;

import android.app.Activity;
import android.util.Log;

/**
 * The game delegate: keeps the player's user id and login state, and logs the events the game reports.
 * No ad, tracking or sign-in service stands behind it.
 */
abstract class TapjoyManager {
    static final String TAG = "TapjoyManager";
    private String userId = "";
    private boolean active = false;

    abstract void fetchAdvertisingId();

    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    int getPriority() {
        return active ? 1 : 0;
    }

    void setActive(boolean force) {
        active = force;
    }

    void setUserLevel(int level) {
        Log.d(TAG, "setUserLevel: " + level);
    }

    void trackPurchase(String productId, String currencyCode, float cost) {
        Log.d(TAG, "trackPurchase: " + productId + " " + cost + " " + currencyCode);
    }

    void connect() {
        Log.d(TAG, "connect");
    }

    void syncStore() {
        Log.d(TAG, "syncStore");
    }

    void onResume() {
        Log.d(TAG, "onResume");
    }

    void onSessionEnd() {
        Log.d(TAG, "onSessionEnd");
    }

    void onInit() {
        Log.d(TAG, "onInit");
    }

    void onActivityStart(Activity activity) {
        Log.d(TAG, "onActivityStart: " + activity.getLocalClassName());
    }

    void onActivityStop(Activity activity) {
        Log.d(TAG, "onActivityStop: " + activity.getLocalClassName());
    }
}
