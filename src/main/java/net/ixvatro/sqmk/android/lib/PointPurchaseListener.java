/*
 * The dialog listener for the not-enough-points dialog. Both outcomes go through OpenUrlAction, so
 * the activity finishes either way.
 */
package net.ixvatro.sqmk.android.lib;

import android.content.DialogInterface;

/**
 * ポイント不足: [ポイント追加] は購入ページを開き、[アプリ終了] は画面を閉じる。
 */
public class PointPurchaseListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;
    private final String url;

    public PointPurchaseListener(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_NEGATIVE opens the stored URL. Any other button passes an empty URL, which opens
        // nothing and only finishes the activity.
        new OpenUrlAction(activity, which == DialogInterface.BUTTON_NEGATIVE ? url : "").run();
    }
}
