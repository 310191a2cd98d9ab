package com.elrotec.framework.hack;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name, through the class hierarchy. A path such as
 * "mBase.mPackageInfo" follows each field in turn.
 */
public class ReflectionUtils {

    private ReflectionUtils() { }

    public static Object getFieldValue(Object target, String path, boolean force)
            throws IllegalAccessException, NoSuchFieldException {
        Object current = target;
        for (String name : path.split("\\.")) {
            current = findField(current, name, force).get(current);
        }
        return current;
    }

    public static void setFieldValue(Object target, String path, Object value, boolean force)
            throws IllegalAccessException, NoSuchFieldException {
        int last = path.lastIndexOf('.');
        Object owner = last < 0 ? target : getFieldValue(target, path.substring(0, last), force);
        findField(owner, path.substring(last + 1), force).set(owner, value);
    }

    private static Field findField(Object target, String name, boolean force)
            throws IllegalAccessException, NoSuchFieldException {
        if (target == null) {
            throw new NoSuchFieldException(name);
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (force) {
                    try {
                        field.setAccessible(true);
                    } catch (RuntimeException e) {
                        throw new IllegalAccessException(e.toString());
                    }
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
