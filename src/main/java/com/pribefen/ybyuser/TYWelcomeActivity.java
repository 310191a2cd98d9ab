/*
 * Splash screen that loads startup data and then opens ShanghaiMainActivity. initAllMembersView
 * builds the HTTP client, fires the menu and user-agreement requests, records the screen size, and
 * sets the application's IPTV id from the "key_tmresult" intent extra or, failing that, from the
 * device code. A background thread schedules message 1 on mHandler after three seconds, and the
 * handler then polls every 300 ms until a user exists and the menu response has set data to true.
 * The shared flag one lets the QR branch run only before message 6 or 7 has been handled, and
 * onDestroy clears all pending handler work and stops the HTTP client.
 */
package com.pribefen.ybyuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.ShanghaiMainActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.UserAgreementBean;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.response.GetAutoMenueMain;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class TYWelcomeActivity extends BasicActivity{
	final String TAG = "TYWelcomeActivity";
	Intent intent;
	private Boolean one = true;
	String webUrl = null;

	private MyApplication application;
	@BindView(R.id.version_l)
	TextView versionL;

	@Override
	public int getContentViewId() {
		return R.layout.tywelcome_layout;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// initHttp must come first because getMain_Data and getUserAgreement send through
		// mHttpControl, and init must come before the IPTV id code below because it assigns
		// application.
		initHttp();
		getMain_Data();
		init();
		getUserAgreement();
		String tm_json=getIntent().getStringExtra("key_tmresult");
		if(tm_json!=null) {
			String iptvaccount = null;
			try {
				JSONObject tm_jsonobj = new JSONObject(tm_json);
				// getString throws JSONException when the key is absent, so iptvaccount stays null
				// and the device-code fallback below runs; setIptv_id on the next line runs only
				// after a successful read.
				iptvaccount = tm_jsonobj.getString("IPTVaccount");
				application.setIptv_id(iptvaccount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(iptvaccount==null){
				String dv_code=AndroidDeviceUtil.getDVCode();
				application.setIptv_id(dv_code);
//				无法获取正确的标识时使用DVcode
				Toast.makeText(this,"获取信息失败",Toast.LENGTH_SHORT).show();
			}
		}else{
			String dv_code=AndroidDeviceUtil.getDVCode();
			application.setIptv_id(dv_code);
//			无法获取Intent中的信息，使用DVcode并显示一个通知
			Toast.makeText(this,"获取Intent失败",Toast.LENGTH_SHORT).show();
		}
		// The label is the version name, app id, channel tag and user id joined by hyphens, e.g.
		// "2.1-A-B-7" for version 2.1, app id A, channel B and user 7.
		String mInfo=MyApplication.instance.versionM.getApVersionName()+"-"+Constant.appID+"-"+Constant.channelTag+"-"+MyApplication.getUserId();
		versionL.setText(mInfo);

		//新创建一个线程，在这里控制好流程
		new Thread(new Runnable() {
			@Override
			public void run() {
				MyToast.makeText("准备跳转到主页面");
				// Starts the navigation poll; message 1 is first handled about 3000 ms later.
				mHandler.sendEmptyMessageDelayed(1, 3000);
			}
		}).start();

		// Logcat capture starts only in debuggable builds, while the storage permission check runs
		// in every build.
		if(MyApplication.isApkDebugable(this)){
			LogActivity.stratLogcat(this);
		}
		LogActivity.verifyStoragePermissions(this);

	}

	private HomeButton back;
	/**
	 * 初始化屏幕参数及各控件
	 */
	private void init() {
		// Screen size goes into the static Constant fields so other code can read it once this has
		// run.
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		Constant.heightPixels = metric.heightPixels; // 屏幕高度（像素）
		Constant.widthPixels = metric.widthPixels;  // 屏幕宽度（像素）
		Log.e("屏幕的宽高", getWindowManager().getDefaultDisplay().getHeight() + "=" + Constant.heightPixels + "==" + getWindowManager().getDefaultDisplay().getWidth());
		// Sets application, which initAllMembersView and isbind read, so anything using it must
		// run after init.
		application = (MyApplication) getApplication();
		MyApplication.addActivity(this);
		back = (HomeButton) findViewById(R.id.back);
		well_text = (LinearLayout) findViewById(R.id.well_text);
		image = (ImageView) findViewById(R.id.image);
		well_bg = (ImageView) findViewById(R.id.well_bg);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TYWelcomeActivity.this.finish();
			}
		});
	}

	/**
	 * 二维码
	 * @param image
	 * @param str
	 */
	public void sweep(ImageView image,String str){
		// Encodes str into a QR bitmap sized by the ewm_h dimension and shows it in image; any
		// encoding exception is printed and the image is left unchanged.
		Log.e("二维码",str);
		try {
			image.setImageBitmap(EncodingHandler.createQRCode_LOGO(str,getResources().getDimensionPixelSize(R.dimen.ewm_h), TYWelcomeActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ImageView image;
	private LinearLayout well_text;

	public static int flags;
	/**
	 * 请求邀请码，查询是否绑定
	 */
	private void isbind(){
		// Posts the current IPTV id to the invitation-code endpoint; if building the JSON fails,
		// the request still goes out with an empty object.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("iptv_id", application.getIptv_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/invitationCodeController/getInvitationCode",
				jsonObject.toString());
	}

	/**
	 * Captured when the activity object is constructed and sent with the destroy time in onDestroy
	 * as the browse interval.
	 */
	long hbstarttime=System.currentTimeMillis();
	ImageView well_bg;

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Navigation waits for both a logged-in user and the menu list; if either is
					// missing, message 1 is requeued after 300 ms, and removeMessages keeps only
					// one pending copy.
					if(MyApplication.getUser()!=null&&data){
						intent = new Intent(TYWelcomeActivity.this, ShanghaiMainActivity.class);
						startActivity(intent);
						// finish is delayed 200 ms so the main activity is started before this one
						// goes away.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
					}	else{
						mHandler.removeMessages(1);
						mHandler.sendEmptyMessageDelayed(1, 300);
					}
					break;
				case 5:
					// Expects msg.obj to be a VersionM and shows an update dialog with its
					// download URL and update explanation.
					VersionM versionM = (VersionM) msg.obj;

					UpdateDialog dialog = new com.pribefen.ybyuser.update.UpdateDialog(TYWelcomeActivity.this, versionM.getApDownloadUrl(), versionM.getApUpdateExplain());
					dialog.setTitle(R.string.updateVersion);
					dialog.show();
					break;
				case 6:
					// Switches the background and clears one, so any later message 7 no longer
					// shows the QR code.
					well_bg.setBackgroundResource(R.drawable.ad2_xiaomi);
					one =false;
					break;
				case 7://获取二维码
					// The QR panel and back button appear only on a message 7 handled while one is
					// still true; one is cleared either way.
					if(one){
						well_text.setVisibility(View.VISIBLE);
						back.setVisibility(View.VISIBLE);
						// The QR code encodes the invitation page address with the current IPTV id
						// as the iptv_id query parameter.
						sweep(image,Constant.weiXinAddress+"/ybysys/webpage/mobile/addInvitationCode.html?iptv_id="
								+ application.getIptv_id());
						well_bg.setBackgroundResource(R.drawable.tywellcome);
					}
					one= false;
					break;
			}
		}
	};

	HttpControl mHttpControl;
	/**
	 * Set to true only by a successful menu response, and read by message 1 as the second
	 * condition for navigation.
	 */
	Boolean data = false;
	void getMain_Data() {
		// Requests the main menu with fixed parameters and uid 0; the result arrives in the
		// getAutoMenueMain branch of handleResponse.
		JSONObject j = new JSONObject();
		try {
			j.put("itemData", "0,0,307,-1");
			j.put("appid", Constant.appID);
			j.put("uid", 0);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/userTvController/getAutoMenueMain", j.toString());

	}

	void getUserAgreement() {
		JSONObject j = new JSONObject();
		// Sends an empty JSON object as the body; the response is handled by the getUserAgreement
		// branch in initHttp.
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getUserAgreement", j.toString());

	}

	public void initHttp() {
		Log.w("mHttpControl", Constant.serverIPserver);
		// Built with the AES_ENCRYPT and AES_DECODE modes of HttpControl; handleResponse
		// dispatches on the request path, and any exception from parsing is caught and logged
		// here.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
			@Override
			public void handleResponse(String url, JSONObject res, String requestJson) {
				try {
					if (url.equals("/ybysys/rest/userTvController/getAutoMenueMain")) {
						int status = res.getInt("status");
						// Status 1 stores the parsed items in MyApplication.main_m and sets data;
						// any other status repeats the same request after 300 ms, until the server
						// returns 1 or onDestroy clears the handler.
						if (status == 1) {
							GetAutoMenueMain GetAutoMenueMain = JsonHelper.Json2obj(res.toString(),
									com.pribefen.ybyuser.response.GetAutoMenueMain.class);
							ArrayList<MenueSet> menueSets = GetAutoMenueMain.getItems();
							MyApplication.main_m = menueSets;
							data = true;
						} else {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									getMain_Data();
								}
							}, 300);
						}
					}else if(url.equals("/ybysys/rest/tyjkController/getUserAgreement")){
						int status = res.getInt("status");
							// The body is parsed before the status check, but the bean is stored
							// on the application only when status is 1.
							org.codehaus.jackson.map.ObjectMapper objectMapper = JsonHelper.getObjectMapper();
							UserAgreementBean userAgreementBean = objectMapper.readValue(res.toString(), UserAgreementBean.class);
							if(status==1){
								MyApplication.instance.userAgreementBean = userAgreementBean;
							}
					}
				} catch (Exception e) {
					Log.e("mHttpControl", e.toString());
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes pending message 1 polls and menu retries so none run after destroy.
		mHandler.removeCallbacksAndMessages(null);
		mHttpControl.shutdownNow();
		Log.e("TYWelcomeActivity", "onDestroy1111");
		super.onDestroy();
		// Reports a browse event for this screen covering hbstarttime to the current time.
		HBUploadLog.getInstance().upload("browse","","天翼健康欢迎界面",hbstarttime,System.currentTimeMillis());
	}
}
