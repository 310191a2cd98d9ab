/*
 * Builds a doctor detail screen for video consults, fills it from a VideoDoctorMode and then
 * refreshes it from the network. onCreateView inflates and binds the widgets, shows the data it
 * was given at once, starts load() and registers a receiver. load() sends its result through the
 * handler, which replaces videoDoctorMode and runs initViewData again. A broadcast with
 * ACTION_QIANBAO_TEXT_MSG repeats the load. Clicks open either the call dialog or the payment
 * activity, and static helpers report which way the device's cameras face. onCreateView must run
 * first, because every other method uses the fields it sets.
 */
package com.pribefen.ybyuser.fragmentpager.sphz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.dlg.YCSPPaybyActivity;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;
import com.pribefen.ybyuser.fragmentpager.webserver.GetVideoDocDetailService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Not a View itself: a host calls onCreateView and places the returned layout, and this object
 * listens to clicks on its buttons; onKey takes effect only if a caller registers this object as a
 * key listener.
 */
public class VideoConsultsDoctorDetailsView implements View.OnClickListener,View.OnKeyListener{

	RelativeLayout relativeLayout;
	TextView name;
	TextView titleName;
	TextView departName;
	TextView hospital;
	TextView docGoodat;
	TextView docProfession;
	ScrollView scrollView;
	ImageView imageview;
	TextView onlineoroffline;
	MyApplication application;
	Activity activity;
	Button oncall;
	Button buyasingle;
	Button purchasemonthly;

	VideoDoctorMode videoDoctorMode;
	String strtel = "";
	LinearLayout progressbar;
	public VideoConsultsDoctorDetailsView() {

	}
	/**
	 * what 0 carries the freshly loaded VideoDoctorMode, which replaces the current one before the
	 * fields are redrawn. what 1 shows a toast and hides the progress bar, so the fields keep
	 * whatever was shown before.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				videoDoctorMode = (VideoDoctorMode) msg.obj;
				initViewData();
				progressbar.setVisibility(View.GONE);
				break;
			case 1:
				Toast.makeText(activity, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
				progressbar.setVisibility(View.GONE);
		
				break;
			}
		}
	};
	public static VideoConsultsDoctorDetailsView newInstance() {
		return  new VideoConsultsDoctorDetailsView();
	}

	/**
	 * Needs a non-null videoDoctorMode with an icon URL and doctor id. Its data is shown before
	 * load() starts, so the screen is not empty while the request runs; the progress bar stays
	 * visible until the handler hides it on either outcome.
	 */
	public View onCreateView(Activity context, VideoDoctorMode videoDoctorMode) {

		application = (MyApplication) context.getApplication();
		this.videoDoctorMode = videoDoctorMode;

		this.activity = context;
		application = (MyApplication) context.getApplication();
		// getUser() must return a user here, otherwise this line throws.
		strtel = application.getUser().getTel();

		initImageLoader();
		relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.videodoctorsdetailsview_layout, null);
		name=(TextView)relativeLayout.findViewById(R.id.name);
		titleName=(TextView)relativeLayout.findViewById(R.id.titleName);
		departName=(TextView)relativeLayout.findViewById(R.id.departName);
		hospital=(TextView)relativeLayout.findViewById(R.id.hospital);
		docGoodat=(TextView)relativeLayout.findViewById(R.id.docGoodat);
		docProfession=(TextView)relativeLayout.findViewById(R.id.docProfession);
		scrollView=(ScrollView)relativeLayout.findViewById(R.id.scrollView);
		 imageview = (ImageView) relativeLayout.findViewById(R.id.imageview);
		 onlineoroffline=(TextView)relativeLayout.findViewById(R.id.onlineoroffline);
		 progressbar=(LinearLayout) relativeLayout.findViewById(R.id.progressbar);
		oncall=(Button)relativeLayout.findViewById(R.id.oncall);
		buyasingle=(Button)relativeLayout.findViewById(R.id.buyasingle);
		purchasemonthly=(Button)relativeLayout.findViewById(R.id.purchasemonthly);
		// Keeping the scroll view out of focus lets D-pad focus land on the buttons, while onKey
		// scrolls the text.
		scrollView.setFocusable(false);
		 // The avatar is set only here, so a later reload updates the text and buttons but not the
		 // picture.
		 imageLoader.displayImage(videoDoctorMode.getDocIco(), imageview, options);
			
			initViewData();
			oncall.setOnClickListener(this);
			buyasingle.setOnClickListener(this);
			purchasemonthly.setOnClickListener(this);
		    progressbar.setVisibility(View.VISIBLE);
			
			load();
			
			// 注册广播，收到后重新加载医生详情
			braodCostServer = new PayTsBraodCostServer();
			IntentFilter filter1 = new IntentFilter(ACTION_QIANBAO_TEXT_MSG);
			// With the permission argument, only senders that hold this permission string can
			// deliver the broadcast.
			context.registerReceiver(braodCostServer, filter1, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		
		return relativeLayout;

	}
	/**
	 * The service is built with the current user id and this doctor's id. RET_CODE 1 posts what 0
	 * with the new mode, and any other code posts what 1. Going through the handler runs the UI
	 * update on the looper of the thread that built this object.
	 */
	void load(){
		new GetVideoDocDetailService(activity,MyApplication.getUserId(),videoDoctorMode.getDocId()) {
			
			@Override
			public void handleResponse(ResObj response) {
				if (response.getRET_CODE() == 1) {
					handler.obtainMessage(0, response.getVideoDoctorMode()).sendToTarget();
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		}.excute();
	}

	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * Caches images in memory and on disk and follows EXIF orientation. RGB_565 uses 2 bytes per
	 * pixel instead of 4 for ARGB_8888. Each view is reset before loading, and the image fades in
	 * over 100 ms.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	public PayTsBraodCostServer braodCostServer;

	private class PayTsBraodCostServer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the reload action triggers load(); any other action is ignored.
			if (intent.getAction().equals(ACTION_QIANBAO_TEXT_MSG)) {
				load();
			}
		}
	}

	public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";
	/**
	 * departName shows getDocFeature. An online value of exactly 1 shows 在线 (online), and any
	 * other value shows 离线 (offline). buyNumber decides the button: 3 shows and focuses oncall and
	 * hides buyasingle, while 0 or a negative count does the reverse.
	 */
	private void initViewData() {
		
		name.setText(videoDoctorMode.getDocName());
		titleName.setText(videoDoctorMode.getTitleName());
		departName.setText(videoDoctorMode.getDocFeature());
		hospital.setText(videoDoctorMode.getHosName());
		docGoodat.setText(videoDoctorMode.getDocGoodat());
		docProfession.setText(videoDoctorMode.getDocProfession());
		
		if(videoDoctorMode.getOnline()==1){
		
			onlineoroffline.setText("在线");
		}
		else{
		onlineoroffline.setText("离线");
		}
		if(videoDoctorMode.getBuyNumber()>0){
			oncall.setVisibility(View.VISIBLE);
			oncall.requestFocus();
			buyasingle.setVisibility(View.GONE);
		}else{
			oncall.setVisibility(View.GONE);
			buyasingle.setVisibility(View.VISIBLE);
			buyasingle.requestFocus();
			
		}

	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Below API 9 it returns false without querying. Otherwise it checks each camera index until
	 * one matches the facing, so a device with no cameras gives false.
	 */
	private static boolean checkCameraFacing(final int facing) {
		if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}
		final int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			if (facing == info.facing) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasBackFacingCamera() {
		// 0 and 1 equal Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT.
		final int CAMERA_FACING_BACK = 0;
		return checkCameraFacing(CAMERA_FACING_BACK);
	}

	public static boolean hasFrontFacingCamera() {
		final int CAMERA_FACING_FRONT = 1;
		return checkCameraFacing(CAMERA_FACING_FRONT);
	}
	/**
	 * Integer.parseInt throws NumberFormatException if the doctor id is not a decimal integer.
	 */
	public void onCall(View view){
		// A doctor bought already is called as the menu's doctor entries call one.
		new CallDoctorDialog(view, videoDoctorMode.getDocName(), Integer.parseInt(videoDoctorMode.getDocId())).show();
	}
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			scrollView.scrollBy(0, 200);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			scrollView.scrollBy(0, -200);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			
			return false;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			
			return false;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		
			return false;
		}
		return false;
	}
	@Override
	public void onClick(View view) {
		
			switch (view.getId()) {
			case R.id.oncall:
				onCall(view);
				break;
			case R.id.buyasingle:
				// The doctor id goes to the payment screen as a string extra under "docId".
				Intent intent =new Intent(activity,YCSPPaybyActivity.class);
				intent.putExtra("docId", videoDoctorMode.getDocId());
				activity.startActivity(intent);
			
				
				
				break;

			default:
				break;
			}
		
	}

}
