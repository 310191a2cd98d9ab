package com.elrotec.framework.proxy;

import com.elrotec.framework.foundation.ProxyServiceBase;

/**
 * The host service, declared in the manifest, that ProxyManager hands out for a plugin service.
 */
public class ProxyService1 extends ProxyServiceBase {
}
