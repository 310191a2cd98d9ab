package com.dorveno.presenters.viewinface;

import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.List;

/** Told of what happens in the live: pictures, messages, invitations, streams and records. */
public interface LiveView {
    void showVideoView(boolean isLocal, String id);

    void memberQuit(String id, String name);

    void memberJoin(String id, String name);

    void readyToQuit(int reason, String reasonStr);

    void showInviteDialog();

    void hideInviteDialog();

    void refreshText(String text, String name);

    void refreshThumbUp();

    void refreshUI(String id);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void pushStreamSucc(TIMAvManager.StreamRes streamRes);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void VideoPreviewComplete(AVVideoCtrl.VideoFrame frame);
}
