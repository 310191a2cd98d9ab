/*
 * Holds the eight fields of an h instance in a separate object. The constructor copies them in and
 * copyBack writes each one back, so changes to width, format, rotation or the flags reach the
 * source only through copyBack.
 */
package im.yixin.tv.yrtc.frame;

import com.netease.nrtc.engine.media.h;

public class YXVideoFrame {

    public byte[] data;
    public byte[] dataMirror;
    public boolean dualInput;
    public int width;
    public int height;
    public int dataLen;
    public int rotation;
    public int format;

    public YXVideoFrame(h frame) {
        // Arrays are assigned by reference, so writing into data or dataMirror changes the
        // source's buffers at once.
        data = frame.data;
        dataMirror = frame.dataMirror;
        dualInput = frame.dualInput;
        width = frame.width;
        height = frame.height;
        dataLen = frame.dataLen;
        rotation = frame.rotation;
        format = frame.format;
    }

    // copy the modified values back into the source frame
    public void copyBack(h frame) {
        frame.data = data;
        frame.dataMirror = dataMirror;
        frame.dualInput = dualInput;
        frame.width = width;
        frame.height = height;
        frame.dataLen = dataLen;
        frame.rotation = rotation;
        frame.format = format;
    }

}
