/*
 * Shows one doctor's profile (photo, name, title, department, hospital, description) in a
 * full-screen, dimmed PopupWindow. getDoctorDetailsPopup stores the doctor, context and anchor
 * view, sets up the image loader, builds the popup through initPopuptWindow and shows it centred,
 * so those steps must run in that order. The popup and context are static, so every instance
 * shares them, and the static onDestroy dismisses the popup and clears both. The back button
 * closes the popup through onDestroy, and while it has focus its D-pad up and down keys scroll the
 * details.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.Doctor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.view.CYTextView;

/**
 *  @see 医生详情列表
 */
public class DoctorDetailsPopup implements View.OnClickListener,View.OnKeyListener {
	
	/**
	 * Static, so only one details popup is tracked at a time across all instances; it is non-null
	 * only between getDoctorDetailsPopup and onDestroy.
	 */
	static public PopupWindow mPopupWindow;
	private int mPopupWindowWidth,mPopupWindowHeight;
	private int mScreenWidth, mScreenHeight;
	/**
	 * Must be an Activity, because initPopuptWindow casts it to read the screen size; onDestroy
	 * resets it to null.
	 */
	static Context context;
	View  view;
	EditText et;
	ScrollView scrollview;
	protected ImageLoader imageLoader = null;
	DisplayImageOptions options;
	Doctor doctorMode;
	/**
	 * Needs context, doctorMode, imageLoader and options already set; otherwise the cast, the
	 * doctor getters or displayImage throw a NullPointerException.
	 */
	public void initPopuptWindow() {
		RelativeLayout details_layout = (RelativeLayout) LayoutInflater.from(
				context).inflate(R.layout.doctor_details_layout, null);
		Button back = (Button) details_layout.findViewById(R.id.backdoc);
		back.setOnClickListener(this);
		// The key listener lets D-pad presses reach onKey while the back button holds focus, which
		// is how the scroll view is moved without touch.
		back.setOnKeyListener(this);
		scrollview = (ScrollView)details_layout.findViewById(R.id.scrollview);
		ImageView imageview=(ImageView) details_layout.findViewById(R.id.imageview);
		TextView name=(TextView) details_layout.findViewById(R.id.name);
		TextView titleName=(TextView) details_layout.findViewById(R.id.titleName);
		TextView departName=(TextView) details_layout.findViewById(R.id.departName);
		CYTextView cytv1=(CYTextView) details_layout.findViewById(R.id.docGoodat);
		CYTextView cytv2=(CYTextView) details_layout.findViewById(R.id.docProfession);
		TextView hospital=(TextView) details_layout.findViewById(R.id.hospital);
		// The speciality and success-case sections stay hidden; only the description text in the
		// second CYTextView is filled.
		cytv1.setVisibility(View.GONE);
		TextView shanchang=(TextView) details_layout.findViewById(R.id.shanchang);
		shanchang.setVisibility(View.GONE);
		hospital.setText(doctorMode.getHospitalName());
		cytv2.setText(doctorMode.getDoctorDescription());
        // An empty URI or a failed load falls back to the ico_doc placeholder set in
        // initImageLoader.
        imageLoader.displayImage(doctorMode.getDoctorImg(),imageview,options);
        name.setText(doctorMode.getDoctorName());
        titleName.setText(doctorMode.getDoctorTitle());
        departName.setText(doctorMode.getDeptName());
		TextView docSuccessCase=(TextView) details_layout.findViewById(R.id.docSuccessCase);
		TextView chenggonganli=(TextView) details_layout.findViewById(R.id.chenggonganli);
		docSuccessCase.setVisibility(View.GONE);
        chenggonganli.setVisibility(View.GONE);
		
		// 获取屏幕宽高
		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		// The inner card is two thirds of the width and three quarters of the height, e.g. 720 x
		// 1440 on a 1080 x 1920 screen, centred in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mScreenWidth * 2 / 3, mScreenHeight * 3 / 4);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 设置显示的布局在PopupWindow中的位置
		details_layout.getChildAt(0).setLayoutParams(params);
		// 创建PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度
		mPopupWindow = new PopupWindow(details_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A non-null background is what lets the popup dismiss on outside touches and the back
		// key; 0x55 alpha gives a partly transparent black.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopupWindow.setOutsideTouchable(true);
		// Focusable so the popup window receives key events, including the D-pad keys handled by
		// onKey.
		mPopupWindow.setFocusable(true);
		// Closing by an outside touch runs only this empty listener, so mPopupWindow and context
		// stay set until onDestroy is called.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		mPopupWindow.setTouchable(true);
	}
	/**
	 *  初始化imageLoader
	 */
	private void initImageLoader() {
		// Uses the library's shared singleton instance.
		imageLoader = ImageLoader.getInstance();
        // One placeholder for loading, empty URI and failure; memory and disk caching; RGB_565
        // stores 2 bytes per pixel instead of 4; 100 ms fade-in on display.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_doc)
                .showImageForEmptyUri(R.drawable.ico_doc)
                .showImageOnFail(R.drawable.ico_doc)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }
	/**
	 * Plays the sound resource n once and releases the player when playback completes; an
	 * IllegalStateException is caught and ignored.
	 */
	public void startplay(int n){
		try {
			MediaPlayer mp= MediaPlayer.create(context,n); 
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mp.start();
    	} catch (IllegalStateException e){

    	}
    }
	
	/**
	 * Static, so it acts on the shared popup and context whichever instance triggers it; a new
	 * popup needs another getDoctorDetailsPopup call because context is cleared.
	 */
	public static void  onDestroy(){
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
			mPopupWindow=null;
         }
		context=null;
	}
	
	/**
	 * The anchor view only supplies the window that showAtLocation attaches to; placement is the
	 * screen centre with no offset.
	 */
	public void getDoctorDetailsPopup(Context _context,View _view,Doctor _doctorMode) {
		doctorMode=_doctorMode;
		this.view=_view;
		context=_context;
		// The loader and options must exist before initPopuptWindow calls displayImage.
		initImageLoader();
        initPopuptWindow();
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);  
	}
	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so this is the one case handled.
		switch (v.getId()) {
		case R.id.backdoc:
			onDestroy();
			break;
		}
	}
	/**
	 * Returns true for all four D-pad directions, consuming them, and false for any other key so
	 * normal handling such as the back key continues.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Acting only on ACTION_DOWN makes one press scroll once by 200 px rather than again
			// on release.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollview.scrollBy(0, -200);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollview.scrollBy(0, 200);
			break;
		// Left and right are consumed without action, so they do not move focus off the back
		// button.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		default:
			return false;
		}
		return true;
	}
}
