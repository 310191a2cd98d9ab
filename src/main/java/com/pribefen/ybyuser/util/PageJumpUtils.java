/*
 * Turns a tapped menu tile into an action chosen by the tile's item type: it opens an activity,
 * shows a dialog or popup, launches another app, or sends a request to the server. pageJump
 * records the tapped view in mView, and every later step uses that view's context, including the
 * response handler and mHandler. After most direct jumps, finishCurrentActivity closes the host
 * screen, but only when that host is WelcomeActivity. Item types that depend on server data send
 * the request through mHttpControl. handleResponse then uses the request url and the stored
 * cheitem to decide which screen or popup follows.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.hebei.activity.AdviserBxActivity;
import com.pribefen.hebei.activity.AdviserJkActivity;
import com.pribefen.hebei.activity.AdviserYyActivity;
import com.pribefen.hebei.activity.AutonomyActivity;
import com.pribefen.hebei.activity.HistoryVideoActivity;
import com.pribefen.hebei.activity.Img_LoadActivity;
import com.pribefen.hebei.activity.MingyiMainActivity;
import com.pribefen.hebei.activity.MyztcBxActivity;
import com.pribefen.hebei.activity.TestServiceActivity;
import com.pribefen.hebei.activity.UpVideoActivity;
import com.pribefen.hebei.activity.VideoShopActivity;
import com.pribefen.hebei.activity.WeekFoodActivity;
import com.pribefen.hebei.bean.HintPopBean;
import com.pribefen.hebei.popup.NewsPopup;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.PersonalcenterActivityNew;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.AgencyDetailsActivtiy;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.activity.CommunityServicesActivity;
import com.pribefen.ybyuser.activity.DriveListActivity;
import com.pribefen.ybyuser.activity.EyeTestActivity;
import com.pribefen.ybyuser.activity.HBGD_QueueActivity;
import com.pribefen.ybyuser.activity.HealthTestingActivity;
import com.pribefen.ybyuser.activity.MyztcActivity;
import com.pribefen.ybyuser.activity.PictureViewerActivity;
import com.pribefen.ybyuser.activity.ShangHaiVideoLActivity;
import com.pribefen.ybyuser.activity.ShanghaiQidaiActivity;
import com.pribefen.ybyuser.activity.SjGWActivity;
import com.pribefen.ybyuser.activity.TVCallActivity;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.activity.WebActivity;
import com.pribefen.ybyuser.activity.WwzOneActivity;
import com.pribefen.ybyuser.activity.ZHZYActivity;
import com.pribefen.ybyuser.activity.ZhuLaoActivity;
import com.pribefen.ybyuser.activity.zusuntong.Zust_MainActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.AutoVideoM;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.Hospital;
import com.pribefen.ybyuser.model.ImageModel;
import com.pribefen.ybyuser.model.LaunchApp;
import com.pribefen.ybyuser.model.Meeting;
import com.pribefen.ybyuser.model.MystcBean;
import com.pribefen.ybyuser.popup.BindPhonePopup;
import com.pribefen.ybyuser.popup.EditCodePopup;
import com.pribefen.ybyuser.popup.MyBindWeChatPopup;
import com.pribefen.ybyuser.popup.NotnowPopup;
import com.pribefen.ybyuser.response.GetMeetings;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PageJumpUtils {
	String TAG = "PageJumpUtils";
	CallDoctorDialog callDoctorDialog;
	CallGuideDoctorDialog mCallGuideDoctorDialog;
	/**
	 * The last tapped view. pageJump overwrites it on each call, and responses that arrive later
	 * use whatever view is stored at that moment.
	 */
	View mView;
	/**
	 * Shared intent that most switch cases overwrite. The response handler also reuses it for the
	 * WeChat-bind jumps.
	 */
	Intent intent;
	/**
	 * Parsed meetings response. handleResponse sets it, and case 1 of mHandler reads its first
	 * entry.
	 */
	GetMeetings mGetHosPayInfo;
	/**
	 * Holds 30 or 31 so the getWxBind response knows which screen to open. Only cases 30 and 31
	 * set it.
	 */
	private int cheitem;
	private HttpControl mHttpControl;

	/**
	 * The client is built here. Its handleResponse finishes the jumps for item types 25, 30,
	 * 31 and 40, which only send a request.
	 */
	public PageJumpUtils() {
		initHttp();
	}

	/**
	 * Accepts either a parsed MenueSet or its JSON text; the text is read only when menueSet is
	 * null. currentClass is used only as the page name in the click log. v must not be null,
	 * because every branch starts activities from its context.
	 */
	public void pageJump(View v, MenueSet menueSet, String MenueSetString, String currentClass) {
		mView = v;
		if (menueSet == null) {
			// A parse failure is only printed, so menueSet stays null and the next check returns
			// without any jump.
			try {
				menueSet = JsonHelper.getObjectMapper().readValue(MenueSetString, MenueSet.class);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (menueSet == null) {
			Log.i(TAG, "menueSet解析异常");
			return;
		}
		Log.i(TAG, "pageJump》getItemTitle》" + menueSet.getItemTitle());
		// The click is logged before dispatch. Item types that match no case are therefore still
		// logged and then do nothing.
		HBUploadLog.getInstance().upload("click", "点击" + menueSet.getItemTitle(), currentClass, System.currentTimeMillis(), 0L);

		switch (menueSet.getItemType()) {
		case 4:
		case 13:
			intent = new Intent(MyApplication.instance, WebActivity.class);
			intent.putExtra("webUrl", menueSet.getItemData());
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		case 5:
			// If itemData does not parse as DriveInfo, a toast shows the exception text, and the
			// host is still finished below.
			try {
				DriveInfo mDriveInfo = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), DriveInfo.class);
				intent = new Intent(MyApplication.instance, CommodityPageAcivity.class);
				intent.putExtra("DriveInfo", mDriveInfo);
				mView.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.makeText("MainScreen3.ITEMTYPE_5" + e.toString());
			}
			finishCurrentActivity();
			break;
		case 21:
			try {
				Hospital mHospital = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), Hospital.class);
				intent = new Intent(MyApplication.instance, AgencyDetailsActivtiy.class);
				intent.putExtra("mHospital", mHospital);
				mView.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.makeText("MainScreen3.ITEMTYPE_5" + e.toString());
			}
			finishCurrentActivity();
			break;
		case 8:
		case 10:
			try {
				MyToast.makeText("服务商大类==" + menueSet.getItemData());
				intent = new Intent(MyApplication.instance, CommunityServicesActivity.class);
				intent.putExtra("itemData", menueSet.getItemData());
				intent.putExtra("itemsTitle", menueSet.getItemTitle());
				mView.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finishCurrentActivity();
			break;
		// These types open a call dialog for the doctor id parsed from itemData. The host screen
		// is left open.
		case 6:
		case 11:
		case 12:
		case 24:
			try {
				MyToast.makeText("开始跳转=" + menueSet.getItemData());
				DoctorM mDoctor = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), DoctorM.class);
				callDoctorDialog = new CallDoctorDialog(v, menueSet.getItemTitle(), mDoctor.getDocId());
				callDoctorDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// A defaultLinking of 0 opens the guide-doctor dialog with no doctor. Any other value
			// is passed as the doctor id.
			if (menueSet.getDefaultLinking() == 0) {
				mCallGuideDoctorDialog = new CallGuideDoctorDialog(v, menueSet.getItemTitle());
				mCallGuideDoctorDialog.show();
			} else {
				callDoctorDialog = new CallDoctorDialog(v, menueSet.getItemTitle(), menueSet.getDefaultLinking());
				callDoctorDialog.show();

			}
			break;
		case 14:
			intent = new Intent(MyApplication.instance, EyeTestActivity.class);
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		case 15:
			intent = new Intent(MyApplication.instance, BloodPruessActivity.class);
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		case 16:
			intent = new Intent(MyApplication.instance, BloodSugarActivity.class);
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		case 18: {
			// itemData is a list of URLs separated by semicolons. For example, "a.mp4;b.mp4" gives
			// vs = [a.mp4, b.mp4], and only a.mp4 is played; the intent carries an empty videoUrls
			// list. A null itemData throws here, because this case has no try block.
			String[] vs = menueSet.getItemData().trim().split(";");
			AutoVideoM mAutoVideoM = new AutoVideoM();
			mAutoVideoM.setVideoUrl(vs[0]);
			ArrayList<String> VideoUrls = new ArrayList<String>();
			for (String videoUrl : vs) {
				VideoUrls.add(videoUrl);
			}
			// The title and URL are stored as the last played video only when the first URL is not
			// empty. An itemData of "" splits to [""], so nothing is stored.
			if (!mAutoVideoM.getVideoUrl().equals("")) {
				MyPreferences.setSharedPreferencesString("vname", menueSet.getItemTitle());
				MyPreferences.setSharedPreferencesString("vurl", mAutoVideoM.getVideoUrl());
			}
			Intent intent = new Intent(MyApplication.instance, UrlVideoPlay.class);
			intent.putExtra("video_url", mAutoVideoM.getVideoUrl()).putExtra("CurrentPosition", 0).putExtra("videoIndex", 0)
					.putExtra("videoUrls", new ArrayList<String>());
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		}
		case 19:
			intent = new Intent(MyApplication.instance, WwzOneActivity.class);
			mView.getContext().startActivity(intent);
			break;
		case 20:
			intent = new Intent(MyApplication.instance, ShanghaiQidaiActivity.class);
			mView.getContext().startActivity(intent);
			finishCurrentActivity();
			break;
		case 22:
			mView.getContext().startActivity(new Intent(MyApplication.instance, HealthTestingActivity.class));
			finishCurrentActivity();
			break;
		case 23:
			mView.getContext().startActivity(new Intent(MyApplication.instance, DriveListActivity.class));
			finishCurrentActivity();
			break;
		case 25:
			getMeetings();
			break;
		case 26: {
			ArrayList<ImageModel> imgs = new ArrayList<ImageModel>();
			// Needs at least two characters after trimming. "a.jpg,b.jpg" gives two ImageModel
			// entries. When no image is found, nothing starts and the host is not finished.
			if (menueSet.getItemData() != null && menueSet.getItemData().trim().length() > 1) {
				String[] imgsUrl = menueSet.getItemData().trim().split(",");
				for (String img : imgsUrl) {
					imgs.add(new ImageModel(img));
				}
			}
			if (imgs.size() != 0) {
				Intent mIntent = new Intent(MyApplication.instance, PictureViewerActivity.class);
				mIntent.putExtra("images", imgs).putExtra("imagesindex", 0);
				mView.getContext().startActivity(mIntent);
				finishCurrentActivity();
			}
			break;
		}
		// itemData describes a package, an optional class and a bundData string. Only IOException
		// and ActivityNotFoundException are caught, and the view's context must be an Activity for
		// the casts to work.
		case 29:
			try {
				LaunchApp mLaunchApp = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), LaunchApp.class);
				Intent mIntent;
				MyApplication.isInstallApp(mLaunchApp.getPackageName() + "");
				// With no class name, the package's launch intent is used. If that intent is null,
				// nothing starts, but the host is still finished.
				if (mLaunchApp.getCls() == null) {
					PackageManager packageManager = ((Activity) mView.getContext()).getPackageManager();
					mIntent = packageManager.getLaunchIntentForPackage(mLaunchApp.getPackageName() + "");
					if (null != mIntent) {
						mIntent.putExtra("bundData", mLaunchApp.getBundData() + "");
						((Activity) mView.getContext()).startActivity(mIntent);
					}
				} else {
					// With a class name, an explicit component is started with request code -1. On
					// Android a negative request code means no result is delivered back.
					mIntent = new Intent();
					ComponentName cn = new ComponentName(mLaunchApp.getPackageName() + "", mLaunchApp.getCls() + "");
					mIntent.setComponent(cn);
					mIntent.putExtra("bundData", mLaunchApp.getBundData() + "");
					((Activity) mView.getContext()).startActivityForResult(mIntent, -1);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
			finishCurrentActivity();
			break;
		case 27:
			// When Constant.appID is 1049, the video list opens with defaultLinking as its id.
			// Otherwise the video shop opens.
			if (Constant.appID == 1049) {
				intent = new Intent(MyApplication.instance, ShangHaiVideoLActivity.class);
				intent.putExtra("id", menueSet.getDefaultLinking());
				mView.getContext().startActivity(intent);
				finishCurrentActivity();
			} else {
				intent = new Intent(MyApplication.instance, VideoShopActivity.class);
				mView.getContext().startActivity(intent);
				finishCurrentActivity();
			}
			break;
		case 28:
			mView.getContext().startActivity(new Intent(MyApplication.instance, PersonalcenterActivityNew.class));
			finishCurrentActivity();
			break;
		case 30:
			// An empty itemData first checks the WeChat binding, and the response opens
			// MyztcActivity. Otherwise itemData is passed to MingyiMainActivity under the key
			// "date". A null itemData throws here.
			if (menueSet.getItemData().equals("")) {
				cheitem = 30;
				getWxBind();
			} else {
				intent = new Intent(MyApplication.instance, MingyiMainActivity.class);
				intent.putExtra("date", menueSet.getItemData());
				mView.getContext().startActivity(intent);
			}
			break;
		case 31:
			// Always goes through the binding check. The response then opens Zust_MainActivity.
			cheitem = 31;
			getWxBind();

			break;
		case 33:
			intent = new Intent(MyApplication.instance, ZHZYActivity.class);
			mView.getContext().startActivity(intent);
			break;
		case 34:
			intent = new Intent(MyApplication.instance, ZhuLaoActivity.class);
			mView.getContext().startActivity(intent);
			break;
		case 35:
			mCallGuideDoctorDialog = new CallGuideDoctorDialog(v, menueSet.getItemTitle(), "管家");
			mCallGuideDoctorDialog.show();
			break;
		case 36:
			((Activity) mView.getContext()).finish();
			break;
		case 37:
			intent = new Intent(MyApplication.instance, SjGWActivity.class);
			mView.getContext().startActivity(intent);
			break;
		case 38:
			intent = new Intent(MyApplication.instance, TVCallActivity.class);
			mView.getContext().startActivity(intent);
			break;
		case 39:
			// The bind TextView is looked up inside the tapped view. The popup writes a phone
			// number back into it only when the number is not empty.
			final TextView mTextView = (TextView) v.findViewById(R.id.bind);
			BindPhonePopup mBindPhonePopup = new BindPhonePopup() {

				@Override
				public void back(String phone) {
					if (!phone.equals(""))
						mTextView.setText(phone);
				}
			};
			mBindPhonePopup.creatView(v, MyApplication.instance);
			break;
		case 40:
			getFriendsList();

			break;
		case 42:
			// When itemData does not convert to a HintPopBean, mI is null and no popup is shown.
			HintPopBean mI = JsonHelper.Json2obj(menueSet.getItemData(), HintPopBean.class);
			if (mI != null) {
				NewsPopup mNewsPopup = new NewsPopup() {

					@Override
					public void ondismiss() {
					}
				};
				mNewsPopup.creatView(mView, mView.getContext(), mI);
			}
			break;
		case 43:
			intent = new Intent(MyApplication.instance, WeekFoodActivity.class);
			intent.putExtra("data", menueSet.getItemData());
			mView.getContext().startActivity(intent);
			break;
		case 44:
			 intent = new Intent(MyApplication.instance, Img_LoadActivity.class);
			 intent.putExtra("id", menueSet.getDefaultLinking()+"");
			 mView.getContext().startActivity(intent);
			break;
		case 45:
			 intent = new Intent(MyApplication.instance, AutonomyActivity.class);
			 intent.putExtra("date", menueSet.getItemData()+"");
			 mView.getContext().startActivity(intent);
			break;
		case 46:
			 intent = new Intent(MyApplication.instance, UpVideoActivity.class);
			 mView.getContext().startActivity(intent);
			break;
		case 47:
			 intent = new Intent(MyApplication.instance, HistoryVideoActivity.class);
			 mView.getContext().startActivity(intent);
			break;
		case 48:
			 intent = new Intent(MyApplication.instance, TestServiceActivity.class);
			 mView.getContext().startActivity(intent);
			break;
		case 49:
			 intent = new Intent(MyApplication.instance, AdviserJkActivity.class);
			 mView.getContext().startActivity(intent);
			break;
		case 50:
			 intent = new Intent(MyApplication.instance, AdviserBxActivity.class);
			 mView.getContext().startActivity(intent);
			break;
		case 51:
			 intent = new Intent(MyApplication.instance, AdviserYyActivity.class);
			 intent.putExtra("data", menueSet.getItemData());
			 mView.getContext().startActivity(intent);
			break;
		case 52:
			try {
				intent = new Intent();
				// Targets an explicit component in a separate package. If that app is missing, the
				// exception is printed and nothing else happens.
				ComponentName cn = new ComponentName("com.pribefen.rtc.user", "com.rtc.huaw.activity.Main2Activity");
				intent.setComponent(cn);
				mView.getContext().startActivity(intent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case 53:
			try {
				MyToast.makeText("开始跳转=" + menueSet.getItemData());
				DoctorM mDoctor = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), DoctorM.class);
				mCallGuideDoctorDialog = new CallGuideDoctorDialog(v, mDoctor.getDocName());
				mCallGuideDoctorDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 54:
			try{
			 intent = new Intent(MyApplication.instance,MyztcBxActivity.class);
			 mView.getContext().startActivity(intent);}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Asks for page 1 with a page size of Integer.MAX_VALUE, so every meeting comes back in one
	 * page. A JSONException is only printed, and the request is still sent.
	 */
	void getMeetings() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pageCrrent", 1);
			obj.put("pageSize", Integer.MAX_VALUE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "/ybysys/rest/meetingController/getMeetings";
		mHttpControl.sendTextPost(url, obj.toString());
	}

	/**
	 * Sends the current user id. The reply is matched in handleResponse by this exact url string,
	 * so the two strings must stay identical.
	 */
	void getWxBind() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", MyApplication.getUserId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "/ybysys/rest/tyjkController/getWxBind";
		mHttpControl.sendTextPost(url, obj.toString());
	}

	/**
	 * Sends the user id. handleResponse opens the queue screen for the first entry in the reply,
	 * or shows a toast when there is none.
	 */
	void getFriendsList() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", MyApplication.getUserId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "/ybysys/rest/tyjkController/getUserYyList";
		mHttpControl.sendTextPost(url, obj.toString());
	}

	/**
	 * Replaces mHttpControl with a new client. The constructor calls this, and so does mHandler
	 * after each meetings popup. Responses are routed by comparing url with the path strings used
	 * in the request methods.
	 */
	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver) {

			@Override
			public void handleResponse(String url, JSONObject response, String tab) {
				try {
					Log.e("网络请求", response.toString());
					if (url.equals("/ybysys/rest/tyjkController/getWxBind")) {
						// isBind 1 copies the profile fields into static MyApplication fields and
						// then opens the target screen at once. isBind 2 shows the binding popup.
						// Any other value does nothing.
						int status = response.getInt("isBind");
						if (status == 1) {// 有id
							MyApplication.headimgurl = response.getString("headimgurl");
							MyApplication.nickname = response.getString("nickname");
							MyApplication.tvName = response.getString("tvName");
							MyApplication.wxid = response.getString("wxid");
							switch (cheitem) {
							case 30:
								intent = new Intent(MyApplication.instance, MyztcActivity.class);
								mView.getContext().startActivity(intent);
								break;
							case 31:
								intent = new Intent(MyApplication.instance, Zust_MainActivity.class);
								mView.getContext().startActivity(intent);
								break;
							}
						} else if (status == 2) {// 未注册 去填写注册
							// The popup gets type 1 for item 31 and 0 for item 30. Its back
							// callback opens the same screen that a bound user would get.
							int type = 0;
							if (cheitem == 31)
								type = 1;
							final int  finaltype = type;
							mView.post(new Runnable() {
								public void run() {
									MyBindWeChatPopup mBindTelephonePopup = new MyBindWeChatPopup() {
										@Override
										public void back() {
											switch (cheitem) {
											case 30:
												intent = new Intent(MyApplication.instance, MyztcActivity.class);
												mView.getContext().startActivity(intent);
												break;
											case 31:
												intent = new Intent(MyApplication.instance, Zust_MainActivity.class);
												mView.getContext().startActivity(intent);
												break;
											}
										}
									};
									mBindTelephonePopup.show(MyApplication.instance, mView, status,finaltype);
								};
							});
						}
					} else if (url.equals("/ybysys/rest/meetingController/getMeetings")) {
						int status = response.getInt("status");
						mGetHosPayInfo = JsonHelper.getObjectMapper().readValue(response.toString(), GetMeetings.class);
						// An empty or missing meeting list only closes the host screen.
						if (mGetHosPayInfo.getData() == null || mGetHosPayInfo.getData().size() == 0) {
							finishCurrentActivity();
						} else {
							Date date = new Date(System.currentTimeMillis());
							SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// Only the first meeting is checked, with times in the "yyyy-MM-dd
							// HH:mm:ss" format. If that meeting runs from 09:00 to 11:00 on the
							// current day and the time is now 10:00, message 1 is sent; at 12:00,
							// message 2 is sent. A malformed time throws and ends up in the catch
							// below.
							Date workTime = sim.parse(mGetHosPayInfo.getData().get(0).getStarttime());
							Date workEndTime = sim.parse(mGetHosPayInfo.getData().get(0).getEndtime());
							Date sysDate = date;
							if (isEffectiveDate(sysDate, workTime, workEndTime)) {
								mHandler.sendEmptyMessage(1);
							} else {
								mHandler.sendEmptyMessage(2);
							}
						}
					} else if (url.equals("/ybysys/rest/tyjkController/getUserYyList")) {
						int status = response.getInt("status");
						if (status == 1) {

							final MystcBean mystcBean = JsonHelper.getObjectMapper().readValue(response.toString(),
									MystcBean.class);
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// Runs on the main looper through mHandler. An empty list
									// shows a toast; otherwise the first entry is passed to the
									// queue screen.
									if (mystcBean.getData().size() == 0) {
										Toast.makeText(MyApplication.instance, "服务人员不在线", Toast.LENGTH_SHORT).show();
									} else {
										Intent intent = new Intent(MyApplication.instance, HBGD_QueueActivity.class);
										// The first entry must implement Serializable, or this
										// cast throws inside the posted runnable.
										intent.putExtra("data", (Serializable) mystcBean.getData().get(0));
										mView.getContext().startActivity(intent);
									}
								}
							});

						} else {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(MyApplication.instance, "服务人员不在线", Toast.LENGTH_SHORT).show();
								}
							});
						}

					}
				} catch (Exception e) {
					// Any failure, such as a missing JSON key, a mapping error or a bad time
					// string, is printed and then closes the host if it is WelcomeActivity.
					e.printStackTrace();
					finishCurrentActivity();
				}

			}
		};

	}

	/**
	 * Both ends of the window count as inside. The exact millisecond check handles the ends, and
	 * the strict after/before check handles the middle. With a window of 09:00 to 11:00, a time of
	 * exactly 11:00:00.000 returns true and 11:00:00.001 returns false. If start is later than
	 * end, only an exact match returns true.
	 */
	public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
		if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
			return true;
		}
		Calendar date = Calendar.getInstance();
		date.setTime(nowTime);

		Calendar begin = Calendar.getInstance();
		begin.setTime(startTime);

		Calendar end = Calendar.getInstance();
		end.setTime(endTime);

		if (date.after(begin) && date.before(end)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the main looper. Message 1 shows the invite code of the first meeting and 2 shows
	 * the "not now" popup. Both then call shutdownNow on the client and build a new one.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// The invite code is read from the first meeting. The empty-list case never
				// reaches this point, because handleResponse finishes the host instead of sending
				// a message.
				if (mGetHosPayInfo != null) {
					EditCodePopup mEditCodePopup = new EditCodePopup();
					mEditCodePopup.creatView(mView, MyApplication.instance, mGetHosPayInfo.getData().get(0).getInviteCode());
				}
				// The replacement client is built even when mHttpControl was null, so later
				// requests always have a client.
				if (mHttpControl != null)
					mHttpControl.shutdownNow();
				initHttp();
				break;
			case 2:
				NotnowPopup mNotnowPopup = new NotnowPopup();
				mNotnowPopup.creatView(mView, MyApplication.instance);
				if (mHttpControl != null)
					mHttpControl.shutdownNow();
				initHttp();
				break;

			}
		}

	};

	/**
	 * Only closes the host when the tapped view belongs to WelcomeActivity; from any other screen,
	 * jumps leave it open. Posting to the view delays the finish until after the work already
	 * queued on that view has run.
	 */
	public void finishCurrentActivity() {
		if (mView!=null&&mView.getContext() instanceof WelcomeActivity) {
			mView.post(new Runnable() {
				public void run() {
					((Activity) mView.getContext()).finish();
				};
			});

		}
	}

}
