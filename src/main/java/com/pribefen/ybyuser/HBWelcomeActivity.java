/*
 * Runs the launch screen: it starts a local HTTP service, requests the home-page tab data, and
 * records the IPTV account and EPG details passed in the intent. The server reply fills the
 * application's tab lists and sets the data flag. A delayed handler message then polls every 300
 * ms until both a user and that data exist, opens HBMainActivity, and finishes 200 ms later. Order
 * matters: initHttp must run before getMain_Data, which posts through mHttpControl, and init must
 * run before the intent parsing, which uses application. Other handler codes show an update
 * dialog, swap the background, show an invitation QR code, or show a toast.
 */
package com.pribefen.ybyuser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribefen.hebei.activity.HBMainActivity;
import com.pribefen.hebei.bean.TabsBean;
import com.pribefen.hebei.bean.WelComeBean;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.HbepgData;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HBWelcomeActivity extends BasicActivity{
	TextView versionL;
	ImageView well_bg;
	/**
	 * Cleared by message 6 or 7. Message 7 only shows the QR panel while this is still true, so
	 * the panel appears at most once and never after message 6.
	 */
	private Boolean one = true;
	private MyApplication application;
	public static int flags = 0;
	private HomeButton back;
	private LinearLayout well_text;
	private ImageView image;
	Intent intent;
	HttpControl mHttpControl;
	Gson mGson = new Gson();
	String webUrl = null;
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// The service signs the TV's user in; message 1 waits for that user before the jump.
		startService(new Intent(this, com.pribefen.ybyuser.server.MyHTTPServer.class));
		initHttp();
		getMain_Data();
		init();
		// RECOMMEND is a JSON string. A missing key throws JSONException and skips the rest, which
		// leaves mHbepgData unset, although iptvAccont may already have been assigned.
		String str = getIntent().getStringExtra("RECOMMEND");
		Log.i(TAG, "RECOMMEND>" + str);

		if (str != null) {

			try {
				JSONObject job = new JSONObject(str);
				MyApplication.iptvAccont = job.getString("userid");
				String platform = job.getString("platform");
				String ip = job.getString("ip");
				String epgdomain = job.getString("epgdomain");
				String JSESSIONID = job.getString("JSESSIONID");
				String num = job.getString("num");
				String decode = null;
				try {
					// epgdomain arrives URL-encoded and is decoded as UTF-8 before it is stored;
					// for example "%3A" becomes ":".
					decode = URLDecoder.decode(epgdomain, "UTF-8");
					MyApplication.mHbepgData = new HbepgData(platform, ip, decode, JSESSIONID, "", num);
					Log.i(TAG, "epgdomain>" + MyApplication.mHbepgData.getEpgdomain());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// When key_tmresult is present, its IPTVaccount replaces any account taken from RECOMMEND.
		// If that parse fails, iptv_id stays null and the device code is used, which is also the
		// case when there is no key_tmresult at all.
		String tmResult = getIntent().getStringExtra("key_tmresult");
		String iptv_id = null;
		if (tmResult != null) {
			JSONObject tmObj;
			try {
				tmObj = new JSONObject(tmResult);
				iptv_id = tmObj.getString("IPTVaccount");
				application.setIptv_id(iptv_id);
				MyApplication.iptvAccont = iptv_id;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (iptv_id == null) {
				iptv_id = AndroidDeviceUtil.getDVCode();
				application.setIptv_id(iptv_id);
			}
		} else {
			iptv_id = AndroidDeviceUtil.getDVCode();
			application.setIptv_id(iptv_id);
		}
		// The label reads version name, app id, channel tag and user id, joined by "-".
		String VersionDescription = MyApplication.instance.versionM.getApVersionName() + "-" + Constant.appID + "-" + Constant.channelTag + "-" + MyApplication.getUserId();
		versionL.setText(VersionDescription);
		LogActivity.verifyStoragePermissions(this);
		// Logcat capture starts only when Constant.debug is 1.
		if (Constant.debug == 1) {
			LogActivity.stratLogcat(this);
		}

		// The thread only shows a toast and schedules message 1 for 3000 ms later. The handler was
		// created with the activity, so the message is handled on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				MyToast.makeText("准备跳转到主页面");
				mHandler.sendEmptyMessageDelayed(1, 3000);


			}
		}).start();


	}

	private void init() {

		// Screen size is stored in Constant for other screens to read.
		DisplayMetrics dataM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dataM);
		Constant.heightPixels = dataM.heightPixels;
		Constant.widthPixels = dataM.widthPixels;

		Log.e("屏幕的宽高", getWindowManager().getDefaultDisplay().getHeight() + "=" + Constant.heightPixels + "==" + getWindowManager().getDefaultDisplay().getWidth());
		application = (MyApplication) this.getApplication();
		MyApplication.addActivity(this);
		back = (HomeButton) findViewById(R.id.back);
		well_text = (LinearLayout) findViewById(R.id.well_text);
		image = (ImageView) findViewById(R.id.image);
		well_bg = (ImageView) findViewById(R.id.well_bg);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The url is encoded into a QR bitmap sized by the ewm_h dimension. On any exception the stack
	 * trace is printed and the image is left unchanged.
	 */
	public void sweep(ImageView imageView, String url) {
		Log.e("二维码", url);
		try {
			Bitmap bitmap = EncodingHandler.createQRCode_LOGO(url, getResources().getDimensionPixelSize(R.dimen.ewm_h), this);
			imageView.setImageBitmap(bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void isbind() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("iptv_id", application.getIptv_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The response callback below acts only on the getHbIndex URL, so a reply to this request
		// is only logged.
		mHttpControl.sendTextPost("/ybysys/rest/invitationCodeController/getInvitationCode", jsonObject.toString());
	}

	void getMain_Data() {
		JSONObject job = new JSONObject();
		try {

			// Tab id: "342" when appID is not 1072. For 1072 it is "346", or "323" when the server
			// address contains "master", because the second put replaces the first.
			if (Constant.appID != 1072) {
				job.put("tabId", "342");
			} else {
				job.put("tabId", "346");
				if (Constant.serverIPserver.contains("master")) {
					job.put("tabId", "323");
				}
			}
			job.put("appid", Constant.appID);

			job.put("uid", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/userTvController/getHbIndex", job.toString());
	}


	public void initHttp() {
		Log.w("mHttpControl", Constant.serverIPserver);
		// The callback receives the request path in url, and uses it to tell replies apart.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
			@Override
			public void handleResponse(String url, JSONObject jsonObject, String bytes) {
				try {
					Log.e(TAG, url);
					Log.e(TAG, jsonObject.toString());
					Log.e(TAG, bytes);
					if (url.equals("/ybysys/rest/userTvController/getHbIndex")) {
						int status = jsonObject.getInt("status");
						// A status other than 1 re-requests after 300 ms, with no retry
						// limit.
						if (status != 1) {

							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									getMain_Data();
								}
							}, 300);
						} else {


							// On success every tab is kept in application.tabs, and selected tabs
							// also fill one of five slot lists.
							WelComeBean welComeBean = JsonHelper.Json2obj(jsonObject.toString(), WelComeBean.class);
							application.tabs = welComeBean.getTabs();
							// Each home-page slot can come from one of several tab ids
							for (TabsBean bean : welComeBean.getTabs()) {
								// Tab ids map to slots; for example tab 343 fills main_jkhb314.
								// Ids that match no slot are skipped, and a later tab for the same
								// slot replaces an earlier one.
								if (bean.getId() == 328 || bean.getId() == 314 || bean.getId() == 343 || bean.getId() == 347) {
									application.main_jkhb314 = bean.getItems();
								} else if (bean.getId() == 329 || bean.getId() == 315 || bean.getId() == 348) {
									application.main_jkhb315 = bean.getItems();
								} else if (bean.getId() == 330 || bean.getId() == 316|| bean.getId() == 345|| bean.getId() == 349) {
									application.main_jkhb316 = bean.getItems();
									// The polling data is requested once the main_jkhb316 slot has
									// been filled.
									MyApplication.instance.getPollingBean();
								} else if (bean.getId() == 331 || bean.getId() == 317|| bean.getId() == 344|| bean.getId() == 350) {
									application.main_jkhb317 = bean.getItems();
								} else if (bean.getId() == 333 || bean.getId() == 319) {
									application.main_jkhb319 = bean.getItems();
								}
							}

							// Read by message 1. If parsing throws first, this stays false and
							// message 1 keeps rescheduling.
							data = true;
						}
					}

				} catch (Exception e) {
					Log.e("mHttpControl", e.toString());
					e.printStackTrace();
				}
			}
		};
	}

	Boolean data = false;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Every case returns, so only the default case reaches the end of the switch.
			switch (msg.what) {
			case 1:
				// Wait until the user and the home page data are both loaded
				if (MyApplication.getUser() != null && data) {

					intent = new Intent(HBWelcomeActivity.this, HBMainActivity.class);
					startActivity(intent);
					// The welcome screen finishes 200 ms after the main screen is started.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 200);

				} else {
					// Pending copies of message 1 are removed before the next one is queued, so
					// only one check is ever waiting.
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessageDelayed(1, 300);
				}
				return;
			case 5:

				// Message 5 carries a VersionM in obj, with the download URL and update notes for
				// the dialog.
				VersionM versionM = (VersionM) msg.obj;
				String apDownloadUrl = versionM.getApDownloadUrl();
				String apUpdateExplain = versionM.getApUpdateExplain();
				UpdateDialog euat = new UpdateDialog(HBWelcomeActivity.this, apDownloadUrl, apUpdateExplain);
				euat.setTitle(R.string.updateVersion);
				euat.show();

				return;

			// Message 6 switches the background and clears one, which blocks message 7.
			case 6:
				well_bg.setBackgroundResource(R.drawable.ad2_xiaomi);
				one = false;
				return;
			case 7:
				if (one) {
					well_text.setVisibility(View.VISIBLE);
					back.setVisibility(View.VISIBLE);
					// The QR code links to an invitation-code page with this device's iptv_id as a
					// query parameter.
					sweep(image, Constant.weiXinAddress + "/ybysys/webpage/mobile/addInvitationCode.html?iptv_id=" + application.getIptv_id());
					well_bg.setBackgroundResource(R.drawable.tywellcome);
				}
				one = false;
				return;
			case 8:
				// Message 8 carries the toast text in obj.
				showToast((String)(msg.obj));
				return;
			default:
				break;
			}
		}
	};
	@Override
	public int getContentViewId() {
		return R.layout.activity_hbwelcome;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	final  String TAG = "HBWelcomeActivity";

	@Override
	protected void onDestroy() {
		try {
			getIntent();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clearing the handler drops the pending message 1, the retry runnables and the delayed
		// finish, so none of them runs after destroy. The HTTP client is then shut down.
		mHandler.removeCallbacksAndMessages(null);
		mHttpControl.shutdownNow();
		Log.e(TAG, "onDestroy1111");

		super.onDestroy();
		// A "browse" record is uploaded with the time from hbstarttime to now.
		HBUploadLog.getInstance().upload("browse", "", "欢迎页面", hbstarttime, System.currentTimeMillis());

	}
	/**
	 * Set when the instance is constructed, so the uploaded time covers the whole life of the
	 * screen.
	 */
	long hbstarttime = System.currentTimeMillis();

}
