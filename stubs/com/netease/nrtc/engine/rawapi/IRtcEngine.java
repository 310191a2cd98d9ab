/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.rawapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The engine's static facts: the permissions that it lacks and its version. */
public class IRtcEngine {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static int versionCode() {
        return 1;
    }

    public static String versionName() {
        return "stand-in";
    }

    public static String buildRevision() {
        return "";
    }

    public static String buildDate() {
        return "";
    }

    public static String buildType() {
        return "stand-in";
    }

    public static String buildHost() {
        return "";
    }

    public static String serverEnv() {
        return "";
    }

    public static String buildBranch() {
        return "";
    }
}
