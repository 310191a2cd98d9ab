/*
 * Shows a full-screen popup that loads a push note's page into a WebView, with cancel and confirm
 * buttons whose actions subclasses supply through the two abstract callbacks. showPopup stores the
 * anchor view, its context and the note, then calls initPopuptWindow, which inflates the layout,
 * wires the WebView through upWebView, sets up the buttons and builds the PopupWindow before it is
 * shown centred. The content frame stays hidden until the page finishes loading. A click on either
 * button, or the back key on either, calls the matching callback with the stored note and then
 * dismisses through onDestroy.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BasePushNote;
import com.pribefen.ybyuser.myview.LongButton;

public abstract  class PushNotePopup implements View.OnClickListener{
    Context context;
	public PopupWindow mPopupWindow;
	 LongButton quxiao ;
	 LongButton submit ;
	WebView layout_webView;
	FrameLayout framelayoutMain;
	private View layout_sc;
	View view;
	View popupWindow;
	BasePushNote mObject;
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int what=msg.what;
			
			
		}
		
	};
	
	/**
	 * Must run after context and mObject are set, as showPopup does: inflation uses context, and
	 * upWebView reads its URL from mObject and looks the WebView up in popupWindow, so popupWindow
	 * has to be assigned first.
	 */
	public void initPopuptWindow( ) {
		popupWindow = LayoutInflater.from(context).inflate(R.layout.push_note_popup_layout, null);
		framelayoutMain=(FrameLayout) popupWindow.findViewById(R.id.framelayoutMain);
		
		// Kept invisible until onPageFinished reveals it, so the buttons and content appear only
		// after the page has loaded.
		framelayoutMain.setVisibility(View.INVISIBLE);
		quxiao= (LongButton) popupWindow.findViewById(R.id.quxiao);
		submit=(LongButton) popupWindow.findViewById(R.id.submit);
		layout_sc=popupWindow.findViewById(R.id.layout_sc);
		upWebView();
		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);
		// On key-down, D-pad down and up scroll layout_sc by 300 px and consume the key. Back is
		// handled as cancel. Any other key returns false so default handling, such as a click from
		// the centre key, still runs.
		quxiao.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
					
					if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){ // DPAD down: scroll content down
						layout_sc.scrollBy(0, 300);
						return true;
					}else if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
						layout_sc.scrollBy(0, -300);
						layout_sc.getScrollY();
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK){
						quxiao(mObject);
						onDestroy();
						return true;
					}
					
				}
				return false;
			}
		});
		// Same handling as the cancel button but with a 500 px scroll step; back here also cancels
		// rather than confirms.
		submit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
					
					if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){ // DPAD down: scroll content down
						layout_sc.scrollBy(0, 500);
						return true;
					}else if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
						layout_sc.scrollBy(0, -500);
						layout_sc.getScrollY();
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK){
						quxiao(mObject);
						onDestroy();
						return true;
					}
					
				}
				return false;
			}
		});
		
		// Cancel starts with focus; focus moves to submit once the page has loaded.
		quxiao.requestFocus();
		
		mPopupWindow = new PopupWindow(popupWindow,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		// Focusable so the popup receives the key events that the button listeners handle.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		mPopupWindow.setTouchable(true);
	}
	
	public void upWebView(){
		layout_webView=(WebView) popupWindow.findViewById(R.id.layout_webView);
		layout_webView.setVisibility(View.VISIBLE);
		layout_webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
		layout_webView.setWebViewClient(new WebViewClient(){
			 @Override  
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	                super.onPageStarted(view, url, favicon);  
	             } 
			 @Override 
	         public void onPageFinished(WebView view, String url) {  
	            super.onPageFinished(view, url);  
	            // Waits 500 ms after the page finishes, then shows the content and moves focus to
	            // submit.
	            submit.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						framelayoutMain.setVisibility(View.VISIBLE);
						submit.requestFocus();
					}
				}, 500);
	            
	           } 
	         
		});
		// The URL is Constant.serverIP, a slash, then the note's little-view path; mObject must be
		// non-null here.
		layout_webView.loadUrl(Constant.serverIP+"/"+mObject.getLittleViewUrl());
	}
	
	/**
	 * The null check makes repeat calls harmless; afterwards mPopupWindow is null until showPopup
	 * builds a new one.
	 */
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Each call builds a fresh view tree and PopupWindow.
	 */
	public void showPopup(View view,BasePushNote object) {
		this.view=view;
		context=view.getContext();
		mObject=object;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	@Override
	public void onClick(View v) {
		// The callback runs before dismissal, while the popup is still showing.
		switch (v.getId()) {
		case R.id.quxiao:
			quxiao(mObject);
			onDestroy();
			break;
		case R.id.submit:
			MyToast.makeText("点击确定按钮");
			confirm(mObject);
			onDestroy();
			break;
		default:
			break;
		}
		
	}

	public abstract void  quxiao(BasePushNote mObject);
	public abstract void confirm(BasePushNote mObject);

	

}
