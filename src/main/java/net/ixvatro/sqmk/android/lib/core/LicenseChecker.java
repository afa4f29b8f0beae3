/*
 * Holds the items and account for a licence check, and passes the request result unchanged to the
 * listener given at construction.
 */
package net.ixvatro.sqmk.android.lib.core;

import java.util.List;

import net.ixvatro.sqmk.android.lib.api.LicenseItem;
import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.api.model.Account;

/**
 * 利用権の確認。結果はリスナーに渡す。
 */
public class LicenseChecker implements RequestTask.Listener {
    /**
     * Public and set by the caller. Nothing in this class reads them.
     */
    public List<LicenseItem> items;
    public Account account;
    private final RequestTask.Listener listener;

    public LicenseChecker(RequestTask.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(RequestTask task, ResultCode code) {
        listener.onRequestFinished(task, code);
    }
}
