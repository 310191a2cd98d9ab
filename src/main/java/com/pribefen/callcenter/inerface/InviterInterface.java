/*
 * Declares the inviting side of a singing session: after init with a SingingListener it sends
 * invitations to a list of SingingUser values, checks readiness one user at a time, and then
 * starts, pauses, resumes and closes singing, with isStartPlay reporting whether playback is
 * running.
 */
package com.pribefen.callcenter.inerface;

import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.SingingUser;

import java.util.ArrayList;

public interface InviterInterface {
    void init(SingingListener listener);
    /**发送点歌命令对应的切换
     */
    void inviteSinging(ArrayList<SingingUser> singingUsers);
    /**是否已经全部准备完成对应的切换
     */
    void checkCeadyComplete(SingingUser agentSession);

    /**开始唱歌对应的歌单
     */
    boolean startSinging();

    /**开关对应的通道
     */
    void closeSinging();
    /**准备对应的歌单
     */
    void prepareSinging();

    /**获取视频的播放状态，为true时就是正在录制没有必要再调用交换命令
     */
    boolean isStartPlay();

    /**暂停唱歌
     */
    void pauseSinging();

    /**恢复唱歌
     */
    void resumeSinging();
}
