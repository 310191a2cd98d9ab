package com.dorveno.presenters.viewinface;

import com.tencent.av.sdk.AVVideoCtrl;

/** A screen told of its video room: entered, left, and each preview frame. */
public interface AVToView {
    void enterRoomComplete(boolean isSucc);

    void exitRoomComplete(boolean isInAVRoom);

    void VideoPreviewComplete(AVVideoCtrl.VideoFrame frame);
}
