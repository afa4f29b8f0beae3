/*
 * A listener for a purchase check request. The decision lives in the request's handler, and
 * modeTable gives a lookup from PurchaseCheckMode to a switch number.
 */
package net.ixvatro.sqmk.android.lib.core;

import net.ixvatro.sqmk.android.lib.api.PurchaseRequest;
import net.ixvatro.sqmk.android.lib.api.ResultCode;

/**
 * 購入確認。応答はリクエストのハンドラーが結果にする。
 */
public class PurchaseCheck implements RequestTask.Listener {
    private static int[] modes;
    public PurchaseCheckResult result;

    // PurchaseCheckMode の値を switch 用の番号に対応付ける
    public static int[] modeTable() {
        // Built once on the first call and then reused. Only ALL maps to 1, and every other mode
        // keeps the default 0.
        if (modes == null) {
            modes = new int[PurchaseCheckMode.values().length];
            modes[PurchaseCheckMode.ALL.ordinal()] = 1;
        }
        return modes;
    }

    /**
     * Passes the code to the handler carried by the request. The task must carry a
     * PurchaseRequest, or the cast throws ClassCastException.
     */
    @Override
    public void onRequestFinished(RequestTask task, ResultCode code) {
        ((PurchaseRequest) task.request).handler.handle(code);
    }
}
