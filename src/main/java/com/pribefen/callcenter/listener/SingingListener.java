/*
 * Callbacks used by the singing interfaces: supplying the VideoUrl to play, reporting recording
 * init, start, stop and status per SingingUser, and reporting whether all users are ready.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.SingingUser;
import com.pribefen.callcenter.mode.VideoUrl;

public interface SingingListener {
    VideoUrl getPlayVideoUrl();
    /**发送录制视频对应的切换
     */
    void initVideoUrl(SingingUser mSingingUser);
    /**发送录制视频对应的切换
     */
    void startVideoUrl(SingingUser agentSession);

    /**结束录制视频对应的切换
     */
    void stopVideoUrl(SingingUser agentSession);

    /**结束录制视频对应的切换
     */
    void singingStatus(SingingUser agentSession);
    void allReadyComplete(SingingUser agentSession,boolean statue);
}
