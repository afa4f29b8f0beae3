/*
 * Clears FLAG_KEEP_SCREEN_ON on the activity's window, undoing KeepScreenOnTask so the normal
 * screen timeout applies again.
 */
package com.valvirio.ffbejpn;

import android.view.WindowManager;

/**
 * Lets the screen dim again.
 */
class ClearKeepScreenOnTask implements Runnable {
    @Override
    public void run() {
        Lapis.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
