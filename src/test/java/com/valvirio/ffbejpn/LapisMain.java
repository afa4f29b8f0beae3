/*
 * Boots the Lapis activity under Robolectric from the package's launcher intent and prints what
 * came up: the application class, the activity and its content view, screen size, battery values
 * and network state. Sticky broadcasts are sent first, so receivers registered during start-up get
 * battery and connectivity data at once.
 */
package com.valvirio.ffbejpn;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does: the launcher intent of the manifest, in its application, then prints logcat and
 * what came up. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LapisMain {
    @Test
    public void start() {
        // Routes android.util.Log output to standard out, so the start-up log appears with the
        // printed lines.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The sticky broadcasts a device holds for a new receiver.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, post-create, resume and visible, so everything printed below
        // reflects a resumed activity.
        Lapis lapis = Robolectric.buildActivity(Lapis.class, launch).setup().get();
        System.out.println("application: " + lapis.getApplication().getClass().getName());
        System.out.println("activity: " + lapis.getLocalClassName() + ", content view: "
                + lapis.findViewById(android.R.id.content).getClass().getSimpleName());
        System.out.println("screen: " + Lapis.getScreenWidth() + " x " + Lapis.getScreenHeight());
        // With level 80 on scale 100 this prints 0.8 and true, given that LapisTest shows 30 over
        // 60 giving 0.5 and a full status counting as charging.
        System.out.println("battery: " + Lapis.getBatteryLevel() + ", charging: " + Lapis.isBatteryCharging());
        System.out.println("network state: " + Lapis.getNetworkState());
    }
}
