/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api;

import android.content.Context;

/** Hands out the TV platform's services; the platform here is the running app itself. */
public class AbilityServiceFactory {
    private static final AbilityServiceFactory instance = new AbilityServiceFactory();
    private final PlatformService platformService = new PlatformService();

    public static AbilityServiceFactory getInstance() {
        return instance;
    }

    public PlatformService getPlatformService() {
        return platformService;
    }

    public static class PlatformService {
        /** The application that runs now, or null before there is one. */
        public Context getContext() {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
