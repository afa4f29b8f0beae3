/*
 * Wraps Lapis.getActivity().hideSystemUi() in a Runnable, so it can be handed to any code that
 * takes one.
 */
package com.valvirio.ffbejpn;

/**
 * Hides the system UI again.
 */
class ActivityRefreshTask implements Runnable {
    @Override
    public void run() {
        Lapis.getActivity().hideSystemUi();
    }
}
