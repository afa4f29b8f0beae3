/*
 * Turns a server answer into one of a fixed set of codes.
 */
package net.ixvatro.sqmk.android.lib.api;

import org.json.JSONObject;

/**
 * サーバーの応答 ("result")。通信できなかった場合は COMM_ERROR、不明な値は NG。
 */
public enum ResultCode {
    OK, NG, COMM_ERROR, ACCOUNT_ERROR, ACCOUNT_INFO_ERROR, PHONE_CHANGE_LIMIT, DEVICE_LIMIT, UNSUPPORTED_DEVICE,
    PAID_MEMBER_ONLY, PURCHASE_REQUIRED, NO_POINTS;

    public static ResultCode of(JSONObject answer) {
        // A null answer means no response came back.
        if (answer == null) return COMM_ERROR;
        try {
            // The lookup is exact and case-sensitive. For example, {"result":"DEVICE_LIMIT"} gives
            // DEVICE_LIMIT, while "device_limit" or a missing key throws here and becomes NG.
            // optString never returns null, so valueOf is never given null.
            return valueOf(answer.optString("result"));
        } catch (IllegalArgumentException exception) {
            return NG;
        }
    }
}
