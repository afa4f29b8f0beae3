/*
 * Fills Lapis.deviceId with a random UUID string when nothing has set it yet.
 */
package com.valvirio.ffbejpn;

import java.util.UUID;

/**
 * The game delegate for Google Play builds. With no advertising id service, the id is a random one for this process.
 */
class GoogleTapjoyManager extends TapjoyManager {
    @Override
    void fetchAdvertisingId() {
        // Only a null id is replaced, so a second call, or an id set elsewhere first, keeps its
        // value.
        if (Lapis.deviceId == null) {
            Lapis.deviceId = UUID.randomUUID().toString();
        }
    }
}
