/*
 * Shows the app's about screen: a version label, an update link and two QR-code images. onCreate
 * wires the views and defers QR sizing to a one-shot layout listener, because widths are known
 * only after layout. Tapping the update link starts an UpdateManager check. The public handler
 * reacts to message codes 5 and 1 by marking the link or toasting that there is no update.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.update.UpdateManager;

public class AboutUsActivity extends Activity implements View.OnClickListener {

	TextView l_version;
	TextView update;
	MyApplication application;
	LinearLayout qrCodelayout;

	ImageView phoneQrCode;

	ImageView weiXInQrCode;

	/**
	 * 公共的handler
	 */
	public Handler handler = new Handler() {

		// Code 5 carries a String; only a non-empty one adds the "(有更新)" suffix to the link text.
		// Code 1 shows the no-update toast. Other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 5: // 检测到可以升级
				if (!((String) msg.obj).equals("")) {
					update.setText(update.getText()+"(有更新)");
				}

				break;
				
			case 1: // 版本号相同 不更新
			{
				Toast.makeText(AboutUsActivity.this, R.string.noupdate,
						Toast.LENGTH_SHORT).show();
			}
				break;
			}
		};
	};
	ImageButton btn_back;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about_us_activity_layout);
		application = ((MyApplication)getApplication());

		qrCodelayout = (LinearLayout)findViewById(R.id.qrCodelayout);
		phoneQrCode = (ImageView)findViewById(R.id.phoneQrCode);
		weiXInQrCode = (ImageView)findViewById(R.id.weiXInQrCode);
		update = (TextView) findViewById(R.id.update);
		update.setOnClickListener(this);
		// Builds whose appID is 20 hide the update link entirely, so it can never be clicked
		// there.
		if(Constant.appID==20){
			update.setVisibility(View.GONE);
		}
		l_version = (TextView) findViewById(R.id.l_version);
		// Label is "当前版本：" plus version name, an underscore and appID. For example, name "2.1" and
		// appID 5 give "当前版本：2.1_5".
		l_version.setText("当前版本：" + getAppVersionName(this)+"_"+Constant.appID);
 
		
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		qrCodelayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener unregisters first, so the sizing below runs on the first layout
				// pass only and setLayoutParams cannot retrigger it endlessly.
				qrCodelayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Each QR image becomes a square of half the container width. For example, 720 px
				// gives two 360×360 images.
				int QRwidth = qrCodelayout.getWidth()/2;
				LinearLayout.LayoutParams loLayoutParams = new LinearLayout.LayoutParams(QRwidth,QRwidth);

				phoneQrCode.setLayoutParams(loLayoutParams);
				weiXInQrCode.setLayoutParams(loLayoutParams);
				// The layout is revealed only after both images are sized.
				qrCodelayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	public void goBack(View v) {

		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.update:
			new UpdateManager(this, MyApplication.getUserId()).checkUpdateInfo(true);
			break;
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

	/**
	 * Returns the installed package's versionName. It returns "" when that name is null or empty,
	 * or when the lookup throws before the name is assigned.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}



}
