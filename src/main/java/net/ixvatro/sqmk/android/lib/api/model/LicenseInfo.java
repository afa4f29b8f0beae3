/*
 * A plain holder filled by ProductInfo.findLicense. A missing field reads as 0.
 */
package net.ixvatro.sqmk.android.lib.api.model;

/**
 * 利用権の状態と所持ポイント。
 */
public class LicenseInfo {
    public int status;
    public int points;
}
