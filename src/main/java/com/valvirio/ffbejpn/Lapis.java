package com.valvirio.ffbejpn;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.smrtbeat.SmartBeat;
import com.soomla.store.StoreController;

import net.alphagamers.hokage242.AlphaGamers;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.valvirio.ffbejpn.webview.WebViewBridge;

import unnamed.show_ad;

public class Lapis extends Cocos2dxActivity {
    protected int activityState = 0;
    private BroadcastReceiver statusReceiver = new StatusReceiver(this);
    private static Lapis currentActivity;
    private static boolean partyTrackInitialized = false;
    private static Point screenSize;
    private static int batteryStatus;
    private static int batteryScale;
    private static int batteryLevel;
    // 0 = disconnected, 1 = Wi-Fi / WiMAX, 2 = other connection
    private static int networkState;
    private ConnectivityManager connectivityManager;

    protected static boolean stopped = false;
    protected static String launchUrl = "";
    static String deviceId;

    static {
        System.loadLibrary("game");
    }

    void updateBatteryStatus(Intent batteryStatusIntent) {
        batteryStatus = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        batteryLevel = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        batteryScale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
    }

    private boolean isNetworkConnected(NetworkInfo info) {
        boolean isConnected = info != null;
        if (isConnected) {
            isConnected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? info.isConnected() || info.isAvailable()
                : info.isConnected();
        }
        return isConnected;
    }

    private static TapjoyManager gameDelegate = null;

    protected static TapjoyManager getGameDelegate() {
        if (gameDelegate == null) {
            switch (1) {
                case 1:
                    gameDelegate = new GoogleTapjoyManager();
                    break;
                default:
                    break;
            }
        }
        return gameDelegate;
    }

    protected static Point getScreenSize() {
        if (screenSize == null) {
            final FrameLayout contentView = getActivity().findViewById(android.R.id.content);
            screenSize = new Point();
            screenSize.x = contentView.getWidth();
            screenSize.y = contentView.getHeight();
        }
        return screenSize;
    }

    final void updateNetworkState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (isNetworkConnected(info)) {
            switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                networkState = 1;
                break;
            default:
                networkState = 2;
            }
        } else {
            networkState = 0;
        }
    }

    public static Lapis getActivity() {
        return currentActivity;
    }

    public static Context getAppContext() {
        return currentActivity.getApplicationContext();
    }

    public static float getBatteryLevel() {
        return (float) batteryLevel / batteryScale;
    }

    public static int getLoginState() {
        return getGameDelegate().getLoginState();
    }

    public static int getNetworkState() {
        return networkState;
    }

    public static float getScreenHeight() {
        return getScreenSize().y;
    }

    public static float getScreenWidth() {
        return getScreenSize().x;
    }

    public static boolean isBatteryCharging() {
        switch (batteryStatus) {
        case BatteryManager.BATTERY_STATUS_CHARGING:
        case BatteryManager.BATTERY_STATUS_FULL:
            return true;
        default:
            return false;
        }
    }

    public static void login(boolean force) {
        getGameDelegate().login(force);
    }

    @SuppressLint("InlinedApi")
    void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decor = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                      | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (decor.getSystemUiVisibility() != flags) {
                decor.setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("onActivityResult", "Recieved activity result");
        switch (requestCode) {
        case 1001:
            if (resultCode == RESULT_OK) {
                String transactionId = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                StoreController.getInstance().onPurchaseStateChange(transactionId, signature,true);
            } else {
                StoreController.getInstance().onPurchaseStateChange("", "",true);
                if (intent != null) {
                    int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
                    Log.e("onActivityResult", "onActivityResult payment attempt fail! Response code: " + responseCode);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        LapisJNI.backButtonCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Show Ad
        show_ad.showBanner(this);

        super.onCreate(savedInstanceState);
        Log.d("LapisJava", "onCreate: DeviceInfo MANUFACTURER [" + android.os.Build.MANUFACTURER +
                           "], MODEL [" + android.os.Build.MODEL +
                           "], PRODUCT [" + android.os.Build.PRODUCT +
                           "], VERSION [" + android.os.Build.VERSION.RELEASE +
                           " (SDK " + android.os.Build.VERSION.SDK_INT + ")]");
        currentActivity = this;

        getGameDelegate().fetchAdvertisingId();

        // Initialize Smart Beat.
        ((LapisApplication) getApplication()).startSmartBeat();

        // Enable immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final SystemUiListener listener = new SystemUiListener(this);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
            hideSystemUi();
        }

        // Navigate the music volume by the volume key.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Initialize WebView controller.
        WebViewBridge.init(this);

        // Initialize InAppBillingController.
        StoreController.getInstance().initialize(this, new Handler());

        if (!partyTrackInitialized) {
            // Initialize PartyTrack SDK only once per process.
            it.partytrack.sdk.b.a(this.getApplicationContext(), LapisJNI.getPtAppId(), LapisJNI.getPtAppKey(), this.getIntent());
        }

        // Configure keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Check Network connectivity and Battery charge.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(statusReceiver, batteryIntentFilter);
        final IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(statusReceiver, connectivityIntentFilter);

        getGameDelegate().connect();

        partyTrackInitialized = true;

        AlphaGamers.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Flags.smartBeatEnabled) {
            SmartBeat.notifyOnPause(this);
        }
        getGameDelegate().onPause();
        LapisJNI.stopCheckMacroToolRunning();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Flags.smartBeatEnabled) {
            SmartBeat.notifyOnResume(this);
        }
        getGameDelegate().onResume();
        LapisJNI.cancelAllLocalNotifications();
        LapisJNI.resumeCheckMacroToolRunning();

        // Set system UI settings.
        hideSystemUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getGameDelegate().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getGameDelegate().onActivityStop(this);
        stopped = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hide nav bar when focus changes.
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
