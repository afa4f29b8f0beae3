/*
 * Maps a finished purchase check's ResultCode onto a PurchaseCheckResult, stores it in the shared
 * PurchaseCheck and then calls exactly one listener method.
 */
package net.ixvatro.sqmk.android.lib.core;

import net.ixvatro.sqmk.android.lib.api.ResultCode;

/**
 * Turns the purchase check's result code into its result and tells the listener.
 */
public class PurchaseCheckHandler {
    private final PurchaseCheck check;
    private final PurchaseCheckListener listener;

    public PurchaseCheckHandler(PurchaseCheck check, PurchaseCheckListener listener) {
        this.check = check;
        this.listener = listener;
    }

    void handle(ResultCode code) {
        // A null code throws NullPointerException from the enum switch before anything is stored
        // or reported.
        switch (code) {
        case OK:
            check.result = PurchaseCheckResult.OK;
            break;
        case PURCHASE_REQUIRED:
            check.result = PurchaseCheckResult.CONFIRM;
            break;
        case NO_POINTS:
            check.result = PurchaseCheckResult.NO_POINTS;
            break;
        // Any other code becomes NG and goes to onFailure, and the return skips onSuccess. For
        // example, PURCHASE_REQUIRED stores CONFIRM and calls onSuccess(CONFIRM).
        default:
            check.result = PurchaseCheckResult.NG;
            listener.onFailure();
            return;
        }
        listener.onSuccess(check.result);
    }
}
