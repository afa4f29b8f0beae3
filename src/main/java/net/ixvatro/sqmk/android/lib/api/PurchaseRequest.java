/*
 * The JSON body for a purchase check: the fields added by RequestTask.putItem, plus requestType.
 */
package net.ixvatro.sqmk.android.lib.api;

import net.ixvatro.sqmk.android.lib.core.PurchaseCheckHandler;
import net.ixvatro.sqmk.android.lib.core.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購入確認リクエストの本文。応答は handler が受ける。
 */
public class PurchaseRequest extends JSONObject {
    /**
     * Public so that PurchaseCheck, which sees only the RequestTask, can cast task.request back
     * and pass the result code on.
     */
    public final PurchaseCheckHandler handler;

    public PurchaseRequest(int requestType, PurchaseCheckHandler handler) throws ApiException {
        // Assigned before the JSON is built. If building fails, the constructor throws
        // ApiException and the object is never returned.
        this.handler = handler;
        try {
            RequestTask.putItem(this).put("requestType", requestType);
        } catch (JSONException exception) {
            throw new ApiException(exception);
        }
    }
}
