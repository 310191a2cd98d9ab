/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.login;

/** Signing in to the RCS service, which is not available here: every attempt fails. */
public class LoginApi {
    public static final int RESULT_FAILED = 1;

    public static int login(UserInfo userInfo, LoginCfg loginCfg) {
        return RESULT_FAILED;
    }
}
