/*
 * A read-only view over the account JSON from a successful login.
 */
package net.ixvatro.sqmk.android.lib.api.model;

import org.json.JSONObject;

/**
 * ログインで得たアカウント情報 (公式サイトの各 URL)。
 */
public class Account {
    private final JSONObject json;

    public Account(JSONObject json) {
        this.json = json;
    }

    public String getSiteUrl() {
        // optString returns an empty string rather than null when the key is missing. Callers such
        // as UnsupportedDeviceListener can therefore pass the value straight to OpenUrlAction.
        return json.optString("siteUrl");
    }

    public String getPointPurchaseUrl() {
        return json.optString("pointPurchaseUrl");
    }

    public String getUpgradeUrl() {
        return json.optString("upgradeUrl");
    }
}
