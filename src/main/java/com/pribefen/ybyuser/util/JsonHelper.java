package com.pribefen.ybyuser.util;

import com.pribefen.ybyuser.config.MyToast;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

import java.util.Calendar;

/**
 * One shared Jackson mapper for the server's JSON. Calendar values are written as
 * "yyyy-MM-dd HH:mm:ss"; unknown fields are skipped when reading.
 */
public class JsonHelper {
    private static JsonHelper instance;
    private final ObjectMapper objectMapper = new ObjectMapper();

    private JsonHelper() {
        SimpleModule module = new SimpleModule("ybyuser", Version.unknownVersion());
        module.addSerializer(Calendar.class, new Jacson_Calendar());
        objectMapper.registerModule(module);
    }

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public static ObjectMapper getObjectMapper() {
        return getInstance().objectMapper;
    }

    /** Returns null when obj cannot be written. */
    public static String Obj2Json(Object obj) {
        try {
            return getObjectMapper().writeValueAsString(obj);
        } catch (Exception e) {
            MyToast.makeText("Obj2Json==Exception" + e);
            return null;
        }
    }

    /** Returns null when json cannot be read as type. */
    public static <T> T Json2obj(String json, Class<T> type) {
        try {
            return getObjectMapper().readValue(json, type);
        } catch (Exception e) {
            MyToast.makeText("Json2obj==Exception" + e);
            return null;
        }
    }

    public static <T> T json2obj(String json, Class<T> type) {
        return Json2obj(json, type);
    }
}
