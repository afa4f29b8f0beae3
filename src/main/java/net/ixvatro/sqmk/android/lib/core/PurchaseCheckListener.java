/*
 * Receives a purchase check's outcome: a result on success, or a bare failure.
 */
package net.ixvatro.sqmk.android.lib.core;

public interface PurchaseCheckListener {
    void onSuccess(PurchaseCheckResult result);

    void onFailure();
}
