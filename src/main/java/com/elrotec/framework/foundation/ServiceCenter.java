package com.elrotec.framework.foundation;

import android.content.Context;

import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the service mappings that plugins declare and creates their services on request. A
 * category names the api relative to the plugin api package (".IServiceTvPayment"); an action
 * names one service of that api, and null takes the newest one.
 */
class ServiceCenter implements Interceptor.InterceptObserver,
        ServiceMappingFileParser.OnServiceMappingParseListener {

    private static final String TAG = "ServiceCenter";
    private static final String API_PACKAGE = "com.elrotec.plugable.api";

    private final Context pluginContext;
    private final PluginClassFinder classFinder;
    private final List<ServiceMappingFileParser.ServiceMapping> mappings = new ArrayList<ServiceMappingFileParser.ServiceMapping>();
    private final HashMap<String, Object> services = new HashMap<String, Object>();

    ServiceCenter(Context pluginContext, PluginClassFinder classFinder) {
        this.pluginContext = pluginContext;
        this.classFinder = classFinder;
    }

    @Override
    public synchronized void onParsed(ServiceMappingFileParser.ServiceMapping mapping) {
        mappings.add(mapping);
    }

    @Override
    public void onExposedClassFound(Class targetClass) {
        Logger.d(TAG, "exposed class found: " + targetClass.getName());
    }

    /**
     * With flag 0 one instance per service is kept and handed out again; any other flag makes a
     * new one. Null when no plugin maps the api, or its class cannot be made.
     */
    synchronized Object findService(String action, String category, int flag) {
        ServiceMappingFileParser.ServiceMapping mapping = findMapping(action, API_PACKAGE + category);
        if (mapping == null) {
            Logger.w(TAG, "no service for " + category + ", action " + action);
            return null;
        }
        String key = mapping.api + "/" + mapping.service;
        if (flag == 0 && services.containsKey(key)) {
            return services.get(key);
        }
        Object service = create(mapping);
        if (flag == 0 && service != null) {
            services.put(key, service);
        }
        return service;
    }

    private ServiceMappingFileParser.ServiceMapping findMapping(String action, String api) {
        ServiceMappingFileParser.ServiceMapping found = null;
        for (ServiceMappingFileParser.ServiceMapping mapping : mappings) {
            if (!api.equals(mapping.api) || (action != null && !action.equals(mapping.service))) {
                continue;
            }
            if (found == null || mapping.version > found.version) {
                found = mapping;
            }
        }
        return found;
    }

    /** A constructor taking the plugin context is used first, else the no-argument one. */
    private Object create(ServiceMappingFileParser.ServiceMapping mapping) {
        Class clazz = classFinder.findAllClass(mapping.impl.trim(), mapping.pluginName);
        if (clazz == null) {
            Logger.w(TAG, "service class not found: " + mapping.impl);
            return null;
        }
        try {
            try {
                Constructor constructor = clazz.getConstructor(Context.class);
                return constructor.newInstance(pluginContext);
            } catch (NoSuchMethodException e) {
                return clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "create service failed: " + mapping.impl, e);
            return null;
        }
    }
}
