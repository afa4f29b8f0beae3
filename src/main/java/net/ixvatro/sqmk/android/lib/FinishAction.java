/*
 * A Runnable wrapping Activity.finish, for code that takes an action, such as DialogButtonListener
 * or NoticeButtonListener.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Activity;

/**
 * 画面を閉じる。
 */
public class FinishAction implements Runnable {
    private final Activity activity;

    public FinishAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
