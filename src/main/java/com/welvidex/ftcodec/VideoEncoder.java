/*
 * Takes NV21 frames from a VideoCapture, encodes them to VP8 on its own thread and hands each
 * encoded packet, wrapped in a numbered MediaPackage, to a MediaCallback. Capture and encoder meet
 * in a one-frame slot: the camera thread stores a frame there and the encoding thread polls it
 * every 20 ms, returning each buffer to the camera right after encoding so the next frame can
 * arrive.
 */
package com.welvidex.ftcodec;

import android.util.Log;

import com.welvidex.ftcodec.buffer.MediaPackage;
import com.welvidex.ftcodec.codec.VpxEncoder;

/**
 * VP8视频编码类 需要指定数据回调对象
 */
public class VideoEncoder implements VideoCapture.DataCallback, Runnable {
    private static final String TAG = "VideoEncoder"; // 日志标签

    private VideoCapture capture; // 视频捕获对象
    private VpxEncoder encoder; // VP8 编码器
    private MediaCallback dataCallback; // 编码后数据回调

    private Thread thread; // 线程
    private volatile boolean runFlag; // 运行标记
    private byte[] yuvData = null; // YUV 数据

    // 构造函数，初始化 VP8 编码器
    public VideoEncoder(VideoCapture capture, MediaCallback dataCallback,
                        int width, int height, int bitRate, int frameRate, int intraInterval) {
        this.dataCallback = dataCallback;
        this.capture = capture;
        this.encoder = new VpxEncoder(width, height, bitRate, frameRate, intraInterval); // 编码器相关参数
    }

    // VideoCapture.DataCallback 接口的实现方法，捕获到视频帧时调用
    @Override
    public void OnDataCallback(byte[] data) {
        synchronized (this) {
            // Keeps only the latest unconsumed frame; getYuvData reads and clears the slot under
            // the same lock.
            yuvData = data;
        }
    }

    // 获取 YUV 数据
    private byte[] getYuvData() {
        synchronized (this) {
            if (yuvData == null) {
                return null;
            }

            byte[] result = yuvData;
            yuvData = null;

            return result;
        }
    }

    // 启动视频编码
    public boolean start() {
        if (thread != null) {
            return true;
        }

        if (capture == null) {
            return false;
        }

        if (encoder.open() != 0) {
            Log.e(TAG, String.format("encoder open fail"));
            return false;
        }

        // Registered only after the encoder opened, so no frame reaches the slot before encoding
        // can start.
        capture.setDataCallback(this); // 设置 VideoCapture.DataCallback 接口的实现方法

        runFlag = true;
        thread = new Thread(this);
        thread.start();

        return true;
    }

    // 停止视频编码
    public void stop() {
        if (thread == null) {
            return;
        }

        runFlag = false;
        // Detaching first sends later preview frames straight back to the camera instead of into
        // the slot.
        capture.setDataCallback(null);

        try {
            thread.join();
            thread = null;
        } catch (InterruptedException error) {
            error.printStackTrace();
        }

        encoder.close();

        // A frame left in the slot is handed back so the camera is not left without its only
        // buffer.
        if (capture != null && yuvData != null) {
            capture.giveBackData(yuvData);
            yuvData = null;
        }
    }

    // 释放资源
    public void release() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }

    // 线程运行方法
    @Override
    public void run() {
        int maxSize = encoder.getMaxOutBuffSize(); // 获取最大输出缓冲区大小
        byte[] outData = new byte[maxSize]; // 编码输出数据
        MediaPackage mediaPackage = new MediaPackage(); // 封装 VP8 编码数据的对象
        short packageNumber = 0; // 数据包序号

        try {
            byte[] srcYuv;
            int ret;

            while (runFlag) {
                srcYuv = getYuvData();

                if (srcYuv == null) {
                    Thread.sleep(20);
                    continue;
                }

                ret = encoder.encode(srcYuv, 0, srcYuv.length); // 编码 YUV 数据

                // The buffer goes back on both paths before any output is drained, so capture can
                // refill it while packets are sent.
                if (ret != 0) {
                    capture.giveBackData(srcYuv);
                    continue;
                }

                capture.giveBackData(srcYuv);

                // One encode may yield several packets; draining continues until getEncodedData
                // returns zero or less.
                while (true) {
                    ret = encoder.getEncodedData(outData, 0, maxSize); // 获取编码后的数据

                    if (ret <= 0) {
                        break;
                    }

                    mediaPackage.init(CodecType.VP8, packageNumber, outData, 0, ret); // 初始化 VP8 编码数据对象

                    dataCallback.onMediaData(mediaPackage.getPackageData(), mediaPackage.getPackageSize(),
                            MediaType.VIDEO, CodecType.VP8, this); // 发送编码后数据

                    // A short, so after 32767 the number wraps to -32768.
                    packageNumber++; // 数据包序号自增
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
