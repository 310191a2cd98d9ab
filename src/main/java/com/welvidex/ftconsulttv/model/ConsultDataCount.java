/*
 * Mutable record of media traffic for one business id, holding packet counts and byte totals, sent
 * and received, kept separately for audio and video. It holds no logic: each value is read and
 * written only through its getter and setter, and every counter starts at zero. The caller must
 * keep the numbers consistent with each other.
 */
package com.welvidex.ftconsulttv.model;

public class ConsultDataCount {
    /**
     * 业务ID
     */
    private long businessId;
    /**
     * 音频发送包个数
     */
    private int audioSendPackCount;
    /**
     * 音频发送的数据大小,单位Byte
     */
    private int audioSendDataSize;
    /**
     * 音频接收包个数
     */
    private int audioRecvPackCount;
    /**
     * 音频接收的数据大小,单位Byte
     */
    private int audioRecvDataSize;

    /**
     * 视频发送包个数
     */
    private int videoSendPackCount;
    /**
     * 视频发送数据大小,单位Byte
     */
    private int videoSendDataSize;
    /**
     * 视频接收包个数
     */
    private int videoRecvPackCount;
    /**
     * 视频接收的数据大小,单位Byte
     */
    private int videoRecvDataSize;

    public long getBusinessId() {
        return businessId;
    }

    /**
     * The id is a long, unlike the int counters.
     */
    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public int getAudioSendPackCount() {
        return audioSendPackCount;
    }

    /**
     * Packet counts and data sizes are set independently, and nothing here keeps a size in step
     * with its count.
     */
    public void setAudioSendPackCount(int audioSendPackCount) {
        this.audioSendPackCount = audioSendPackCount;
    }

    public int getAudioSendDataSize() {
        return audioSendDataSize;
    }

    /**
     * Sizes are stored as int, so each total holds at most 2,147,483,647 bytes, and setters accept
     * any value, negative included, without checks.
     */
    public void setAudioSendDataSize(int audioSendDataSize) {
        this.audioSendDataSize = audioSendDataSize;
    }

    public int getAudioRecvPackCount() {
        return audioRecvPackCount;
    }

    public void setAudioRecvPackCount(int audioRecvPackCount) {
        this.audioRecvPackCount = audioRecvPackCount;
    }

    public int getAudioRecvDataSize() {
        return audioRecvDataSize;
    }

    public void setAudioRecvDataSize(int audioRecvDataSize) {
        this.audioRecvDataSize = audioRecvDataSize;
    }

    public int getVideoSendPackCount() {
        return videoSendPackCount;
    }

    public void setVideoSendPackCount(int videoSendPackCount) {
        this.videoSendPackCount = videoSendPackCount;
    }

    public int getVideoSendDataSize() {
        return videoSendDataSize;
    }

    public void setVideoSendDataSize(int videoSendDataSize) {
        this.videoSendDataSize = videoSendDataSize;
    }

    public int getVideoRecvPackCount() {
        return videoRecvPackCount;
    }

    public void setVideoRecvPackCount(int videoRecvPackCount) {
        this.videoRecvPackCount = videoRecvPackCount;
    }

    public int getVideoRecvDataSize() {
        return videoRecvDataSize;
    }

    public void setVideoRecvDataSize(int videoRecvDataSize) {
        this.videoRecvDataSize = videoRecvDataSize;
    }
}
