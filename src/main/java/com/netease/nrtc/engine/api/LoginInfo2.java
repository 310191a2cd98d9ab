/*
 * Plain holder of channel login fields, all public, with no methods.
 */
package com.netease.nrtc.engine.api;

public class LoginInfo2 {
    public String appKey;
    public String channelName;
    public int role;
    public String token;
    public String userName;
}
