package com.pribefen.callcenter.inerface;

import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.KTVListenner;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.view.CameraView;
import com.pribefen.callcenter.yixin.RemotHold;

import io.vov.vitamio.widget.VideoView;

/**
 * Karaoke variant with camera capture and join approval. Members enter through applyRoom, and the
 * host answers with agreeJoin or rejectJoin or later calls remove. init takes a local CameraView,
 * and playNextSong takes no index here.
 */
public interface KTVTuttiServiceInterface {
    /**
     *
     * @param cTXCloudVideoView  demo中播放器对象
     * @param mVideoView demo中播放器对象
     * @param hardDecoder 是否播放时启动硬解码
     * @param mVideoHolder  播放器承载的容器
     * @param jkyLittleHolde 考虑到小窗口会比较多小窗口的实例，所以一个小的容器，包含自己的大小页面的，根据进入条件来决定你区显示哪个，由于ios需要手写返回，小窗口demo
     * @param listenner  状态监听
     * @param tutti  是否是卡拉ok版本
     */
    void init(CameraView cTXCloudVideoView, VideoView mVideoView, int hardDecoder, LinearLayout mVideoHolder, LinearLayout jkyLittleHolde, KTVListenner listenner,boolean tutti);
    /**
     * 老师，学生皆可调用，主要作用是哪些人加入房间，谁离开房间，查看当前房间人数这个功能
     *
     * @param meetingId
     */
    void applyRoom(MucMember mucMember,String meetingId );

    /**
     * 接受用户加入房间。
     * @param mucMember
     */
    void agreeJoin(MucMember mucMember);

    /**
     * 拒绝好吧用户的加入
     * @param mucMember
     */
    void rejectJoin(MucMember mucMember);
    /**
     * @param roomId
     */
    void cancelRequest(String roomId);

    /**
     * Same signature as MUCListenner.onOccupantLeaved, so a room listener's departure events can
     * be handed straight to this method.
     */
    void onOccupantLeaved(MucMember mucMember);

    void leaveRoom();

    /**
     * 添加新的歌曲到歌单当中
     *
     * @param videoUrls
     */
    void insertSongs(CumCopyOnWriteArrayList<VideoUrl> videoUrls);

    /**
     * 移除歌手
     * @param mucMember
     */
    void remove(MucMember mucMember);
    /**
     * 移除歌曲
     *
     * @param videoUrl
     */
    void removeSongS(VideoUrl videoUrl);

    /**
     * 置顶歌曲
     *
     * @param videoUrl
     */
    void setTopSong(VideoUrl videoUrl);

    /**
     * 播放下一首歌曲
     */
    void playNextSong();


    void pausePlay();

    void musicVolume();

    void micVolume();
    void startPlay();
    void addRemoteView(RemotHold remotHold);

    void removeRemoteView(RemotHold remotHold);

    void switchTrack();

    /**
     * 以后的逻辑都是统一而的录制视频发送
     */
    void openSingleSing();
    void closeSingleSing();

    void notificationProgress();
    void refreshProgress();
    void setChannlName(String str);
    void onJoinedChannel();
}
