/*
 * Wraps one Android audio stream type and forwards volume and mute reads and changes to the system
 * AudioManager, which it fetches from MyApplication.instance when the bean is constructed. Each
 * getter asks AudioManager live, so values always reflect the current system state rather than a
 * cached copy.
 */
package com.pribefen.ybytv.models;

import android.content.Context;
import android.media.AudioManager;

import com.pribefen.ybyuser.MyApplication;

/**
 * 通道流
 */

public class AudioStreamBean {

    private AudioManager mAudioManager;
    int streamType;
    int streamMaxVolume;
    int streamVolume;


    public AudioStreamBean(int streamType) {
        this.streamType = streamType;
        mAudioManager = (AudioManager) MyApplication.instance.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * 获取音量最大值，不包括静音
     */
    public int getStreamMaxVolume(){
        return mAudioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 获取音量
     */
    public int getStreamVolume(){
        return mAudioManager.getStreamVolume(streamType);
    }

    /**
     * 设置音量值
     */
    public void setStreamVolume(int volume) {
        // Requests above the maximum are clamped, e.g. with a maximum of 15 a request of 20 sets
        // 15; values below 0 are passed on unchanged.
        if (volume >= getStreamMaxVolume()){
            volume = getStreamMaxVolume();
        }
        // Flag 0 means no system volume panel or sound accompanies the change; the adjust calls
        // below use the same flag.
        mAudioManager.setStreamVolume(streamType, volume, 0);
    }
    /**
     * 设置是否静音
     */
    public void setStreamMute(boolean isMute) {
        mAudioManager.setStreamMute(streamType, isMute);
    }


    /**
     * 调大音量
     */
    public void raiseStreamvolume() {
        mAudioManager.adjustStreamVolume(streamType,
                AudioManager.ADJUST_RAISE,
                0);
    }

    /**
     * 调小音量
     */
    public void lowerStreamvolume() {
        mAudioManager.adjustStreamVolume(streamType,
                AudioManager.ADJUST_LOWER,
                0);
    }
}
