/*
 * Implements the engine interface b by forwarding each engine event to a YXRtcCallBack. Network
 * and session stats are wrapped in YXNetStats and YXSessionStats before they are passed on. c(int)
 * ignores its event, and the two frame hooks only return false. The callback is used without null
 * checks, so it must be non-null whenever the engine fires an event.
 */
package im.yixin.tv.yrtc;

import com.netease.nrtc.c.a.a.a;
import com.netease.nrtc.c.a.a.c;
import com.netease.nrtc.engine.media.h;
import com.netease.nrtc.engine.api.b;

import im.yixin.tv.yrtc.stats.YXNetStats;
import im.yixin.tv.yrtc.stats.YXSessionStats;

class YXRtcEventAdapter implements b {
    /**
     * 需要跟 nrtc sdk 的事件监听关联
     */
    public YXRtcCallBack callBack;

    public YXRtcEventAdapter(YXRtcCallBack callBack)
    {
        this.callBack = callBack;
    }

    @Override
    public void a() {
        this.callBack.onVideoCapturerStopped();
    }

    @Override
    public void b() {
        this.callBack.onCallEstablished();
    }

    @Override
    public void c(int i) {

    }

    @Override
    public void b(int i) {
        this.callBack.onAudioDeviceChanged(i);
    }

    @Override
    public void a(int i, int i1) {
        this.callBack.onError(i,i1);
    }

    @Override
    public void a(int i, String s) {
        this.callBack.onDeviceEvent(i,s);
    }

    @Override
    public void a(int i, long[] longs, int[] ints, int i1) {
        this.callBack.onReportSpeaker(i,longs,ints,i1);
    }

    @Override
    public void a(long l) {
        this.callBack.onUserJoined(l);
    }

    @Override
    public void a(boolean b) {
        this.callBack.onVideoCapturerStarted(b);
    }

    @Override
    public void c(long l) {
        this.callBack.onFirstVideoFrameRendered(l);
    }

    @Override
    public void b(long l) {
        this.callBack.onFirstVideoFrameAvailable(l);
    }

    @Override
    public void a(long l, int i) {
        this.callBack.onVideoFpsReported(l,i);
    }

    @Override
    public void b(long l, boolean b) {
        this.callBack.onUserMuteVideo(l,b);
    }

    @Override
    public void c(long l, boolean b) {
        this.callBack.onUserEnableVideo(l,b);
    }

    @Override
    public void a(long l, boolean b) {
        this.callBack.onUserMuteAudio(l,b);
    }

    /**
     * The stats object is dropped; only onLeftChannel is reported.
     */
    @Override
    public void a(c stats) {
        this.callBack.onLeftChannel();
    }

    @Override
    public void b(c stats) {
        //TODO:待验证
        this.callBack.onSessionStats(new YXSessionStats(stats));
    }

    /**
     * Both frame hooks return false without touching the frame or buffer.
     */
    @Override
    public boolean a(com.netease.nrtc.c.a.a_2 frame) {
        return false;
    }

    @Override
    public boolean a(h buffer, boolean b) {
        return false;
    }

    @Override
    public void a(long l, int i, int i1, int i2) {
        this.callBack.onVideoFrameResolutionChanged(l,i,i1,i2);
    }

    /**
     * Engine stats are wrapped in YXNetStats before they reach the callback.
     */
    @Override
    public void a(long l, int i, a netStats) {
        this.callBack.onNetworkQuality(l,i,new YXNetStats(netStats));
    }

    /**
     * The event object is not forwarded; only the user id and the int reach onUserLeft.
     */
    @Override
    public void a(long l, com.netease.nrtc.c.a.a.b event, int i) {
        //TODO:待验证
        this.callBack.onUserLeft(l,i);
    }

    @Override
    public void a(int i) {
        this.callBack.onConnectionTypeChanged(i);
    }

    /**
     * Only the id reaches onJoinedChannel; both strings and the int are dropped.
     */
    @Override
    public void a(long l, String s, String s1, int i) {
        //TODO:待验证
        this.callBack.onJoinedChannel(l);
    }
}
