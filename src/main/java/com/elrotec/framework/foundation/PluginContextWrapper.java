/*
 * Wraps a base context so code running under it reads resources and assets from MixedResources
 * once that holds a value, otherwise from the base context. Activity and service starts are
 * checked against the package manager and, when needed, rewritten into intents for host proxy
 * components.
 */
package com.elrotec.framework.foundation;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

class PluginContextWrapper extends ContextWrapper {

    PluginContextWrapper(Context base) {
        super(base);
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
    public void startActivity(Intent intent) {
        //proxy activity
        if (ProxyActivityBase.isNeedProxy(getBaseContext(), intent)) {
            super.startActivity(ProxyActivityBase.generateProxyIntent(getBaseContext(), intent));
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public ComponentName startService(Intent intent) {
        //proxy service
        if (ProxyActivityBase.isNeedProxy(getBaseContext(), intent)) {
            // Uses the same activity-side check as startActivity, then rewrites through
            // ProxyServiceBase, which may hand back the original intent when no proxy service
            // class is allocated.
            return super.startService(ProxyServiceBase.generateProxyIntent(getBaseContext(), intent));
        } else {
            return super.startService(intent);
        }
    }
}
