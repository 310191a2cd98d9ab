/*
 * Holds the audio/video settings for a call (enabled flags, orientation, screen size, and codec
 * ids drawn from the byte constants) and copies them to and from a JSONObject. serialize writes
 * all seven fields under keys matching the field names, and deserialize reads the same keys back,
 * so the two must be changed together when a field is added.
 */
package com.welvidex.ftchat.message;

import org.json.JSONException;
import org.json.JSONObject;

public class AVControlParam implements JsonSerializable {
    //视音频编码算法
    public static byte NONE = 0; //无
    public static byte H264 = 0x01;
    public static byte VP8 = 0x02;
    public static byte PCM = 0x10;
    public static byte AAC = 0x11;
    public static byte MP3 = 0x12;
    public static byte OPUS = 0x13;

    private boolean video = false;
    private boolean audio = true;
    private int videoOrientation = 0;
    private int screenHeight;           //视频高度
    private int screenWidth;            //视频宽度
    private int audioCodec = OPUS;
    private int videoCodec = VP8;

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }

    @Override
    public void deserialize(JSONObject json) {
        // Absent keys fall back to false or 0, not to the field initialisers, so a JSON without
        // "audio" or "audioCodec" yields audio disabled and codec NONE rather than audio on with
        // OPUS.
        this.video = json.optBoolean("video", false);
        this.audio = json.optBoolean("audio", false);
        this.videoOrientation = json.optInt("videoOrientation", 0);
        this.screenWidth = json.optInt("screenWidth", 0);
        this.screenHeight = json.optInt("screenHeight", 0);

        this.audioCodec = json.optInt("audioCodec", 0);
        this.videoCodec = json.optInt("videoCodec", 0);
    }

    @Override
    public void serialize(JSONObject json) {
        // A JSONException is printed rather than thrown, leaving any keys already put in json.
        try {
            json.put("video", this.video);
            json.put("audio", this.audio);
            json.put("videoOrientation", this.videoOrientation);
            json.put("screenWidth", this.screenWidth);
            json.put("screenHeight", this.screenHeight);

            json.put("audioCodec", this.audioCodec);
            json.put("videoCodec", this.videoCodec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
