/*
 * A BroadcastReceiver that forwards matching broadcasts to the Lapis instance given at
 * construction.
 */
package com.valvirio.ffbejpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Hands battery and connectivity broadcasts on to the activity.
 */
class StatusReceiver extends BroadcastReceiver {
    private final Lapis activity;

    StatusReceiver(Lapis activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A battery broadcast passes its intent on, because the battery data travels as extras. A
        // connectivity broadcast calls updateNetworkState, which takes no argument. Any other
        // action is ignored.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            activity.updateBatteryStatus(intent);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            activity.updateNetworkState();
        }
    }
}
