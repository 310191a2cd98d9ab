/*
 * Connects local audio and video encoders and the remote-side decoders to a single network stream.
 * Encoders call onMediaData with encoded packets, which are sent through the current MediaStream
 * under streamLocker and counted by media type. The stream calls onStreamData with received
 * packets, which are counted and passed to the matching decoder under decodeLocker. The
 * configuration setters are only read when openVideo or openAudio builds the codecs, so they must
 * be called before those methods. Only one stream exists at a time, and mute drops audio in both
 * directions.
 */
package com.welvidex.ftcodec;

import android.media.AudioManager;
import android.util.Log;

import com.welvidex.ftcodec.stream.MediaStream;
import com.welvidex.ftcodec.stream.PenetrationStream;
import com.welvidex.ftcodec.stream.ProxyStream;
import com.welvidex.ftcodec.stream.UdpStream;

/**
 * Serves as MediaStream.Callback for received packets and as MediaCallback for encoded ones, which
 * is why the stream and encoder constructors are given this.
 */
public class VideoTalker implements MediaStream.Callback, MediaCallback {

    private static String TAG = "VideoTalker";

    private volatile VideoEncoder videoEncoder;
    private volatile VideoDecoder videoDecoder;
    private volatile AudioEncoder audioEncoder;
    private volatile AudioDecoder audioDecoder;
    private volatile VoiceEngine voiceEngine;

    /**
     * Passed to the VoiceEngine constructor, which throws IllegalArgumentException for anything
     * other than 8000 or 16000; openAudio does not catch it.
     */
    private int sampleRate = 16000;

    /**
     * Size of the most recent single packet in each direction, cleared by resetLastSize; the
     * counts and byte totals below are never reset in this class and are int sums.
     */
    private int videoLastRecvSize;
    private int videoLastSendSize;

    private int audioLastRecvSize;
    private int audioLastSendSize;

    private int videoSendPackCount;
    private int videoSendDataSize;

    private int videoRecvPackCount;
    private int videoRecvDataSize;

    private int audioSendPackCount;
    private int audioSendDataSize;

    private int audioRecvPackCount;
    private int audioRecvDataSize;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * The width and height are copied into the VideoEncoder constructor by value, so changing them
     * after openVideo has no effect on a running encoder.
     */
    public void setResolution(int w, int h){
        width=w;
        height=h;
    }
    public int getVideoWidht() {return width;}
    public int getVideoHeight() { return height; }

    public void setVideoBitRate(int bitRate){videoBitRate=bitRate;}
    public int getVideoBitRate(){return videoBitRate;}

    public int getVideoRotate() {
        return videoRotate;
    }

    public void setVideoRotate(int videoRotate) {
        this.videoRotate = videoRotate;
    }

    public void setAudioBitRate(int bitRate){audioBitRate=bitRate;}
    public int getAudioBitRate(){return audioBitRate;}

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    /**
     * Width, height and both bit rates default to 0 and are passed on unchanged if never set; what
     * 0 means is left to the encoders.
     */
    private int width=0;
    private int height=0;
    private int frameRate=10;
    private int videoBitRate=0;
    private int videoRotate=0;
    private int channels=1;
    private int audioBitRate=0;
    /**
     * The single active transport. While it is null, onMediaData drops packets without counting
     * them.
     */
    private MediaStream stream;
    /**
     * Guards stream and the send counters, so a packet cannot be sent while stopStream is
     * releasing the stream.
     */
    private final Object streamLocker=new Object();

    /**
     * Guards the codec and voiceEngine fields and the receive counters, so incoming packets never
     * reach a decoder while it is being stopped or released.
     */
    private final Object decodeLocker =new Object();

    /**
     * Checked on entry to both callbacks, so muted audio is neither sent nor decoded nor counted.
     */
    private boolean isMute =false;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * Clears only the last-packet sizes; pack counts and data totals keep accumulating.
     */
    public void resetLastSize(){
        videoLastRecvSize =0;
        videoLastSendSize =0;

        audioLastRecvSize=0;
        audioLastSendSize=0;
    }

    public int getAudioLastRecvSize(){return audioLastRecvSize;}
    public int getAudioLastSendSize(){return audioLastSendSize;}
    public int getVideoLastRecvSize() {
        return videoLastRecvSize;
    }

    public int getVideoLastSendSize(){
        return videoLastSendSize;
    }

    public int getAudioSendPackCount(){return audioSendPackCount;}
    public int getAudioSendDataSize(){return audioSendDataSize;}

    public int getAudioRecvPackCount(){return audioRecvPackCount;}
    public int getAudioRecvDataSize(){return audioRecvDataSize;}

    public int getVideoSendPackCount(){return videoSendPackCount;}
    public int getVideoSendDataSize(){return videoSendDataSize;}

    public int getVideoRecvPackCount(){return videoRecvPackCount;}
    public int getVideoRecvDataSize(){return videoRecvDataSize;}

    /**
     * Starts the decoder before the encoder. If the encoder fails, the already-started decoder is
     * stopped and released, so both fields end up null and a later call can retry.
     */
    public boolean openVideo(VideoCapture videoCapture, VideoRenderer videoRenderer){
        if(videoRenderer==null) {
            Log.e(TAG,"videoRenderer is null");
            return false;
        }
        if(videoCapture==null){
            Log.e(TAG,"videoCapture is null");
            return false;
        }
        // A second call while video is open returns true and ignores the new capture and renderer
        // arguments.
        if(videoDecoder !=null) return true;
        synchronized (decodeLocker){
            videoDecoder =new VideoDecoder(videoRenderer);
            if(!videoDecoder.start()){
                Log.e(TAG,"videoDecoder.open 失败");
                videoDecoder.release();
                videoDecoder =null;
                return false;
            }
            videoEncoder =new VideoEncoder(videoCapture,this,width,height,frameRate,videoBitRate,videoRotate);
            if(!videoEncoder.start()){
                Log.e(TAG,"videoEncoder.start 失败");
                videoEncoder.release();
                videoEncoder =null;
                videoDecoder.stop();
                videoDecoder.release();
                videoDecoder =null;
                return false;
            }
        }
        Log.e(TAG, String.format("videoEncoder.width:%d height:%d",width,height));
        return true;
    }

    /**
     * Stops the encoder before the decoder. Each field is null-checked, so calling this while
     * video is closed does nothing.
     */
    public void closeVideo(){
        synchronized (decodeLocker){
            if(videoEncoder !=null){
                videoEncoder.stop();
                videoEncoder.release();
                videoEncoder =null;
            }
            if(videoDecoder !=null){
                videoDecoder.stop();
                videoDecoder.release();
                videoDecoder =null;
            }
        }
    }

    /**
     * Builds the engine first, then the encoder that reads from it, then the decoder that plays
     * through it. On failure it unwinds in reverse order. When audio is already open it returns
     * true even for a null audioManager.
     */
    public boolean openAudio(AudioManager audioManager, boolean isDefaultSpeaker){
        if(audioDecoder !=null) return true;
        if (audioManager==null){
            Log.e(TAG,"audioManager cannot null");
            return false;
        }
        synchronized (decodeLocker){
            voiceEngine =new VoiceEngine(sampleRate,channels,audioManager);
            if(!voiceEngine.initialize()){
                // initialize has already released its own partial resources before returning
                // false, so only the reference is cleared here.
                voiceEngine =null;
                return false;
            }
            // Capture and playback begin here, before the encoder exists.
            voiceEngine.start(isDefaultSpeaker);
            audioEncoder =new AudioEncoder(this, voiceEngine,audioBitRate);
            if(!audioEncoder.start()){
                Log.e(TAG,"audioEncoder start 失败");
                audioEncoder.release();
                audioEncoder =null;

                voiceEngine.release();
                voiceEngine =null;

                return false;
            }
            audioDecoder =new AudioDecoder(voiceEngine);
            if(!audioDecoder.start()){
                Log.e(TAG,"audioDecoder start fail");

                audioDecoder.release();
                audioDecoder =null;

                audioEncoder.stop();
                audioEncoder.release();
                audioEncoder =null;

                voiceEngine.release();
                voiceEngine =null;

                return false;
            }
        }
        return true;
    }

    /**
     * Releases the voice engine last, because both codecs were built on it.
     */
    public void closeAudio(){
        synchronized (decodeLocker){
            if(audioEncoder !=null){
                audioEncoder.stop();
                audioEncoder.release();
                audioEncoder =null;
            }
            if(audioDecoder !=null) {
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }
            if(voiceEngine !=null){
                voiceEngine.release();
                voiceEngine =null;
            }
        }
    }

    public void openSpeaker(){
        synchronized (decodeLocker){
            if(voiceEngine !=null) voiceEngine.openSpeaker();
        }
    }

    public void closeSpeaker(){
        synchronized (decodeLocker){
            if(voiceEngine !=null) voiceEngine.closeSpeaker();
        }
    }

    /**
     * Returns an empty string while audio is closed.
     */
    public String getAudioDescription(){
        if(voiceEngine !=null) return voiceEngine.toString();
        return "";
    }

    /**
     * Returns true if any stream already exists, even one of another type such as a UdpStream. A
     * failed start is released and cleared, so the next call can try again.
     */
    public boolean startPenetrationStream(String remoteHost, int remotePort,String dstDid, PenetrationStream.OnConnectListener listener) {
        if (stream != null) return true;
        synchronized (streamLocker) {
            stream = new PenetrationStream(this,remoteHost,remotePort,dstDid,listener);
            if (!stream.start()) {
                Log.e(TAG, "stream.start fail");
                stream.release();
                stream = null;
                return false;
            }
        }
        return true;
    }

    public boolean startProxyStream(String remoteHost, int remotePort,int remoteBufferSize) {
        if (stream != null) return true;
        synchronized (streamLocker) {
            stream = new ProxyStream(this,remoteHost,remotePort,remoteBufferSize);
            if (!stream.start()) {
                Log.e(TAG, "stream.start fail");
                stream.release();
                stream = null;
                return false;
            }
        }
        return true;
    }

    public boolean startUdpStream(String remoteHost, int remotePort) {
        if (stream != null) return true;
        synchronized (streamLocker) {
            stream = new UdpStream(this,remoteHost,remotePort);
            if (!stream.start()) {
                Log.e(TAG, "stream.start fail");
                stream.release();
                stream = null;
                return false;
            }
        }
        return true;
    }

    /**
     * After this, onMediaData finds no stream and discards packets uncounted, while onStreamData
     * stops receiving packets from it.
     */
    public void stopStream() {
        if (stream == null) return;
        synchronized (streamLocker) {
            stream.stop();
            stream.release();
            stream = null;
        }
    }

    /**
     * Called by the encoders. Each packet is always sent from offset 0, and it is counted only
     * after send and only when a stream exists.
     */
    @Override
    public void onMediaData(byte[] buffer, int size, int mediaType,int encodeType,Object obj) {
        if(isMute && mediaType== MediaType.AUDIO) return;
        synchronized (streamLocker) {
            if (stream != null) {
                stream.send(buffer, 0, size,mediaType);
                if (mediaType==MediaType.VIDEO) {
                    videoLastSendSize = size;
                    videoSendPackCount++;
                    videoSendDataSize+=size;
                }else if(mediaType==MediaType.AUDIO){
                    audioLastSendSize = size;
                    audioSendPackCount++;
                    audioSendDataSize+=size;
                }
            }
        }
    }

    /**
     * Received packets are counted before the decoder check, so packets arriving while video or
     * audio is closed still add to the totals. Other media types are ignored and not counted.
     */
    @Override
    public void onStreamData(byte[] buffer, int offset, int size, int mediaType) {
        if(isMute && mediaType== MediaType.AUDIO) return;
        synchronized (decodeLocker){
        if(mediaType==MediaType.VIDEO){
            videoLastRecvSize=size;
            videoRecvPackCount++;
            videoRecvDataSize+=size;
            if(videoDecoder !=null) videoDecoder.inputMedia(buffer,offset,size);
        }else if(mediaType==MediaType.AUDIO){
            audioLastRecvSize=size;
            audioRecvPackCount++;
            audioRecvDataSize+=size;
            if(audioDecoder !=null)  audioDecoder.inputMedia(buffer,offset,size);
        }
        }
    }
}
