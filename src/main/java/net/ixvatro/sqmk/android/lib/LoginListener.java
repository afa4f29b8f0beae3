/*
 * Handles a login result code. Unless the component was cancelled, it resets LaunchState,
 * dismisses the progress dialog, and either starts the purchase check or shows the message for the
 * failing code through showResult, which LicenseCheckListener also uses.
 */
package net.ixvatro.sqmk.android.lib;

import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.core.AppComponent;
import net.ixvatro.sqmk.android.lib.core.LoginThread;
import net.ixvatro.sqmk.android.lib.ui.LaunchState;

/**
 * ログイン結果 (キャンセル後は捨てる): 成功なら購入確認へ、失敗なら対応するメッセージを表示する。
 */
public class LoginListener implements LoginThread.Listener {
    private final LoginActivity activity;
    private final AppComponent component;

    public LoginListener(LoginActivity activity, AppComponent component) {
        this.activity = activity;
        this.component = component;
    }

    @Override
    public void onLoginFinished(ResultCode code) {
        // Returns before doing anything else, so after a cancel the dialog and LaunchState stay as
        // CancelListener left them.
        if (component.canceled) return;
        // The reset and the dismiss come before branching, so both success and failure end the
        // in-progress state.
        LaunchState.reset();
        activity.dialogHelper.dismiss();
        if (code == ResultCode.OK) {
            activity.startPurchaseCheck();
        } else {
            showResult(activity, code);
        }
    }

    /**
     * Shows the message or dialog that matches a refusal.
     */
    public static void showResult(LoginActivity activity, ResultCode code) {
        // Each listed refusal has its own screen. OK, NG, PURCHASE_REQUIRED and any other value
        // fall through to showGenericError. NO_POINTS shows the same points dialog as a NO_POINTS
        // purchase check result.
        switch (code) {
        case COMM_ERROR:
            activity.showCommError();
            break;
        case ACCOUNT_ERROR:
            activity.showAccountError();
            break;
        case ACCOUNT_INFO_ERROR:
            activity.showAccountInfoError();
            break;
        case PHONE_CHANGE_LIMIT:
            activity.showPhoneChangeLimit();
            break;
        case DEVICE_LIMIT:
            activity.showDeviceLimit();
            break;
        case UNSUPPORTED_DEVICE:
            activity.showUnsupportedDevice();
            break;
        case PAID_MEMBER_ONLY:
            activity.showPaidMemberNotice();
            break;
        case NO_POINTS:
            activity.showPointsDialog();
            break;
        default:
            activity.showGenericError();
        }
    }
}
