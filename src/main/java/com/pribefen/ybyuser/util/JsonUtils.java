package com.pribefen.ybyuser.util;

/**
 * Reads JSON into a generic bean, such as CommonListBean of item.
 */
public class JsonUtils {

    /** Returns null when json cannot be read as bean of item. */
    public static <B> B getBean(String json, Class<B> bean, Class<?> item) {
        try {
            return JsonHelper.getObjectMapper().readValue(json,
                    JsonHelper.getObjectMapper().getTypeFactory().constructParametricType(bean, item));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
