/*
 * Parses plugin file names of the form odin_plugin_<name>_<major>x<minor>x<revision>, with or
 * without the .apk suffix, into name and version fields, and converts them to a public PluginInfo;
 * fetch returns null for any name that does not fit.
 */
package com.elrotec.framework.foundation;

import com.elrotec.framework.utils.StringUtil;

class PluginDetailInfo {
    private static final String PLUGIN_APK_NAME_SEPERATOR = "_";
    String fullName;
    String rawName;
    String pluginName;
    int majorVersion;
    int minorVersion;
    int revisionVersion;

    /**
     * nameIn must not be null. Example: "odin_plugin_map_1x2x3.apk" with isApk true gives rawName
     * "odin_plugin_map_1x2x3", pluginName "odin_plugin_map" (prefix kept) and versions 1, 2 and 3.
     */
    static PluginDetailInfo fetch(String nameIn, boolean isApk) {
        String fullName;
        String rawName;
        if (!nameIn.startsWith("odin_plugin_")) {
            return null;
        }

        if (isApk && !nameIn.endsWith(".apk")) {
            return null;
        }

        //check full name and raw name
        if (isApk) {
            fullName = nameIn;
            rawName = fullName.replace(".apk", "");
        } else {
            rawName = nameIn;
            fullName = nameIn + ".apk";
        }

        //check plugin name part
        int seperatorPos = rawName.lastIndexOf(PLUGIN_APK_NAME_SEPERATOR);
        if (seperatorPos == -1) {
            return null;
        }

        String pluginName = rawName.substring(0, seperatorPos);
        String versionStr = rawName.substring(seperatorPos + 1);
        // split drops trailing empty strings, so "1x2x" yields two parts and is rejected.
        String[] versions = versionStr.split("x");
        if (versions.length != 3) {
            return null;
        }

        for (int i = 0; i < versions.length; i++) {
            if (!StringUtil.isNumber(versions[i])) {
                return null;
            }
        }

        PluginDetailInfo pd = new PluginDetailInfo();
        pd.fullName = fullName;
        pd.rawName = rawName;
        pd.pluginName = pluginName;
        pd.majorVersion = Integer.valueOf(versions[0]);
        pd.minorVersion = Integer.valueOf(versions[1]);
        pd.revisionVersion = Integer.valueOf(versions[2]);

        return pd;
    }

    PluginInfo toInfo() {
        // Versions 1, 2 and 3 become "1.2.3".
        String version = majorVersion + "." + minorVersion + "." + revisionVersion;
        return PluginInfo.create(pluginName, version);
    }
}
