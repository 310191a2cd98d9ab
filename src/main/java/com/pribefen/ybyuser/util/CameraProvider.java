package com.pribefen.ybyuser.util;

import android.hardware.Camera;

public class CameraProvider {

    public static boolean hasCamera() {
        try {
            return Camera.getNumberOfCameras() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
