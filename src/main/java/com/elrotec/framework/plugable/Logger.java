/*
 * Routes static logging calls through a swappable bridge. By default, messages go straight to
 * android.util.Log. attachService replaces that bridge with one that forwards to a framework
 * logger service, if the service is reported available. Every configuration and log method
 * delegates to whichever bridge is current, so settings made before attachService stay on the old
 * bridge and are not carried over. The hide flag lives in Logger itself, so it applies to any
 * installed bridge: when set, the throwable overloads pass only a short text in place of the
 * exception, and no stack trace reaches the bridge.
 */
package com.elrotec.framework.plugable;

import android.util.Log;

import com.elrotec.framework.foundation.Framework;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

public class Logger {
    /**
     * Priority values equal to android.util.Log's constants of the same names; they reach the
     * bridge through setLogLevel, which the default bridge ignores.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * Replaced only by attachService, which builds a fresh bridge each time it finds the service
     * available.
     */
    private static LoggerBridge bridge = new DefaultLoggerBridge();
    private static boolean hideSensitiveExceptionInfo = false;

    /**
     * On success this installs a new StandardLoggerBridge, so enable state, console flag,
     * directory, file limits and level set earlier on the old bridge are lost; configure after
     * this call.
     */
    public static void attachService() {
        if (Framework.getInstance().isServiceAvailable(".standard.ILogger")) {
            bridge = new StandardLoggerBridge();
        }
    }

    public static void enable(boolean enable) {
        bridge.enable(enable);
    }

    public static void setWriteConsole(boolean b) {
        bridge.setWriteConsole(b);
    }

    /**
     * Read on every call of the five throwable overloads; held outside the bridge, so it survives
     * attachService.
     */
    public static void hideSensitiveExceptionInfo(boolean hide) {
        hideSensitiveExceptionInfo = hide;
    }

    public static void setBaseDir(String dir) {
        bridge.setBaseDir(dir);
    }

    public static void setFileMaxSize(long maxSize) {
        bridge.setFileMaxSize(maxSize);
    }

    public static void setFileAmount(int amount) {
        bridge.setFileAmount(amount);
    }

    public static void setFileRemainPeriod(int day) {
        bridge.setFileRemainPeriod(day);
    }

    public static void setLogLevel(int logLevel) {
        bridge.setLogLevel(logLevel);
    }

    public static void v(String tag, String msg) {
        bridge.v(tag, msg);
    }
    public static void d(String tag, String msg) {
        bridge.d(tag, msg);
    }
    public static void i(String tag, String msg) {
        bridge.i(tag, msg);
    }
    public static void w(String tag, String msg) {
        bridge.w(tag, msg);
    }
    public static void e(String tag, String msg) {
        bridge.e(tag, msg);
    }

    /**
     * With hiding on, the throwable is flattened into the message text. For example, msg "open
     * failed" with a FileNotFoundException becomes "open failed [invalid file]", logged without a
     * stack trace. With hiding off, the throwable goes to the bridge intact. The d, i, w and e
     * overloads below follow the same rule.
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (hideSensitiveExceptionInfo) {
            bridge.v(tag, msg + " [" + filterSensitiveInfo(tr) + "]");
        } else {
            bridge.v(tag, msg, tr);
        }
    }
    public static void d(String tag, String msg, Throwable tr) {
        if (hideSensitiveExceptionInfo) {
            bridge.d(tag, msg + " [" + filterSensitiveInfo(tr) + "]");
        } else {
            bridge.d(tag, msg, tr);
        }
    }
    public static void i(String tag, String msg, Throwable tr) {
        if (hideSensitiveExceptionInfo) {
            bridge.i(tag, msg + " [" + filterSensitiveInfo(tr) + "]");
        } else {
            bridge.i(tag, msg, tr);
        }
    }
    public static void w(String tag, String msg, Throwable tr) {
        if (hideSensitiveExceptionInfo) {
            bridge.w(tag, msg + " [" + filterSensitiveInfo(tr) + "]");
        } else {
            bridge.w(tag, msg, tr);
        }
    }
    public static void e(String tag, String msg, Throwable tr) {
        if (hideSensitiveExceptionInfo) {
            bridge.e(tag, msg + " [" + filterSensitiveInfo(tr) + "]");
        } else {
            bridge.e(tag, msg, tr);
        }
    }

    /**
     * Maps the listed exception types, and through instanceof their subclasses, to fixed labels so
     * their messages are dropped; any other type falls back to toString(), which keeps its class
     * name and message. A null throwable matches no branch and throws NullPointerException at
     * toString().
     */
    private static String filterSensitiveInfo(Throwable throwable) {
        if (throwable instanceof FileNotFoundException) {
            return "invalid file";
        } else if (throwable instanceof JarException) {
            return "invalid jar";
        }  else if (throwable instanceof MissingResourceException) {
            return "invalid resource";
        }  else if (throwable instanceof NotOwnerException) {
            return "invalid owner";
        }  else if (throwable instanceof ConcurrentModificationException) {
            return "invalid modification";
        }  else if (throwable instanceof BindException) {
            return "invalid bind";
        }  else if (throwable instanceof OutOfMemoryError) {
            return "invalid memory";
        }  else if (throwable instanceof StackOverflowError) {
            return "invalid stack";
        }  else if (throwable instanceof SQLException) {
            return "invalid sql";
        } else {
            return throwable.toString();
        }
    }

    /**
     * Fallback bridge writing to android.util.Log, gated by one flag that both enable and
     * setWriteConsole act on; file and level settings have no effect here, so every level is
     * emitted while the flag is true.
     */
    private static class DefaultLoggerBridge extends LoggerBridge {
        private boolean defaultModeEnabled = true;

        DefaultLoggerBridge() {}

        void enable(boolean enable) {
            defaultModeEnabled = enable;
        }

        /**
         * Can only turn output off: while the flag is true, setWriteConsole(false) clears it, but
         * once it is false, setWriteConsole(true) leaves it false and only enable(true) restores
         * it.
         */
        void setWriteConsole(boolean b) {
            if (defaultModeEnabled) {
                defaultModeEnabled = b;
            }
        }

        void setBaseDir(String dir) {
            //donothing
        }
        void setFileMaxSize(long maxSize) {
            //donothing
        }
        void setFileAmount(int amount) {
            //donothing
        }
        void setFileRemainPeriod(int day) {
            //donothing
        }
        void setLogLevel(int logLevel) {
            //donothing
        }
        void v(String tag, String msg) {
            if (defaultModeEnabled) {
                Log.v(tag, msg);
            }
        }
        void d(String tag, String msg) {
            if (defaultModeEnabled) {
                Log.d(tag, msg);
            }
        }
        void i(String tag, String msg) {
            if (defaultModeEnabled) {
                Log.i(tag, msg);
            }
        }
        void w(String tag, String msg) {
            if (defaultModeEnabled) {
                Log.w(tag, msg);
            }
        }
        void e(String tag, String msg) {
            if (defaultModeEnabled) {
                Log.e(tag, msg);
            }
        }
        void v(String tag, String msg, Throwable tr) {
            if (defaultModeEnabled) {
                Log.v(tag, msg, tr);
            }
        }
        void d(String tag, String msg, Throwable tr) {
            if (defaultModeEnabled) {
                Log.d(tag, msg, tr);
            }
        }
        void i(String tag, String msg, Throwable tr) {
            if (defaultModeEnabled) {
                Log.i(tag, msg, tr);
            }
        }
        void w(String tag, String msg, Throwable tr) {
            if (defaultModeEnabled) {
                Log.w(tag, msg, tr);
            }
        }
        void e(String tag, String msg, Throwable tr) {
            if (defaultModeEnabled) {
                Log.e(tag, msg, tr);
            }
        }
    }

    /**
     * Contract both bridges implement; its abstract members are package-private, so only classes
     * in this package can override them.
     */
    abstract static class LoggerBridge {
        abstract void enable(boolean enable);
        abstract void setWriteConsole(boolean b);
        abstract void setBaseDir(String dir);
        abstract void setFileMaxSize(long maxSize);
        abstract void setFileAmount(int amount);
        abstract void setFileRemainPeriod(int day);
        abstract void setLogLevel(int logLevel);
        abstract void v(String tag, String msg);
        abstract void d(String tag, String msg);
        abstract void i(String tag, String msg);
        abstract void w(String tag, String msg);
        abstract void e(String tag, String msg);
        abstract void v(String tag, String msg, Throwable tr);
        abstract void d(String tag, String msg, Throwable tr);
        abstract void i(String tag, String msg, Throwable tr);
        abstract void w(String tag, String msg, Throwable tr);
        abstract void e(String tag, String msg, Throwable tr);
    }
}
