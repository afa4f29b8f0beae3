/*
 * A Runnable that sends a URL out through an ACTION_VIEW intent and then finishes the activity.
 * PointPurchaseListener, SiteDialogListener, UnsupportedDeviceListener and UpgradeAction all end
 * up here.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * URL をブラウザで開き (空なら開かない)、画面を閉じる。
 */
public class OpenUrlAction implements Runnable {
    private final Activity activity;
    private final String url;

    public OpenUrlAction(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // A null or empty URL skips only the intent. The finish below runs in every case, so an
        // empty URL turns this into a plain close.
        if (url != null && url.length() > 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        activity.finish();
    }
}
