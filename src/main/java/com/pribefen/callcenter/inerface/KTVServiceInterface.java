/*
 * Declares a karaoke room service built around a Vitamio VideoView. init takes the player, a
 * hardware decode flag, the player container, a small-window container and a KTVListenner. Callers
 * join and leave a room by meeting id and MucMember, and edit a song list held as a
 * CumCopyOnWriteArrayList of VideoUrl. They also control playback, volume and track, and attach or
 * detach remote video through RemotHold.
 */
package com.pribefen.callcenter.inerface;

import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.KTVListenner;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.yixin.RemotHold;

import io.vov.vitamio.widget.VideoView;

public interface KTVServiceInterface {
    /**
     * @param mVideoView     demo中播放器对象
     * @param hardDecoder    是否播放时启动硬解码
     * @param mVideoHolder   播放器承载的容器
     * @param jkyLittleHolde 考虑到小窗口会比较多小窗口的实例，所以一个小的容器，包含自己的大小页面的，根据进入条件来决定你区显示哪个，由于ios需要手写返回，小窗口demo
     *                       码跳转页面，需要在小窗口容器里加解码。如果你们不用监听，去掉即可
     */
    void init(VideoView mVideoView, int hardDecoder, LinearLayout mVideoHolder, LinearLayout jkyLittleHolde, KTVListenner listenner);

    void setChannlName(String str);
    void onJoinedChannel();
    /**
     * 老师，学生皆可调用，主要作用是哪些人加入房间，谁离开房间，查看当前房间人数这个功能
     *
     * @param meetingId
     */
    void joinRoom(String meetingId, MucMember mucMember);

    void leaveRoom();

    /**
     * 添加新的歌曲到歌单当中
     *
     * @param videoUrls
     */
    void insertSongs(CumCopyOnWriteArrayList<VideoUrl> videoUrls);

    /**
     * 移除歌曲对应的歌单
     *
     * @param videoUrl
     */
    void removeSongS(VideoUrl videoUrl);

    /**
     * 置顶歌曲对应的歌单
     *
     * @param videoUrl
     */
    void setTopSong(VideoUrl videoUrl);

    /**
     * 播放下一首歌曲
     *
     * @param index
     */
    void playNextSong(int index);

    /**
     * startPlay and pausePlay take no arguments, so the song they act on is whatever the
     * implementation currently holds.
     */
    void startPlay();

    void pausePlay();

    /**
     * musicVolume and micVolume take no level, so any volume value comes from the implementation.
     */
    void musicVolume();

    void micVolume();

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
    /**
     * Takes the whole song list at once, unlike removeSongS and setTopSong, which each take a
     * single VideoUrl.
     */
    void refreshVideoUrl(CumCopyOnWriteArrayList<VideoUrl> videoUrls);
}
