package com.pribefen.callcenter.inerface;

import com.pribefen.callcenter.mode.CallSession;

import java.util.ArrayList;

/**
 * Caller side of a video call; one invite can target a whole list of sessions.
 */
public interface CallerInterface {

    /**
     * 视频呼叫请求，调用这个函数
     * @param sessions 需要通话的session列表
     * @return true 请求成功，false 请求失败
     */
    boolean inviteVideoCall(ArrayList<CallSession> sessions);

    /**
     * 挂断视频通话，调用这个函数
     */
    void endVideoCall(boolean isswitch);
}
