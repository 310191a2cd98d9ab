package com.pribefen.callcenter.utils;

import android.hardware.Camera;

/**
 * 摄像头检查
 */
public class CameraManager {

    /** 是否有摄像头 */
    public static boolean iSCameras() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** 摄像头能否打开（未被占用） */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open(0);
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
