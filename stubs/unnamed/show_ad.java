// Stand-in for the ad banner (not served): logs the call and shows no ad.
package unnamed;

import android.app.Activity;
import android.util.Log;

public class show_ad {
    public static void showBanner(Activity activity) {
        Log.d("show_ad", "showBanner");
    }
}
