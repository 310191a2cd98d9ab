package com.elrotec.framework.foundation;

/**
 * Plugin service run by ProxyServiceBase, which calls the lifecycle methods that it declares.
 */
public class BasePluginService extends BasePluginComponent<ProxyServiceBase> {
}
