/*
 * Shows a consultation service page whose images come from a web request and which can be swapped
 * for earlier views on a back-navigation broadcast. The factory stores the service and a page
 * index as arguments. onCreate reads them, builds the handler and registers the receiver, and
 * onCreateView builds the layout once and starts the request. Request results and popped BackView
 * objects all reach the screen through handleMessage. The index ties the page to its own stack in
 * MedicalServiceActivity.backUp.
 */
package com.pribefen.ybyuser.fragmentpager.dhyy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.webserver.getJKZiXunService;
import com.pribefen.ybyuser.popup.DocPhonePopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class TelephoneCounselingFragment extends Fragment implements
		Handler.Callback, View.OnKeyListener, View.OnClickListener {
	FrameLayout frame;
	Activity activity;
	Handler handler;
	int index = 0;
	FuWuMode fw;
	int sevId;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Acts only on "backupsend" broadcasts whose backUP extra equals this page's index, so a
	 * missing extra (-1) never matches a non-negative index. It pops the newest BackView from that
	 * stack and sends it as message 0 when jump is true or absent, otherwise as message 2.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			int backUP = intent.getIntExtra("backUP", -1);
			boolean jump = intent.getBooleanExtra("jump", true);
			if (index == backUP) {
				if (jump) {
					handler.obtainMessage(0,MedicalServiceActivity.backUp.get(backUP).pop()).sendToTarget();
				} else {
					handler.obtainMessage(2,MedicalServiceActivity.backUp.get(backUP).pop()).sendToTarget();
				}
			}
		}
	};
	MyApplication application;
	 RelativeLayout pay;
	 ScrollView scrollView;

	/**
	 * onCreate reads these "fuwu" and "index" arguments back without a null check, so the fragment
	 * needs them set.
	 */
	public static TelephoneCounselingFragment newInstance(FuWuMode fw, int i) {
		TelephoneCounselingFragment fragmentPay = new TelephoneCounselingFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("fuwu", fw);
		bundle.putInt("index", i);
		fragmentPay.setArguments(bundle);
		return fragmentPay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		fw = (FuWuMode) bundle.getSerializable("fuwu");
		index = bundle.getInt("index");
		// The handler exists before the receiver is registered, because onReceive posts to it.
		handler = new Handler(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("backupsend");
		// Only senders holding this permission can deliver to the receiver; onDestroy unregisters
		// it.
		getActivity().registerReceiver(this.receiver, filter,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		activity = getActivity();
		initImageLoader();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();

	}
	@Override
	public void onStop() {
		super.onStop();
		// Tells the activity's handler, as message 5 with this page's index in arg1, that the page
		// stopped.
		MedicalServiceActivity.handler.obtainMessage(5, index, 0).sendToTarget();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(this.receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("TelephoneCounselingFragment", "onCreateView");
		// The inflated layout is kept in frame and reused, so later calls return the same views
		// and getData runs only on the first call.
		if (frame == null) {
			frame = (FrameLayout) inflater.inflate(
					R.layout.telephone_counseling_layout, null);
			scrollView=(ScrollView) frame.findViewById(R.id.scrollView);
			scrollLinear=(LinearLayout) frame.findViewById(R.id.scrollLinear);
			pay = (RelativeLayout) frame.findViewById(R.id.pay);
			pay.setOnClickListener(this);
			pay.setOnKeyListener(this);
			application=(MyApplication) getActivity().getApplication();
			strtel=MyApplication.getUser().getTel();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Keeps five sixths of the screen width, for example 1600 on a 1920-pixel screen, and
			// passes it with the image list in handleMessage.
			width=5*dm.widthPixels/6;
			getData();
		}
		return frame;
	}
	private void getData() {
		getJKZiXunService getJKZiXunService = new getJKZiXunService(
				getActivity()) {
			@Override
			public void handleResponse(ResObj rs) {
				// On success the service id is kept for the call popup, and the picture array goes
				// to the handler as message 1.
				if (rs.getRET_CODE() == 1) {
					TelephoneCounselingFragment.this.sevId = rs.getSevId();
					TelephoneCounselingFragment.this.handler.obtainMessage(1, rs.getSevPic()).sendToTarget();
				} else {
					// retry until the service answers successfully
					TelephoneCounselingFragment.this.frame.postDelayed(new Runnable() {
						public void run() {
							TelephoneCounselingFragment.this.getData();
						}
					},1000);
				}
			}
		};
		getJKZiXunService.excute();
	}
	int width;
	LinearLayout scrollLinear;
	public void  updateImage(String[] urls, int width) {
		for (int i = 0; i < urls.length; i++) {
			scrollLinear.addView(addImageView(urls[i].trim(), width));
		}
	}
	/**
	 * Any exception from the image loader is printed, and the inflated view is still returned.
	 */
	private View addImageView(String link, int width) {
		View imageView = LayoutInflater.from(activity).inflate(R.layout.other_service_dateil_imagview,null);
		ImageView image = (ImageView) imageView.findViewById(R.id.imageview);
		try {
			imageLoader.displayImage(link.trim(), image, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 replaces the page with a popped BackView, then focuses the view with the
			// id it recorded; if no such view exists, the exception is ignored.
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			try {
				View v=frame.findViewById(((BackView) msg.obj).getId());
				v.requestFocus();
			} catch (Exception e) {
			}
			break;
		case 1:
			updateImage((String[]) msg.obj,width);
			break;
		case 2:
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			break;
		}
		return false;
	}

	/**
	 * Bound to the pay button: up and down scroll the page by 200 pixels on key press. Both press
	 * and release are consumed so focus stays on the button, while other keys pass through.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, -200);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, 200);
			return true;
		default:
			break;
		}
		return false;
	}
	String strtel="";
	public void onClick(View v) {
		// The user's phone number, read in onCreateView, goes to the popup as the clicked view's
		// tag; sevId stays 0 until getData has succeeded.
		v.setTag(strtel);
		DocPhonePopup docPhonePopup=new DocPhonePopup() {
			@Override
			public void phoneNumber(Context mcontext, String phoneNumber) {

			}
		};
		docPhonePopup.getPhonePopup(getActivity(), v, MyApplication.getUser().getId(), sevId);
	}

}
