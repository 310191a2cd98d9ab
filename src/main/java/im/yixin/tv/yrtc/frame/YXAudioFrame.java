/*
 * Mirrors the five fields of an a_2 instance into named public fields. The constructor copies them
 * in and copyBack writes them back, so scalar edits reach the source only after copyBack. The
 * ByteBuffer is shared by reference, not copied.
 */
package im.yixin.tv.yrtc.frame;

import com.netease.nrtc.engine.media.a_2;

import java.nio.ByteBuffer;

public class YXAudioFrame {

    public ByteBuffer data;
    public int samplesPerChannel;
    public int samplesPerSec;
    public int channels;
    public int bytesPerSample;

    public YXAudioFrame(a_2 frame) {
        data = frame.a;
        samplesPerChannel = frame.b;
        samplesPerSec = frame.c;
        channels = frame.d;
        bytesPerSample = frame.e;
    }

    // copy the modified values back into the source frame
    public void copyBack(a_2 frame) {
        frame.a = data;
        frame.b = samplesPerChannel;
        frame.c = samplesPerSec;
        frame.d = channels;
        frame.e = bytesPerSample;
    }
}
