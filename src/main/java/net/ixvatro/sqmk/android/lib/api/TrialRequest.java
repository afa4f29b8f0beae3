/*
 * The request body for trial use. It holds only what RequestTask.putItem adds.
 */
package net.ixvatro.sqmk.android.lib.api;

import net.ixvatro.sqmk.android.lib.core.RequestTask;

import org.json.JSONObject;

/**
 * 体験版の利用リクエストの本文。
 */
public class TrialRequest extends JSONObject {
    public TrialRequest(RequestTask.Listener listener) throws ApiException {
        RequestTask.putItem(this);
    }
}
