/*
 * Cancelling works by marking the shared AppComponent: LoginListener checks component.canceled and
 * drops any result that arrives afterwards, while LaunchState.reset runs at once.
 */
package net.ixvatro.sqmk.android.lib;

import android.content.DialogInterface;

import net.ixvatro.sqmk.android.lib.core.AppComponent;
import net.ixvatro.sqmk.android.lib.ui.LaunchState;

/**
 * 認証中ダイアログのキャンセル: ログイン結果を捨て、スタートを押せる状態に戻す。
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    private final AppComponent component;

    public CancelListener(LoginActivity activity, AppComponent component) {
        this.component = component;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing here stops the login thread; this flag is what keeps its result off the screen.
        // The flag is not cleared here.
        component.canceled = true;
        LaunchState.reset();
    }
}
