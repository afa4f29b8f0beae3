/*
 * Loops until interrupted. On each pass it runs the command through LapisJNI.runCommandFilterLines
 * with the names, then sets LapisJNI.macroToolRunning to whether any output came back.
 */
package com.valvirio.ffbejpn;

/**
 * Watches the process list for macro tools until interrupted.
 */
class PollThread extends Thread {
    /**
     * The pause between polls, in milliseconds. The flag can lag a change by up to five seconds
     * plus the command's own run time.
     */
    private static final long INTERVAL_MILLIS = 5000L;
    private final String command;
    private final String[] names;

    PollThread(String command, String[] names) {
        this.command = command;
        this.names = names;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            final String lines = LapisJNI.runCommandFilterLines(command, names);
            // A null or empty result counts as nothing running. The flag is overwritten on every
            // pass, so it clears once the output stops.
            LapisJNI.macroToolRunning = lines != null && !lines.isEmpty();
            try {
                sleep(INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
