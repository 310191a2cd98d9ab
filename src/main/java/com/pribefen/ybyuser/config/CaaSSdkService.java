package com.pribefen.ybyuser.config;

import android.graphics.Rect;

/**
 * The set-top box's video-call renderer (Huawei CaaS), which this machine lacks: a plain stand-in
 * that keeps where the local and remote pictures go and whether they show.
 */
public class CaaSSdkService {
    public static final Rect localRenderPos = new Rect();
    public static final Rect remoteRenderPos = new Rect();
    public static int localLayer, remoteLayer;
    public static boolean localShown, remoteShown, localViewOpen;

    public static void setLocalRenderPos(Rect rect, int layer) {
        localRenderPos.set(rect);
        localLayer = layer;
    }

    public static void setRemoteRenderPos(Rect rect, int layer) {
        remoteRenderPos.set(rect);
        remoteLayer = layer;
    }

    public static void showLocalVideoRender(boolean show) {
        localShown = show;
    }

    public static void showRemoteVideoRender(boolean show) {
        remoteShown = show;
    }

    public static void openLocalView() {
        localViewOpen = true;
    }

    public static void closeLocalView() {
        localViewOpen = false;
    }
}
