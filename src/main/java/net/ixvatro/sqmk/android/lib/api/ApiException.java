/*
 * A checked exception that only wraps a cause, such as a JSONException. LoginThread maps it to
 * COMM_ERROR.
 */
package net.ixvatro.sqmk.android.lib.api;

/**
 * リクエストを作れない場合の例外。
 */
public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        super(cause);
    }
}
