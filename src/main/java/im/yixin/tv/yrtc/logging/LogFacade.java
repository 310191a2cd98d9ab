/*
 * Public entry for info logging that turns a null message into an empty string first.
 */
package im.yixin.tv.yrtc.logging;

public class LogFacade {

    private static String emptyIfNull(String msg) {
        if (msg == null) {
            return "";
        }
        return msg;
    }

    public static final void info(String tag, String msg) {
        FileLogger.info(tag, emptyIfNull(msg));
    }
}
