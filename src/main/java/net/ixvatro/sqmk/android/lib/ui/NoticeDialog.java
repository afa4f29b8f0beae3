package net.ixvatro.sqmk.android.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * [OK] だけのメッセージダイアログ。
 */
public final class NoticeDialog {
    public static AlertDialog show(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle("GAME STORE").setMessage(message)
                .setPositiveButton("OK", listener).setCancelable(false).show();
    }
}
