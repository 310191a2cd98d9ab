/*
 * Keeps a pool of proxy service classes on a stack. At construction, it loads the consecutively
 * numbered ProxyService classes by reflection. It hands out one class per allocProxyService call,
 * taking it back on release. Allocation returns null once the pool is empty.
 */
package com.elrotec.framework.proxy;

import com.elrotec.framework.foundation.ProxyServiceBase;

import java.util.Stack;

/**
 * 代理服务管理
 *
 */
public class ProxyManager {
    private static ProxyManager instance = new ProxyManager();
    /**
     * Indices tried run from 1 to 99; the first missing class ends the scan earlier.
     */
    private static final int maxTryTimes = 100;

    private Stack<Class> proxyServices = new Stack<Class>();
    private Class proxyActivity = ProxyActivity.class;

    private ProxyManager() {
        registerProxyServices();
    }

    public static ProxyManager getInstance() {
        return instance;
    }

    public Class allocProxyService() {
        if (proxyServices.empty()) {
            return null;
        }

        return proxyServices.pop();
    }

    public Class getProxyActivity() {
        return proxyActivity;
    }

    private void registerProxyServices() {
        tryRegisterProxyService(1);
    }

    /**
     * Recurses before pushing, so the lowest index ends on top. If ProxyService1 and ProxyService2
     * exist but ProxyService3 does not, idx 3 stops the chain, 2 is pushed, then 1, and the first
     * pop returns ProxyService1.
     */
    private void tryRegisterProxyService(int idx) {
        if (idx >= maxTryTimes) return;

        try {
            Class serviceClass = Class.forName("com.elrotec.framework.proxy.ProxyService" + idx);
            tryRegisterProxyService(idx + 1);

            proxyServices.push(serviceClass);
        } catch (ClassNotFoundException ignored) {}
    }

    /**
     * Pushes the instance's runtime class back with no check against the pool, so each call adds
     * one entry.
     */
    public void releaseProxyService(ProxyServiceBase proxyService) {
        proxyServices.push(proxyService.getClass());
    }
}
