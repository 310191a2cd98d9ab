/*
 * Static entry point for version checks, with no state of its own: init hands the context to
 * UpgradeManager, authenticated checks and the checking flag go straight to SciUpgrade, and
 * non-auth checks and upgrade results go through UpgradeManager. The outcome arrives as events
 * named by the string constants.
 */
package com.huawei.rcs.upgrade;

import android.content.Context;

import com.huawei.sci.SciLog;
import com.huawei.sci.SciUpgrade;

public class UpgradeApi {

    /**
     * Event: Version check result
     * Param:   PARAM_UPGRADE_CHECK_RESULT: int, CHECK_RESULT_*
     */
    public static final String EVENT_UPGRADE_CHECK_RESULT = "com.huawei.rcs.upgrade.CHECK_RESULT";

    /**
     * Event: New Version
     * Param:   PARAM_UPGRADE_INFO
     */
    public static final String EVENT_UPGRADE_NEW_VERSION = "com.huawei.rcs.upgrade.NEW_VERSION";

    /**
     * Param:   version detail information
     */
    public static final String PARAM_UPGRADE_INFO = "upgrade_info";

    /**
     * Param:   Integer:
     *          CHECK_RESULT_*
     */
    public static final String PARAM_UPGRADE_CHECK_RESULT = "check_result";
    /**
     * Other Constants
     */

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SERVER_DISCONNECT = 2;
    public static final int RESULT_CHECKING = 3;

    /**
     * These CHECK_RESULT_* values travel under PARAM_UPGRADE_CHECK_RESULT; NO_NEW_VERSION reuses 0
     * like RESULT_OK, so the meaning depends on the channel.
     */
    public static final int CHECK_RESULT_NO_NEW_VERSION = 0;
    public static final int CHECK_RESULT_TIMEOUT = 1;
    public static final int CHECK_RESULT_UNKNOWN = 0xff;

    /**
     * Shares 0xff (255) with CHECK_RESULT_UNKNOWN.
     */
    public static final int RESULT_UNKNOWN = 0xff;

    public static final int UPGRADE_RESULT_USERCANCEL = 902;

    public static void init(Context ctx) {
        UpgradeManager.init(ctx);
    }

    /**
     * Does one version check.
     *
     * return: RESULT_*
     *
     * event: EVENT_UPGRADE_*
     */
    public static int checkNewVersion() {
        SciLog.logApi("UpgradeApi", "checkNewVersion");
        // Returns SciUpgrade's code unchanged, bypassing UpgradeManager.
        return SciUpgrade.check();
    }

    public static int checkNewVersionNonAuth(String nonAuthServer) {
        SciLog.logApi("UpgradeApi", "checkNewVersionNonAuth");
        // Passes the server argument through unchecked.
        return UpgradeManager.checkNewVersionNonAuth(nonAuthServer);
    }

    public static int notifyUpgradeResult(int result) {
        // The only entry point here that is not logged.
        return UpgradeManager.notifyUpgradeResult(result);
    }

    public static final int STATUS_FORCED_UPDATE = 1;
    public static boolean getCheckingStatus() {
        // Reads SciUpgrade's flag on each call; nothing is cached here.
        return SciUpgrade.isChecking();
    }

}
