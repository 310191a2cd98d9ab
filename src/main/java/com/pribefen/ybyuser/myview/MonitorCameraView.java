/*
 * A layout that hosts a full-size RoundSurfaceView and drives a camera preview from its surface
 * callbacks: surfaceCreated opens the camera at cameraIndex, surfaceChanged starts the preview,
 * surfaceDestroyed releases it. setVisibility is the restart point: showing the view releases any
 * camera and hides then shows the surface view, and hiding releases the camera. One NV21 buffer,
 * mJpegImageData, is queued with the camera, and getPictBitmap turns a copy of it into a Bitmap.
 * switchCamre advances cameraIndex and restarts through setVisibility; openCamera calls it when
 * setting up an opened camera fails.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class MonitorCameraView extends RelativeLayout {
	String TAG = "MonitorCameraView";
	RoundSurfaceView surfaceView;

	public MonitorCameraView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView();
	}

	public void initView() {

		surfaceView = new RoundSurfaceView(getContext());
		surfaceView.setBackgroundColor(0xFFFFFF);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		surfaceView.setLayoutParams(layoutParams);
		surfaceView.getHolder().addCallback(mCallback);
		// The surface view starts hidden; setVisibility(VISIBLE) shows it.
		surfaceView.setVisibility(View.GONE);
		addView(surfaceView);
	}

	/**
	 * Runs on the thread that created the view; message 1 comes from the preview thread when
	 * starting fails, hiding this view and shrinking the surface to 1x1.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				MonitorCameraView.this.setVisibility(View.GONE);
				LayoutParams layoutParams = new LayoutParams(1, 1);
				surfaceView.setLayoutParams(layoutParams);
			}
		}
	};
	Camera mCamera;
	SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.e(TAG, "surfaceDestroyed");
			destroyeCamera();

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			Log.e(TAG, "surfaceCreated");
			openCamera(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			Log.e(TAG, "surfaceChanged");
			try {
				startPreview(holder);
			} catch (Exception e) {
				// Hiding the view on failure also releases the camera.
				setVisibility(View.GONE);
			}

		}
	};

	public void startPreview(SurfaceHolder holder) {
		
		Log.e(TAG, "open=surfaceChanged="+mCamera);
		// Opening is retried up to twice if surfaceCreated left no camera; with none, nothing
		// starts.
		if(mCamera == null){
			openCamera(holder);
		}
		
		if(mCamera == null){
			Log.e(TAG, "open=surfaceChanged=11123="+mCamera);
			openCamera(holder);
		}
		
		if (mCamera == null) {
			return;
		}

		
		// Buffers queued with addCallbackBuffer are only filled while a buffer preview callback is
		// set; frames are not handled here.
		mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {

			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
			}
		});

		

		// Autofocus errors are printed and do not stop the preview.
		try {
			mCamera.autoFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// startPreview runs on a worker thread locked on this view, as destroyeCamera is, so the
		// camera cannot be released mid-start; the identity check skips a camera released or
		// replaced after this call.
		final Camera camera = mCamera;
		new Thread(new Runnable() {
			@Override
			public void run() {

				synchronized (MonitorCameraView.this) {
					try {
						if (camera != null && camera == mCamera) {
							camera.startPreview();
						}
					} catch (Exception e) {
						e.printStackTrace();

						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}).start();
	}

	/**
	 * Synchronized with the preview thread; with no camera there is nothing to release.
	 */
	public synchronized void destroyeCamera() {
		if (mCamera == null) {
			return;
		}
		mCamera.setPreviewCallback(null);
		mCamera.setOneShotPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	int cameraIndex = 0;

	public void openCamera(SurfaceHolder holder) {

		int numberOfCameras = Camera.getNumberOfCameras();

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			Log.e(TAG, i + "=getCameraInfo=" + cameraInfo.facing + "=1");
		}
		mCamera = null;
		try {
			
			// cameraIndex wraps to 0 when past the available cameras, e.g. index 2 with 2 cameras.
			if(cameraIndex >= numberOfCameras){
				cameraIndex = 0;
			}
			
			// If opening throws, mCamera stays null and the method returns below.
			mCamera = Camera.open(cameraIndex);
			Log.e(TAG, "cameraIndex="+cameraIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "open=" + mCamera);
		if (mCamera == null) {
			return;
		}

		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
				Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
				try {
					List<Camera.Size> listSize = mCamera.getParameters().getSupportedPreviewSizes();
					for (Camera.Size size : listSize) {
						Log.i(TAG, size.height + "=getSupportedPreviewSizes=" + size.width);
					}
				} catch (Exception e1) {
					        e1.printStackTrace();
				}
				Log.i(TAG, previewSize.height + "=当前PreviewSizes=" + previewSize.width);

				// The buffer is NV21-sized (12 bits per pixel) from the preview size. For example,
				// 640×480 gives 460800 bytes.
				mJpegImageData = new byte[previewSize.width * previewSize.height * 3 / 2];
				mCamera.addCallbackBuffer(mJpegImageData);

			} catch (Exception e) {
				Log.i(TAG, "释放mCamera="+e.toString());
				e.printStackTrace();
				// When display or buffer setup fails, the camera is released and the next index is
				// tried through switchCamre.
				mCamera.release();
				mCamera = null;
				switchCamre();
			}

		}
	}

	/**
	 * Preview buffer handed to the camera; getPictBitmap reads from it.
	 */
	public byte[] mJpegImageData;

	/**
	 * Returns null with no buffer or no camera, or if JPEG compression fails.
	 */
	public Bitmap getPictBitmap() {
		if (mJpegImageData == null) {
			return null;
		}
		if (mCamera == null) {
			return null;
		}

		// The frame is copied before the buffer is queued again, so the camera can refill it while
		// the copy is converted.
		final byte[] frame = mJpegImageData.clone();
		mCamera.addCallbackBuffer(mJpegImageData);
		List<Camera.Size> listSize = mCamera.getParameters().getSupportedPictureSizes();
		if (listSize != null) {
			for (Camera.Size size : listSize) {
				Log.e(TAG, size.height + "===" + size.width);
			}
		}
		Camera.Parameters parameters = mCamera.getParameters();
		Camera.Size size = parameters.getPreviewSize(); // 获取预览大小
		final int w = size.width; // 宽度
		final int h = size.height;
		// The copy is read as NV21 at the current preview size, compressed to JPEG at quality 100
		// over the whole frame, then decoded into a Bitmap.
		final YuvImage image = new YuvImage(frame, ImageFormat.NV21, w, h, null);
		ByteArrayOutputStream os = new ByteArrayOutputStream(frame.length);
		if (!image.compressToJpeg(new Rect(0, 0, w, h), 100, os)) {
			return null;
		}
		byte[] tmp = os.toByteArray();

		Bitmap bmp = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
		int width=bmp.getWidth();
		int height=bmp.getHeight();
		Matrix matrix = new Matrix();
		Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

		Log.e(TAG, height + "=Bitmap=" + width);
		mCamera.addCallbackBuffer(mJpegImageData);
		return rotatedBitmap;

	}



	/**
	 * Decodes the file at the given path; a missing file gives null, and the stream is closed
	 * either way.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);

			return BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Showing releases the old camera, then hides and shows the surface view, whose callbacks
		// are what open and start the camera.
		if (visibility == View.VISIBLE) {
			destroyeCamera();
			if (surfaceView != null) {
				surfaceView.setVisibility(View.GONE);
				surfaceView.setVisibility(View.VISIBLE);
			}

			Log.i(TAG, "setVisibility=destroyeCamera");
		}
		// Hiding hides the surface view and releases the camera.
		if (visibility == View.GONE) {
			if (surfaceView != null) {
				surfaceView.setVisibility(View.GONE);
			}
			destroyeCamera();

		}
		Log.i(TAG, "setVisibility=" + visibility);
	}

	private float degree = 0;
	
	public void switchCamre() {
		
		// With one camera the index stays 0; otherwise it advances and wraps, e.g. with 2 cameras
		// 1 becomes 2 then 0. The view then restarts through setVisibility.
		int numberOfCameras = Camera.getNumberOfCameras();
		if(numberOfCameras == 0){
			return;
		}
		
        if (numberOfCameras == 1) {
          cameraIndex = 0;
        }else{
        	cameraIndex++;
        }

        if(cameraIndex >= numberOfCameras){
        	cameraIndex = 0;
        }
        setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
	}
}
