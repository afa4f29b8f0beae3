/*
 * The dialog listener for the purchase confirmation. One button continues to the licence check,
 * and the others leave through OpenUrlAction.
 */
package net.ixvatro.sqmk.android.lib;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.ixvatro.sqmk.android.lib.api.model.ProductInfo;

/**
 * 利用権購入の確認: [OK] は購入して利用権を確認し (「今後確認しない」なら自動購入)、[サイトへ] はサイトを開く。
 */
public class SiteDialogListener implements DialogInterface.OnClickListener {
    private final LoginActivity activity;
    private final String url;
    private final CheckBox checkBox;
    private final boolean withCheckBox;

    public SiteDialogListener(LoginActivity activity, String url, CheckBox checkBox, boolean withCheckBox, ProductInfo productInfo) {
        this.activity = activity;
        this.url = url;
        this.checkBox = checkBox;
        this.withCheckBox = withCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The first argument is true only when the dialog has a checkbox and it is ticked.
            // Because && stops early, checkBox is not read when withCheckBox is false. The second
            // argument is always true here, whereas PurchaseCheckCallback passes false.
            activity.checkLicense(withCheckBox && checkBox.isChecked(), true);
        } else {
            // Any other button opens url and finishes the activity. A null or empty url only
            // finishes it.
            new OpenUrlAction(activity, url).run();
        }
    }
}
