package com.valvirio.ffbejpn;

/**
 * Process-wide switches.
 */
final class Flags {
    /** Crash reporting on or off; set by LapisApplication.startSmartBeat. */
    static boolean smartBeatEnabled = false;
}
