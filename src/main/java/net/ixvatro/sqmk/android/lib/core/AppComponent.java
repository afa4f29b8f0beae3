/*
 * Built per login screen. The constructor stores settings and info, records the launching intent's
 * data URI, and registers the component with the IXVATROApplication. LoginThread fills account and
 * productInfo and reads info and launchUri. Its result comes back through onLoginFinished, which
 * reposts it to loginListener on the main thread, where canceled is checked.
 */
package net.ixvatro.sqmk.android.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import net.ixvatro.sqmk.android.lib.IXVATROApplication;
import net.ixvatro.sqmk.android.lib.api.ResultCode;
import net.ixvatro.sqmk.android.lib.api.model.Account;
import net.ixvatro.sqmk.android.lib.api.model.ProductInfo;

/**
 * One login screen's state, registered with the application. It takes the login thread's result and hands it to
 * the login listener on the main thread.
 */
public class AppComponent implements LoginThread.Listener {
    /**
     * Static, so every component in the process shares it. Nothing in this file changes it.
     */
    public static boolean firstLaunch = true;
    public Account account;
    public ProductInfo productInfo;
    public final AppSettings settings;
    public LoginThread loginThread;
    public LoginThread.Listener loginListener;
    /**
     * Set by CancelListener, and LoginListener drops results once it is true. Nothing here clears
     * it.
     */
    public boolean canceled;
    final AppInfo info;
    String launchUri;

    public AppComponent(Activity activity, AppSettings settings, AppInfo info) {
        this.settings = settings;
        this.info = info;
        // The intent is read before the component is registered, so launchUri is already set by
        // the time the application holds the component.
        handleIntent(activity.getIntent());
        ((IXVATROApplication) activity.getApplication()).setComponent(this);
    }

    /**
     * Keeps the launch URI (a VIEW intent's data) for the next login.
     */
    public void handleIntent(Intent intent) {
        // getDataString returns null for an intent without data. LoginThread then leaves "launch"
        // out of the body, because org.json drops null values.
        launchUri = intent.getDataString();
    }

    @Override
    public void onLoginFinished(final ResultCode code) {
        // LoginThread calls this on its own thread, and posting to the main looper lets the
        // listener touch views. loginListener is read when the post runs, so it must be set by
        // then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginListener.onLoginFinished(code);
            }
        });
    }
}
