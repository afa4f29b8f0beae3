/*
 * Adds no behaviour to OpenUrlAction, so the same rules for empty URLs and finishing apply.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Activity;

/**
 * 有料会員への入会ページをブラウザで開き、画面を閉じる。
 */
public class UpgradeAction extends OpenUrlAction {
    public UpgradeAction(Activity activity, String url) {
        super(activity, url);
    }
}
