/*
 * A base class whose only state is a user id and a login flag. Every other call just writes a
 * debug log line under TAG. Subclasses supply fetchAdvertisingId, as GoogleTapjoyManager does.
 */
package com.valvirio.ffbejpn;

import android.app.Activity;
import android.util.Log;

/**
 * The game delegate: keeps the player's user id and login state, and logs the events the game reports.
 * No ad, tracking or sign-in service stands behind it.
 */
abstract class TapjoyManager {
    static final String TAG = "TapjoyManager";
    /**
     * Starts as an empty string rather than null, so getUserId never returns null before setUserId
     * is called.
     */
    private String userId = "";
    private boolean loggedIn = false;

    abstract void fetchAdvertisingId();

    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reports the flag as an int: 1 after login(true), and 0 before any login or after
     * login(false).
     */
    int getLoginState() {
        return loggedIn ? 1 : 0;
    }

    void login(boolean force) {
        // The argument becomes the state as it is, so login(false) also logs the player out.
        loggedIn = force;
    }

    void setUserLevel(int level) {
        Log.d(TAG, "setUserLevel: " + level);
    }

    void trackPurchase(String productId, String currencyCode, float cost) {
        // Logs in the order product, cost, currency. For example, product p1 at 120 JPY logs
        // "trackPurchase: p1 120.0 JPY".
        Log.d(TAG, "trackPurchase: " + productId + " " + cost + " " + currencyCode);
    }

    void connect() {
        Log.d(TAG, "connect");
    }

    void onResume() {
        Log.d(TAG, "onResume");
    }

    void onPause() {
        Log.d(TAG, "onPause");
    }

    void launchBuyPoint() {
        Log.d(TAG, "launchBuyPoint");
    }

    void launchOfficialSite() {
        Log.d(TAG, "launchOfficialSite");
    }

    void onActivityStart(Activity activity) {
        // Needs a non-null activity, because its class name is read for the log line.
        Log.d(TAG, "onActivityStart: " + activity.getLocalClassName());
    }

    void onActivityStop(Activity activity) {
        Log.d(TAG, "onActivityStop: " + activity.getLocalClassName());
    }
}
