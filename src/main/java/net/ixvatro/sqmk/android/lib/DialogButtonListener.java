/*
 * A dialog click listener that runs an action for one button and finishes the activity for any
 * other.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 肯定のボタンは処理を実行し、否定のボタンは画面を閉じる。
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Runnable action;

    public DialogButtonListener(Activity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE runs the action. Negative, neutral or any other value finishes the
        // activity, and the action never runs.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            action.run();
        } else {
            activity.finish();
        }
    }
}
