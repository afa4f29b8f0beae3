/*
 * A two-level string map, filled with chained set calls and read through AppSettings.
 */
package net.ixvatro.sqmk.android.lib.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 呼び出し側が渡す設定。キーごとに属性名と値を持つ (例: "orientation" の "value")。
 */
public class AppConfig {
    final Map<String, Map<String, String>> entries = new HashMap<String, Map<String, String>>();

    public AppConfig set(String key, String name, String value) {
        Map<String, String> attributes = entries.get(key);
        // The attribute map for a key is created on first use, and repeating the same key and name
        // overwrites the old value. For example, set("server","url",u).set("title","id",t) leaves
        // two keys with one attribute each.
        if (attributes == null) {
            attributes = new HashMap<String, String>();
            entries.put(key, attributes);
        }
        attributes.put(name, value);
        return this;
    }
}
