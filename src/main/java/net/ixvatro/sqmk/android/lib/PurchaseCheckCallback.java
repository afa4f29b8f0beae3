/*
 * Receives the purchase check result and picks the next step in LoginActivity.
 */
package net.ixvatro.sqmk.android.lib;

import net.ixvatro.sqmk.android.lib.core.PurchaseCheckListener;
import net.ixvatro.sqmk.android.lib.core.PurchaseCheckResult;

/**
 * 購入確認の結果: 利用権ありなら利用権確認、購入が必要なら確認ダイアログ、ポイント不足ならその案内。
 */
public class PurchaseCheckCallback implements PurchaseCheckListener {
    private final LoginActivity activity;

    public PurchaseCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PurchaseCheckResult result) {
        switch (result) {
        // CONFIRM shows the site dialog, built from the formatted purchase confirmation message.
        case CONFIRM:
            activity.showSiteDialog(activity.formatPurchaseMessage(activity.getPurchaseConfirmMessage()), true);
            break;
        case NO_POINTS:
            activity.showPointsDialog();
            break;
        // Any other result goes straight to checkLicense(false, false).
        default:
            activity.checkLicense(false, false);
        }
    }

    @Override
    public void onFailure() {
        activity.showGenericError();
    }
}
