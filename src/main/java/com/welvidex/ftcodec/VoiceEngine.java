/*
 * Owns the microphone and speaker for a call: an AudioRecord that captures 16-bit PCM from the
 * voice-communication source, and an AudioTrack that plays on the voice-call stream. initialize
 * must succeed before start, capture or playback are used. It sets communication mode, creates the
 * recorder, chooses echo handling, then creates the track, and on any failure it releases what was
 * built and returns false. Echo handling is either platform audio effects attached to the
 * recorder's session, or a software AudioProcessing that sees every played buffer and processes
 * every captured one. release can be called after a partial initialisation.
 */
package com.welvidex.ftcodec;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.util.Log;

import com.welvidex.ftcodec.codec.AudioProcessing;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音引擎
 */
public class VoiceEngine {

    private static final String TAG = "VoiceEngine";

    private int sampleRate;
    private int channels;

    private AudioManager audioManager;
    private AudioRecord record;
    private AudioTrack track;
    private AudioProcessing audioProcessing;
    /**
     * Platform effects created by hardware(). release frees and clears them, and toString lists
     * their names.
     */
    private List<AudioEffect> effects=new ArrayList<>();

    //SDK>=16且支持AcousticEchoCanceler时回音消除使用硬件AudioEffect,否则使用软件AudioProcessing
    public static int AEC_MODE = 3;
    /**
     * Both values are public static, so they are shared by every instance. AEC_MODE is read only
     * when the software path opens, while AEC_DELAY is read on every capture call.
     */
    public static int AEC_DELAY = 50;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /**
     *
     * @param sampleRate 8000 || 16000Hz
     * @param channels 1 mono 单声道 || 2 stereo立体声
     */
    public VoiceEngine(int sampleRate,int channels,AudioManager audioManager){
        // Any other rate or channel count throws before any audio object exists; for example,
        // 44100 Hz or 0 channels fails here.
        if(!(sampleRate==16000 || sampleRate==8000)) throw new IllegalArgumentException("sampleRate!=16000 && sampleRate!=8000");
        if(!(channels==1|| channels==2)) throw new IllegalArgumentException("channels!=1 && channels !=2");
        if(audioManager==null) throw new IllegalArgumentException("audioManager is null");
        this.sampleRate=sampleRate;
        this.channels=channels;
        this.audioManager=audioManager;
    }

    /**
     * A non-zero return from open becomes an IllegalStateException, which initProcessing wraps and
     * initialize catches.
     */
    private void software(){
        Log.e(TAG,"initialize software AEC_MODE:"+AEC_MODE+",AEC_DELAY:"+AEC_DELAY);
        audioProcessing =new AudioProcessing(sampleRate,channels);
        int ret = audioProcessing.open(true, AEC_MODE, 2);
        if(ret!=0) throw new IllegalStateException("audioProcessing open fail :"+ret);
    }

    /**
     * Requires record to exist, because it reads the recorder's session id. Each effect is added
     * only if it is available and create returns non-null. The setEnabled result is only logged,
     * so an effect that failed to enable is still kept and later released.
     */
    private void hardware(){
        int sessionID = record.getAudioSessionId();
        Log.e(TAG,"initialize hardware,audioSessionId:"+sessionID);
        if (android.media.audiofx.NoiseSuppressor.isAvailable()) {
            android.media.audiofx.NoiseSuppressor noiseSuppressor = android.media.audiofx.NoiseSuppressor.create(sessionID);
            if (noiseSuppressor != null) {
                int ret = noiseSuppressor.setEnabled(true);
                Log.e(TAG,"NoiseSuppressor isAvailable enabled:"+noiseSuppressor.getEnabled()+",ret:"+ret);
                effects.add(noiseSuppressor);
            }
        }
        if (android.media.audiofx.AcousticEchoCanceler.isAvailable()) {
            android.media.audiofx.AcousticEchoCanceler aec = android.media.audiofx.AcousticEchoCanceler.create(sessionID);
            if (aec != null) {
                int ret = aec.setEnabled(true);
                Log.e(TAG,"AcousticEchoCanceler isAvailable enabled:"+aec.getEnabled()+",ret:"+ret);
                effects.add(aec);
            }
        }
        if (android.media.audiofx.AutomaticGainControl.isAvailable()) {
            android.media.audiofx.AutomaticGainControl agc = android.media.audiofx.AutomaticGainControl.create(sessionID);
            if (agc != null) {
                int ret = agc.setEnabled(true);
                Log.e(TAG,"AutomaticGainControl isAvailable enabled:"+agc.getEnabled()+",ret:"+ret);
                effects.add(agc);
            }
        }
    }

    /**
     * The hardware path is taken only on API 16 or later when AcousticEchoCanceler is available.
     * audioProcessing then stays null, and capture, playback and toString use that null to tell
     * the two modes apart.
     */
    private void initProcessing(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (android.media.audiofx.AcousticEchoCanceler.isAvailable()) {
                    hardware();
                } else {
                    Log.e(TAG, "AcousticEchoCanceler isAvailable=false");
                    software();
                }
            } else {
                Log.e(TAG, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                software();
            }
        }catch (Exception e){
            throw new IllegalStateException("initProcessing fail",e);
        }
    }

    /**
     * Uses exactly the minimum buffer size that the platform reports. The channel value maps 1 to
     * mono and 2 to stereo, the only values the constructor allows.
     */
    private void initRecord(){
        try {
            int channelConfig=channels==1?AudioFormat.CHANNEL_IN_MONO:AudioFormat.CHANNEL_IN_STEREO;
            int minCaptureByteSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            Log.e(TAG,"AudioRecord.getMinBufferSize:"+minCaptureByteSize);
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,sampleRate,channelConfig,AudioFormat.ENCODING_PCM_16BIT,minCaptureByteSize);
            // A recorder that failed to initialise is turned into an exception, so initialize
            // releases it and returns false.
            if(record.getState()!=AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("AudioRecord state:"+record.getState());
        }catch (Exception e){
            throw new IllegalStateException("initRecord fail",e);
        }
    }

    /**
     * On API 16 or later the track is created with the recorder's session id, so both share one
     * session. This needs record to be non-null, which initRecord guarantees by running first.
     */
    private void initTrack(){
        try {
            int channelConfig=channels==1?AudioFormat.CHANNEL_OUT_MONO:AudioFormat.CHANNEL_OUT_STEREO;
            int minPlaybackByteSize=AudioTrack.getMinBufferSize(sampleRate,channelConfig,AudioFormat.ENCODING_PCM_16BIT);
            Log.e(TAG,"AudioTrack.getMinBufferSize:"+minPlaybackByteSize);
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
                track = new AudioTrack(AudioManager.STREAM_VOICE_CALL,sampleRate,channelConfig,AudioFormat.ENCODING_PCM_16BIT, minPlaybackByteSize,AudioTrack.MODE_STREAM,record.getAudioSessionId());
            }else {
                track = new AudioTrack(AudioManager.STREAM_VOICE_CALL,sampleRate,channelConfig,AudioFormat.ENCODING_PCM_16BIT, minPlaybackByteSize,AudioTrack.MODE_STREAM);
            }
        }catch (Exception e){
            throw new IllegalStateException("initTrack fail",e);
        }
    }

    /**
     * The order matters: record must exist before processing, which reads its session, and before
     * the track, which reuses that session. release does not restore the audio mode set here.
     */
    @SuppressLint("MissingPermission")
    public boolean initialize() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            initRecord();
            initProcessing();
            initTrack();
        } catch (Exception e) {
            Log.e(TAG, "initialize fail", e);
            release();
            return false;
        }
        return true;
    }

    /**
     * 启动采集播放
     */
    public void start(boolean isDefaultSpeaker) {
        // Speaker routing is set before recording and playback start. The null checks avoid a
        // crash if initialisation left either object unset.
        audioManager.setSpeakerphoneOn(isDefaultSpeaker);
        if (record != null) record.startRecording();
        if (track != null) track.play();
    }

    public void openSpeaker(){
        audioManager.setSpeakerphoneOn(true);
    }

    public void closeSpeaker(){
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Stops the track and recorder only if they are playing or recording, then frees processing,
     * effects, track and recorder. Each is nulled or cleared, so a second call finds nothing left
     * to free.
     */
    public void release() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) track.stop();
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();

        if (audioProcessing != null) {
            audioProcessing.release();
            audioProcessing = null;
        }
        for(AudioEffect effect:effects){
            effect.release();
        }
        effects.clear();
        if (track != null) {
            track.release();
            track = null;
        }
        if (record != null) {
            record.release();
            record = null;
        }

    }

    /**
     * 读取麦克数据
     * @param rawBuffer 存放PCM采集原始数据
     * @param rawOffset 存放rawBuffer偏移
     * @param procBuffer 存放经底噪消除等算法的PCM数据
     * @param procOffset 存放procBuffer偏移
     * @param size PCM大小
     * @return 读取的字节数
     */
    public int capture(byte[] rawBuffer,int rawOffset,byte[] procBuffer,int procOffset,int size) {
        // May return fewer bytes than size, or a non-positive value that is returned without
        // processing. In software mode AudioProcessing receives only offsets and AEC_DELAY;
        // otherwise size bytes are copied unchanged into procBuffer.
        int ret = record.read(rawBuffer,rawOffset,size);
        if(ret<=0) return ret;
        if(audioProcessing!=null){
            audioProcessing.capture(rawBuffer,rawOffset,procBuffer,procOffset,AEC_DELAY);
        }else{
            System.arraycopy(rawBuffer,rawOffset,procBuffer,procOffset,size);
        }
        return ret;
    }

    /**
     * 播放
     * @param buf PCM数据
     * @param offset buf偏移
     * @param size PCM大小
     * @return 写入的字节数
     */
    public int playback(byte[] buf,int offset,int size) {
        // Every written buffer is also passed to AudioProcessing, so the software path sees what
        // is played as well as what is captured. track is null unless initialize succeeded.
        int ret = track.write(buf,offset,size);
        if(audioProcessing!=null) audioProcessing.playback(buf,offset);
        return ret;
    }

    @Override
    public String toString(){
        String str="sampleRate:"+sampleRate+",channels:"+channels+"\n";
        if(audioProcessing!=null) str+="software AEC_MODE:"+AEC_MODE+",AEC_DELAY:"+AEC_DELAY;
        else {
           str += "hardware ";
            for (AudioEffect effect : effects) {
                str += effect.getDescriptor().name;
                str += ",";
            }
        }
        return str;
    }
}
