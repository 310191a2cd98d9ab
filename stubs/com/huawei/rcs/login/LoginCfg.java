/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.login;

public class LoginCfg {
    public boolean isAutoLogin;
    public boolean isRememberPassword;
    public boolean isVerified;
}
