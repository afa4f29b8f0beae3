/*
 * Shows a titled one-button message through DialogUtil; the null negative label leaves only OK, so
 * the listener only ever gets BUTTON_POSITIVE.
 */
package net.ixvatro.sqmk.android.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * [OK] だけのメッセージダイアログ。
 */
public final class NoticeDialog {
    public static AlertDialog show(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return DialogUtil.show(activity, "GAME STORE", message, null, "OK", null, listener);
    }
}
