/*
 * A dialog click listener that runs its action whichever button was pressed. DialogButtonListener,
 * by contrast, runs its action only for the positive button.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * メッセージの [OK]: 処理を実行する。
 */
public class NoticeButtonListener implements DialogInterface.OnClickListener {
    private final Runnable action;

    public NoticeButtonListener(Activity activity, Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
