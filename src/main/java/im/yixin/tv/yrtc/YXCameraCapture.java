/*
 * Wraps a capturer from the media engine so callers can create one, check for multiple cameras and
 * switch cameras; YXRtc.setupVideoCapturer passes on the wrapped capturer field.
 */
package im.yixin.tv.yrtc;

import com.netease.nrtc.engine.media.b;
import com.netease.nrtc.engine.media.g;

public class YXCameraCapture {

    b capturer;

    private YXCameraCapture(b capturer){
        this.capturer = capturer;
    }

    public static YXCameraCapture createCameraCapture()
    {
        return new YXCameraCapture(g.a());
    }

    public static boolean hasMultipleCameras(){
        return b.hasMultipleCameras();
    }

    public void switchCamera(){
        capturer.switchCamera();
    }

}
