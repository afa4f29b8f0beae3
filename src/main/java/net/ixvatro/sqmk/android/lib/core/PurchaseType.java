/*
 * Purchase types; the test configs' purchase type values use these names.
 */
package net.ixvatro.sqmk.android.lib.core;

public enum PurchaseType {
    FREE, PAY_MONTHLY, PAY_ONCE, TRIAL_ANYONE, TRIAL_FREE, TRIAL_REGULAR
}
