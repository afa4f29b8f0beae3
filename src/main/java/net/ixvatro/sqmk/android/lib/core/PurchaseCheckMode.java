/*
 * An enum whose only constant is ALL.
 */
package net.ixvatro.sqmk.android.lib.core;

public enum PurchaseCheckMode {
    ALL
}
