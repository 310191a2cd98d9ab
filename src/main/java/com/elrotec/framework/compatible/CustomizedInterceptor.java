/*
 * Extends the base interceptor so a registered list of class names is resolved through the plugin
 * class finder before normal delegation. Names are registered before loading starts, and at most
 * 64 are kept. A registered name that the finder cannot supply falls back to the base loadClass,
 * which still applies its own checks.
 */
package com.elrotec.framework.compatible;

import com.elrotec.framework.foundation.Interceptor;

class CustomizedInterceptor extends Interceptor {
    private static final int maxCustomizedInterceptedClassCount = 64;
    /**
     * Fixed-size store; only the first currentCustomizedInterceptedClassCount slots hold names.
     */
    private String[] customizedInterceptedClass = new String[maxCustomizedInterceptedClassCount];
    private int currentCustomizedInterceptedClassCount = 0;

    public CustomizedInterceptor(ClassLoader parent) {
        super(parent);
    }

    void registerCustomizedClass(String className) {
        // Once 64 names are stored, further registrations are dropped without any error or log.
        if (currentCustomizedInterceptedClassCount < maxCustomizedInterceptedClassCount) {
            customizedInterceptedClass[currentCustomizedInterceptedClassCount++] = className;
        }
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Until setClassFinder has run, every name, registered or not, goes straight to the base
        // behaviour.
        if (classFinder != null) {
            for (int i = 0; i < currentCustomizedInterceptedClassCount; ++i) {
                if (className.equals(customizedInterceptedClass[i])) {
                    Class targetClass = classFinder.findAllClass(className, null);
                    if (targetClass != null) {
                        return targetClass;
                    }
                }
            }
        }
        return super.loadClass(className, resolve);
    }
}
