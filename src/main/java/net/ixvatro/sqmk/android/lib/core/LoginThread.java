/*
 * Runs the login request on its own thread. It builds a body from the item fields, appId, label
 * and launch URI, and posts it to the login URL. It then turns the answer into a ResultCode and,
 * on OK, stores Account and ProductInfo in the component before reporting the code.
 */
package net.ixvatro.sqmk.android.lib.core;

import net.ixvatro.sqmk.android.lib.api.ApiException;
import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.api.model.Account;
import net.ixvatro.sqmk.android.lib.api.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in to the GAME STORE server; on success the component gets the account and product info. The result code
 * goes to the listener on this thread.
 */
public class LoginThread extends Thread {
    public interface Listener {
        void onLoginFinished(ResultCode code);
    }

    private final AppComponent component;
    private final Listener listener;

    public LoginThread(AppComponent component, Listener listener) {
        this.component = component;
        this.listener = listener;
        // The thread is handed to ShutdownManager at construction, before it is started.
        ShutdownManager.track(this);
    }

    @Override
    public void run() {
        ResultCode code;
        try {
            // launchUri may be null, in which case org.json leaves "launch" out of the body.
            JSONObject body = RequestTask.putItem(new JSONObject()).put("appId", component.info.appId)
                    .put("label", component.info.label).put("launch", component.launchUri);
            JSONObject answer = RequestTask.post(RequestTask.url("login"), body);
            // A null answer becomes COMM_ERROR here, and the OK branch is skipped, so answer is
            // never dereferenced when it is null.
            code = ResultCode.of(answer);
            if (code == ResultCode.OK) {
                // The account is stored before the product is read. If "product" is missing,
                // getJSONObject throws, the code becomes NG, and component.account stays set.
                component.account = new Account(answer.getJSONObject("account"));
                component.productInfo = new ProductInfo(answer.getJSONObject("product"));
            }
        } catch (ApiException exception) {
            // An ApiException from building or posting maps to COMM_ERROR, while a malformed
            // answer maps to NG.
            code = ResultCode.COMM_ERROR;
        } catch (JSONException exception) {
            code = ResultCode.NG;
        }
        // If the interrupt flag is set by the time the request returns, the result is dropped and
        // the listener is never called for that login.
        if (!isInterrupted()) listener.onLoginFinished(code);
    }
}
