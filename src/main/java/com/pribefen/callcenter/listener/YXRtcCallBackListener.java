/*
 * Callback contract for real-time call events reaching the app: channel joins and leaves, its own
 * SessionStats, speaker volume reports, errors, frame reports, token lookup failures, network
 * quality as a YXNetStats, and external microphone device events.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.SessionStats;

import im.yixin.tv.yrtc.stats.YXNetStats;

/**
 * An implementing class must define all ten methods; the explicit public modifiers add nothing
 * inside an interface.
 */
public interface YXRtcCallBackListener {
    
    //加入房间
    public void onJoinedChannel(long uid, String channel_name);
    
    //有人加入到房间
    public void onUserJoined(long channel_id, long uid);

    //有人离开房间
    public void onUserLeft(long channel_id, String channel_name, long uid, int reason);
    
    //自己的统计数据
    public void onSessionStats(SessionStats sessionStats);
    
    //发言上报
    public void onReportSpeaker(long[] uids, int[] dbs);

    //错误处理
    public void onError(long uid, int category, int code);

    //采集数据上报
    public void loadingViewFrame(long channel_id, long uid);
    
    //获取token信息
    public void getRtcInfoError(long uid, int code);
    
    //网络情况
    public void onNetworkQuality(long lastUploadError, int rtt, YXNetStats netStat);
    
    // 检测到麦克风外接事件
    public void onDeviceEvent(int newState, String deviceID);
    
}
