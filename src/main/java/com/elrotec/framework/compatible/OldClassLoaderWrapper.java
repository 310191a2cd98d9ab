/*
 * A plugin class loader whose class lookups are answered by another loader's protected findClass.
 * That method is reached through reflection, so a plugin loader can serve classes an existing
 * loader already knows.
 */
package com.elrotec.framework.compatible;

import com.elrotec.framework.foundation.PluginClassLoader;

import java.lang.reflect.Method;

class OldClassLoaderWrapper extends PluginClassLoader {
    private ClassLoader oldClassLoader;

    OldClassLoaderWrapper(ClassLoader loader, String apkPath, String extractPath, String libPath, ClassLoader parent) {
        super(apkPath, extractPath, libPath, parent);
        oldClassLoader = loader;
    }

    @Override
    public Class searchClass(String className) {
        try {
            Method findClassMethod = ClassLoader.class.getDeclaredMethod("findClass", String.class);
            findClassMethod.setAccessible(true);
            // Any failure, including a ClassNotFoundException wrapped by invoke, is caught and
            // turned into null instead of being thrown.
            return (Class) findClassMethod.invoke(oldClassLoader, className);
        } catch (Exception e) {
            return null;
        }
    }
}
