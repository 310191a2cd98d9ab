/*
 * Receives encoded VP8 packets from any thread, checks them and queues them in a 15-slot
 * PackageBuffer, while a dedicated high-priority thread pops, decodes and renders them. The buffer
 * object doubles as the monitor: inputMedia and stop notify it, and readPackage waits on it when
 * empty. start opens the decoder and sizes the output array, stop ends the thread and closes the
 * decoder, and release frees it.
 */
package com.welvidex.ftcodec;

import android.util.Log;

import com.welvidex.ftcodec.buffer.MediaPackage;
import com.welvidex.ftcodec.buffer.PackageBuffer;
import com.welvidex.ftcodec.codec.VpxDecoder;

/**
 * VideoDecoder 类实现了 Runnable 接口，用于异步执行视频解码和渲染任务。
 */
public class VideoDecoder implements Runnable {
    private static final String TAG = "VideoDecoder"; // 日志标签

    private Thread thread; // 执行解码和渲染任务的线程
    private boolean runFlag; // 线程运行标记

    private VpxDecoder decoder; // Vpx 解码器实例
    private byte[] yuvData; // 存储解码后的 YUV 数据

    private PackageBuffer packageBuffer; // 用于缓存媒体数据包

    /**
     * Set once the renderer accepts the frame size; stop clears it so a restarted stream sizes the
     * renderer again.
     */
    private boolean isInit = false; // 是否已初始化渲染器
    private VideoRenderer renderer; // 视频渲染器实例
    /**
     * Counts rejected input across all checks and caps logging at 30 messages; start resets it.
     */
    private int errorBuffCount = 0; // 错误缓冲区计数器

    /**
     * VideoDecoder 构造函数。
     *
     * @param renderer 视频渲染器实例
     */
    public VideoDecoder(VideoRenderer renderer) {
        this.renderer = renderer;
        this.decoder = new VpxDecoder(); // 创建 Vpx 解码器实例
    }

    /**
     * 启动解码和渲染任务。
     *
     * @return 是否成功启动任务
     */
    public boolean start() {
        if (thread != null) {
            return true; // 线程已启动，直接返回
        }

        if (renderer == null) {
            return false; // 渲染器未设置，启动失败
        }

        // 打开解码器并检查是否成功
        if (decoder.open() != 0) {
            return false;
        }

        errorBuffCount = 0; // 重置错误计数器
        // Every decoded frame overwrites this one array before it is passed to the renderer.
        yuvData = new byte[decoder.getMaxOutBuffSize()]; // 分配解码后 YUV 数据缓冲区
        packageBuffer = new PackageBuffer(15); // 创建包缓冲区
        runFlag = true; // 设置运行标记

        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY); // 设置线程优先级为最高
        thread.start(); // 启动线程

        return true;
    }

    /**
     * 输入媒体数据，用于解码和渲染。
     *
     * @param buff 媒体数据
     * @param offset 偏移量
     * @param size 数据大小
     */
    public void inputMedia(byte[] buff, int offset, int size) {
        // Accepts sizes from 5 to 102400 (100 * 1024) bytes; anything else is dropped and counted.
        if (size <= 4 || size > 100 * 1024) {
            // 检查数据包的大小是否合规，不合规则不进行处理
            errorBuffCount++;

            if (errorBuffCount <= 30) {
                Log.e(TAG, String.format("check package fail %d: buffSize:%d", errorBuffCount, size));
            }

            return;
        }

        // 检查数据包是否是视频数据，不是则不进行处理
        if (!MediaPackage.check(buff, offset, size, CodecType.VP8)) {
            errorBuffCount++;

            if (errorBuffCount <= 30) {
                Log.e(TAG, String.format("check package fail %d:%02x %02x %02x %02x", errorBuffCount, buff[0], buff[1], buff[2], buff[3]));
            }

            return;
        }

        synchronized (packageBuffer) {
            // 将数据包添加到缓冲区
            if (!packageBuffer.push(buff, offset, size)) {
                errorBuffCount++;

                if (errorBuffCount <= 30) {
                    Log.e(TAG, String.format("Push fail %d", errorBuffCount));
                }
            }

            packageBuffer.notify(); // 通知解码线程有数据可用
        }
    }

    /**
     * 停止解码和渲染任务。
     */
    public void stop() {
        if (thread == null) {
            return; // 线程未启动，直接返回
        }

        runFlag = false; // 设置运行标记为 false

        // Wakes a thread blocked in readPackage; it then sees runFlag false and leaves its loop,
        // letting join return.
        synchronized (packageBuffer) {
            packageBuffer.notify(); // 通知解码线程退出
        }

        // 等待解码线程结束
        try {
            thread.join();
            thread = null;
        } catch (InterruptedException error) {
            error.printStackTrace();
        }

        packageBuffer = null; // 释放包缓冲区
        // Closed only after join, so the thread can no longer be inside decode.
        decoder.close(); // 关闭解码器
        yuvData = null; // 释放 YUV 数据
        isInit = false; // 设置未初始化状态
    }

    /**
     * 释放解码器资源。
     */
    public void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    /**
     * 从缓冲区读取媒体数据包。
     *
     * @param mediaPackage 媒体数据包
     * @return 是否成功读取数据包
     */
    private boolean readPackage(MediaPackage mediaPackage) {
        synchronized (packageBuffer) {
            // Returns false after any wakeup, so run loops back to re-check runFlag before popping
            // again; the wait is skipped once runFlag is false.
            if (!packageBuffer.pop(mediaPackage)) {
                try {
                    if (runFlag) {
                        packageBuffer.wait(); // 等待数据可用
                    }
                } catch (InterruptedException error) {
                    error.printStackTrace();
                }

                return false;
            }
        }

        return true;
    }

    /**
     * 解码和渲染线程的运行方法。
     */
    @Override
    public void run() {
        // Starts true, so nothing is rendered until a decode reports a positive param[0].
        boolean skipFrame = true; // 是否跳过帧
        MediaPackage mediaPackage = new MediaPackage(); // 媒体数据包实例
        short lastNumber = 0; // 上一个数据包的序列号
        int errorCount = 0; // 错误计数器
        int ret; // 解码函数返回值
        int[] param = new int[1]; // 解码函数参数

        while (runFlag) {
            if (!readPackage(mediaPackage)) {
                continue; // 读取数据包失败，继续下一轮循环
            }

            // 解码视频数据包
            ret = decoder.decode(mediaPackage.getPackageData(), mediaPackage.getDataOffset(), mediaPackage.getSize(), yuvData, 0, yuvData.length, param);

            // errorCount is reset only after a frame is rendered, so logging stops after 10
            // failures until then.
            if (ret <= 0) {
                errorCount++;

                if (errorCount <= 10) {
                    Log.e(TAG, String.format("vp8_decode fail:%d ,ret:%d", errorCount, ret));
                }

                continue;
            }

            // 根据序列号确定是否跳过帧
            if (mediaPackage.getNumber() - lastNumber > 1) {
                skipFrame = true;
            }

            lastNumber = mediaPackage.getNumber();

            if (param[0] > 0) {
                skipFrame = false;
            }

            if (skipFrame) {
                continue;
            }

            // The renderer is sized from the first shown frame; if it refuses, sizing is retried
            // on each later frame.
            if (!isInit) {
                isInit = renderer.update(decoder.getWidth(), decoder.getHeight()); // 更新渲染器尺寸
            }

            if (isInit) {
                renderer.update(yuvData); // 渲染解码后的视频帧
            }

            errorCount = 0; // 重置错误计数器
        }
    }
}
