/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.standard;

public interface ILogger {
    void enable(boolean enable);
    void setWriteConsole(boolean b);
    void setBaseDir(String dir);
    void setFileMaxSize(long maxSize);
    void setFileAmount(int amount);
    void setFileRemainPeriod(int day);
    void setLogLevel(int logLevel);
    void v(String tag, String msg);
    void d(String tag, String msg);
    void i(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String msg);
    void v(String tag, String msg, Throwable tr);
    void d(String tag, String msg, Throwable tr);
    void i(String tag, String msg, Throwable tr);
    void w(String tag, String msg, Throwable tr);
    void e(String tag, String msg, Throwable tr);
}
