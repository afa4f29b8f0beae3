/*
 * A view click listener that forwards to LoginActivity.showExitMessage. It does not finish the
 * activity itself.
 */
package net.ixvatro.sqmk.android.lib;

import android.view.View;

/**
 * 「終了」: 終了メッセージを表示する。
 */
public class ExitClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public ExitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitMessage();
    }
}
