/*
 * A listener that reacts to system UI visibility changes on the activity's view.
 */
package com.valvirio.ffbejpn;

import android.view.View;

/**
 * Hides the system UI again whenever it comes back.
 */
class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final Lapis activity;

    SystemUiListener(Lapis activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the system bars are back. For example,
        // visibility 0 triggers hideSystemUi, while a value with that bit set is left alone.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.hideSystemUi();
        }
    }
}
