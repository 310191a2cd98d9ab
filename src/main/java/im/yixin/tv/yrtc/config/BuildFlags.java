/*
 * Fixed build switch: isInternal always returns false, selecting non-internal endpoints.
 */
package im.yixin.tv.yrtc.config;

public class BuildFlags {

    public  static final boolean isInternal(){
        return false;
    }

}
