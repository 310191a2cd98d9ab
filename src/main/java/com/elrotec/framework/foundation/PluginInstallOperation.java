/*
 * Describes one plugin install: the plugin to install, its source (raw, assets, or pending by
 * default), and whether an installed version must be uninstalled first.
 */
package com.elrotec.framework.foundation;

class PluginInstallOperation {
    static final int INSTALL_FROM_RAW = 0;
    static final int INSTALL_FROM_ASSETS = 1;
    static final int INSTALL_FROM_PENDING = 2;

    /**
     * Set only by updateInstall, which also fills origin with the installed version being
     * replaced; newInstall leaves origin null.
     */
    boolean needUninstall;
    PluginDetailInfo latest;
    PluginDetailInfo origin;
    int installSource = INSTALL_FROM_PENDING;

    boolean fromRaw() {
        return INSTALL_FROM_RAW == installSource;
    }

    boolean fromAssets() {
        return INSTALL_FROM_ASSETS == installSource;
    }

    static PluginInstallOperation newInstall(PluginDetailInfo latest, int installSource) {
        PluginInstallOperation op = new PluginInstallOperation();
        op.needUninstall = false;
        op.latest = latest;
        op.installSource = installSource;
        return op;
    }

    static PluginInstallOperation updateInstall(PluginDetailInfo origin, PluginDetailInfo latest, int installSource) {
        PluginInstallOperation op = new PluginInstallOperation();
        op.needUninstall = true;
        op.origin = origin;
        op.latest = latest;
        op.installSource = installSource;
        return op;
    }
}
