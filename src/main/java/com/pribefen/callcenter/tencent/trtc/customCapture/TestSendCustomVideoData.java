package com.pribefen.callcenter.tencent.trtc.customCapture;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the frames of a raw I420 file (640x360) to the SDK as the local video, 15 a second,
 * from the start again at the end of the file. A file shorter than one frame sends nothing.
 */
public class TestSendCustomVideoData {
    static final int WIDTH = 640;
    static final int HEIGHT = 360;
    private volatile Thread thread;

    public void start(final String filePath) {
        stop();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
                try {
                    boolean sent = true;
                    while (sent && thread == Thread.currentThread()) {
                        sent = false;
                        try (InputStream in = new FileInputStream(filePath)) {
                            while (thread == Thread.currentThread() && readFully(in, frame)) {
                                sent = true;
                                TRTCCloudDef.TRTCVideoFrame videoFrame = new TRTCCloudDef.TRTCVideoFrame();
                                videoFrame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
                                videoFrame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
                                videoFrame.data = frame.clone();
                                videoFrame.width = WIDTH;
                                videoFrame.height = HEIGHT;
                                TRTCCloud.sharedInstance(null).sendCustomVideoData(videoFrame);
                                Thread.sleep(1000 / 15);
                            }
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public void stop() {
        thread = null;
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        while (n < buf.length) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        return true;
    }
}
