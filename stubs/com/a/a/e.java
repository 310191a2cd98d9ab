/* Replacement for an obfuscated JSON library (com.a.a) that the RTC config code calls, which no
 * registry serves under these names: a JSON object as a map, over Android's org.json. */
package com.a.a;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class e extends LinkedHashMap<String, Object> {

    /** The object under that key, or null. */
    public e c(String key) {
        Object value = get(key);
        return value instanceof e ? (e) value : null;
    }

    /** The number under that key as an int, or 0. */
    public int d(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public e a(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The object as JSON text. */
    @Override
    public String toString() {
        return new JSONObject((Map<?, ?>) this).toString();
    }
}
