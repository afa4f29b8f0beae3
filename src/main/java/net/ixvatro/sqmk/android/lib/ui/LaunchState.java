/*
 * One static flag shared process-wide; tests call reset before each run.
 */
package net.ixvatro.sqmk.android.lib.ui;

/**
 * Whether a start (login) is under way: Start is ignored until it ends or is reset.
 */
public final class LaunchState {
    public static boolean started;

    public static void reset() {
        started = false;
    }
}
