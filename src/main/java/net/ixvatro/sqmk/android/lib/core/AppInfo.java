/*
 * An immutable pair of a display label and an app id. LoginThread sends both in the login body.
 */
package net.ixvatro.sqmk.android.lib.core;

import android.content.Context;

/**
 * アプリの情報 (表示名と GAME STORE のアプリ ID)。
 */
public class AppInfo {
    final String label;
    final int appId;

    public AppInfo(Context context, String label, int appId) {
        this.label = label;
        this.appId = appId;
    }
}
