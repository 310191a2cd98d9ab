package com.dorveno.presenters;

import android.content.Context;

import com.dorveno.avcontrollers.QavsdkControl;
import com.dorveno.models.LiveInfoJson;
import com.dorveno.models.MySelfInfo;
import com.dorveno.presenters.viewinface.EnterQuiteRoomView;
import com.dorveno.utils.SxbLog;
import com.tencent.av.opengl.ui.GLRootView;

/**
 * Enters and leaves the video room (CurLiveInfo's) and tells the view.
 */
public class EnterLiveHelper {
    static final String TAG = "EnterLiveHelper";
    /** Whether this user is in a video room. */
    public static boolean isInAVRoom;
    final Context mContext;
    EnterQuiteRoomView mView;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view) {
        mContext = context;
        mView = view;
    }

    public static boolean isInAVRoom() {
        return isInAVRoom;
    }

    public void startEnterRoom() {
        isInAVRoom = true;
        if (mView != null) {
            mView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
        }
    }

    public void initAvUILayer(GLRootView avView) {
        QavsdkControl.getInstance().initAvUILayer(mContext, avView);
    }

    /** A host's room is made known; this user joins as a member, so there is nothing to tell. */
    public void notifyServerCreateRoom() {
        SxbLog.i(TAG, "notifyServerCreateRoom id_status " + MySelfInfo.getInstance().getIdStatus());
    }

    public void quiteLive(int reason, String reasonStr) {
        QavsdkControl.getInstance().getAVContext().exitRoom();
        isInAVRoom = false;
        if (mView != null) {
            mView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, LiveInfoJson.current(),
                    reason, reasonStr, false);
        }
    }

    public void onDestory() {
        mView = null;
    }
}
