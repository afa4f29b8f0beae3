/*
 * Handles a trial request's result: any code other than OK is passed to LoginListener.showResult
 * with the current context, which must be a LoginActivity for the cast to succeed.
 */
package net.ixvatro.sqmk.android.lib.core;

import net.ixvatro.sqmk.android.lib.LoginActivity;
import net.ixvatro.sqmk.android.lib.LoginListener;
import net.ixvatro.sqmk.android.lib.api.ResultCode;

/**
 * 体験版の利用確認。拒否された場合はログイン画面にメッセージを表示する。
 */
public class TrialCheck implements RequestTask.Listener {
    @Override
    public void onRequestFinished(RequestTask task, ResultCode code) {
        if (code != ResultCode.OK) {
            LoginListener.showResult((LoginActivity) AppSettings.current().context, code);
        }
    }
}
