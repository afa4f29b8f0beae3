/*
 * The click listener for the start button, guarded by the shared LaunchState.started flag.
 */
package net.ixvatro.sqmk.android.lib;

import android.view.View;

import net.ixvatro.sqmk.android.lib.ui.LaunchState;

/**
 * 「スタート」: ログインを始める。ログイン中は無視する。
 */
public class StartClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public StartClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before login, so a second tap during a login is ignored. LoginListener
        // and CancelListener call LaunchState.reset when a login ends or is cancelled.
        if (!LaunchState.started) {
            LaunchState.started = true;
            activity.login();
        }
    }
}
