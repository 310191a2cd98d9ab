package com.elrotec.framework.hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The hidden system classes, fields and methods that the framework reaches, looked up once by
 * defineAndVerify.
 */
public class SysHacks {
    public static HackedClass ActivityThread;
    public static HackedMethod ActivityThread_currentApplication;
    public static HackedMethod ActivityThread_currentActivityThread;
    public static HackedField ActivityThread_mInstrumentation;
    public static HackedField ContextImpl_mResources;

    private SysHacks() { }

    public static void defineAndVerify() throws AssertionArrayException {
        AssertionArrayException failures = new AssertionArrayException();
        try {
            ActivityThread = new HackedClass(Class.forName("android.app.ActivityThread"));
            ActivityThread_currentApplication = new HackedMethod(ActivityThread.getmClass().getDeclaredMethod("currentApplication"));
            ActivityThread_currentActivityThread = new HackedMethod(ActivityThread.getmClass().getDeclaredMethod("currentActivityThread"));
            ActivityThread_mInstrumentation = new HackedField(ActivityThread.getmClass().getDeclaredField("mInstrumentation"));
            ContextImpl_mResources = new HackedField(Class.forName("android.app.ContextImpl").getDeclaredField("mResources"));
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | RuntimeException e) {
            failures.add(e.toString());
        }
        if (!failures.isEmpty()) {
            throw failures;
        }
    }

    public static class HackedClass {
        private final Class<?> clazz;

        HackedClass(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Class<?> getmClass() {
            return clazz;
        }
    }

    public static class HackedMethod {
        private final Method method;

        HackedMethod(Method method) {
            method.setAccessible(true);
            this.method = method;
        }

        /** A static method ignores the receiver. */
        public Object invoke(Object receiver, Object... args) throws InvocationTargetException {
            try {
                return method.invoke(receiver instanceof Class ? null : receiver, args);
            } catch (IllegalAccessException e) {
                throw new InvocationTargetException(e);
            }
        }
    }

    public static class HackedField {
        private final Field field;

        HackedField(Field field) {
            field.setAccessible(true);
            this.field = field;
        }

        public Object get(Object instance) throws IllegalAccessException {
            return field.get(instance);
        }

        public void set(Object instance, Object value) throws IllegalAccessException {
            field.set(instance, value);
        }
    }
}
