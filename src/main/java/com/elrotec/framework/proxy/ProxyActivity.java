package com.elrotec.framework.proxy;

import com.elrotec.framework.foundation.ProxyActivityBase;

/**
 * The host activity, declared in the manifest, that runs plugin activities.
 */
public class ProxyActivity extends ProxyActivityBase {
}
