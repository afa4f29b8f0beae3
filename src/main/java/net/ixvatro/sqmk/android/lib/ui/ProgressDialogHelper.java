/*
 * Wraps a ProgressDialog that show creates with the stored title and cancel listener,
 * indeterminate and cancelable, so the back key cancels it and calls the listener. dismiss does
 * nothing before the first show, and destroy also drops the reference so later dismiss calls do
 * nothing. Each show replaces the field, so only the latest dialog can be dismissed.
 */
package net.ixvatro.sqmk.android.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * キャンセルできる処理中ダイアログ。
 */
public class ProgressDialogHelper {
    private final Activity activity;
    private final String title;
    private final DialogInterface.OnCancelListener cancelListener;
    private ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity, String title, DialogInterface.OnCancelListener cancelListener) {
        this.activity = activity;
        this.title = title;
        this.cancelListener = cancelListener;
    }

    public void show(String message) {
        dialog = ProgressDialog.show(activity, title, message, true, true, cancelListener);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        dismiss();
        dialog = null;
    }
}
