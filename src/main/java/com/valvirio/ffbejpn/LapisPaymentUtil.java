/*
 * Stub payment helpers: launchBuyPoint does nothing, and getMarketPoint always returns zero
 * whatever flag is passed.
 */
package com.valvirio.ffbejpn;

public class LapisPaymentUtil {
    public static void launchBuyPoint() {
    }

    public static int getMarketPoint(boolean deleteCache) {
        return 0;
    }
}
