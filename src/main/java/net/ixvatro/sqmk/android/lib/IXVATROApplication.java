/*
 * Application subclass that holds an AppComponent assigned from outside and runs
 * ShutdownManager.shutdown when the terminate callback fires.
 */
package net.ixvatro.sqmk.android.lib;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import net.ixvatro.sqmk.android.lib.core.AppComponent;
import net.ixvatro.sqmk.android.lib.core.ShutdownManager;

public class IXVATROApplication extends Application {
    private AppComponent component;
    private Map values = new HashMap();

    public static void init() {
    }

    public final void setComponent(AppComponent value) {
        component = value;
    }

    /**
     * Returns null until setComponent has been called.
     */
    public final AppComponent getComponent() {
        return component;
    }

    /**
     * Android invokes onTerminate only in emulated processes, so this shutdown path does not run
     * on real devices.
     */
    @Override
    public void onTerminate() {
        ShutdownManager.shutdown();
    }
}
