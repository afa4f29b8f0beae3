/*
 * A Runnable holding one text, which it puts on the system clipboard as a plain-text clip when
 * run.
 */
package com.valvirio.ffbejpn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text to the clipboard on the UI thread.
 */
class ClipboardCopyTask implements Runnable {
    private final String text;

    ClipboardCopyTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        final ClipboardManager manager = (ClipboardManager) Lapis.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only the clip's description. The copied content is the text given to
        // the constructor, and it replaces the previous primary clip.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
