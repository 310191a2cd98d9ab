package com.dorveno.presenters;

import android.content.Context;

import com.dorveno.avcontrollers.QavsdkControl;
import com.dorveno.models.MySelfInfo;
import com.dorveno.presenters.viewinface.LiveView;
import com.dorveno.utils.SxbLog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The live in the room: this user's camera, the members' pictures, and the room's commands,
 * sent as IM text messages {"userAction": cmd, "actionParam": param} to the room's group or to
 * one member.
 */
public class LiveHelper {
    static final String TAG = "LiveHelper";
    /** Command that this user leaves the room. */
    public static final int AVIMCMD_EXITLIVE = 2;
    final Context mContext;
    LiveView mView;
    String roomId;
    boolean cameraPreview, remotePreview;

    public LiveHelper(Context context, LiveView view) {
        mContext = context;
        mView = view;
    }

    public void openCameraAndMic() {
        String self = MySelfInfo.getInstance().getId();
        QavsdkControl.getInstance().setLocalHasVideo(true, self);
        if (mView != null) {
            mView.showVideoView(true, self);
        }
    }

    /** Shows the pictures of the members in ids, other than this user. */
    public void requestViewList(ArrayList<String> ids) {
        for (String id : ids) {
            if (!id.equals(MySelfInfo.getInstance().getId()) && mView != null) {
                mView.showVideoView(false, id);
            }
        }
    }

    public void setCameraPreviewChangeCallback() {
        cameraPreview = true;
    }

    public void setRemoteVideoPreviewCallback() {
        remotePreview = true;
    }

    public void initTIMListener(String roomId) {
        this.roomId = roomId;
    }

    public void sendGroupMessage(int cmd, String param) {
        if (roomId != null) {
            send(TIMConversationType.Group, roomId, cmd, param);
        }
    }

    public void sendC2CMessage(int cmd, String param, String to) {
        send(TIMConversationType.C2C, to, cmd, param);
    }

    private void send(TIMConversationType type, String peer, int cmd, String param) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        try {
            elem.setText(new JSONObject().put("userAction", cmd).put("actionParam", param).toString());
        } catch (JSONException e) {
            return;
        }
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "send " + cmd + " failed " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage data) {
                SxbLog.i(TAG, "send " + cmd + " ok");
            }
        });
    }

    /** Takes up (or gives up) the member's camera role. */
    public void changeAuthandRole(boolean on, long auth, String role) {
        SxbLog.i(TAG, "changeAuthandRole " + role + " " + on);
        if (on) {
            openCameraAndMic();
        } else {
            QavsdkControl.getInstance().setLocalHasVideo(false, MySelfInfo.getInstance().getId());
        }
    }

    /** Leaving on purpose tells the room first; then the view may quit. */
    public void perpareQuitRoom(boolean bPurpose) {
        if (bPurpose) {
            sendGroupMessage(AVIMCMD_EXITLIVE, "");
        }
        if (mView != null) {
            mView.readyToQuit(0, "");
        }
    }

    public void onDestory() {
        mView = null;
    }
}
