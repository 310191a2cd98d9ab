package com.pribefen.ybyuser.config;

/** The Huawei video-call account in use (the channel name of the call). */
public class HWLab {
    public static String username;
}
