/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.rawapi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The engine's settings by name, and the names and types that it knows. */
public class RtcParameters {
    private static final Map<String, Class<?>> KEY_TYPES = new ConcurrentHashMap<>();

    static {
        KEY_TYPES.put("key_session_private_server", String.class);
        KEY_TYPES.put("key_net_p2p", Boolean.class);
    }

    private final Map<String, Object> values = new HashMap<>();
    private String requestKey;

    static void register(String name, Class<?> type) {
        KEY_TYPES.put(name, type);
    }

    public static Class getKeyType(String name) {
        return KEY_TYPES.get(name);
    }

    public static boolean writeSupported(String name) {
        return true;
    }

    public static boolean runtimeSupported(String name) {
        return true;
    }

    public void setRequestKey(String name) {
        requestKey = name;
    }

    public void clear() {
        values.clear();
    }

    public void setObject(String name, Object value) {
        values.put(name, value);
    }

    public void setBoolean(String name, boolean value) {
        values.put(name, value);
    }

    public Object getObject(String name) {
        return values.get(name);
    }

    public boolean containsKey(String name) {
        return values.containsKey(name);
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
