package com.pribefen.ybyuser.config;

/** Log tags of the video-call screens. */
public class Const {
    public static final String TAG_UI = "UI";
}
