/*
 * Adapts the framework's ILogger service to the bridge contract that Logger delegates to. The
 * constructor looks the service up once by name, casts it and switches it on. Every later call
 * forwards its arguments to the service unchanged. If the lookup returns null, base stays null and
 * each method returns at once, so messages are dropped rather than sent to android.util.Log.
 */
package com.elrotec.framework.plugable;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.standard.ILogger;

class StandardLoggerBridge extends Logger.LoggerBridge {
    /**
     * Set only in the constructor; null means the service was not found and every method below
     * does nothing.
     */
    private ILogger base = null;

    StandardLoggerBridge() {
        Object result = Framework.getInstance().findService(".standard.ILogger");
        if (result != null) {
            // If the found object does not implement ILogger, the cast throws ClassCastException,
            // which propagates out of Logger.attachService.
            base = (ILogger)result;
            // Output starts enabled; a later Logger.enable(false) reaches the service through
            // enable below.
            base.enable(true);
        }
    }

    @Override
    void enable(boolean enable) {
        if (base == null)  return;

        base.enable(enable);
    }

    @Override
    void setWriteConsole(boolean b) {
        if (base == null)  return;

        base.setWriteConsole(b);
    }

    @Override
    void setBaseDir(String dir) {
        if (base == null)  return;

        base.setBaseDir(dir);
    }

    @Override
    void setFileMaxSize(long maxSize) {
        if (base == null)  return;

        base.setFileMaxSize(maxSize);
    }

    @Override
    void setFileAmount(int amount) {
        if (base == null)  return;

        base.setFileAmount(amount);
    }

    @Override
    void setFileRemainPeriod(int day) {
        if (base == null)  return;

        base.setFileRemainPeriod(day);
    }

    @Override
    void setLogLevel(int logLevel) {
        if (base == null)  return;

        base.setLogLevel(logLevel);
    }

    @Override
    void v(String tag, String msg) {
        if (base == null)  return;

        base.v(tag, msg);
    }

    @Override
    void d(String tag, String msg) {
        if (base == null)  return;

        base.d(tag, msg);
    }

    @Override
    void i(String tag, String msg) {
        if (base == null)  return;

        base.i(tag, msg);
    }

    @Override
    void w(String tag, String msg) {
        if (base == null)  return;

        base.w(tag, msg);
    }

    @Override
    void e(String tag, String msg) {
        if (base == null)  return;

        base.e(tag, msg);
    }

    @Override
    void v(String tag, String msg, Throwable tr) {
        if (base == null)  return;

        base.v(tag, msg, tr);
    }

    @Override
    void d(String tag, String msg, Throwable tr) {
        if (base == null)  return;

        base.d(tag, msg, tr);
    }

    @Override
    void i(String tag, String msg, Throwable tr) {
        if (base == null)  return;

        base.i(tag, msg, tr);
    }

    @Override
    void w(String tag, String msg, Throwable tr) {
        if (base == null)  return;

        base.w(tag, msg, tr);
    }

    @Override
    void e(String tag, String msg, Throwable tr) {
        if (base == null)  return;

        base.e(tag, msg, tr);
    }
}
