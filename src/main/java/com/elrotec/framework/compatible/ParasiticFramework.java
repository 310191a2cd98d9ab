/*
 * A Framework variant that replaces the shared singleton and treats one given APK as the plugin,
 * in place of the plugin center. The static enable call has to come before getInstance().init for
 * this subclass to be used; the proxy class names have to be recorded after enable but before
 * init. During init, generateInterceptor registers those names with a CustomizedInterceptor.
 * loadPlugin then gives the finder a wrapper loader, merges the APK's resources, and rewrites
 * ProxyManager's proxy fields by reflection before it reports that loading has finished.
 */
package com.elrotec.framework.compatible;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.foundation.Interceptor;
import com.elrotec.framework.foundation.MixedResources;
import com.elrotec.framework.foundation.PluginClassFinder;
import com.elrotec.framework.foundation.PluginLoadListener;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;
import com.elrotec.framework.utils.FileUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 要注意和old类声明一致
 */
public class ParasiticFramework extends Framework {
    private static final String TAG = "ParasiticFramework";
    /**
     * Both statics are read by generateInterceptor and hookProxyManager, so they only take effect
     * if set before init runs.
     */
    static String oldProxyActivityClass;
    static List<String> oldProxyServiceClasses;

    private static boolean enabled = false;
    private String dynamicApkPath;

    /**
     * Only the first call has effect; a later call with another path is ignored. Because instance
     * is Framework's shared field, getInstance returns this object from then on.
     */
    public static void enable(String dynamicApkPath) {
        if (!enabled) {
            instance = new ParasiticFramework(dynamicApkPath);
            enabled = true;
        }
    }

    /**
     * Calls made before enable are ignored, and so are the same calls in useOldProxyService.
     */
    public static void useOldProxyActivity(String activityClass) {
        if (enabled) {
            oldProxyActivityClass = activityClass;
        }
    }

    public static void useOldProxyService(List<String> serviceClasses) {
        if (enabled) {
            oldProxyServiceClasses = serviceClasses;
        }
    }

    private ParasiticFramework(String dynamicApkPath) {
        this.dynamicApkPath = dynamicApkPath;
    }

    @Override
    protected Interceptor generateInterceptor() {
        // The parent is the application loader's current parent, the same as the base
        // implementation, so injectInterceptor can place this interceptor between them.
        CustomizedInterceptor interceptor = new CustomizedInterceptor(application.getClassLoader().getParent());
        if (oldProxyActivityClass != null) {
            interceptor.registerCustomizedClass(oldProxyActivityClass);
        }
        if (oldProxyServiceClasses != null) {
            for (String oldProxyServiceClass : oldProxyServiceClasses) {
                interceptor.registerCustomizedClass(oldProxyServiceClass);
            }
        }
        return interceptor;
    }

    @Override
    protected void loadPlugin(PluginClassFinder selector, PluginLoadListener listener) {
        ClassLoader oldClassLoader = getClass().getClassLoader();
        // The wrapper answers lookups through the loader that loaded this class. The extract path
        // comes from FileUtil, no native library path is given, and the application loader is its
        // parent.
        OldClassLoaderWrapper classLoader = new OldClassLoaderWrapper(oldClassLoader, dynamicApkPath, FileUtil.getFilePath(dynamicApkPath), null, application.getClassLoader());
        // Hands the wrapper to the finder, which the interceptor and ProxyBase also use for
        // lookups.
        selector.onPulginInstalled(classLoader);
        List<String> apkPaths = new ArrayList<>();
        apkPaths.add(dynamicApkPath);
        // Merges this APK's resources with the host's resources into one MixedResources object.
        MixedResources.inject(application, apkPaths);
        // The hook runs before onLoadFinished, so ProxyManager already holds the proxy classes by
        // the time init marks itself finished.
        hookProxyManager();
        listener.onLoadFinished();
    }

    private void hookProxyManager() {
        try {
            if (oldProxyActivityClass != null) {
                Class proxyActivityClass = Class.forName(oldProxyActivityClass);
                Field proxyActivityField = ProxyManager.class.getDeclaredField("proxyActivity");
                proxyActivityField.setAccessible(true);
                proxyActivityField.set(ProxyManager.getInstance(), proxyActivityClass);
            }
            if (oldProxyServiceClasses != null) {
                Stack<Class> proxyServiceStack = new Stack<>();
                for (String proxyServiceClassName : oldProxyServiceClasses) {
                    Class proxyServiceClass = Class.forName(proxyServiceClassName);
                    // Classes are pushed in list order, so the last listed service ends up on top
                    // of the stack.
                    proxyServiceStack.push(proxyServiceClass);
                }
                Field proxyServiceField = ProxyManager.class.getDeclaredField("proxyServices");
                proxyServiceField.setAccessible(true);
                proxyServiceField.set(ProxyManager.getInstance(), proxyServiceStack);
            }
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "hook proxymanager fail: ", e);
        } catch (NoSuchFieldException e) {
            Logger.e(TAG, "hook proxymanager fail: ", e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "hook proxymanager fail: ", e);
        }
    }
}
