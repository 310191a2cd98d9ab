/*
 * Shows a full-screen popup for a bound device with its picture, its name, a button that only
 * closes the popup and a button that asks the server to unbind the device identified by
 * serialNumber. getGprsPopup stores the caller's context, anchor view, name, picture URL and
 * serial number. It then builds the image-loader options, inflates and wires the layout, and shows
 * the window centered on the anchor. That order matters: initPopuptWindow reads imageLoader and
 * options, and showAtLocation needs mPopupWindow. Both buttons share one focus listener that
 * restyles them, and a successful unbind calls the overridable back() hook before dismissing.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.gprsserver.UnBindGprsIns;
import com.pribefen.ybyuser.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public  class GprsPopup   implements OnFocusChangeListener{
	TextView name;
	Button jiechubangding,goumai;
	public PopupWindow mPopupWindow;
	View view;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;
	ImageView iamgeview;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	String pic;
	String nameText;
	EditText et;
	Context context ;
	String serialNumber;

	public void  initPopuptWindow() {
		// popupWindow加载的布局
		View popupWindow = LayoutInflater.from(context)
				.inflate(R.layout.gprs_play_popup, null);
		name=(TextView)popupWindow.findViewById(R.id.name);
		jiechubangding=(Button)popupWindow.findViewById(R.id.jiechubangding);
		goumai=(Button)popupWindow.findViewById(R.id.goumai);
		iamgeview=(ImageView)popupWindow.findViewById(R.id.iamgeview);
		// Loads pic asynchronously into the image view with the options built in initImageLoader.
		// imageLoader is still null here unless initImageLoader has run first.
		imageLoader.displayImage(pic, iamgeview, options);

		name.setText(nameText);
		goumai.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		goumai.setOnFocusChangeListener(this);
		// 解除绑定
		jiechubangding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
			// The unbind request for serialNumber is sent on each click. Its response posts
			// through the clicked view, so the toast and the dismissal run on that view's UI
			// thread. A RET_CODE other than 1 or 0 does nothing and leaves the popup open.
			new UnBindGprsIns(context, serialNumber){

				@Override
				public void handleResponse(com.pribefen.ybytv.gprsserver.UnBindGprsIns.ResObj resObj) {
					if (resObj.getRET_CODE()==1){
						v.post(new Runnable() {

							@Override
							public void run() {
							Toast.makeText(context, "解绑成功！", Toast.LENGTH_LONG).show();
							// The hook runs only after a successful unbind, and before the popup
							// is dismissed.
							back();
							mPopupWindow.dismiss();
							}
						});
					}else if (resObj.getRET_CODE()==0){
						v.post(new Runnable() {

						 @Override
						 public void run() {
							 Toast.makeText(context, "解绑失败！", Toast.LENGTH_LONG).show();
							   mPopupWindow.dismiss();
						 }
						 });
					}
				
				}
				
			}.excute();
			}
		});
		jiechubangding.setOnFocusChangeListener(this);

		mPopupWindow = new PopupWindow(popupWindow, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// The window is full screen over a translucent black background. setFocusable(true) gives
		// it key focus while setTouchable(false) stops it receiving touch events, so the buttons
		// are reached by focus and key presses, which is why they restyle on focus.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}

		});
		mPopupWindow.setTouchable(false);

	}


	/**
	 * Does nothing if the window was never built or was already released, because the field is
	 * nulled after dismissal.
	 */
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	};

	/**
	 * Empty hook called only after a successful unbind; override it to react before the popup
	 * closes.
	 */
	public void back() {

	}

	public void getGprsPopup(Context cont,View et,String name,String pic,String  serialNumber) {
		this.serialNumber=serialNumber;
		this.nameText = name;
		this.pic = pic;
		this.view = et;
		this.context = cont;

		initImageLoader();
		initPopuptWindow();
		mPopupWindow.showAtLocation(et, Gravity.CENTER, 0, 0);
	}
	   private void initImageLoader(){
		   imageLoader = ImageLoader.getInstance();
		   options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(100))
			.build();
	   }


		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only Buttons are restyled. A focused one gets the highlight background and white
			// text; an unfocused one returns to submit_bg with the orange2 color. This reads
			// context, so it works only after getGprsPopup has set it.
			if (v instanceof Button){
				if (hasFocus){
					v.setBackgroundResource(R.drawable.phone_number_bg_item);
					((TextView)v).setTextColor(Color.WHITE);
				}else{
					v.setBackgroundResource(R.drawable.submit_bg);
					((TextView)v).setTextColor(context.getResources().getColor(R.color.orange2));
				}
			}

		}
}
