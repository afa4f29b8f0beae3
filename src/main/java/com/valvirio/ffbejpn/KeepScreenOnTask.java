/*
 * Sets FLAG_KEEP_SCREEN_ON on the activity's window. ClearKeepScreenOnTask removes it again.
 */
package com.valvirio.ffbejpn;

import android.view.WindowManager;

/**
 * Keeps the screen from dimming.
 */
class KeepScreenOnTask implements Runnable {
    @Override
    public void run() {
        Lapis.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
