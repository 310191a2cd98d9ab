/*
 * Shows a gift-code redemption screen. onCreate starts a GetGrftExcADPic request. Its response
 * posts the picture path to the handler, which loads the image with Glide. Clicking or focusing
 * the code field opens numberPopup. The confirm button passes the trimmed code to
 * LoadGiftexchangeActivity.
 */
package com.pribefen.ybyuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.LoadGiftexchangeActivity;
import com.pribefen.ybyuser.webserver.GetGrftExcADPic;

public class GiftActivity extends BaseActivity implements View.OnClickListener ,View.OnFocusChangeListener{
	EditText inputCode;
	Button queding;
	ImageButton btn_back;
	ImageView picimage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.gift_layout);
		picimage=(ImageView) findViewById(R.id.picimage);
		inputCode = (EditText) findViewById(R.id.inputCode);
		inputCode.setOnClickListener(this);
		inputCode.setOnFocusChangeListener(this);
		queding = (Button) findViewById(R.id.queding);
		queding.setOnClickListener(this);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		new GetGrftExcADPic(this) {
			
			@Override
			public void handleResponse(GetGrftExcADPic.ResObj resobj) {

				// The path is handed to the handler rather than used here. The load then runs on
				// the looper of the thread that created the activity.
				handler.obtainMessage(1, resobj.getPicUrl()).sendToTarget();
			}
		}.excute();
	}
	
	/**
	 * Ignores msg.what, so every message is treated as an image path.
	 */
	Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {

		
				// The URL is Constant.serverIP, a slash, then the path. For example, path "ad.png"
				// becomes serverIP + "/ad.png".
				Glide.with(GiftActivity.this).load(Constant.serverIP+"/"+msg.obj).into(picimage);

		}
		
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.inputCode:
			numberPopup((EditText) v, false, true);
			break;

		case R.id.queding:

			String keyValueStr = inputCode.getText().toString().trim();

			// A blank or whitespace-only code shows a toast and returns without opening the
			// exchange screen.
			if (keyValueStr == null || keyValueStr.equals("")) {
				Toast.makeText(this, "请输入兑换码!!!", Toast.LENGTH_SHORT)
				.show();

				return;
			}
			Intent intent = new Intent(this, LoadGiftexchangeActivity.class);
			// The exchange screen reads the code under the extra key "keyValue".
			intent.putExtra("keyValue", keyValueStr);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// Gaining focus opens the same popup as a click, so keyboard or focus navigation also
		// reaches it.
		if (v.getId() == R.id.inputCode) {
			if (hasFocus) {
				numberPopup((EditText) v, false, true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
