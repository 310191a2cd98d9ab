package com.elrotec.framework.foundation;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * A plugin component run by a host proxy: its context is the proxy's.
 */
public class BasePluginComponent<T extends ContextWrapper> extends ContextWrapper {
    protected T proxyComponent;
    protected Bundle extras;

    public BasePluginComponent() {
        super(null);
    }

    void setProxy(T proxy) {
        proxyComponent = proxy;
    }

    void setBaseContext(Context base) {
        attachBaseContext(base);
    }

    void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
