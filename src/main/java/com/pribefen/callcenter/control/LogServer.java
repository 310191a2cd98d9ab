/*
 * Holds an eagerly created singleton; it has no other members.
 */
package com.pribefen.callcenter.control;

public class LogServer {
    private static LogServer mLogServer = new LogServer();

    public static LogServer getInstance() {
        return mLogServer;
    }
}
