/*
 * Wraps an AppConfig with typed getters. create builds an instance and makes it the process-wide
 * current one. Package code reads it through current(), so each create replaces the settings that
 * earlier code saw. The getters go through getAttributes, which copies out only the requested
 * names.
 */
package net.ixvatro.sqmk.android.lib.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 設定情報。最後に作られたものをリクエストが参照する。
 */
public class AppSettings {
    /**
     * Null until the first create call, so current() returns null before then.
     */
    private static AppSettings current;
    final Context context;
    private final AppConfig config;

    private AppSettings(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    public static AppSettings create(Context context, AppConfig config) {
        current = new AppSettings(context, config);
        return current;
    }

    static AppSettings current() {
        return current;
    }

    public String getResourcePackage() {
        return context.getPackageName();
    }

    /**
     * Returns the named attributes of a key that the config holds; absent ones are left out.
     */
    public Map<String, String> getAttributes(String key, String... names) {
        // Returns a new map on each call. A key missing from the config gives an empty map, and a
        // name stored with a null value still counts as present.
        Map<String, String> result = new HashMap<String, String>();
        Map<String, String> attributes = config.entries.get(key);
        if (attributes != null) {
            for (String name : names) {
                if (attributes.containsKey(name)) result.put(name, attributes.get(name));
            }
        }
        return result;
    }

    private String get(String key, String name) {
        // Returns null when either the key or the attribute is absent.
        return getAttributes(key, name).get(name);
    }

    public String getTitleId() {
        return get("title", "id");
    }

    public String getItemId() {
        return get("item", "id");
    }

    public PurchaseType getPurchaseType() {
        // Requires purchase/type to hold a PurchaseType constant name exactly. A missing value
        // makes valueOf throw NullPointerException, and an unknown one makes it throw
        // IllegalArgumentException.
        return PurchaseType.valueOf(get("purchase", "type"));
    }

    public boolean isAutoLogin() {
        // Only the exact string "true" enables auto login. "TRUE", "1" or a missing value read as
        // false.
        return "true".equals(get("login", "auto"));
    }

    /**
     * Ready once the config names the server.
     */
    public boolean isReady() {
        // Only the server URL is checked. The title, item and purchase type may still be missing.
        return getServerUrl() != null;
    }

    String getServerUrl() {
        return get("server", "url");
    }
}
