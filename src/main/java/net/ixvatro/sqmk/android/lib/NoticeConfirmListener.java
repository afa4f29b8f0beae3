/*
 * A dialog click listener that resumes a start held back by LoginActivity.startPending by calling
 * login.
 */
package net.ixvatro.sqmk.android.lib;

import android.content.DialogInterface;

/**
 * お知らせの [OK]: 保留していたスタートがあればログインする。
 */
public class NoticeConfirmListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    public NoticeConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button counts. When startPending is false, the click does nothing.
        if (activity.startPending) activity.login();
    }
}
