/*
 * Exercises Lapis, its application and the LapisJNI statics under Robolectric, with one fresh
 * launch per test. launch clears Lapis.stopped and builds a resumed activity from the launcher
 * intent. Tests then send broadcasts, idle the main looper and read shadows, and check results
 * through the static getters or the log. statusReceivers and logged are the two probes: the number
 * of registered StatusReceivers and an exact log message under a tag.
 */
package com.valvirio.ffbejpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LapisTest {
    private Application app;
    private ActivityController<Lapis> controller;
    private Lapis lapis;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // stopped is static and outlives each test in the same process, so it is cleared before
        // each launch; launchesThroughTheLifecycle expects it to be true after stop.
        Lapis.stopped = false;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup brings the activity to resumed, and the controller is kept so tests can later
        // pause, stop or destroy it.
        controller = Robolectric.buildActivity(Lapis.class, launch).setup();
        lapis = controller.get();
    }

    private int statusReceivers() {
        int count = 0;
        // Only StatusReceiver instances are counted, so other receivers don't disturb the 2 and 0
        // the lifecycle test expects.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof StatusReceiver) count++;
        }
        return count;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The whole message must match exactly; a prefix or substring does not count.
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void launchesThroughTheLifecycle() {
        assertTrue(app instanceof LapisApplication);
        assertEquals(Lapis.class.getName(), lapis.getIntent().getComponent().getClassName());
        assertEquals(lapis, Lapis.getActivity());
        assertTrue(logged(TapjoyManager.TAG, "onActivityStart: Lapis"));
        assertTrue(logged(TapjoyManager.TAG, "onResume"));
        // Two StatusReceivers are registered while the activity runs, and destroy must unregister
        // all of them.
        assertEquals(2, statusReceivers());
        // The steps run in lifecycle order, and each is checked through its log entry, the static
        // stopped flag or the receiver count.
        controller.pause().stop().destroy();
        assertTrue(logged(TapjoyManager.TAG, "onPause"));
        assertTrue(logged(TapjoyManager.TAG, "onActivityStop: Lapis"));
        assertTrue(Lapis.stopped);
        assertEquals(0, statusReceivers());
    }

    @Test
    public void batteryAndNetworkBroadcastsReachTheGetters() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 60).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        // sendBroadcast is delivered through the main looper, so idling it runs the receiver
        // before the getters are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Level 30 over scale 60 gives 0.5, so the getter reports the level divided by the scale.
        assertEquals(0.5f, Lapis.getBatteryLevel(), 0f);
        // A FULL status counts as charging; the DISCHARGING status sent next does not.
        assertTrue(Lapis.isBatteryCharging());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 60).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Lapis.isBatteryCharging());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Paired arrays: wifi expects state 1, mobile expects 2, and the -1 entry makes the loop
        // install no active network, which expects 0.
        int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1 };
        int[] states = { 1, 2, 0 };
        for (int i = 0; i < types.length; i++) {
            // A negative type sets the active network info to null, the no-connection case.
            shadowOf(connectivity).setActiveNetworkInfo(types[i] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(states[i], Lapis.getNetworkState());
        }
    }

    @Test
    public void backButtonAndPurchaseResultReachTheEngine() {
        // The back key reaches the engine, which is seen as a backButtonCallback entry under the
        // game tag.
        lapis.onBackPressed();
        assertTrue(logged("game", "backButtonCallback"));
        // Request code 1001 with RESULT_OK, empty JSON purchase data and a signature: the engine
        // must be told unpaid and never paid.
        lapis.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{}").putExtra("INAPP_DATA_SIGNATURE", "sig"));
        assertTrue(logged("game", "purchaseStateChangedCallback: unpaid"));
        assertFalse(logged("game", "purchaseStateChangedCallback: paid"));
    }

    @Test
    public void deepLinkStoresItsScene() {
        // A view intent whose scene parameter is shop stores shop under keydeep_link_scene. The
        // second intent has no parameter and must overwrite it with none rather than keep shop.
        Robolectric.buildActivity(LapisDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ffbejpn://open?scene=shop"))).setup();
        assertEquals("shop", LapisJNI.getSharedPrefString("keydeep_link_scene"));
        Robolectric.buildActivity(LapisDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ffbejpn://open"))).setup();
        assertEquals("none", LapisJNI.getSharedPrefString("keydeep_link_scene"));
    }

    @Test
    public void localNotificationIsScheduledFiredAndCancelled() {
        // Schedules notification id 7 with a delay argument of 60 and the message text, which
        // marks the id as added.
        LapisJNI.addLocalNotification(7, 60, "Stamina is full");
        assertTrue(LapisJNI.isNotificationIdAlreadyAdded(7));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is fired by hand: its PendingIntent's saved intent is broadcast and the looper
        // idled, which must post notification 7.
        PendingIntent operation = alarms.getNextScheduledAlarm().operation;
        app.sendBroadcast(shadowOf(operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        // The title is the fixed label Lapis, and the text is the message given when scheduling.
        assertEquals("Lapis", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stamina is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        LapisJNI.saveNotificationIds();
        // Saved ids are stored as a bracketed list, here holding only 7.
        assertEquals("[7]", LapisJNI.getSharedPrefString("keyF_NOTIFICATION_IDS"));
        // Cancelling must clear the alarm, the posted notification, the stored list (back to an
        // empty string) and the id set that isNotificationIdAlreadyAdded reads.
        LapisJNI.cancelAllLocalNotifications();
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("", LapisJNI.getSharedPrefString("keyF_NOTIFICATION_IDS"));
        assertFalse(LapisJNI.isNotificationIdAlreadyAdded(7));
    }

    @Test
    public void sharedPrefsAndAccountAreKept() {
        LapisJNI.setSharedPrefString("key", "value");
        assertEquals("value", LapisJNI.getSharedPrefString("key"));
        // Before any save, the account name reads as an empty string, not null.
        assertEquals("", LapisJNI.getNameFromAccount());
        LapisJNI.saveToAccount("player", "secret");
        assertEquals("player", LapisJNI.getNameFromAccount());
        assertEquals("secret", LapisJNI.getPasswordFromAccount());
    }

    @Test
    public void aesCodesStringsAndFiles() throws Exception {
        String encoded = LapisJNI.encodeCStringForBase64("save data", "key");
        // Encoding and decoding with the same key must round-trip.
        assertEquals("save data", LapisJNI.decodeCStringForBase64(encoded, "key"));
        File file = new File(app.getFilesDir(), "coded.txt");
        // Two encoded lines, each ending in a newline, decode to the two texts joined by one
        // newline with no trailing newline, so the file is decoded line by line.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(encoded + "\n" + LapisJNI.encodeCStringForBase64("line two", "key") + "\n");
        }
        assertEquals("save data\nline two", LapisJNI.decodeFileForBase64(file.getPath(), "key"));
    }

    @Test
    public void checksumsAndPackageCrc() throws Exception {
        // The same digest for the string and for a file holding the same three bytes shows that
        // getCheckSum hashes file contents the way getCheckSumForString hashes the string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LapisJNI.getCheckSumForString("abc"));
        File file = new File(app.getFilesDir(), "abc.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("abc");
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LapisJNI.getCheckSum(file.getPath()));

        // Pointing sourceDir at the built resource package makes getBinaryCrc read entries from
        // that zip; the expected value is the CRC32 of the manifest entry's uncompressed bytes.
        app.getApplicationInfo().sourceDir = "target/ffbejpn-res.apk";
        CRC32 crc = new CRC32();
        try (ZipFile apk = new ZipFile("target/ffbejpn-res.apk")) {
            crc.update(apk.getInputStream(apk.getEntry("AndroidManifest.xml")).readAllBytes());
        }
        assertEquals(crc.getValue(), LapisJNI.getBinaryCrc("AndroidManifest.xml"));
        // A missing entry yields 0 rather than an exception.
        assertEquals(0L, LapisJNI.getBinaryCrc("missing.bin"));
    }

    @Test
    public void macroToolWatcherAndAccessibilityCheck() throws Exception {
        // Reflection swaps processListCommand for a seq command that prints ten thousand lines
        // starting with org.macro.tool, so the watcher sees the watched name without a real
        // process.
        Field command = LapisJNI.class.getDeclaredField("processListCommand");
        command.setAccessible(true);
        command.set(null, "seq -f org.macro.tool%g 10000");
        LapisJNI.checkMacroToolRunning(new String[] { "org.macro.tool" });
        // The watcher runs on its own thread, so the test polls up to 100 times at 50 ms, about
        // five seconds.
        for (int i = 0; i < 100 && !LapisJNI.getMacroToolRunningStatus(); i++) Thread.sleep(50);
        assertTrue(LapisJNI.getMacroToolRunningStatus());
        // Pausing the activity must end macroToolThread; join waits up to five seconds before the
        // test checks that it is dead.
        controller.pause();
        Field thread = LapisJNI.class.getDeclaredField("macroToolThread");
        thread.setAccessible(true);
        ((Thread) thread.get(null)).join(5000);
        assertFalse(((Thread) thread.get(null)).isAlive());
        // The status is a static field, so it is cleared here to let the accessibility check below
        // start from false.
        LapisJNI.macroToolRunning = false;

        // With accessibility off the check is false. Once accessibility is enabled with a
        // colon-separated service list that includes an org.macro.tool service, it is true and
        // also sets the running status.
        assertFalse(LapisJNI.checkAccessibility());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Reader:org.macro.tool/.Clicker");
        assertTrue(LapisJNI.checkAccessibility());
        assertTrue(LapisJNI.getMacroToolRunningStatus());
    }

    @Test
    public void clipboardDimAndNavigationBarTasks() {
        LapisJNI.copyToClipboard("friend code");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyToClipboard puts the text as the first item of the primary clip.
        assertEquals("friend code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        LapisJNI.disableDim();
        // disableDim sets FLAG_KEEP_SCREEN_ON on the activity window, and enableDim clears it.
        assertTrue((lapis.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        LapisJNI.enableDim();
        assertEquals(0, lapis.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View decor = lapis.getWindow().getDecorView();
        // The launch has already hidden the navigation bar, so its flags are saved as the value
        // every restore must reach.
        int hidden = decor.getSystemUiVisibility();
        assertTrue((hidden & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // After the flags are cleared, hideNavigationBar must restore exactly the launch-time
        // value.
        LapisJNI.hideNavigationBar();
        assertEquals(hidden, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Dispatching a change to VISIBLE must make the decor view's visibility listener apply the
        // hidden flags again.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        assertEquals(hidden, decor.getSystemUiVisibility());
    }

    @Test
    public void webViewShownHiddenAndSentToTheBrowser() {
        // Before showWebView the web view counts as invisible; showing it with an address, an
        // empty string and four integers makes it visible, and setWebViewVisible(false) hides it
        // again.
        assertTrue(LapisJNI.isWebViewInvisible());
        LapisJNI.showWebView("https://news.example/", "", 10, 20, 30, 40);
        assertTrue(LapisJNI.isWebViewVisible());
        assertFalse(LapisJNI.isWebViewInvisible());
        LapisJNI.setWebViewVisible(false);
        assertFalse(LapisJNI.isWebViewVisible());
        // launchNewApplication returns true and starts an ACTION_VIEW activity whose data is the
        // given address.
        assertTrue(LapisJNI.launchNewApplication("https://store.example/app"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/app", browser.getDataString());
    }

    @Test
    public void delegateKeepsUserIdLoginStateAndTracks() {
        LapisJNI.tjSetUserId("user-1");
        // The user id given to tjSetUserId is what getSession returns, and login(true) and
        // login(false) give states 1 and 0.
        assertEquals("user-1", LapisJNI.getSession());
        Lapis.login(true);
        assertEquals(1, Lapis.getLoginState());
        Lapis.login(false);
        assertEquals(0, Lapis.getLoginState());
        LapisJNI.tjSetUserLevel(12);
        // The user level and the purchase are checked by their exact log lines; the amount 120f
        // prints as 120.0 between the item and the currency.
        assertTrue(logged(TapjoyManager.TAG, "setUserLevel: 12"));
        LapisJNI.trackPurchase("gem_pack", "JPY", 120f);
        assertTrue(logged(TapjoyManager.TAG, "trackPurchase: gem_pack 120.0 JPY"));
    }

    @Test
    public void deviceAndStorageInfo() {
        assertNotNull(LapisJNI.getDeviceID());
        // The device id must be exactly 36 characters.
        assertEquals(36, LapisJNI.getDeviceID().length());
        // The model string is the build model, then _android, then the release.
        assertEquals(android.os.Build.MODEL + "_android" + android.os.Build.VERSION.RELEASE, LapisJNI.getDeviceModel());
        assertEquals(app.getFilesDir().getAbsolutePath(), LapisJNI.getWritablePath());
        // Registers 100 total blocks, 40 free and 30 available for the writable path. The
        // expectations use 4096-byte blocks, and the free size follows the available count, 30,
        // not the free count, 40.
        ShadowStatFs.registerStats(LapisJNI.getWritablePath(), 100, 40, 30);
        assertEquals(100L * 4096, LapisJNI.getDeviceStorageSize());
        assertEquals(30L * 4096, LapisJNI.getDeviceStorageFreeSize());
    }
}
