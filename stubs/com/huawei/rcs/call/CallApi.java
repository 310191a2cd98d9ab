/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.call;

/** The RCS calls and the camera that they use; there is no call and no camera here. */
public class CallApi {
    private static int cameraRotate;

    public static CallSession getCallSessionById(long sessionId) {
        return null;
    }

    public static CallSession getForegroudCallSession() {
        return null;
    }

    public static void setPauseMode(int mode) {
    }

    public static int getCameraCount() {
        return 0;
    }

    public static int getCamera() {
        return 0;
    }

    public static void switchCamera() {
    }

    public static int getCameraRotate() {
        return cameraRotate;
    }

    public static void setCameraRotate(int rotate) {
        cameraRotate = rotate;
    }

    public static void setVideoRenderRotate(int degrees) {
    }

    public static void setVideoLevel(int level) {
    }
}
