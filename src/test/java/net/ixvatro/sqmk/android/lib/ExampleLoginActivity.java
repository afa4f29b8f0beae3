/*
 * A LoginActivity subclass whose config is the static config field when it is set, and otherwise a
 * fresh default: horizontal orientation, a caution text, title 1001, item 1, PAY_MONTHLY and a
 * server address. The gamestore.server property is read on each call, so a test can set it after
 * the class has loaded.
 */
package net.ixvatro.sqmk.android.lib;

import net.ixvatro.sqmk.android.lib.core.AppConfig;

/**
 * The caller's part: a game's login screen and its config. The server's address comes from the system property
 * gamestore.server.
 */
public class ExampleLoginActivity extends LoginActivity {
    static AppConfig config;

    static AppConfig defaultConfig() {
        return new AppConfig()
                .set("orientation", "value", "horizontal")
                .set("caution", "text", "ご利用には GAME STORE のアカウントが必要です。")
                .set("title", "id", "1001")
                .set("item", "id", "1")
                .set("purchase", "type", "PAY_MONTHLY")
                .set("server", "url", System.getProperty("gamestore.server"));
    }

    @Override
    public AppConfig getAppConfig() {
        return config == null ? defaultConfig() : config;
    }

    @Override
    public int getAppId() {
        return 1;
    }
}
