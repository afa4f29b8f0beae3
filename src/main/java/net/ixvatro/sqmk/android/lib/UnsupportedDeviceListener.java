/*
 * The dialog listener for the unsupported-device notice. Every button ends in OpenUrlAction, so
 * the activity always finishes.
 */
package net.ixvatro.sqmk.android.lib;

import android.content.DialogInterface;

/**
 * 非対応機種: [OK] は画面を閉じ、[サイトへ] はサイトを開いて閉じる。
 */
public class UnsupportedDeviceListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    public UnsupportedDeviceListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "";
        // The site URL is used only for BUTTON_POSITIVE, and only once login has stored an
        // account. Otherwise the empty URL makes OpenUrlAction just finish.
        if (which == DialogInterface.BUTTON_POSITIVE && activity.appComponent.account != null) {
            url = activity.appComponent.account.getSiteUrl();
        }
        new OpenUrlAction(activity, url).run();
    }
}
