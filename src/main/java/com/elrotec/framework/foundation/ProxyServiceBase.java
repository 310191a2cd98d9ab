/*
 * Runs a plugin service inside a host-declared service. Explicit intents to services the package
 * manager does not know are rewritten, through a proxy class allocated by ProxyManager, into an
 * intent for this proxy. The proxy creates the plugin object on its first start command and
 * forwards start, bind, rebind and destroy to it by reflection.
 */
package com.elrotec.framework.foundation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.IBinder;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;

public class ProxyServiceBase extends Service {
    private static final String TAG = "ProxyService";
    private ProxyBase base = new ProxyBase();

    static boolean isNeedProxy(Context context, Intent intent) {
        if (null == context || null == intent) {
            return false;
        }

        boolean result = false;

        try {
            // Implicit intents are never proxied; an explicit target the package manager cannot
            // find raises NameNotFoundException and is proxied.
            if (null == intent.getComponent()) {
                return false;
            }
            ServiceInfo info = context.getPackageManager().getServiceInfo(intent.getComponent(), PackageManager.GET_SERVICES);

            if (null == info) {
                result = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            result = true;
        }

        return result;
    }

    static Intent generateProxyIntent(Context context, Intent realIntent) {

        Class allocatedProxyServiceClass = ProxyManager.getInstance().allocProxyService();

        // With no proxy class allocated, the real intent is returned unchanged and started as is.
        if (null == allocatedProxyServiceClass) {
            return realIntent;
        }

        Intent proxyIntent = ProxyBase.generateProxyIntent(context, realIntent, allocatedProxyServiceClass);

        return proxyIntent;
    }


    @Override
    public Resources getResources() {
        return null == MixedResources.getResource() ? super.getResources() : MixedResources.getResource();
    }

    @Override
    public AssetManager getAssets() {
        return null == MixedResources.getResource() ? super.getAssets() : MixedResources.getResource().getAssets();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command creates the plugin object; later ones reuse it.
        super.onStartCommand(intent, flags, startId);
        Logger.d(TAG, "proxy service started");

        boolean created = null == base.remoteComponent;
        // On later commands the stored object is reused, even if the new intent names a different
        // class or carries other extras.
        if (created && null == base.generateRemoteComponent(intent)) {
            return START_NOT_STICKY;
        }
        if (!(base.remoteComponent instanceof BasePluginService)) {
            return START_NOT_STICKY;
        }

        if (created) {
            ((BasePluginService) base.remoteComponent).setProxy(this);
            ((BasePluginService) base.remoteComponent).setBaseContext(this);
            ((BasePluginService) base.remoteComponent).setExtras(base.extraBundle);
        }

        Object result = base.onLifecircleMethod("onStartCommand", new Class[]{Intent.class, int.class, int.class}, new Object[]{intent, flags, startId});
        // A plugin that lacks onStartCommand or returns null yields START_NOT_STICKY, so the
        // system does not restart this proxy after killing it.
        return null != result ? (Integer) result : START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        base.onLifecircleMethod("onDestroy", null, null);

        // Runs after the plugin's onDestroy, so the plugin finishes before this proxy instance is
        // passed back to ProxyManager.
        ProxyManager.getInstance().releaseProxyService(this);
    }


    @Override
    public void onRebind(Intent intent) {
        // The intent is not passed, so only a no-argument onRebind declared on the plugin class is
        // called.
        base.onLifecircleMethod("onRebind", null, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Object result = base.onLifecircleMethod("onBind", new Class[]{Intent.class}, new Object[]{intent});
        return null != result ? (IBinder) result : null;
    }
}
