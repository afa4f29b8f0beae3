/*
 * One licence entry. LicenseRequest writes each field under a JSON key of the same name.
 */
package net.ixvatro.sqmk.android.lib.api;

public class LicenseItem {
    public String titleId;
    public String itemId;
    public int quantity;
    public boolean autoPurchase;
}
