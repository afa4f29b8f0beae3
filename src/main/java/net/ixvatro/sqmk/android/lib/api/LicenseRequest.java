/*
 * The JSON body for a licence check, built from a list of LicenseItem.
 */
package net.ixvatro.sqmk.android.lib.api;

import java.util.List;

import net.ixvatro.sqmk.android.lib.core.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用権の確認 (自動購入を含む) リクエストの本文。
 */
public class LicenseRequest extends JSONObject {
    public LicenseRequest(List<LicenseItem> items, RequestTask.Listener listener) throws ApiException {
        try {
            JSONArray list = new JSONArray();
            // Each item becomes one object holding titleId, itemId, quantity and autoPurchase, and
            // an empty list gives an empty "items" array. A null titleId or itemId leaves that key
            // out, because org.json's put with a null value removes the mapping.
            for (LicenseItem item : items) {
                list.put(new JSONObject().put("titleId", item.titleId).put("itemId", item.itemId)
                        .put("quantity", item.quantity).put("autoPurchase", item.autoPurchase));
            }
            put("items", list);
        } catch (JSONException exception) {
            // Wrapped so that callers handle one checked exception type for any request they
            // cannot build.
            throw new ApiException(exception);
        }
    }
}
