/*
 * The four outcomes PurchaseCheckHandler can store as a check's result.
 */
package net.ixvatro.sqmk.android.lib.core;

/**
 * 購入確認の結果: 利用権あり、購入の確認が必要、ポイント不足、失敗。
 */
public enum PurchaseCheckResult {
    OK, CONFIRM, NO_POINTS, NG
}
