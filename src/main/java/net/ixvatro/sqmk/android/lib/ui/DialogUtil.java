/*
 * Builds and shows alert dialogs that cannot be cancelled, where one listener serves both buttons
 * and tells them apart by its button argument. The short form asks a yes/no question with no title
 * or extra view.
 */
package net.ixvatro.sqmk.android.lib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * ボタンで閉じるダイアログ。
 */
public final class DialogUtil {
    public static AlertDialog show(Activity activity, String title, String message, String negative, String positive,
            View view, DialogInterface.OnClickListener listener) {
        // With setCancelable(false) the back key cannot close the dialog, so only a button closes
        // it. A null button label leaves that button out, which NoticeDialog relies on.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(view)
                .setNegativeButton(negative, listener).setPositiveButton(positive, listener).setCancelable(false).show();
    }

    /**
     * [はい] / [いいえ] で答えるダイアログ。
     */
    public static AlertDialog show(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return show(activity, null, message, "いいえ", "はい", null, listener);
    }
}
