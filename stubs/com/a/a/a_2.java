/* Replacement for an obfuscated JSON library (com.a.a) that the RTC config code calls, which no
 * registry serves under these names: parses JSON text over Android's org.json. */
package com.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a_2 {

    /** Parses a JSON object; null for text that is not one. */
    public static e b(String text) {
        try {
            return toMap(new JSONObject(text));
        } catch (JSONException | NullPointerException ex) {
            return null;
        }
    }

    private static e toMap(JSONObject o) throws JSONException {
        e map = new e();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, convert(o.get(key)));
        }
        return map;
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
