/*
 * Wraps a full-size SurfaceView and ties the legacy android.hardware.Camera to that surface's
 * lifecycle. Surface creation opens the camera at an index kept in SharedPreferences, and surface
 * change starts a preview that writes frames into one callback buffer. Surface destruction
 * releases the camera. openCamera sizes the preview to the still-picture aspect ratio and
 * allocates that NV21 buffer. getPictBitmap turns the buffer's latest frame into a Bitmap and
 * hands the buffer back to the camera. Hiding and reshowing the view destroys and recreates the
 * surface, and switchCamre and openCamre use that to reopen the camera.
 */
package com.pribefen.callcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class CameraView extends RelativeLayout {
    String TAG = "CameraView";
    /**
     * The camera currently held, or null when none is open; openCamera resets it to null before
     * trying, so a failed open leaves it null.
     */
    Camera mCamera;
    /**
     * Drives the camera from the surface: open on create, start preview on change, release on
     * destroy.
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated");
            openCamera(holder);
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "surfaceChanged");

            // If surfaceCreated failed to open a camera, startPreview retries opening here before
            // previewing.
            startPreview(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "surfaceDestroyed");
            closeCamera();
        }
    };
    SurfaceView surfaceView;
    /**
     * Index passed to Camera.open; loaded from preferences in initView, saved by switchCamre, and
     * reset to 0 whenever it is not below the device's camera count.
     */
    int cameraIndex = 0;

    public CameraView(Context context) {
        super(context);
        initView();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // Clearing children first lets openCamre call this again and replace the old SurfaceView
        // instead of stacking a second one.
        removeAllViews();
        surfaceView = new SurfaceView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        addView(surfaceView);
        surfaceView.getHolder().addCallback(mCallback);
        // Push buffers were required for camera preview surfaces on old API levels; newer
        // platforms set this automatically.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        SharedPreferences m_SharedPreferences = getContext().getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        // Uses the same preferences file and key that switchCamre writes; with nothing saved the
        // current value, initially 0, is kept.
        cameraIndex = m_SharedPreferences.getInt("cameraIndex", cameraIndex);

    }

    /**
     * Makes up to two open attempts before giving up silently. openCamera's failure path calls
     * switchCamre, so the second attempt may target a different camera index.
     */
    public void startPreview(SurfaceHolder holder) {
        Log.e(TAG, "open=surfaceChanged=" + mCamera);

        if (mCamera == null) {
            openCamera(holder);
        }
        if (mCamera == null) {
            Log.e(TAG, "open=surfaceChanged=11123=" + mCamera);
            openCamera(holder);
        }
        if (mCamera == null) {
            return;
        }

        // With a buffered callback, each frame is written into a queued buffer and that buffer
        // leaves the queue. The handler is empty, so mJpegImageData keeps the last delivered frame
        // until getPictBitmap queues it again.
        mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
            }
        });
        mCamera.startPreview();
        // autoFocus needs a running preview and can still throw a RuntimeException, which is caught.
        try {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openCamera(SurfaceHolder holder) {
        mCamera = null;

        int cameraCount = 1;
        try {
            cameraCount = Camera.getNumberOfCameras();
            if (cameraIndex >= cameraCount) {

                cameraIndex = 0;
            }
            mCamera = Camera.open(cameraIndex);
            Log.e(TAG, "cameraIndex=" + cameraIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "open=" + mCamera);

        if (mCamera == null) {
            return;
        }

        if (mCamera != null) {
            // 当前的预览窗显示
            try {
                mCamera.setPreviewDisplay(holder);

                // The target ratio comes from the picture size, e.g. a 4000x3000 picture gives
                // 1.333.
                Camera.Size pictureSize = mCamera.getParameters().getPictureSize();
                int width_v = pictureSize.width;
                int height_v = pictureSize.height;
                List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
                // The view's context must be an Activity; otherwise the cast throws and the catch
                // below releases the camera.
                Activity activity = (Activity) getContext();
                Camera.Size size = getOptimalPreviewSize(activity, sizes, width_v / (double) height_v);
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);

                // NV21 uses 12 bits per pixel, i.e. width*height luma bytes plus half as many
                // chroma bytes; 640x480 gives 460800 bytes.
                mJpegImageData = new byte[size.width * size.height * 3 / 2];
                mCamera.addCallbackBuffer(mJpegImageData);

            } catch (Exception e) {
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
                switchCamre();

            }

        }
    }

    /**
     * Two aspect ratios count as equal when they differ by at most this much.
     */
    private static final double ASPECT_TOLERANCE = 0.001;

    /**
     * The first pass keeps only sizes whose ratio matches the target and picks the height closest
     * to the display's shorter side. If none match, a second pass drops the ratio rule. Example:
     * on a 1080x1920 display with target 4/3, candidates 1280x720, 1440x1080 and 640x480 give
     * 1440x1080 (difference 0). Returns null for a null or empty list.
     */
    public static Camera.Size getOptimalPreviewSize(Activity currentActivity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        Display display = currentActivity.getWindowManager().getDefaultDisplay();
        int targetHeight = Math.min(display.getHeight(), display.getWidth());
        if (targetHeight <= 0) {
            targetHeight = display.getHeight();
        }
        // 尝试找最匹配高度和比例的
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict comparison keeps the earliest size in the list when two are equally
            // close.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // 上面没找到最合适的，则忽略比例限制
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    /**
     * Holds raw NV21 preview bytes rather than JPEG data; openCamera allocates it and the camera
     * fills it.
     */
    public byte[] mJpegImageData;

    /**
     * Reads the preview size from the camera, which matches the size the buffer was allocated for.
     * It compresses the NV21 frame to a quality-100 JPEG, decodes that back into a Bitmap and
     * copies it. Returns null when no camera or buffer exists or compression fails.
     */
    public Bitmap getPictBitmap() {
        if (mJpegImageData != null && mCamera != null) {
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            int w = size.width;
            int h = size.height;
            final YuvImage image = new YuvImage(mJpegImageData, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream(mJpegImageData.length);
            if (!image.compressToJpeg(new Rect(0, 0, w, h), 100, os)) {
                return null;
            }
            byte[] tmp = os.toByteArray();
            Bitmap bmp = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), new Matrix(), true);
            // Requeues the buffer so the camera can deliver the next frame into it; until then no
            // frames are written.
            mCamera.addCallbackBuffer(mJpegImageData);

            return bitmap;
        }
        return null;
    }

    /**
     * Decodes an image file from a filesystem path. Returns null if the file does not exist. The
     * stream is closed in finally even if decoding throws, and close errors are only printed.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Log.i(TAG, mCamera + "=setVisibility=" + visibility);

    }

    /**
     * Advances the camera index cyclically: with three cameras 0→1→2→0; a single camera stays at
     * 0. With no cameras it returns without changing anything.
     */
    public void switchCamre() {
        int cameraCount = 0;

        // 转换前后摄像头
        cameraCount = Camera.getNumberOfCameras();

        if (cameraCount == 0) {
            return;
        } else if (cameraCount == 1) {
            cameraIndex = 0;
        } else {
            cameraIndex++;
        }
        if (cameraIndex >= cameraCount) {

            cameraIndex = 0;
        }

        // An open camera is closed and the newly chosen one is started on the same surface.
        // Otherwise the view is hidden and shown so the surface callbacks open the camera.
        if (mCamera != null) {
            // closeCamera hides the view, so it is shown again before startPreview opens the new
            // index on the existing holder.
            closeCamera();
            setVisibility(VISIBLE);
            startPreview(surfaceView.getHolder());
        } else {
            // Hiding and reshowing destroys and recreates the surface, and surfaceCreated then
            // opens the chosen camera.
            setVisibility(GONE);
            setVisibility(VISIBLE);
        }

        // commit writes synchronously, so the new index is stored before this method returns.
        getContext().getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE).edit().putInt("cameraIndex", cameraIndex).commit();
    }

    /**
     * Rebuilds the SurfaceView and toggles visibility so the new surface's callbacks open the
     * camera.
     */
    public void openCamre() {
        initView();
        setVisibility(GONE);
        setVisibility(VISIBLE);


    }

    /**
     * Clears preview callbacks before stopping and releasing, then hides the view. Does nothing
     * when no camera is open.
     */
    public void closeCamera() {

        if (mCamera == null)
            return;
        this.mCamera.setPreviewCallback(null);
        mCamera.setOneShotPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        setVisibility(GONE);


    }

}
