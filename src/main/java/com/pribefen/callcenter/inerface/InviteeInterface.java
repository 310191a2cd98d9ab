/*
 * Declares the invitee side of a singing session: set up with a SingingListener, it accepts or
 * rejects a SingingUser's invitation, prepares and closes the session, and reports whether
 * playback is running.
 */
package com.pribefen.callcenter.inerface;

import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.SingingUser;

public interface InviteeInterface {

    void init(SingingListener listener);
    /**
     * 接受点歌对应的切换
     */
    void agreeSinging(SingingUser agentSession);

    /**拒绝对应的切换
     */
    void rejectSinging(SingingUser agentSession);

    /**准备对应的歌单
     */
    void prepareSinging();

    /**开关对应的通道
     */
    void closeSinging();


    /**获取视频的播放状态，为true时就是正在录制没有必要再调用交换命令
     */
    boolean isStartPlay();

}
