/*
 * A read-only view over the product JSON from login.
 */
package net.ixvatro.sqmk.android.lib.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ログインで得た商品情報: 必要ポイントと利用権の一覧。
 */
public class ProductInfo {
    private final JSONObject json;

    public ProductInfo(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the licence of this title and item, or null.
     */
    public LicenseInfo findLicense(String titleId, String itemId) {
        JSONArray licenses = json.optJSONArray("licenses");
        // A linear scan that returns the first entry matching both ids. A missing "licenses" array
        // returns null, the same as no match.
        for (int i = 0; licenses != null && i < licenses.length(); i++) {
            JSONObject license = licenses.optJSONObject(i);
            // optString never returns null, and equals is false for a null argument, so a null
            // titleId or itemId never matches.
            if (license.optString("titleId").equals(titleId) && license.optString("itemId").equals(itemId)) {
                LicenseInfo result = new LicenseInfo();
                result.status = license.optInt("status");
                result.points = license.optInt("points");
                return result;
            }
        }
        return null;
    }

    public int getPoints() {
        // Returns -1 when the points field is missing, so that case can be told apart from a real
        // balance of 0.
        return json.optInt("points", -1);
    }
}
