/*
 * Shows a full-screen popup with a QR code encoded from a caller-supplied string, plus a line
 * giving the payable amount with its tail in red. It closes itself when a matching broadcast
 * arrives. getQRcodePopup resets and builds the text, stores its arguments, then calls
 * initPopuptWindow, which encodes the QR image on a worker thread and registers a receiver that
 * the dismiss listener unregisters. mPopupWindow, context and back are static, so every instance
 * shares them. Setting back to 0 makes the next getQRcodePopup call return without showing
 * anything.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;

public class QRcodePopup implements  View.OnKeyListener{
	
	 public static PopupWindow mPopupWindow;
	 static Context context;
	 public static  int back=1;
	ImageView imageview;
	TextView textView;
	EditText et;
	 
	 TextView zhifufangshi;
	private int mScreenHeight;
	String stringText="";
	float money;
	View view;
	/**
	 * Relies on getQRcodePopup having set context (cast to Activity below), stringText, money,
	 * idres and stringSeep.
	 */
	public void initPopuptWindow( ) {
		View popupWindow = LayoutInflater.from(context).inflate(R.layout.qrcode_layout, null);
		popupWindow.setOnKeyListener(this);
		imageview=(ImageView) popupWindow.findViewById(R.id.imageview);
		textView=(TextView) popupWindow.findViewById(R.id.textView);
		 zhifufangshi=(TextView) popupWindow.findViewById(R.id.zhifufangshi);
		 // idres is passed to setText(int), so it is resolved as a string resource id.
		 zhifufangshi.setText(idres);
		 // Appended after any service prefix: with fuwu "A" and money 12.5 the text is "A", the
		 // yf_je string, "12.5", then the yuan string.
		 stringText+=context.getResources().getString(R.string.yf_je)+money+context.getResources().getString(R.string.yuan);
		 
		 
		 // Encoding runs off the UI thread; sweep posts the bitmap back.
		 new Thread(new Runnable() {
			
			@Override
			public void run() {
				sweep(imageview, stringSeep);
			}
		}).start();
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(stringText);  
	        // Red runs from one character after the first occurrence of the e string to the end.
	        // For example, with that string at index 5 in a 12-character text, the span covers 6
	        // to 12. If it is not found, indexOf gives -1 and the whole text turns red.
	        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED),   
	        		stringText.indexOf(context.getResources().getString(R.string.e))+1	, stringText.length(),  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        textView.setText(stringBuilder);  
		
		mScreenWidth=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight=((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		
		// A square half the screen height on each side, e.g. 540 by 540 on a 1080-pixel-high
		// display.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(mScreenHeight/2, mScreenHeight/2);
		imageview.setLayoutParams(layoutParams);
		
		mPopupWindow = new PopupWindow(popupWindow,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		// Dismissal always unregisters the receiver registered at the end of this method, so each
		// show registers one and each dismiss removes it.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				context.unregisterReceiver(braodCoastrecevie);
			}
		});
		mPopupWindow.setTouchable(false);
		
		
		braodCoastrecevie=new PBBraodCoastrecevie();
		// Only senders holding that permission can deliver this action.
		context.registerReceiver(braodCoastrecevie, new IntentFilter("ACTION_QIANBAO_TEXT_MSG" ), "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
	}

	Bitmap qrCodeBitmap;
	private int mScreenWidth;
	String stringSeep="12345";
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	int idres;
	String fuwu;
	public void getQRcodePopup(Context mContext,View view,String name,float yf_je,String fuwu,int idres) {
		// A back value of 0 swallows exactly one call and restores it to 1.
		if(back==0){
			back=1;
			return ;
		}
		stringText="";
		// The literal text "null" is treated like an empty service name.
		if (!TextUtils.isEmpty(fuwu)&&!fuwu.equals("null")) {
			 stringText=fuwu+stringText;
		}
		this.idres=idres;
		this.fuwu=fuwu;
		context=mContext;
		stringSeep=name;
		money=yf_je;
		this.view=view;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * Builds a 400-pixel code from number. iv's context must be an Activity for runOnUiThread; on
	 * an exception the trace is printed and the image is left unset.
	 */
	public void sweep(final ImageView iv, String number) {
		
		try {
			qrCodeBitmap = EncodingHandler
					.createQRCode(number, 400, context);
			  //下面这句必不可少  
			((Activity) iv.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iv.setImageBitmap(qrCodeBitmap);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Shows the key code and returns false, leaving the key to default handling.
		Toast.makeText(context, String.valueOf(keyCode), Toast.LENGTH_SHORT).show();
		return false;
	}
	private PBBraodCoastrecevie braodCoastrecevie;
	private class PBBraodCoastrecevie extends BroadcastReceiver {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			if(intent.getAction().equals("ACTION_QIANBAO_TEXT_MSG")){
				BusinessMode msg=(BusinessMode) intent.getSerializableExtra("BusinessMode");
				if (msg==null) {
					return;
				}
				// Business 1 shows the message, calls back(true) and dismisses, which also
				// unregisters this receiver. Other values are ignored, and a missing extra returns
				// early.
				if (msg.getBusiness()==1) {
					Toast.makeText(mcontext, msg.getTxtInfo(), 0).show();
					back(true);
					mPopupWindow.dismiss();
					
				}
					
			}
		}

	}
	
	/**
	 * An empty hook, called with true when the closing broadcast arrives.
	 */
	public void back(boolean isback){
		
	}
}
