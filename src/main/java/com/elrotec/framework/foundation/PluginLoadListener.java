package com.elrotec.framework.foundation;

public interface PluginLoadListener {
    void onLoadFinished();
}
