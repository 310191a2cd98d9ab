package com.elrotec.framework.foundation;

import dalvik.system.DexClassLoader;

/**
 * Loads one installed plugin APK.
 */
public class PluginClassLoader extends DexClassLoader {
    PluginDetailInfo pluginDetailInfo;

    public PluginClassLoader(String apkPath, String extractPath, String libPath, ClassLoader parent) {
        super(apkPath, extractPath, libPath, parent);
    }

    /**
     * Looks only inside the plugin, never in its parent; null when the plugin has no such class.
     */
    public Class searchClass(String className) {
        try {
            Class loaded = findLoadedClass(className);
            return loaded != null ? loaded : findClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
