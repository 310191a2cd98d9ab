/*
 * Opens a camera of the chosen facing whenever its SurfaceHolder reports a surface change, sets
 * preview size, frame-rate range and NV21 format, and streams preview frames through a single
 * reusable buffer. Each frame goes to the DataCallback if one is set, otherwise straight back to
 * the camera; a consumer that takes a frame must return it through giveBackData before the next
 * frame can arrive. Surface destruction closes the camera, and failures to find or open it go to
 * the ErrorCallback. The static getFitResolution probes a camera beforehand to choose a preview
 * size and a rotation.
 */
package com.welvidex.ftcodec;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * 摄像头视频采集类，需要传入SurfaceHolder对象，调用setDataCallback回调 YUV视频 摄像头数据是NV21格式，
 * 未处理旋转数据,设置预览旋转后摄像头数据的横竖方向不变，只旋转显示画面的方向。
 * startCapture后开始采集，stopCapture后结束采集
 */
public class VideoCapture implements SurfaceHolder.Callback, Camera.PreviewCallback {
	static String TAG = "VideoCapture";
	private SurfaceHolder holder;
	private Camera camera;
    private int orientation = 0;//屏幕旋转角度
	private boolean frontCamera = false; //是否前置摄像头
	/**
	 * These defaults apply only if the camera lists them, and setCamera reads the fields only when
	 * capture starts, so they must be set before the surface changes.
	 */
	private int width = 320;//视频宽度
	private int height = 240;//视频高度
	private int frameRate = 10;//帧率
    private ErrorCallback errorCallback;//异常回调
	private DataCallback dataCallback;//数据回调

	//构造函数，注册SurfaceHolder回调
	public VideoCapture(SurfaceHolder holder) {
		this.holder = holder;
		holder.addCallback(this);
	}

	public VideoCapture(SurfaceHolder holder, boolean frontCamera) {
		this.holder = holder;
		this.frontCamera = frontCamera;
		holder.addCallback(this);
	}

	//是否前置摄像头
	public boolean isFrontCamera() {
		return this.frontCamera;
	}

	//设置是否前置摄像头
	public void setFrontCamera(boolean frontCamera) {
		this.frontCamera = frontCamera;
	}

	//获取数据回调
	public synchronized DataCallback getDataCallback() {
		return this.dataCallback;
	}

	//设置数据回调
	public synchronized void setDataCallback(DataCallback dataCallback) {
		// Synchronized like onPreviewFrame, so a callback swap takes effect between frames, not
		// during a delivery.
		this.dataCallback = dataCallback;
	}

    //获取异常回调
	public synchronized ErrorCallback getOnErrorCallback() {
		return this.errorCallback;
	}

    //设置异常回调
	public synchronized void setOnErrorCallback(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	//设置分辨率
	public void setResolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	//获取分辨率宽度
	public int getWidth() {
		return this.width;
	}

	//获取分辨率高度
	public int getHeight() {
		return this.height;
	}

	//获取帧率
	public int getFrameRate() {
		return this.frameRate;
	}

	//设置帧率
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

    //获取屏幕旋转角度
	public int getOrientation() {
		return this.orientation;
	}

    //设置屏幕旋转角度
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	//设置摄像头参数
	private void setCamera()
	{
		if(this.camera == null)
			return;

		Camera.Parameters parameters = this.camera.getParameters();

		// The size is applied only on an exact width and height match; otherwise the camera keeps
		// its default, which is why startCapture re-reads the preview size before allocating.
		for(Camera.Size size : parameters.getSupportedPreviewSizes())
		{
			if(size.width != this.width)
				continue;
			if(size.height != this.height)
				continue;
			parameters.setPreviewSize(this.width, this.height);
			break;
        }

		//设置帧率:乘以1000
		for(int[] params : parameters.getSupportedPreviewFpsRange())
		{
			int minFrameRate = params[0];
			int maxFrameRate = params[1];
            // Ranges are in thousandths of a frame per second, so 10 fps becomes 10000; a range
            // like [5000, 30000] contains it and is taken. The first containing range in list
            // order wins, and if none contains it the default range stays.
            if(minFrameRate > this.frameRate * 1000)
                continue;
            if(maxFrameRate < this.frameRate * 1000)
                continue;
			parameters.setPreviewFpsRange(params[0], params[1]);
			break;
		}
		parameters.setPreviewFormat(ImageFormat.NV21);
		this.camera.setParameters(parameters);
	}

	//开始采集
	private void startCapture() {
		if (this.camera != null)//已经开启
			return;

		//打开摄像头
		if(!openCamera())
			return;

		try
        {
            setCamera();
        }
        catch (Exception error)
        {
            Log.e(TAG, "设置摄像头参数失败", error);
        }

		try {
			Camera.Parameters parameters = this.camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
            this.camera.setDisplayOrientation(this.orientation);
			this.camera.setPreviewDisplay(this.holder);
            // NV21 uses 12 bits per pixel, so 320x240 needs 320*240*3/2 = 115200 bytes; sizing
            // from the actual preview size keeps this right when the requested size was
            // unsupported.
            byte[] param = new byte[size.width * size.height * 3 / 2];
			// Only this one buffer is queued, so at most one frame is outstanding and preview
			// stalls until it is returned.
			this.camera.addCallbackBuffer(param);
			this.camera.setPreviewCallbackWithBuffer(this);
			this.camera.startPreview();
		} catch (Exception error) {
			this.camera.release();
			this.camera = null;
			Log.e(TAG, "启动摄像头数据失败", error);
		} catch (OutOfMemoryError error) {
			this.camera.release();
			this.camera = null;
			if(this.errorCallback != null)
				this.errorCallback.OnErrorCallback("启动摄像头失败,内存不足!");
		}

	}

	//停止采集
	private void stopCapture() {
		if (this.camera != null) {
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
	}

	//把分配的缓冲区回收给摄像头重新分配
	public void giveBackData(byte[] data){
		if(this.camera != null)
			this.camera.addCallbackBuffer(data);
	}

	//打开摄像头
	private boolean openCamera()
	{
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int i;
		int index = -1;
		int facing = this.frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT: Camera.CameraInfo.CAMERA_FACING_BACK;
		for (i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (facing == cameraInfo.facing) {
				index = i;
				break;
			}

		}

		if(index == -1) {
            Log.e(TAG,"没有找到摄像头");
            if(this.errorCallback != null)
                this.errorCallback.OnErrorCallback("摄像头启动失败，"+"请尝试在手机“全部设置-系统设置-系统/安全-应用-微问诊-权限-拍照”中开启权限。");
			return false;
		}

		try
        {
            this.camera = Camera.open(index);
        }
        catch (Exception error)
        {
            Log.e(TAG, "无法打开摄像头", error);
            if(this.errorCallback != null)
                this.errorCallback.OnErrorCallback("摄像头启动失败，"+"请尝试在手机“全部设置-系统设置-系统/安全-应用-微问诊-权限-拍照”中开启权限。");
            return false;
        }
		return true;
	}

    //获取一个合适的采集分辨率
	//返回 [0]宽度, [1]高度 , [2]屏幕旋转角度
	public static int[] getFitResolution(boolean frontCamera, int width, int height) throws Exception {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int i;
		int cameraIndex = -1;
		int orientation = 0;
		int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT: Camera.CameraInfo.CAMERA_FACING_BACK;
		for (i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (facing == cameraInfo.facing) {
				cameraIndex = i;
				// Inverse of the sensor angle: a sensor at 90 degrees gives 270, and 0 gives (360
				// - 0) % 360 = 0.
				orientation = (360 - cameraInfo.orientation) % 360;
				break;
			}
		}
		if (cameraIndex == -1)
			throw new Exception("没有找到摄像头");

		Camera camera;
		try {
			camera = Camera.open(cameraIndex);
		} catch (Exception error) {
			throw new Exception("无法打开摄像头", error);
		}
		if (camera == null)
			throw new Exception("无法打开摄像头");

		Camera.Parameters parameters = camera.getParameters();
		camera.release();

		List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
		if (width <= 640 && height <= 480) {
			for (Camera.Size size : sizeList) {
				if (size.width != width)
					continue;
				if (size.height != height)
					continue;
				return new int[]{size.width, size.height, orientation};
			}
		}
		for (Camera.Size size : sizeList) {
			if (size.width > 640 || size.height > 480)
				continue;
			return new int[]{size.width, size.height, orientation};
		}
		throw new Exception("没有找到合适的分辨率");
	}

	//摄像头数据回调
	@Override
	public synchronized void onPreviewFrame(byte[] data, Camera camera) {
		// Without a consumer the buffer is requeued at once so preview keeps running; with one,
		// requeueing is left to giveBackData.
		if (this.dataCallback != null)
			this.dataCallback.OnDataCallback(data);
		else
			camera.addCallbackBuffer(data);
	}

	//surface状态改变
	@Override
	 public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// startCapture returns early while a camera is open, so it must be stopped first for the
		// new surface and settings to apply.
		if(this.camera != null)
			stopCapture();
		if (holder.getSurface() == null)
			return;
		startCapture();
	}

 	//surface创建
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

 	//surface销毁
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopCapture();
	}

	//摄像头数据回调
	public interface DataCallback {
		void OnDataCallback(byte[] data);
	}

    //摄像头异常回调
	public interface ErrorCallback {
		void OnErrorCallback(String errorMessage);
	}
}
