package im.yixin.tv.yrtc;

import im.yixin.tv.yrtc.stats.YXNetStats;
import im.yixin.tv.yrtc.stats.YXSessionStats;

/**
 * What YXRtc tells the app: the engine's creation, the channel token, the channel's members and
 * the media state, each forwarded from the engine by YXRtcEventAdapter.
 */
public interface YXRtcCallBack {

    void onCreateRtcSuccess();

    void getRtcInfoError(int code);

    void getRtcInfo(String token, String channelName);

    void onJoinedChannel(long userId);

    void onLeftChannel();

    void onCallEstablished();

    void onUserJoined(long userId);

    void onUserLeft(long userId, int reason);

    void onError(int category, int code);

    void onDeviceEvent(int event, String detail);

    void onAudioDeviceChanged(int device);

    void onConnectionTypeChanged(int type);

    void onVideoCapturerStarted(boolean success);

    void onVideoCapturerStopped();

    void onFirstVideoFrameAvailable(long userId);

    void onFirstVideoFrameRendered(long userId);

    void onVideoFpsReported(long userId, int fps);

    void onVideoFrameResolutionChanged(long userId, int width, int height, int rotation);

    void onUserMuteAudio(long userId, boolean muted);

    void onUserMuteVideo(long userId, boolean muted);

    void onUserEnableVideo(long userId, boolean enabled);

    void onReportSpeaker(int count, long[] userIds, int[] volumes, int total);

    void onNetworkQuality(long userId, int quality, YXNetStats stats);

    void onSessionStats(YXSessionStats stats);
}
