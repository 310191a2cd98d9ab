/*
 * Inflates the private doctor details layout for an activity and sets up a cached image loader,
 * then returns the view with no data bound to it. onCreateView must run before imageLoader or
 * options are used, since initImageLoader sets both.
 */
package com.pribefen.ybyuser.fragmentpager.sphz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;

public class VideoConsultsView {

	View relativeLayout;

	MyApplication application;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				
				break;
			case 1:
			
		
				break;
			}
		};
	};

	public static VideoConsultsView newInstance() {

		return new VideoConsultsView();
	}

	/**
	 * The inflated view has no parent, so the caller must add it to its own container.
	 */
	public View onCreateView(Activity context, VideoDoctorMode videoDoctorMode) {
		application = (MyApplication) context.getApplication();

		initImageLoader();
		relativeLayout = LayoutInflater.from(context).inflate(R.layout.privatedoctorsdetailsview_layout, null);
		
		return relativeLayout;

	}

	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	com.nostra13.universalimageloader.core.DisplayImageOptions options;

	/**
	 * Uses the same options as the detail screen: memory and disk cache, EXIF orientation, RGB_565
	 * pixels, reset before loading and a 100 ms fade-in.
	 */
	private void initImageLoader() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();
	}

}
