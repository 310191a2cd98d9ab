/*
 * Holds a plugin's name and dotted version string; instances come from create, and toString
 * renders both on one line.
 */
package com.elrotec.framework.foundation;

public class PluginInfo {
    public String name;
    public String version;

    static PluginInfo create(String name, String version) {
        PluginInfo info = new PluginInfo();
        info.name = name;
        info.version = version;
        return info;
    }

    @Override
    public String toString() {
        return "OdinPlugin:{name:" + name + ", version:" + version + "}";
    }
}
