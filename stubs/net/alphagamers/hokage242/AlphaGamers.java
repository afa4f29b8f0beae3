// Stand-in for the AlphaGamers overlay (not served): logs the call and shows nothing.
package net.alphagamers.hokage242;

import android.app.Activity;
import android.util.Log;

public class AlphaGamers {
    public static void init(Activity activity) {
        Log.d("AlphaGamers", "init");
    }
}
