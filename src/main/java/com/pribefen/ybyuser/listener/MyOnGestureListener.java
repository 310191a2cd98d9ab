/*
 * Turns vertical drags on an Activity into volume or window-brightness steps and shows them on two
 * progress bars. The constructor fills the volume bar from two audio streams, records the screen
 * width and loads the system brightness into the light bar. onScroll then adjusts volume for drags
 * starting on the left half and brightness for the right half, adding each scroll delta to one
 * shared counter and stepping once it passes 10 pixels. The other gesture callbacks do nothing.
 */
package com.pribefen.ybyuser.listener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pribefen.ybytv.models.AudioStreamBean;

public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

	ProgressBar lightProgress;
	ProgressBar volumeProgress;
	String TAG = "MyOnGestureListener";
	Activity mContext;
	LinearLayout main_icon_lift;
	LinearLayout main_icon_right;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Brightness on the 0 to 255 scale of the system setting and the light bar; stays 0 if the
	 * setting cannot be read.
	 */
	private int currentLight;
	/**
	 * Scroll distance summed since the last step or direction change, shared by the volume and
	 * brightness sides.
	 */
	float countDistanceY;
	AudioStreamBean voiceCall = new AudioStreamBean(AudioManager.STREAM_VOICE_CALL);
	AudioStreamBean streamMusic = new AudioStreamBean(AudioManager.STREAM_MUSIC);
	/**
	 * Sign of the current drag direction; starts positive and is replaced only when a delta of the
	 * opposite sign arrives.
	 */
	float lastDistanceY = 1f;

	public MyOnGestureListener(Activity mcontext, ProgressBar light, ProgressBar volume, LinearLayout icon_lift,
			LinearLayout icon_right) {
		this.lightProgress = light;
		this.volumeProgress = volume;
		this.main_icon_lift = icon_lift;
		this.mContext = mcontext;
		this.main_icon_right = icon_right;
		// Runs before any scroll, so the bars and screenWidth are ready for onScroll.
		initVolumeState();
		initScreenInfo();
		initLightState();

	}

	private void initLightState() {
		lightProgress.setMax(255);// 亮度值最大255
		ContentResolver contentResolver = mContext.getContentResolver();
		try {
			int mmInt = android.provider.Settings.System.getInt(contentResolver,
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			// 亮度进度更新
			currentLight = mmInt;
			lightProgress.setProgress(mmInt);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void initVolumeState() {

		Log.w(TAG, streamMusic.getStreamVolume() + "=STREAM_VOICE_CALL=" + streamMusic.getStreamMaxVolume());
		Log.w(TAG, voiceCall.getStreamVolume() + "=STREAM_VOICE_CALL=" + voiceCall.getStreamMaxVolume());

		// The bar follows whichever stream has the larger maximum; onScroll uses the same rule
		// when refreshing it.
		if (streamMusic.getStreamMaxVolume() > voiceCall.getStreamMaxVolume()) {

			volumeProgress.setMax(streamMusic.getStreamMaxVolume());
			volumeProgress.setProgress(streamMusic.getStreamVolume());

		} else {
			volumeProgress.setMax(voiceCall.getStreamMaxVolume());
			volumeProgress.setProgress(voiceCall.getStreamVolume());
		}
	}

	private void initScreenInfo() {
		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();

		wManager.getDefaultDisplay().getMetrics(outMetrics);

		screenWidth = outMetrics.widthPixels;

		screenHeight = outMetrics.heightPixels;
		System.out.println("screenHeight:" + screenHeight);

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// The side is judged from e1, the drag's start point, so a drag that crosses the middle
		// keeps controlling the side it began on.
		float x = e1.getX();
		float y = e1.getY();
		float y1 = e2.getY();
		if (x < screenWidth / 2) {
			main_icon_lift.setVisibility(View.VISIBLE);
			volumeProgress.setVisibility(View.VISIBLE);

			if (streamMusic.getStreamMaxVolume() > voiceCall.getStreamMaxVolume()) {
				volumeProgress.setProgress(streamMusic.getStreamVolume());
			} else {
				volumeProgress.setProgress(voiceCall.getStreamVolume());
			}
			// 防抖化 上下滑动之后先再次回到滑动原点，才能够继续滑动
			if (distanceY != 0 && lastDistanceY * distanceY < 0) {
				lastDistanceY = distanceY;
				countDistanceY = 0;
				Log.w(TAG, "onlScroll=发生变化");
			}
			// 计算阀值范围
			countDistanceY += distanceY;
			Log.w(TAG, "onlScroll=阀值变化=" + Math.rint(countDistanceY));
			// Steps once the absolute total exceeds 10, then resets; with 4-pixel deltas the total
			// reaches 12 on the third event, so a 36-pixel drag gives three steps.
			if ((countDistanceY < 0 ? -countDistanceY : countDistanceY) > 10) {
				// 当增加阀值大于10 认定为增加
				Log.w(TAG, "onlScroll=设置音量=" + countDistanceY);
				// Both streams are raised or lowered together, whichever one the bar shows.
				if (countDistanceY > 0) {
					streamMusic.raiseStreamvolume();
					voiceCall.raiseStreamvolume();

				} else {
					voiceCall.lowerStreamvolume();
					streamMusic.lowerStreamvolume();
				}

				if (streamMusic.getStreamMaxVolume() > voiceCall.getStreamMaxVolume()) {
					volumeProgress.setProgress(streamMusic.getStreamVolume());
				} else {
					volumeProgress.setProgress(voiceCall.getStreamVolume());
				}

				Log.w(TAG, "onlScroll=当前音量=" + streamMusic.getStreamVolume());
				Log.w(TAG, "onlScroll=当前音量=" + voiceCall.getStreamVolume());
				countDistanceY = 0;

			}

		} else {
			lightProgress.setVisibility(View.VISIBLE);
			main_icon_right.setVisibility(View.VISIBLE);
			Log.w(TAG, "SCREEN_BRIGHTNESS=当前亮度=" + currentLight);
			// 防抖化 上下滑动之后先再次回到滑动原点，才能够继续滑动
			if (distanceY != 0 && lastDistanceY * distanceY < 0) {
				lastDistanceY = distanceY;
				countDistanceY = 0;
				Log.w(TAG, "SCREEN_BRIGHTNESS=发生变化");
			}
			// 计算阀值范围
			countDistanceY += distanceY;
			Log.w(TAG, "SCREEN_BRIGHTNESS=阀值变化=" + Math.rint(countDistanceY));
			if ((countDistanceY < 0 ? -countDistanceY : countDistanceY) > 10) {
				// 当增加阀值大于10 认定为增加
				WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
				Log.w(TAG, "SCREEN_BRIGHTNESS=设置亮度增加或者减少=" + (countDistanceY > 0));
				// Up adds 25, capped at 255; down subtracts 25, and a result of 0 or less becomes
				// 20, so 10 goes to 20. Dividing by 255f sets only this window's brightness, for
				// example 128 gives about 0.5.
				if (countDistanceY > 0) {

					currentLight += 25;
					if (currentLight > 255) {

						currentLight = 255;
					}

					lp.screenBrightness = currentLight / 255f;
					mContext.getWindow().setAttributes(lp);

				} else {

					currentLight -= 25;
					if (currentLight <= 0) {
						currentLight = 20;
					}
					lp.screenBrightness = currentLight / 255f;
					mContext.getWindow().setAttributes(lp);
				}
				lightProgress.setProgress(currentLight);
				Log.w(TAG, "SCREEN_BRIGHTNESS=当前亮度=" + lp.screenBrightness);

				countDistanceY = 0;

			}

		}

		// GestureDetector returns this value from onTouchEvent, so scrolls are reported as not
		// handled.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
}
