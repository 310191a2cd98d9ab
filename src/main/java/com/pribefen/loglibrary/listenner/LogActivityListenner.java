package com.pribefen.loglibrary.listenner;

/**
 * Handed in by the app through LogActivity.initLogActivity: gives the user id that uploaded log
 * names carry, and receives the log library's notices (code and text).
 */
public interface LogActivityListenner {
    String getUid();

    void pushMsg(int code, String msg);
}
