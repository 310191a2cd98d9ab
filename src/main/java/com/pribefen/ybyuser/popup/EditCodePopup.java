/*
 * Asks for an authorization code in a centred popup three fifths of the screen wide and high, and
 * opens MultiConsultationListActivity when the typed text equals the code passed to creatView. The
 * confirm button, the cancel button, the fifth wrong entry sent through mHandler and the window's
 * own dismiss listener all end in dismiss(). dismiss() clears Constant.popupWindowShow and
 * finishes the anchor's activity when it is a WelcomeActivity.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;

public class EditCodePopup {
	
	public static int getScreenWidth(Context context) {        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
        return wm.getDefaultDisplay().getWidth();
    }  
  
    public static int getScreenHeight(Context context) {        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
        return wm.getDefaultDisplay().getHeight();
    }
    
    int height;
    int width;
    View mView;
    Context context;
    String code;
    int error=0;
    TextView comment;
	EditText edit;
	BackButton2 gyszll;
	BackButton2 txyy;
	/**
	 * Static, so each creatView replaces the window that dismiss() on any instance will close.
	 */
	static GuidePopupE mPopupWindow;
	
	public void creatView(View anchorView,Context context,String code){
		this.context=context;
		this.code=code;
		this.mView=anchorView;
		LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
		View view=inflater.inflate(R.layout.edit_code_popup, null);
		
		height = getScreenHeight(context);
		width = getScreenWidth(context);
		
		comment=(TextView)view.findViewById(R.id.comment);
		edit=(EditText)view.findViewById(R.id.edit);
		gyszll=(BackButton2)view.findViewById(R.id.gyszll);
		txyy=(BackButton2)view.findViewById(R.id.txyy);
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					gyszll.INVISIBLE();
					txyy.INVISIBLE();
				}
			}
		});;
		gyszll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty input only shows a toast and does not count as a failed attempt.
				if(edit.getText().toString().equals("")){
					Toast.makeText(context, "请输入授权码", Toast.LENGTH_SHORT).show();
				}else{
					if(edit.getText().toString().equals(code)){
						jump();
					}else{
						comment.setText("您输入的授权码错误，请重新再试！");
						error++;
						// The test is for exactly 5, so the popup closes on the fifth mismatch;
						// this class never resets error.
						if(error==5){
							mHandler.sendEmptyMessage(1);
						}
					}
				}
			}
		});;
		txyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});;
		// Sized to 3/5 of the screen each way: on 1920×1080 that is 1152×648.
		mPopupWindow = new GuidePopupE(view, width*3/5, height*3/5);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Routes closes that do not start in dismiss(), such as a back press or an outside
				// touch, through it so the flag and the activity finish still happen.
				dismiss();
			}
		});
		
		// A failure to show is swallowed, and the focus setup below still runs.
		try{
			mPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}catch(Exception e){}
		// gyszll cannot take focus until 200 ms after the show, when focus is requested on txyy,
		// so txyy is the first control this code focuses.
		gyszll.setFocusable(false);
		txyy.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				gyszll.setFocusable(true);
				txyy.requestFocus();
			}
		}, 200);
	}
	
	
	private void jump(){
		Intent intent=new Intent(context,MultiConsultationListActivity.class);
		// NEW_TASK lets startActivity work when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dismiss();
	}
	public	void dismiss(){
		if (mPopupWindow != null) {//如果不为空就销毁掉
			mPopupWindow.dismiss();
			Constant.popupWindowShow=false;
		}
		finishCurrentActivity();
	}
	
	public void finishCurrentActivity(){
		if(mView!=null){
			if(mView.getContext() instanceof WelcomeActivity){
				// Finishing is posted to the view, so it runs after the current click or dismiss
				// callback returns.
				mView.post(new Runnable() {
					@Override
					public void run() {
						((Activity)mView.getContext()).finish();
					}
				});
			}
		}
	}
	
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message handler) {
				super.handleMessage(handler);
				// Only what == 1 is handled, and only the fifth wrong code sends it.
				if(handler.what==1){
					dismiss();
				}
		}
		
	};
}
