/*
 * A class whose only method, close, does nothing.
 */
package net.ixvatro.sqmk.android.lib.ui;

/**
 * Declared for LoginActivity's field, which nothing assigns.
 */
public class FileHandler {
    public void close() {
    }
}
