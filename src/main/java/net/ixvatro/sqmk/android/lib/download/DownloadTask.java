package net.ixvatro.sqmk.android.lib.download;

/**
 * Declared for LoginActivity's field, which nothing assigns.
 */
public class DownloadTask {
}
