package com.dorveno.avcontrollers;

import android.content.Context;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.sdk.AVContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video room's engine context and what it shows: this user's id and picture rotation, and
 * which members' pictures are on.
 */
public class QavsdkControl {
    private static QavsdkControl instance;
    private AVContext avContext = new AVContext();
    private GLRootView avView;
    private String selfId;
    private int localRotation;
    /** Members with their picture on: id to video source (0 camera, 1 remote). */
    private final Map<String, Integer> videoMembers = new LinkedHashMap<String, Integer>();

    public static synchronized QavsdkControl getInstance() {
        if (instance == null) {
            instance = new QavsdkControl();
        }
        return instance;
    }

    public AVContext getAVContext() {
        return avContext;
    }

    public void initAvUILayer(Context context, GLRootView view) {
        avView = view;
    }

    public void setSelfId(String id) {
        selfId = id;
    }

    public void setLocalRotation(int rotation) {
        localRotation = rotation;
        if (avView != null) {
            avView.setRotation(rotation);
        }
    }

    public void setLocalHasVideo(boolean hasVideo, String id) {
        setHasVideo(hasVideo, id, 0);
    }

    public void setRemoteHasVideo(boolean hasVideo, String id, int videoSrcType) {
        setHasVideo(hasVideo, id, videoSrcType);
    }

    private void setHasVideo(boolean hasVideo, String id, int source) {
        if (hasVideo) {
            videoMembers.put(id, source);
        } else {
            videoMembers.remove(id);
        }
    }

    public void clearVideoMembers() {
        videoMembers.clear();
    }

    /** Releases the engine context; the next room gets a new one. */
    public void onDestroy() {
        avView = null;
        avContext = new AVContext();
    }
}
