package com.pribefen.ybyuser.util;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
