package com.pribefen.ybyhttp.util;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * One shared Jackson mapper for the server's JSON.
 */
public class JsonHelper {
    private static JsonHelper instance;
    ObjectMapper objectMapper = new ObjectMapper();

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public static ObjectMapper getObjectMapper() {
        return getInstance().objectMapper;
    }

    /** The object as JSON text, or null when it cannot be written. */
    public String Obj2Json(Object obj) {
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The JSON text read as classType, or null when it cannot be read. */
    public static <T> T Json2obj(String json, Class<T> classType) {
        try {
            return getObjectMapper().readValue(json, classType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
