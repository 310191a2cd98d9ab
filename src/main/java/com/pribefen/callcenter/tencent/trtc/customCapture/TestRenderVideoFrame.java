package com.pribefen.callcenter.tencent.trtc.customCapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Draws the I420 frames that the SDK hands over onto a TextureView, scaled to fill it.
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {
    private final Context context;
    private TextureView textureView;

    public TestRenderVideoFrame(Context context) {
        this.context = context;
    }

    public void start(TextureView view) {
        textureView = view;
    }

    public void stop() {
        textureView = null;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        TextureView view = textureView;
        if (view == null || frame.data == null || !view.isAvailable()) {
            return;
        }
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(toArgb(frame.data, frame.width, frame.height), frame.width, frame.height, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
        view.unlockCanvasAndPost(canvas);
    }

    /**
     * I420 (a Y plane, then U and V at a quarter size) to ARGB pixels, BT.601.
     */
    static int[] toArgb(byte[] i420, int width, int height) {
        int[] argb = new int[width * height];
        int uBase = width * height;
        int vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (i420[y * width + x] & 0xff) - 16;
                int uv = (y / 2) * (width / 2) + x / 2;
                int d = (i420[uBase + uv] & 0xff) - 128;
                int e = (i420[vBase + uv] & 0xff) - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
