/*
 * Stores the PluginClassLoader of each activated plugin as PluginCenter reports it and searches
 * those loaders for classes by name, optionally limited to one plugin. findExposedClass caches
 * hits under a key made from the plugin name and class name; misses are not cached, so a later
 * call searches again.
 */
package com.elrotec.framework.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件类加装检测器，存储所有已安装的插件的类信息，提供查找功能
 */
public class PluginClassFinder implements PluginCenter.PluginObserver {

    private List<PluginClassLoader> pluginClsLoaders = new ArrayList<PluginClassLoader>();

    /**
     * Key is className alone, or pluginName/className when a plugin is named.
     */
    private HashMap<String, Class> exposedClasses = new HashMap<String, Class>();

    @Override
    public void onPulginInstalled(PluginClassLoader loader) {
        pluginClsLoaders.add(loader);
    }

    Class findExposedClass(String className, String pluginName) {
        // Example: plugin pay and class a.B give key pay/a.B; with no plugin the key is a.B.
        String cacheKey = pluginName == null ? className : pluginName + "/" + className;
        Class result = exposedClasses.get(cacheKey);

        if (result != null) {
            return result;
        }

        result = findAllClass(className, pluginName);

        if (result != null) {
            exposedClasses.put(cacheKey, result);
        }

        return result;
    }


    public Class findAllClass(String className, String pluginName) {
        FindResultBundle bundle = findClassBundle(className, pluginName);
        return bundle == null ? null : bundle.clazz;
    }

    /**
     * With a pluginName, only the first loader whose pluginName matches is searched; the break
     * ends the search after it even when the class is not found.
     */
    FindResultBundle findClassBundle(String className, String pluginName) {
        if (pluginName == null) {
            return findClassBundle(className);
        }

        for (PluginClassLoader loader : pluginClsLoaders) {
            if (!pluginName.equals(loader.pluginDetailInfo.pluginName)) {
                continue;
            }

            Class result = loader.searchClass(className);

            if (result != null) {
                FindResultBundle bundle = new FindResultBundle();
                bundle.clazz = result;
                bundle.extra = loader.pluginDetailInfo;

                return bundle;
            }

            break;

        }

        return null;
    }

    /**
     * Without a plugin name, loaders are searched in registration order and the first hit wins.
     */
    private FindResultBundle findClassBundle(String className) {
        for (PluginClassLoader loader : pluginClsLoaders) {
            Class result = loader.searchClass(className);

            if (result != null) {
                FindResultBundle bundle = new FindResultBundle();
                bundle.clazz = result;
                bundle.extra = loader.pluginDetailInfo;

                return bundle;
            }
        }

        return null;
    }

    /**
     * Pairs the found class with the plugin info of the loader that found it.
     */
    static class FindResultBundle {
        Class clazz;
        PluginDetailInfo extra;
    }
}
