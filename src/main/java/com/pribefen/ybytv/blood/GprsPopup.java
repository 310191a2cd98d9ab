/*
 * Shows a full-screen modal popup for one device, with its name and image, a close button and an
 * unbind button. getGprsPopup is the entry point: it stores its arguments, builds the HTTP client
 * and image options, then inflates the layout and shows it centred over the given view.
 * initPopuptWindow reads context, pic and nameText, so it must run after they are set. The unbind
 * button posts the stored serial number. The HTTP callback turns the reply status into a message
 * for handler, which shows a toast, calls back() on success and dismisses the popup.
 * Constant.popupWindowShow is true from building the popup until it is dismissed.
 */
package com.pribefen.ybytv.blood;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GprsPopup implements View.OnFocusChangeListener{
	public android.widget.PopupWindow mPopupWindow;
	Context context;
	TextView name;
	ImageView iamgeview;
	Button jiechubangding;
	Button goumai;
	EditText et;
	String nameText;
	String pic;
	String serialNumber;
	View view;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;
	private int mScreenWidth;
	private int mScreenHeight;
	
	private HttpControl mHttpControl;
	
	public GprsPopup(){}
	
	/**
	 * Hook run only after a successful unbind and before the popup closes; empty here, and
	 * SugarGPRS overrides it to reload its device list.
	 */
	public void back(){
		
	}
	
	public void initPopuptWindow() {
		LayoutInflater fac = LayoutInflater.from(context);
		View popupWindow = fac.inflate(R.layout.gprs_play_popup, null);
		name=(TextView) popupWindow.findViewById(R.id.name);
		jiechubangding=(Button) popupWindow.findViewById(R.id.jiechubangding);
		goumai=(Button) popupWindow.findViewById(R.id.goumai);
		iamgeview=(ImageView) popupWindow.findViewById(R.id.iamgeview);
		// Needs imageLoader and options, which initImageLoader sets just before this method runs.
		imageLoader.displayImage(pic, iamgeview, options);
		name.setText(nameText);
		
		// This button only closes the popup, and the dismiss listener below then clears the shared
		// flag.
		goumai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		
		// Both buttons share onFocusChange, so their look follows key focus.
		goumai.setOnFocusChangeListener(this);
		
		
		jiechubangding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				unBindDevice();
			}
		});
		jiechubangding.setOnFocusChangeListener(this);
		
		
		// MATCH_PARENT in both directions covers the screen; 0x55000000 is ARGB black at alpha
		// 0x55 (85 of 255, about 33%), so the screen behind shows through dimmed.
		mPopupWindow = new PopupWindow(popupWindow, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		// Set while building, before showAtLocation; the dismiss listener resets it however the
		// popup closes.
		Constant.popupWindowShow = true;
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				Constant.popupWindowShow = false;
			}
		});
		// Focusable but not touchable: the window takes key focus while touches are not delivered
		// to it, so the buttons are reached by focus and key presses.
		mPopupWindow.setTouchable(false);
		
	}
	
	/**
	 * Dismisses first and then drops the reference; a second call sees null and does nothing.
	 */
	protected void onDestroy() {
		if ( mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	/**
	 * Order matters: fields and the HTTP client must exist before initPopuptWindow inflates and
	 * binds views, and mPopupWindow only exists after it.
	 */
	public void getGprsPopup(Context context,View view,String name,String pic,String serialNumber) {
		initHttp();
		this.serialNumber=serialNumber;
		this.nameText=name;
		this.pic=pic;
		this.view=view;
		this.context=context;
		initImageLoader();
		initPopuptWindow();
		// Centred with zero offset in the window that holds view.
		mPopupWindow.showAtLocation(view,Gravity.CENTER, 0, 0);
	}
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Cached in memory and on disk, EXIF rotation applied, sampled down by a power of two, decoded
	 * as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), view cleared before loading, and
	 * faded in over 100 ms.
	 */
	private void initImageLoader() {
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
		if(v instanceof Button){
			Button bt=  (Button)v;
			if(hasFocus){
				bt.setBackgroundResource(com.pribefen.lib.R.drawable.phone_number_bg_item);
				bt.setTextColor(Color.WHITE);
			}else{
				bt.setBackgroundResource(com.pribefen.lib.R.drawable.submit_bg);
				bt.setTextColor(context.getResources().getColor(com.pribefen.lib.R.color.orange2));
			}
		}
		
		
	}
	
	
	/**
	 * Message codes for the outcome of the unbind request.
	 */
	final static public int BindSucess=1;
	final static public int BindFailed=2;
	/**
	 * The no-argument Handler is bound to the looper of the thread that creates this object, so
	 * the toasts and dismiss run there and not on the thread that delivers the HTTP reply.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BindSucess:
				MyToast.makeText("解绑成功！");
				back();
				mPopupWindow.dismiss();
				break;
			case BindFailed:
				MyToast.makeText("解绑失败！");
				mPopupWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Sends {"devSIM": serialNumber}; a JSONException is only printed and the body is sent anyway.
	 * The result arrives later through handleResponse.
	 */
	void unBindDevice(){
		JSONObject jsonContent = new JSONObject();
		try {
			jsonContent.put("devSIM", serialNumber);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/unBindDevice",
				jsonContent.toString());
	}
	private void initHttp()
    {
        // Client built with the shared server address and the AES encrypt and decode settings;
        // each reply comes back through handleResponse below.
        mHttpControl = new HttpControl( Constant.serverIPserver,HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE,1)
        {

            @Override
            public void handleResponse(String oper, JSONObject jsonFromServer,
                    String jsonstr)
            {
                try
                {
                	// A null reply or a missing "status" key throws, is caught and printed, and
                	// sends no message, so the popup stays open.
                	Log.e("网络请求", ""+jsonFromServer.toString());
                    int status = jsonFromServer.getInt("status");
                    // Replies for any other path are ignored; status 1 means success and every
                    // other value means failure.
                    if(oper.equals("/ybysys/rest/healthDeviceController/unBindDevice")){
                    	if(status!=1){
                    		handler.sendEmptyMessage(BindFailed);
                    	}else{
                    		handler.sendEmptyMessage(BindSucess);
                    	}
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }
}
