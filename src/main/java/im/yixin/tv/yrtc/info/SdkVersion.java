/*
 * Static version constants for this SDK, kept as mutable public fields.
 */
package im.yixin.tv.yrtc.info;

public class SdkVersion {

    public static int versionCode = 1;

    public static String versionName = "1.0.0";
}
