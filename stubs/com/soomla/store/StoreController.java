// Stand-in for the Soomla billing controller (not served): every purchase answers unpaid, and the game's native
// callback hears false.
package com.soomla.store;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.valvirio.ffbejpn.LapisJNI;

public class StoreController {
    private static final StoreController INSTANCE = new StoreController();

    public static StoreController getInstance() {
        return INSTANCE;
    }

    public void initialize(Activity activity, Handler handler) {
        Log.d("StoreController", "initialize");
    }

    public void onPurchaseStateChange(String purchaseData, String signature, boolean fromResult) {
        LapisJNI.purchaseStateChangedCallback(purchaseData, signature, false);
    }
}
