package com.pribefen.callcenter.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * K歌耳返：把麦克风录到的声音即时从扬声器放出，start 开始，free 停止并释放
 */
public class AudioServer2 extends Thread {
    static String TAG = "YBYIMLOG_AudioServer2";
    static final int SAMPLE_RATE = 44100;
    private volatile boolean running = true;
    private AudioRecord record;
    private AudioTrack track;

    @Override
    public void run() {
        try {
            int inSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int outSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, inSize);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, outSize, AudioTrack.MODE_STREAM);
            byte[] buffer = new byte[inSize];
            record.startRecording();
            track.play();
            while (running) {
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    track.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "run=" + e.toString());
        } finally {
            release();
        }
    }

    public void free() {
        running = false;
        interrupt();
    }

    private synchronized void release() {
        if (record != null) {
            record.release();
            record = null;
        }
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
