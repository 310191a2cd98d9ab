/*
 * Shared by the activity and service proxies. It packs a real component intent into a proxy
 * intent, recreates the named plugin class from that proxy intent through the static class finder,
 * and calls the plugin object's lifecycle methods by name through reflection, caching each Method
 * found. One instance serves one proxy component and holds its plugin object.
 */
package com.elrotec.framework.foundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

class ProxyBase {
    static final String EXTRA_CLASS = "extra.class";
    static final String EXTRA_BUNDLE = "extra.bundle";

    private static final String TAG = "ProxyBase";
    /**
     * Must be assigned before any proxy starts; while null, no plugin class can be found and
     * generateRemoteComponent returns null.
     */
    static PluginClassFinder classFinderer;
    String remoteClassName = null;
    Object remoteComponent = null;
    Bundle extraBundle = null;
    private HashMap<String, Method> lifecircleMethods = new HashMap<String, Method>();


    /**
     * The proxy intent carries the real class name under EXTRA_CLASS and the real intent's extras,
     * possibly null, under EXTRA_BUNDLE.
     */
    static Intent generateProxyIntent(Context context, Intent realIntent, Class allocatedProxyActivityClass) {
        String componentName = realIntent.getComponent().getClassName();

        Bundle bundle = realIntent.getExtras();

        Intent proxyIntent = new Intent();
        proxyIntent.setClass(context, allocatedProxyActivityClass);
        proxyIntent.putExtra(EXTRA_CLASS, componentName);
        proxyIntent.putExtra(EXTRA_BUNDLE, bundle);

        return proxyIntent;
    }

    private static Class getComponentClass(String componentName) {
        if (classFinderer == null || StringUtil.isEmpty(componentName)) {
            return null;
        }

        Class clazz = classFinderer.findAllClass(componentName, null);

        if (null == clazz) {
            Logger.e(TAG, "cannot find component class:" + componentName);
        }

        return clazz;
    }


    Object generateRemoteComponent(Intent intent) {
        if (null == intent) {
            return null;
        }

        remoteClassName = intent.getStringExtra(EXTRA_CLASS);
        extraBundle = intent.getBundleExtra(EXTRA_BUNDLE);

        Logger.d(TAG, "remoteClassName = " + remoteClassName);
        Logger.d(TAG, "extraBundle = " + extraBundle);

        Class clazz = getComponentClass(remoteClassName);
        if (null == clazz) {
            return null;
        }

        try {
            // Needs an accessible no-argument constructor; on failure the error is logged and the
            // previous value, null on a first call, is returned.
            remoteComponent = clazz.newInstance();
        } catch (InstantiationException e) {
            Logger.e(TAG, "gen remoteComponent instance failed, instantiation exception");
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "gen remoteComponent instance failed, illegal access");
        }

        return remoteComponent;
    }


    /**
     * Parameter types and arguments are used only when both are given; otherwise the method is
     * looked up with no parameters. A null remoteComponent makes getClass throw, which the last
     * catch turns into null.
     */
    Object onLifecircleMethod(String methodName, Class[] parameterTypes, Object[] args) {
        Class[] realTypes = new Class[0];
        Object[] realArgs = new Object[0];

        if (null != parameterTypes && null != args) {
            realTypes = parameterTypes;
            realArgs = args;
        }

        //looking for registered method
        Method method = getRegisteredMethod(methodName);
        if (method != null) {
            try {
                return method.invoke(remoteComponent, realArgs);
            } catch (Exception e) {
                Logger.w(TAG, methodName + " invoke err:", e);
                return null;
            }
        }

        //remote find and register
        try {
            // getDeclaredMethod sees only methods declared on the component's own class, not
            // inherited ones. The method is cached only after a successful call, so a throwing
            // first call is looked up again next time.
            Method m = remoteComponent.getClass().getDeclaredMethod(methodName, realTypes);
            m.setAccessible(true);
            Object result = m.invoke(remoteComponent, realArgs);
            registerMethod(methodName, m);
            return result;
        } catch (NoSuchMethodException e) {
            Logger.i(TAG, methodName + " NoSuchMethodException in remote:" + remoteClassName);
            return null;
        } catch (Exception e) {
            Logger.i(TAG, methodName + " exception in remote:" + remoteClassName, e);
            return null;
        }
    }

    private void registerMethod(String methodName, Method m) {
        if (null == lifecircleMethods) {
            return;
        }

        // The cache is keyed by name only, and the first Method stored for a name is kept.
        if (null == m || lifecircleMethods.containsKey(methodName)) {
            return;
        }

        lifecircleMethods.put(methodName, m);
    }

    private Method getRegisteredMethod(String methodName) {
        if (null == lifecircleMethods) {
            return null;
        }

        if (lifecircleMethods.containsKey(methodName)) {
            return lifecircleMethods.get(methodName);
        }

        return null;
    }


}
