package com.sdk.commplatform.impl.odin;

import com.elrotec.framework.foundation.Framework;

/**
 * Finds a plug-in service through the framework: the service by its name, under the api interface
 * named relative to the plug-in api package (".IServiceTvPayment").
 */
public abstract class BaseServiceBridge {

    protected abstract String getServiceName();

    protected abstract String getInterfaceName();

    protected Object getService() {
        return Framework.getInstance().findService(getServiceName(), "." + getInterfaceName());
    }
}
