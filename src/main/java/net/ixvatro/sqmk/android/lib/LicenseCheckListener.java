/*
 * The RequestTask listener for a licence check request.
 */
package net.ixvatro.sqmk.android.lib;

import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.core.RequestTask;

/**
 * 利用権確認の結果: 成功なら利用権の種類に応じた処理へ、失敗ならメッセージを表示する。
 */
public class LicenseCheckListener implements RequestTask.Listener {
    private final LoginActivity activity;

    public LicenseCheckListener(LoginActivity activity, boolean recheck) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(RequestTask task, ResultCode code) {
        // Only OK goes on to handleLicenseState. Every other code, including COMM_ERROR, is shown
        // through LoginListener.showResult, so licence failures and login failures share the same
        // messages.
        if (code == ResultCode.OK) {
            activity.handleLicenseState();
        } else {
            LoginListener.showResult(activity, code);
        }
    }
}
