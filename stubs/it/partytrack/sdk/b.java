// Stand-in for the PartyTrack install-tracking SDK (not served): logs each call and sends nothing.
package it.partytrack.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class b {
    public static void a(Context context, int appId, String appKey, Intent intent) {
        Log.d("PartyTrack", "start: " + appId);
    }

    public static void b(String key, String value) {
        Log.d("PartyTrack", key + ": " + value);
    }
}
