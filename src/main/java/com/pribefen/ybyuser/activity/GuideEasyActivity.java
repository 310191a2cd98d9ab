/*
 * Runs the consultation screen: it picks a guide doctor, shows their intro web page, puts the user
 * in that doctor's server-side queue, then tracks queue position and call state until the user
 * leaves. Setup, timers, network callbacks and the worker thread all feed work to mHandler as
 * numbered messages, so UI changes happen on the main thread. A background Runnable polls a set of
 * volatile flags about once a second and turns each one into a network request; the responses set
 * flags again, which keeps the polling loops going. The state they share is mDoctorM,
 * QueueUpServer_static (last state sent to the server), zx_state (button state) and queneId.
 */
package com.pribefen.ybyuser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.control.VideoCallControl;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.BasePushNote;
import com.pribefen.ybyuser.model.DocDetailBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.Patient;
import com.pribefen.ybyuser.model.PushAD;
import com.pribefen.ybyuser.model.PushDoc;
import com.pribefen.ybyuser.model.PushMesMode;
import com.pribefen.ybyuser.model.QueueRecord;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.myview.GuideBtnView;
import com.pribefen.ybyuser.myview.HealthFoodView;
import com.pribefen.ybyuser.myview.HealthMachineView;
import com.pribefen.ybyuser.myview.HealthServiceView;
import com.pribefen.ybyuser.myview.HealthdataWebPageView;
import com.pribefen.ybyuser.myview.MyWebView;
import com.pribefen.ybyuser.myview.TdocView;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.ALiPayPopup;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.ChuangWeiPayPopup;
import com.pribefen.ybyuser.popup.FreeConsuPopup;
import com.pribefen.ybyuser.popup.PhonePopup;
import com.pribefen.ybyuser.popup.PushNotePopup;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.popup.WeiXinPayPopup;
import com.pribefen.ybyuser.popup.XiaoMiPayPopup;
import com.pribefen.ybyuser.response.GetUserQueue;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.LoadWEPlay;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.UUIDUtil;
import com.pribefen.ybyuser.webserver.DaoyiTuiJian;
import com.pribefen.ybyuser.webserver.NewDYList;
import com.pribefen.ybyuser.webserver.UpdataTel;
import com.pribefen.ybyuser.webserver.UserRegService;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.getDocSendWordsToUser;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导二级界面
 */
public class GuideEasyActivity extends BasicActivity implements View.OnClickListener,View.OnKeyListener {
	public static final int goodrequestCode=1;
	/**
	 * Set true only on the where_pay==2 payment path; exit_zixun then skips finish() so the jump
	 * to the doctor view can complete, and onResume clears it again.
	 */
	public static boolean jumpTODocView;
/**
 * onResume resets this to true each time the activity comes back to the foreground.
 */
public static boolean terminate=true;
	String TAG = "GuideEasyActivity";
	ImageView video_tishi;
	MyWebView webViewWait;
	LinearLayout add_layout;
	GuideBtnView ljgoumai;
	public GuideBtnView easy_enter_gb;

	public GuideBtnView updata_pic;

	ImageView bg_view;
	public LinearLayout render_remote;

	public LinearLayout render_localvideo;

	TextView texttishi;
	Animation animation;
	RelativeLayout guide_loading_rl;
	RelativeLayout video_parent;
	private VideoTimerTask mVideoTimerTask;
	Timer mVideoTimer;
	TextView priceText;
	TextView goodText;
	String play_name;
	TextView start_zixun_btn_text;
	TextView start_zixun_tv;
	ImageView yindao;
	/**
	 * Runs on the Timer's own thread once a second. Only the counter is touched here, and message
	 * 16 moves the text update onto the main thread. ZiXunButton sets mSecond back to 0, so the
	 * displayed time counts from the last button-state change.
	 */
	private class VideoTimerTask extends TimerTask{
		public void run() {
			mSecond = mSecond + 1;
			mHandler.sendEmptyMessage(16);
		}
	}
	/**
	 * Main-thread dispatcher. Worker threads, HTTP callbacks and delayed steps all post here by
	 * message code, so every view change and every setStart_zixun call runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				// Shows the server's "msg" text when a queueUpServer request reports a status
				// other than 1.
				Toast.makeText(GuideEasyActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 1:// 导医列表加载完成
			{
				// Takes the first doctor in the NewDYList result as the current one. Setting
				// loadUserList makes the worker start polling that doctor's queue on its next
				// pass.
				NewDYList.ResObj obj = (NewDYList.ResObj) msg.obj;
				List<DoctorM> list = obj.getmDYList();
				if (list != null && list.size() > 0) {
					mDoctorM = obj.getmDYList().get(0);
					mDriveInfo = mDoctorM.getmDriveInfo();
					Log.i(TAG, "刷新到了导医==" + mDoctorM.getDocId());
					loadUserList = true;
					if (mDoctorM.isPay() && Constant.appID != 1049) {
						// Any pending countdown tick is removed before a new one is sent, so
						// repeated list loads cannot run two countdown chains at once.
						mHandler.removeMessages(13);
						mHandler.sendEmptyMessage(13);
					}
					// With a positive countdown the intro page loads here. With a countdown of 0
					// it does not load in this branch.
					if (defaultdaojishi > 0) {
						introduceWebView();
					}
					if (Constant.appID != 1030 && mDriveInfo != null && mDriveInfo.getPrice() != 0) {
						goodText.setText(mDriveInfo.getName());
						// The unit shown after the price is the fourth segment of the button text
						// split on "魏". For example, segments A, B, C and D give price + "元/" + D.
						priceText.setText(
								mDriveInfo.getPrice() + "元/" + mDriveInfo.getButtonText().split("魏")[3]);
						ljgoumai.setVisibility(View.VISIBLE);
					}
				} else {
					// No doctor came back. The countdown hint is hidden, one of two prompts plays
					// depending on whether a camera is present, and the intro page loads with null
					// ids.
					jiaruTishi.setVisibility(View.GONE);
					if (MyApplication.iSCameras()) {
						Log.i(TAG, "没有服务人员在线,请稍后再试！");
						SoundPoolHelp.sp.load(GuideEasyActivity.this, R.raw.meiyongfuwurenwy, 1);
					} else {
						SoundPoolHelp.sp.load(GuideEasyActivity.this, R.raw.goumaishextou, 1);
					}
					introduceWebView();
				}
				// Focuses the start button 300 ms after the list result is handled, in both
				// branches.
				mHandler.sendEmptyMessageDelayed(10, 300);
				break;
			}
			case 2:
				// Status other than 1 from getUserQueue: the queue poll is re-armed unless the
				// activity is being destroyed.
				if (!onDestroy) {
					loadUserList = true;
				}
				break;
			case 3:// 排队位置更新
				Log.e(TAG, queueLocation + "=queueLocation=" + QueueUpServer_static);
				// queueLocation is the user's 1-based place in the server queue, with 0 meaning
				// not listed. The button only changes while the last state sent was 1 (joined).
				if (queueLocation <= 0) {
					if (QueueUpServer_static == 1) {
						ZiXunButton(Constant.ZX_STATE_FREE);
					}
				} else if (QueueUpServer_static == 1) {
					ZiXunButton(Constant.ZX_STATE_ALREADY_QUEUE);
				}
				// msg.obj is the doctor-online value from getUserQueue. A value other than 1,
				// after the user has pressed start (isToast), sets isnewshow.
				if (((Integer) msg.obj) != 1 && isToast) {
					isnewshow = true;
				}
				break;
			case 4:
				// Posted 5 s after every DaoyiTuiJian response, so recommendations are re-fetched
				// for as long as the screen is alive.
				if (!onDestroy) {
					getDaoyiTuiJian = true;
				}
				break;
			case 5:
				showWaitingWebView();
				break;
			case 6:// 记录当前焦点变化
				// Focus tracker: it logs only when the focused view's class or id changes.
				// getCurrentFocus() may return null, so the exception is caught and the 100 ms
				// loop keeps going.
				try {
					if (!getCurrentFocus().getClass().toString().equals(mView)
							|| viewID != getCurrentFocus().getId()) {
						viewID = getCurrentFocus().getId();
						mView = getCurrentFocus().getClass().toString();
						MyToast.aidlLog(viewID + "==" + mView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessageDelayed(6, 100);
				break;
			case 7:
				loadDocDetail = true;
				break;
			case 8:
				// Adopts the doctor carried in the message and stops if they are offline. With no
				// purchases it resets the label. Otherwise, when not opened from the home builder
				// and nothing has started yet, it marks auto=2 and starts 2 s later.
				mDoctorM = (DoctorM) msg.obj;
				if (mDoctorM.getOnline() != 1) {
					return;
				}
				if (mDoctorM != null) {
					if (mDoctorM.getBuyNumber() < 1) {
						start_zixun_btn_text.setText("开始咨询");
						break;
					}
					// auto records how a start was first triggered: 0 none yet, 1 countdown
					// expired, 2 this path, 3 user click. Once it is non-zero the countdown stops
					// and the other automatic starts are skipped.
					if (!HomeBuilder && auto == 0) {
						auto = 2;
						mHandler.removeMessages(11);
						mHandler.sendEmptyMessageDelayed(11, 2000);
					}
				}
				break;
			case 10:
				easy_enter_gb.requestFocus();
				break;
			case 11:// 开始咨询
				if (!onDestroy) {
					setStart_zixun("case 11");
				}
				break;
			case 13:
				// Countdown tick. From 5 it shows 5,4,3,2,1 one second apart. On the tick where
				// daojishi is 0 it decrements to -1, hides the hint and starts via message 11,
				// about 5 s after the first tick. If auto became non-zero meanwhile, the hint is
				// hidden and the counter reset without starting.
				if (daojishi>0) {
					jiaruTishi.setVisibility(View.VISIBLE);
					jiaruTishi.setText(daojishi+"秒后自动加入排队(点开始咨询跳过等待)");
				}
				daojishi--;
				if (daojishi>=0&&auto==0) {
					mHandler.sendEmptyMessageDelayed(13, 1000);
				}else {
					jiaruTishi.setVisibility(View.GONE);
					if (auto==0) {
						auto=1;
						mHandler.removeMessages(11);
						mHandler.sendEmptyMessage(11);
					}
				
					// The counter is restored so a later countdown starts from the full value
					// again.
					daojishi=defaultdaojishi;
				}
				break;
			case 14:// 自动登录后
				// Sent by autoZiXun. It retries once a second until login succeeds, then starts
				// the consultation. It stops retrying once the activity is destroyed.
				if (Constant.login) {
					setStart_zixun("case 14");
				}else {
					if (!onDestroy) {
						mHandler.sendEmptyMessageDelayed(14, 1000);
					}
				}
				
				break;
			case 15:
				// Runs 3 s after an F3 audio switch. Clearing isVideoShow lets the next switch
				// happen.
				video_tishi.setVisibility(View.GONE);
				isVideoShow = false;
				break;
			case 16:
				updateWallTime();
				break;
			case 17:
				// Payment before consultation. Free mode shows the free popup when the price is 0.
				// Otherwise it pays through LoadWEPlay and returns before the app-specific popups
				// below. Each popup's success callback calls setStart_zixun.
				if (Constant.freeConsu) {//设置免费会诊
					if (mDoctorM.getDocPrice()==0) {
						FreeConsuPopup mFreeConsuPopup2=new FreeConsuPopup() {
							@Override
							public void quxiao() {
							}
							@Override
							public void freeConsu() {//免费会诊
								setStart_zixun("freeConsu()");
							}
						};
						mFreeConsuPopup2.getFreeConsuPopup(GuideEasyActivity.this, easy_enter_gb, mDoctorM.getDocId()+"",mDoctorM.getDocName());
					}else {//需要钱的话，去会诊
						
						
						// where_pay=1 makes a successful result for request 1122 in
						// onActivityResult start the consultation too.
						where_pay=1;
						LoadWEPlay loadWEPlay=new LoadWEPlay(easy_enter_gb,Constant.weixinBindText+"(￥:"+mDoctorM.getDocPrice()+"元)", mDoctorM.getDocId()+"", 1, mDoctorM.getDocName()) {
							@Override
							public void updateView() {
								
							}
							@Override
							public void loadpaySucc() {
								setStart_zixun("loadpaySucc()");
							}
						};
						loadWEPlay.Play();
					}
					return;
				}
				if (Constant.appID==99) {
					ALiPayPopup aliPayPopup= new ALiPayPopup() {
						public void setResult(boolean isPlay) {
							if (isPlay) {
								setStart_zixun(" if (isPlay) ");
							}
						}
					};
					aliPayPopup.show(easy_enter_gb, mDoctorM.getDocId(), 1, mDoctorM.getDocName());
				}else if (Constant.appID==1033&&Constant.ChuangWei) {
					ChuangWeiPayPopup popup = new ChuangWeiPayPopup() {
						public void CwBack(YCSPPayBySev.ResObj obj) {
							if (obj!=null) {
								CwPlay(obj);
							}
						};
						public void setResult(boolean isPlay) {
							if (isPlay) {
								setStart_zixun("if (isPlay) {");
							}
						}
					};
					popup.show(GuideEasyActivity.this, easy_enter_gb, mDoctorM.getDocId(), 1, mDoctorM.getDocName());
					
				}else if (Constant.appID==105) {
					// The third-party pay popup is used only when the application's pay proxy
					// reports support. Otherwise the WeiXinPayPopup is used.
					if (MyApplication.instance.thirdPayProxy.isSupportFeature()) {
						XiaoMiPayPopup xiaoMiPayPopup = new XiaoMiPayPopup() {
							public void XMBack(YCSPPayBySev.ResObj obj) {
								if (obj!=null) {
									XMPlay(obj);
								}
							};
							public void setResult(boolean isPlay) {
								if (isPlay) {
									setStart_zixun("XiaoMiPayPopup");
								}
							}
						};
						xiaoMiPayPopup.show(GuideEasyActivity.this, easy_enter_gb, mDoctorM.getDocId(), 1, mDoctorM.getDocName());
					}else {
						WeiXinPayPopup weiXinPayPopup= new WeiXinPayPopup() {
							@Override
							public void setResult(boolean isPlay) {
								if (isPlay) {
									setStart_zixun("WeiXinPayPopup2");
								}
							}
						};
						weiXinPayPopup.show(easy_enter_gb, mDoctorM.getDocId(), 1, mDoctorM.getDocName());
					}
				}
				else{
					WeiXinPayPopup weiXinPayPopup= new WeiXinPayPopup() {
						@Override
						public void setResult(boolean isPlay) {
							if (isPlay) {
								setStart_zixun("WeiXinPayPopup3");
							}
						}
					};
					weiXinPayPopup.show(easy_enter_gb, mDoctorM.getDocId(), 1, mDoctorM.getDocName());
				}
				break;
			case 18:
				// Posted by the getDocDetailByDocId response once the refreshed doctor is online.
				setStart_zixun("  case 18:");
				break;
			case 19:
				mHandler.removeMessages(11);
				mHandler.sendEmptyMessageDelayed(11, 2000);
				
				break;
			case 20:
				// Hides the guide overlay 3 s after startTiShi faded it in.
				yindao.setVisibility(View.GONE);
				yindao.setVisibility(View.GONE);
				break;
			case 21:
				// Reports state 4 to the server. updateQueueUpSer also removes any pending 21
				// first.
				updateQueueUpSer(4);
				break;
			case 22:
				start_zixun_tv.setText("加入排队成功");
				break;

			case 23:
				// Sent when the queue poll no longer lists the user while queued or consulting.
				// The screen shows a notice and closes.
				Toast.makeText(GuideEasyActivity.this,"对方结束了你的本次通话请求！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		};
	};
	ScrollView layout_sc;
	TextView title_tv;
	//页面id
	public int pageID;
	TextView jiaruTishi;
	public  AnimationDrawable load_Animat;
	int scrollViewHeight;
	TdocView tdocView;
	TextView loadRateView;
	View back;
	ScrollView scrollViewA;
	public String mType;
	DoctorM tuiJiandoc;
	VideoCallControl mAtivityInterface;
	/**
	 * Order matters here. initView creates mAtivityInterface before its onCreate is called, and
	 * initHttp runs before the worker thread that uses mHttpControl. An intent "doc" opens a set
	 * doctor (page 53) and skips the list request. Otherwise (page 38) menu data
	 * "type:title:seconds" picks the doctor type and countdown. For example, the fallback
	 * "2:健康顾问:0" gives mType "2" and no countdown.
	 */
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		application=(MyApplication) getApplication();
		MyApplication.acticitys.add(this);
		initView();
		initHttp();
		mAtivityInterface.onCreate();
		tuiJiandoc=(DoctorM) getIntent().getSerializableExtra("doc");
		// Replaces the field's default of true with the intent extra, which defaults to false.
		HomeBuilder=getIntent().getBooleanExtra("HomeBuilder", false);
		Log.i(TAG, "mDoctorM="+tuiJiandoc);

		if (tuiJiandoc!=null) {
			mDoctorM=tuiJiandoc;
			pageID=53;
			// Both flags are set at once so the worker polls the queue on its first pass without
			// waiting for a list result.
			loadUserList=loadDocDetail=true;
			mDriveInfo=tuiJiandoc.getmDriveInfo();
			introduceWebView();
			Log.i(TAG, "=VideoCallControl=q=");
		
			if (mDriveInfo!=null&&mDriveInfo.getPrice()!=0) {
				goodText.setText(mDriveInfo.getName());
				priceText.setText(
						mDriveInfo.getPrice() + "元/" + mDriveInfo.getButtonText().split("魏")[3]);
				ljgoumai.setVisibility(View.VISIBLE);
				startTiShi();
			}
			mHandler.sendEmptyMessageDelayed(10, 300);
		}else{
			pageID=38;
			mMenueSet=(MenueSet) getIntent().getSerializableExtra("mMenueSet");
			if (mMenueSet!=null) {
				mMenueItemData=mMenueSet.getItemData();
			}else {
				mMenueItemData="2:健康顾问:0";
			}
			mType =mMenueItemData.split(":")[0];
			String string=mMenueItemData.split(":")[1];
			try {
				// A missing third segment or a non-numeric one throws, and the countdown falls
				// back to 5 seconds.
				defaultdaojishi=Integer.parseInt(mMenueItemData.split(":")[2]);
			} catch (Exception e) {
				defaultdaojishi=5;
			}
			
			if (defaultdaojishi>0) {
				startTiShi();
			}
			daojishi=defaultdaojishi;
			Log.i(TAG, mType+"mm="+mDriveInfo);
			loadInfoDy();
		}
		addGlobalLayoutListener();
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter dynamicFilter = new IntentFilter();
		dynamicFilter.addAction("ACTION_dy_UPUSH_NOTIFICATION_MSG");
		// The receiver is registered with a permission, so only senders holding that permission
		// reach it. onDestroy unregisters it.
		registerReceiver(myBroadcastReceiver, dynamicFilter,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		// A daemon Timer, so it cannot keep the process alive. The first tick comes after 1 s,
		// then one every second.
		mVideoTimer=new Timer(true);
		mVideoTimerTask=new VideoTimerTask();
		mVideoTimer.schedule(mVideoTimerTask,1000,1000);
		// initView left the upload button unfocusable. Enabling it 500 ms later keeps it from
		// taking focus while the screen first lays out.
		video_parent.postDelayed(new Runnable() {
			public void run() {
				updata_pic.setFocusable(true);
			}
		}, 500);
		startAnim();
		new Thread(mRunnable).start();
		// Asks the voice-input package to hand audio recording to this app. onDestroy sends the
		// matching release broadcast.
		Intent intent = new Intent("com.iflytek.xiri.request.audiorecord");
		intent.setPackage("com.iflytek.xiri2.hal");
		intent.putExtra("package", "com.pribefen.ybyuser");
		sendBroadcast(intent);
	}
	
	public void startTiShi() {
		// Fades the guide overlay in over 1.5 s. Message 20 hides it 3 s after the start.
		yindao.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1500);
		yindao.startAnimation(animation);
		mHandler.sendEmptyMessageDelayed(20, 3000);
	}
private MyApplication application;
	public void initView() {
		priceText=(TextView) findViewById(R.id.priceText);
		goodText=(TextView) findViewById(R.id.goodText);
		ljgoumai=(GuideBtnView) findViewById(R.id.ljgoumai);
		ljgoumai.setOnKeyListener(this);
		jiaruTishi=(TextView) findViewById(R.id.jiaruTishi);
		// INVISIBLE rather than GONE, so the hint's space stays reserved until the countdown shows
		// text.
		jiaruTishi.setVisibility(View.INVISIBLE);
		render_remote = (LinearLayout) findViewById(R.id.render_remote);
		render_localvideo = (LinearLayout) findViewById(R.id.render_localvideo);
		guide_loading_rl = (RelativeLayout) findViewById(R.id.guide_loading_rl);
		texttishi = (TextView) findViewById(R.id.texttishi);
		loading_iv=(ImageView) findViewById(R.id.loading_popup_iv);
		layout_sc=(ScrollView) findViewById(R.id.layout_sc);

		bg_view = (ImageView) findViewById(R.id.bg_view);
		video_parent = (RelativeLayout) findViewById(R.id.video_parent);
		scrollViewA=(ScrollView) findViewById(R.id.scrollView);
		add_layout=(LinearLayout) findViewById(R.id.add_layout);

		easy_enter_gb=(GuideBtnView) findViewById(R.id.easy_enter_gb);
		easy_enter_gb.setFirstAnimation(false);
		easy_enter_gb.setOnKeyListener(this);
		start_zixun_tv=(TextView) findViewById(R.id.easy_enter_tv);
		updata_pic=(GuideBtnView) findViewById(R.id.easy_updata_gb);
		updata_pic.setFocusable(false);

		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The waiting/intro page is built in code with the application context and placed in
		// layout_sc. It is kept unfocusable so D-pad focus stays on the buttons, and onKey scrolls
		// it instead.
		webViewWait=new MyWebView(getApplicationContext());
		webViewWait.setLayoutParams(layoutParams);
		webViewWait.setFocusable(false);
		webViewWait.setVisibility(View.INVISIBLE);
		layout_sc.addView(webViewWait);
		title_tv=(TextView) findViewById(R.id.guide_eays_title);
		loadRateView=(TextView) findViewById(R.id.loadRateView);
		start_zixun_btn_text=(TextView) findViewById(R.id.start_zixun_btn_text);
		mHandler.sendEmptyMessageDelayed(12, 10);
		video_tishi = (ImageView) findViewById(R.id.guide_eays_video_tishi);
		yindao=(ImageView) findViewById(R.id.guide_yindao);
		yindao.setVisibility(View.GONE);
		application.isfirst=true;
		// Created last because onCreate, onResume, onPause and the queue methods all call into it.
		mAtivityInterface=new VideoCallControl(this);
	}
	/**
	 * 显示退出提示
	 */
	public void showEnding(){
		// Shows the loading overlay with an exit text and finishes 3 s later, so the call teardown
		// in exit_zixun has time to run.
		texttishi.setText("正在退出中。。。");
		guide_loading_rl.setVisibility(View.VISIBLE);
		guide_loading_rl.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();

			}
		}, 3000);
	}
	ImageView loading_iv;
	/**
	 * 开启等待提示动画
	 */
	 private void startAnim(){
			animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
			LinearInterpolator lin = new LinearInterpolator();
			animation.setInterpolator(lin);
			loading_iv.setAnimation(animation);
	}
	 /**
	  * Each recommendation card is given scrollViewHeight divided by this value as its size, i.e.
	  * half the scroll area.
	  */
	 int viewHeightDivisor=2;//视图分割系数
		private void addGlobalLayoutListener() {//记录滚动区高度
			// Reads the scroll area's height once, after its first layout pass, and removes the
			// listener so later layouts do not overwrite it. Until then scrollViewHeight is 0.
			scrollViewA.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			    @Override
			    public void onGlobalLayout() {
			        scrollViewA.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
			    	scrollViewHeight=scrollViewA.getHeight();
			    }
			});
		}
	
MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Set to the creation time. getDocSendWordsToUser sends it and replaces it with the server's
	 * timeString after a batch that holds messages.
	 */
	String timeString=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	/**
	 * Worker loop that runs network calls off the main thread. Each flag is cleared before its
	 * call, so a response can set it again to schedule the next poll. The loop keeps running after
	 * onDestroy until every flag is false.
	 */
	Runnable mRunnable=new Runnable() {
		@Override
		public void run() {
			while (!onDestroy||loadDocDetail||loadInfoDy||getDaoyiTuiJian||isQueueUpSer||loadUserList||judgeAddQueueYS) {
				if (loadDocDetail) {
					loadDocDetail=false;
					loadDocDetail();
				}
				if (loadInfoDy) {
					loadInfoDy=false;
					loadInfoDy();
				}
				if (getDaoyiTuiJian) {
					getDaoyiTuiJian=false;
					getDaoyiTuiJian();
				}
				if (isQueueUpSer) {
					isQueueUpSer=false;
					queueUpdateState(tel, queGUID);
				}
				if (loadUserList) {
					loadUserList=false;
					loadUserList();
				}
				if (judgeAddQueueYS) {
					judgeAddQueueYS=false;
					getDocDetail(start_zixun_tv);
				}
				try {
					// Sets the fastest poll rate. Combined with the 1 s re-arm delay in the
					// getUserQueue response, the queue is polled about every 2 s.
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.i(TAG, "GuideEasyActivity=onDestroy="+onDestroy);
		}
	};
	/**
	 * volatile because the main thread and HTTP callbacks set these flags while the worker thread
	 * reads and clears them.
	 */
	volatile boolean loadDocDetail=false;
	volatile boolean loadInfoDy=false;
	volatile boolean getDaoyiTuiJian=false;
	volatile boolean isQueueUpSer=false;
	volatile boolean loadUserList=false;
	volatile boolean judgeAddQueueYS=false;
	/**
	 * 获取推荐的导医
	 */
	void loadInfoDy() {
		new NewDYList(mType,false) {
			@Override
			public void handleResponse(NewDYList.ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					mHandler.obtainMessage(1, obj)
					.sendToTarget();
				} else {
					mHandler.sendEmptyMessageDelayed(10, 300);
					video_parent.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadInfoDy=true;
						}
					}, 2000);
				}
			}
		}.excute();
	}
	PowerManager pManager;
	PowerManager.WakeLock mWakeLock;
	@Override
	protected void onResume() {
		super.onResume();
		// A wake lock is taken on each resume and released in onPause, which keeps the screen
		// bright while the activity is in front.
		pManager=(PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock= pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, getClass().getName());
		mWakeLock.acquire();
		// Resumes a start that was blocked because login was not done yet.
		autoZiXun();
		
		jumpTODocView=false;
		Constant.isluqueue=true;
		Constant.popupWindowShow=false;
		Log.i(TAG, "guid=Constant.popupWindowShow="+Constant.popupWindowShow);
		mAtivityInterface.onResume();
		terminate=true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mWakeLock!=null) {
			mWakeLock.release();
		}
		
		mAtivityInterface.onPause();
		onPause_retrun=true;
		
		// 1.5 s after pausing, the call is terminated only if the application reports a particular
		// external player activity as current.
		guide_loading_rl.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ("com.SyMedia.SyIptv.SyIptv".equals(MyApplication.instance.currentActivity())) {
					mAtivityInterface.terminate();
				}
				Log.i(TAG, MyApplication.getRrnAppPackage(getBaseContext()));
			}
		}, 1500);
	}
	boolean onPause_retrun=false;
	
	String getCrruntTime(){
		// Timestamps for QueueRecord use the pattern yyyy-MM-dd HH:mm:ss.SSS.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
    public void setCloseActivityState(){
    }
   volatile boolean onDestroy=false;
	@Override
	protected void onDestroy() {
		// Set first so the worker loop, login wait, message loops and goneWaitWebview's posted
		// block all see that the screen is going away.
		onDestroy=true;
		Log.i(TAG, "onDestroy===Guid==");
		goneWaitWebview();
		super.onDestroy();
		Intent intent = new Intent("com.iflytek.xiri.release.audiorecord");
		intent.setPackage("com.iflytek.xiri2.hal");
		intent.putExtra("package", "com.pribefen.ybyuser");
		sendBroadcast(intent);
		try {
			mAtivityInterface.onDestroy();

			// An open queue record gets an end time if none was set and is added to the
			// application's record list before the screen goes away.
			if (mQueueRecord!=null) {//平台记录
				if (mQueueRecord.getUserTimeEnd()==null) {//设置用户结束时间
					mQueueRecord.setUserTimeEnd(getCrruntTime());
				}
				MyApplication.instance.mQueueRecordSV.add(mQueueRecord);
			}
			unregisterReceiver(myBroadcastReceiver);
			if (mVideoTimer!=null) {
				mVideoTimer.cancel();
			}
		}catch (Exception e) { 
			e.printStackTrace();
		}

		if (mDoctorM!=null) {
			mDoctorM.getRole();
		}
	}

	/**
	 * Called from the worker thread. With no current doctor nothing is sent. A null GUID gets a
	 * fresh one for this call only, because the parameter shadows the field.
	 */
	public void queueUpdateState(String tel,String queGUID) {
		if (mDoctorM==null) {
			return;
		}
		if (queGUID==null) {
			queGUID=UUIDUtil.GenerateGUID();
		}
		uTell=tel;
		Log.i(TAG, timeTag+":QueueUpServer_static="+QueueUpServer_static);
		queueUpServer(QueueUpServer_static, queGUID, mDoctorM.getDocId()+"",mMenueItemData);
	}
	long time;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1122 returns a payment result. The "back" extra holds 0 unpaid, 1 paid, 2
		// failed, or 3 order lookup failed.
		switch (requestCode) {
		case 1122:
			if (resultCode == RESULT_OK) {//支付完成的回调
				Bundle extras = data.getExtras();
				String out_trade_no = extras.getString("Out_trade_no");
				Constant.popupWindowShow=false;
				int anInt = extras.getInt("back");
				switch (anInt) {
				case 0:
					Log.i("dbpay", "还未支付");
					// 未支付用户操作

					break;
				case 1:
					Log.i("dbpay", "支付成功");
					// where_pay decides what a successful payment does: 1 starts the consultation,
					// 2 switches to the doctor view.
					if (where_pay==1) {
						setStart_zixun("loadpaySucc()");
					}else if (where_pay==2) {
						// 支付成功的的用户操作
						View viewById2 = findViewById(R.id.guide_loading_rl);
						View viewById3 = findViewById(R.id.guide_iv);
						Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
						LinearInterpolator lin = new LinearInterpolator();
						animation.setInterpolator(lin);
						viewById3.setAnimation(animation);
						viewById2.setVisibility(View.VISIBLE);		
						MyToast.printlog("TdocView", "准备跳转医生界面");
						// Set before terminate() so the exit path does not finish this activity
						// while the doctor view is being opened.
						jumpTODocView=true;
						mAtivityInterface.terminate();
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								// Waits up to five one-second checks for TdocView.isCall, then
								// posts message 1 three seconds later.
								for (int i = 0; i < 5; i++) {
									if (TdocView.isCall) {
										break;
									}
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								MyToast.printlog("TdocView", "现在跳转医生界面 ");
								mHandler.sendEmptyMessageDelayed(1, 3000);
								
							}
						}).start();
						
					}
					break;
				case 2:
					Log.i("dbpay", "支付失败");
					// 支付失败的用户操作
					break;
				case 3:
					Log.i("dbpay", "订单信息获取失败");
					// 订单信息获取失败

					break;
				}
			}
			break;
		}
	
}

	@Override
	public void onBackPressed() {
		back();
	}

@Override
public boolean onKey(View v, int keyCode, KeyEvent event){
	if (v.getId() == R.id.easy_enter_gb||v.getId() == R.id.ljgoumai) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webViewWait.getVisibility()==View.VISIBLE) {
				try {
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
						if (yindao.getVisibility()==View.VISIBLE) {
							yindao.setVisibility(View.GONE);
						}
						layout_sc.scrollBy(0, 500);
						return true;
					}else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (layout_sc.getScrollY()<2) {//已到顶部则不能滚动
							return false;
						}
						layout_sc.scrollBy(0, -500);
						return true;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	return false;
}

	private String check;


	long timeTag=System.currentTimeMillis();
	String uTell="";
	public int QueueUpServer_static=0;
	boolean exit_zixun=false;
	private String formatTime = "";
	public long mSecond;
	boolean wqsBug =true;
	/**
	 * 获取推荐的导医
	 */
	private void getDaoyiTuiJian() {
		String doctorId="1086";
		if (mDoctorM!=null) {
			doctorId=mDoctorM.getDocId()+"";
		}
		new DaoyiTuiJian(doctorId) {

			@Override
			public void handleRespone(DaoyiTuiJian.ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					try {
						newdocLists=new ArrayList<DoctorM>();
						newhealthFoodMLists=new ArrayList<DriveInfo>();
						newhealthServiceMLists=new ArrayList<DriveInfo>();
						newhealthMachineMLists=new ArrayList<DriveInfo>();
						newhealthdataWebPages=new ArrayList<DriveInfo>();
						if (obj.getDocList()!=null) {//添加导医
							// Duplicate check compares docId with every doctor already added. A
							// doctor listed twice in one response is added twice, because the new
							// ones are only appended to docLists after each check.
							for (int i = 0; i < obj.getDocList().size(); i++) {//排除该导医已经添加到VIEW的情况
								boolean isLoading=true;
								for (int j = 0; j < docLists.size(); j++) {
									if (docLists.get(j).getDocId() == obj.getDocList().get(i).getDocId()) {//判断重复
										isLoading=false;
									}
								}
								if (isLoading) {
									MyToast.daoyiTuiJianLog("1");
									docLists.add(obj.getDocList().get(i));
									newdocLists.add(obj.getDocList().get(i));
								}
							}
							add_layout.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newdocLists.size(); i++) {
										MyToast.daoyiTuiJianLog("2");
										// Doctors added from recommendations are marked with role
										// 2 before their card is built.
										newdocLists.get(i).setRole(2);
										TdocView docView=new TdocView(getBaseContext(), newdocLists.get(i), GuideEasyActivity.this, scrollViewHeight/viewHeightDivisor,true,mAtivityInterface);
										docView.setId(View.generateViewId());
										add_layout.addView(docView);
										HScrllow(docView);
									}
								}
							});
							
						}
						if (obj.getHealthFoodMList()!=null) {//添加保健品首先判断是否显示的是该保健品
							for (int i = 0; i < obj.getHealthFoodMList().size(); i++) {
								boolean isLoading=true;
								for (int j = 0; j < shealthFoodMLists.size(); j++) {
									if (shealthFoodMLists.get(j).getDriveId() == obj.getHealthFoodMList().get(i).getDriveId()) {//判断重复
										isLoading=false;
									}
								}
								if (isLoading) {
									MyToast.daoyiTuiJianLog("3");
									shealthFoodMLists.add(obj.getHealthFoodMList().get(i));
									newhealthFoodMLists.add(obj.getHealthFoodMList().get(i));
								}
							}
							add_layout.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newhealthFoodMLists.size(); i++) {
										MyToast.daoyiTuiJianLog("4");
										HealthFoodView heaFoodView=new HealthFoodView(GuideEasyActivity.this, newhealthFoodMLists.get(i),scrollViewHeight/viewHeightDivisor);
										heaFoodView.setTag(newhealthFoodMLists.get(i));
										heaFoodView.setId(View.generateViewId());
										add_layout.addView(heaFoodView);
										HScrllow(heaFoodView);
									}
								}
							});
						}
						if (obj.getHealthMachineMList()!=null) {//添加保健机器判重在显示的保健机器
							for (int i = 0; i < obj.getHealthMachineMList().size(); i++) {
								boolean isLoading=true;
								for (int j = 0; j < healthMachineMLists.size(); j++) {
									if (healthMachineMLists.get(j).getDriveId() == obj.getHealthMachineMList().get(i).getDriveId()) {//判断重复
										isLoading=false;
									}
								}
								if (isLoading) {
									MyToast.daoyiTuiJianLog("5");
									healthMachineMLists.add(obj.getHealthMachineMList().get(i));
									newhealthMachineMLists.add(obj.getHealthMachineMList().get(i));
								}
							}
							add_layout.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newhealthMachineMLists.size(); i++) {
										MyToast.daoyiTuiJianLog("6");
										HealthMachineView healthMachineView=new HealthMachineView(GuideEasyActivity.this, newhealthMachineMLists.get(i),scrollViewHeight/viewHeightDivisor);
										healthMachineView.setTag(newhealthMachineMLists.get(i));
										healthMachineView.setId(View.generateViewId());
										add_layout.addView(healthMachineView);
										HScrllow(healthMachineView);
									}
								}
							});
						}
						if (obj.getHealthServiceMList()!=null) {//添加保健服务判重
							for (int i = 0; i < obj.getHealthServiceMList().size(); i++) {
								boolean isLoading=true;
								for (int j = 0; j < healthServiceMLists.size(); j++) {
									if (healthServiceMLists.get(j).getDriveId() == obj.getHealthServiceMList().get(i).getDriveId()) {//判断重复
										isLoading=false;
									}
								}
								if (isLoading) {
									MyToast.daoyiTuiJianLog("7");
									newhealthServiceMLists.add(obj.getHealthServiceMList().get(i));
									healthServiceMLists.add(obj.getHealthServiceMList().get(i));
								}
							}
							add_layout.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newhealthServiceMLists.size(); i++) {
										MyToast.daoyiTuiJianLog("8");
										HealthServiceView healthServiceView=new HealthServiceView(GuideEasyActivity.this, newhealthServiceMLists.get(i),scrollViewHeight/viewHeightDivisor);
										healthServiceView.setTag(newhealthServiceMLists.get(i));
										healthServiceView.setId(View.generateViewId());
										add_layout.addView(healthServiceView);
										HScrllow(healthServiceView);
									}
								}
							});
						}
						if (obj.getHealthdataWebPages()!=null) {//添加健康网页判重
							for (int i = 0; i < obj.getHealthdataWebPages().size(); i++) {
								boolean isLoading=true;
								for (int j = 0; j < healthdataWebPages.size(); j++) {
									if (healthdataWebPages.get(j).getDriveId() == obj.getHealthdataWebPages().get(i).getDriveId()) {//判断重复
										isLoading=false;
									}
								}
								if (isLoading) {
									MyToast.daoyiTuiJianLog("9");
									newhealthdataWebPages.add(obj.getHealthdataWebPages().get(i));
									healthdataWebPages.add(obj.getHealthdataWebPages().get(i));
								}
							}
							add_layout.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newhealthdataWebPages.size(); i++) {
										MyToast.daoyiTuiJianLog("10");
										HealthdataWebPageView healthdataWebPagesView=new HealthdataWebPageView(GuideEasyActivity.this, newhealthdataWebPages.get(i),scrollViewHeight/viewHeightDivisor);
										healthdataWebPagesView.setTag(newhealthdataWebPages.get(i));
										healthdataWebPagesView.setId(View.generateViewId());
										add_layout.addView(healthdataWebPagesView);
										HScrllow(healthdataWebPagesView);
									}
								}
							});
						}
					}catch(Exception e){
						Log.i(TAG, "getDaoyiTuiJian"+"出现异常"+e.toString());
						e.printStackTrace();
					}

				}
				mHandler.sendEmptyMessageDelayed(4, 5000);
			}
		}.excute();
	}
	/**
	 * View滚动到底部
	 * @param v
	 */
	private void HScrllow(final View v) {
		if (scrollViewA.getVisibility()!=View.VISIBLE) {
			scrollViewA.setVisibility(View.VISIBLE);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (startZX) {
					scrollViewA.fullScroll(ScrollView.FOCUS_DOWN);
					if (v!=null){
						v.requestFocus();
					}
				}
			}
		});
	}

	/**
	 * 加载病人队列
	 */
	private void loadUserList() {
		getUserQueue(mDoctorM.getDocId()+"");
	}
	private void loadDocDetail() {
	}
	/**
	 * Countdown length in seconds before auto-joining the queue. It comes from the third segment
	 * of the menu data and is restored into daojishi after each countdown.
	 */
	int defaultdaojishi=5;//默认等待时间
	int daojishi;
	public int zx_state = 1;// 1.开始咨询  2.正在排队 3.正在咨询
	public boolean startZX = false;// 是否正在咨询
	public boolean HomeBuilder=true;
	public void AdddocView() {
	}
	/**
	 * Records the state to report and lets the worker send it. A pending message 21 is cancelled
	 * first. When not logged in nothing is recorded. States used here: 1 join, 4 consulting, 6
	 * leave.
	 */
	public void updateQueueUpSer(int state){//更新服务器加入排队状态
		mHandler.removeMessages(21);
		if (Constant.login) {
			Log.i("msgt", "改变咨询状态"+state);
			QueueUpServer_static=state;
			isQueueUpSer=true;
			Log.i(TAG,mAtivityInterface.getAccount()+ "updateQueueUpSer="+state);
		}else{
			Log.i(TAG, "没有登录updateQueueUpSer="+state);
		}
	}
	int queneId;
	Patient nowUser;
	//更新咨询按钮状态
	public void ZiXunButton(int status){
		// Repeated calls with the same state do nothing, so the timer is not reset and no second
		// QueueRecord is created.
		if (status==zx_state)return;
		Log.i(TAG, "更新咨询状态=="+zx_state);
		zx_state=status;
		mSecond = 0;
		if (zx_state==1) {
			startZX=false;
			start_zixun_tv.setText("");
			if (mDoctorM!=null) {
				easy_enter_gb.setflashing(true);
			}

			start_zixun_btn_text.setText("开始咨询");//开始咨询
			goneWaitWebview();
		}else if (zx_state==2) {//已在队列
			startZX=false;
			mAtivityInterface.joinQueuing();
			if (queGUID==null) {
				queGUID=UUIDUtil.GenerateGUID();
			}
			mQueueRecord=new QueueRecord();//创建
			mQueueRecord.setUserTimeAdd(getCrruntTime());
			mQueueRecord.setGuid(queGUID);
			mQueueRecord.setQueueId(queneId+"");
			MyApplication.instance.mQueueRecordSV.add(mQueueRecord);
			easy_enter_gb.setflashing(false);
			if (queueLocation==1) {
				SoundPoolHelp.sp.load(this, R.raw.zhengzailianxianzhong, 1);
			}
			
			start_zixun_btn_text.setText("结束等待");
			QueueUpServer_static = 1;
			wqsBug=true;
			showWaitingWebView();
		}else if (zx_state==3) {
			startZX=true;
			mAtivityInterface.isConsulting();
			if (mQueueRecord==null) {
				mQueueRecord=new QueueRecord();//创建
				mQueueRecord.setUserTimeAdd(getCrruntTime());
				mQueueRecord.setGuid(queGUID);
				mQueueRecord.setQueueId(queneId+"");
			}
			mQueueRecord.setUserTimeStart(getCrruntTime());
			goneWaitWebview();
			easy_enter_gb.setflashing(false);
			start_zixun_btn_text.setText("结束咨询");
			if (!MyApplication.iSCameras()) {
				AdddocView();
			}
			if (wqsBug) {
				wqsBug=false;
				updateQueueUpSer(4);
			}
		}
	}
	
	/**
	 * 隐藏等待网页，页面销毁时一并销毁
	 */
	public void goneWaitWebview(){
		try {
			if (webViewWait==null) {
				return;
			}
			webViewWait.post(new Runnable() {
				@Override
				public void run() {
					if (webViewWait!=null&&(onDestroy||webViewWait.getVisibility()!=View.GONE)) {
						webViewWait.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
						webViewWait.clearHistory();
						webViewWait.setVisibility(View.GONE);
						if (onDestroy) {
							layout_sc.removeAllViews();
							webViewWait.destroy();
							webViewWait=null;
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 网页视频等待
	 */
	public void showWaitingWebView() {
		if (webViewWait==null) {
			return;
		}
		if (webViewWait.getVisibility()==View.GONE) {
			webViewWait.setVisibility(View.VISIBLE);
		}
		if (mDoctorM!=null) {
			webViewWait.loadUrl(Constant.serverIP+"/yby/yydj/wait.jsp?"+getWaitParms(mDoctorM.getDocId()+"",mDoctorM.getRole()+""));
		}else {
			webViewWait.loadUrl(Constant.serverIP+"/yby/yydj/wait.jsp?"+getWaitParms("1802",tuiJiandoc==null?"3":"2"));
		}
		Log.i(TAG, "showWaitingWebView="+webViewWait.getUrl());
	}
	
	/**
	 * 顾问介绍页
	 */
	public void introduceWebView(){
		if (mDoctorM==null) {
		webViewWait.loadUrl(Constant.serverIP+"/yby/counselor.do?"+getParms(null,null,0,0));
		}else {
			try {
				webViewWait.loadUrl(Constant.serverIP+"/yby/counselor.do?"+getParms(mDoctorM.getDocId()+"", mDoctorM.getOtherDocId(),mDoctorM.getFirstRecom(),mDriveInfo==null?0:mDriveInfo.getDriveId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MyToast.printlog("introduceWebView","1="+webViewWait.getUrl());
	}
	/**
	 * 拼接前置参数
	 * 
	 * @param docid
	 * @param otherDocId
	 * @param firstRecom
	 * @param goodsId
	 * @return
	 */
	public String getParms(String docid,String otherDocId,int firstRecom,int goodsId) {
		return "docid=" + docid
				+ "&uid=" + MyApplication.getUserId()
				+ "&Appid=" + Constant.appID
				+ "&goodsId="+goodsId
				+ "&camerasNumber="+MyApplication.camerasNumber()
				+ "&otherDocId="+otherDocId
				+ "&firstRecom="+firstRecom;
	}
	/**
	 * 拼接等待页参数
	 * @param docid
	 * @param role
	 * @return
	 */
	public String getWaitParms(String docid,String role) {
		return "docId=" + docid + "&mType=" + mType
				+ "&uid=" + MyApplication.getUserId()
				+ "&Appid=" + Constant.appID+"&role="+role;
	}
	/**
	 * 没有登录成功
	 */
	public void isNotLogin(){
		if (MyApplication.iSCameras()) {
			Log.i(TAG, "没有登录成功有摄像头");
		}else {
			Log.i(TAG, "没有登录成功没有摄像头");
		}
	}
	/**
	 * 游客模式没有登录成功
	 */
	public void isNotLoginVisitor(){
		MyApplication.iSCameras();
	}
	/**
	 * True while a start is waiting for login. setStart_zixun clears it once the doctor is found
	 * online.
	 */
	boolean setStart_zixun=false;
	/**
	 * 自动咨询
	 */
	public void autoZiXun() {
		// Logged in: retry through message 14. Still not logged in on resume: close the screen.
		if (setStart_zixun) {
			if (Constant.login) {
				Log.i("msgt", "运行了自动呼叫");
				mHandler.sendEmptyMessage(14);
			}else {
				finish();
			}
		}
	
	}
	
	public String tel="刚进来无号码";
	boolean JoiningQueue=false;
	/**
	 * 开始咨询
	 */
	public void setStart_zixun(String String){
		Log.i("msgt", "运行了开始咨询的方法");
		Log.i(TAG,  mDoctorM.getDocId()+"=运行了开始咨询的方法"+String);
		mAtivityInterface.clickConsultation();
		Log.i(TAG,"开始咨询,检查登录成功了吗="+Constant.login);
		if (!Constant.login) {//如果没有登录成功
			isNotLogin();
			setStart_zixun=true;
			if (HomeBuilder) {
				sendBroadcast(new Intent("com.pribefen.ybyuser.config.oncklick_notLogin"));
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (!Constant.login) {
						if (onDestroy) {
							return;//退出线程
						}
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (Constant.login) {
						mHandler.removeMessages(11);
						mHandler.sendEmptyMessage(11);
					}
				}
			}).start();
			return;
		}
		// Only an online doctor lets the attempt continue. Otherwise a toast is shown and the
		// pending-start flag is left as it was.
		if (mDoctorM.getOnline()==1) {
			setStart_zixun=false;
		}else {
			Toast.makeText(this, "当前医生不在线", Toast.LENGTH_SHORT).show();
			return;
		}
	
		// The saved consult phone number falls back to the user's own number. An empty result
		// becomes a fixed placeholder text.
		tel=MyPreferences.getSharedPreferencesString(MyPreferences.zx_tel,MyApplication.getUser().getTel());
		if (StringUtils.strIsNull(tel)) {
			tel="没有号码";
		}
		// One GUID is kept for the whole activity, so join, consult and leave reports share the
		// same queue GUID.
		if (queGUID==null) {
			queGUID=UUIDUtil.GenerateGUID();
		}
		updateQueueUpSer(1);
		start_zixun_tv.setText("正在加入排队");
		start_zixun_btn_text.setText("结束等待");
	}
	
	public QueueRecord mQueueRecord;
	private boolean isVideoShow = false;
	private int videoIndex = 0;
    /**
     * 退出咨询
     */
	public void exit_zixun(){
		exit_zixun=true;
		mHandler.removeMessages(14);
		Log.i("msgt", "结束会诊退出");
		if (queneId>0) {
			updateQueueUpSer(6);
		}
		mAtivityInterface.terminate();
		
		Log.i("msgt", "iscalling=="+Constant.iscalling+"login=="+Constant.login);
		// During an active call the exit overlay is shown and the screen closes after 3 s.
		// Otherwise it closes at once unless a jump to the doctor view is pending.
		if (Constant.iscalling&&Constant.login) {
			showEnding();
		}else {
			Log.i("msgt", "收到退出房间的回调"+jumpTODocView);
			if (!jumpTODocView) {
				finish();	
			}
		}
		
	}
	
	boolean isToast;
	boolean isnewshow;
	public int userautEnd;
	/**
	 * 返回方法
	 */
	void back() {
		// Back is ignored while another popup is marked as showing.
		if (Constant.popupWindowShow) {
			return;
		}
		// Any reported state below 6, including the initial 0, leads to a confirmation popup (type
		// 2 while consulting, type 1 otherwise). Only after state 6 has been recorded does back
		// exit directly.
		if (QueueUpServer_static < 6) {
			if (zx_state == Constant.ZX_STATE_IS_CONSULTING) {//正在咨询显示评论dialog
				String docName="";
				if (mDoctorM != null)
					docName = mDoctorM.getDocName();
				new BackPopup() {
					public void back(boolean isMakeSure) {
						if (isMakeSure) {
							userautEnd=1;
							exit_zixun();
						}
					};
				}.show(video_parent, this, 2, 1, docName);
				return;
			} else {//客户选择开始等待，这里提示选择等待
				String docName="";
				if (mDoctorM != null)
					docName = mDoctorM.getDocName();
				new BackPopup() {
					public void back(boolean isMakeSure) {
						if (isMakeSure) {
							userautEnd=1;
							exit_zixun();
						}
					};
				}.show(video_parent, this, 1, 1, docName);
				return;
			}
		}
		//没有在队列，返回
		exit_zixun();
	}
	/**
	 * 更新计时显示
	 */
	private void updateWallTime() {
		long stamp;
		long sec, min, hour;
		stamp = mSecond;
		hour = stamp / 3600;
		min = (stamp % 3600) / 60;
		sec = (stamp % 3600) % 60;
		
		String strhour = hour + "";
		String strmin = min + "";
		String strsec = "";
		if(sec < 10){
			strsec = "0" + sec;
		}
		else{
			strsec = sec + "";
		}

		if (strhour.equals("0")) {
			if (strmin.equals("0")) {
				formatTime = strsec + this.getString(R.string.seconds);
			} else {
				formatTime = strmin + this.getString(R.string.minutes) + strsec + this.getString(R.string.seconds);
			}
		} else {
			formatTime = strhour + this.getString(R.string.hours) + strmin + this.getString(R.string.minutes) + strsec + this.getString(R.string.seconds);
		}
		
		if (zx_state==2) {
			Constant.isluqueue=true;
			start_zixun_tv.setText(this.getString(R.string.waitingTime) + formatTime);
			// While queued, the ringback prompt plays every third second, but only for the first
			// in line with a camera, logged in and not already in a call.
			if (mSecond%3==0) {
				if (!Constant.iscalling&&MyApplication.iSCameras()&Constant.login&&queueLocation==1) {
					SoundPoolHelp.sp.load(this, R.raw.ringback, 1);
				}
			}
		}else if (zx_state==3) {
			start_zixun_tv.setText(this.getString(R.string.consulting) + formatTime);
		}
	}
	public void onCloseRotary(View v) {
		findViewById(R.id.rotation_view).setVisibility(View.GONE);
	}
	public void onRotaryPhase(View v) {
	}
	
	/**
	 * Fetches doctor messages newer than timeString and adds one TishiView per message. It polls
	 * again through docMsgHandler after 2 s on success or 10 s on failure, and stops once the
	 * activity is destroyed.
	 */
	public void getDocSendWordsToUser() {
		Log.i(TAG, "getDocSendWordsToUser=="+timeString);
		new getDocSendWordsToUser(""+mDoctorM.docId,timeString) {
			public void handleRespone(getDocSendWordsToUser.ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					ArrayList<PushMesMode> zfList = obj.getZfList();
					if (zfList!=null&&zfList.size()>0) {
						Iterator<PushMesMode> iterator = zfList.iterator();
						while (iterator.hasNext()) {
							PushMesMode next = iterator.next();
							TishiM mTishiM=new TishiM();
							mTishiM.settType(1);
							mTishiM.setText(next.getMes());
							TishiView tishiView = new TishiView(GuideEasyActivity.this, mTishiM, 0);
							add_layout.addView(tishiView);
						}
						timeString=obj.getTimeString();
					}
					docMsgHandler.sendEmptyMessageDelayed(1, 2000);
				}else {
					docMsgHandler.sendEmptyMessageDelayed(1, 10000);
				}
				
			};
		}.excute();
	}
	Handler docMsgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (!onDestroy) {
					getDocSendWordsToUser();
				}
				break;
			}
		}
	};
	
	MenueSet mMenueSet;
	String mMenueItemData="";
	/**
	 * The doctor currently shown. It is replaced by the list result, message 8, the doctor-detail
	 * response and the intent extra, so each read sees the latest of these.
	 */
	private DoctorM mDoctorM;
	/**
	 * These lists accumulate every id already shown, for the duplicate checks in getDaoyiTuiJian.
	 * The matching "new" lists hold only the current response's additions.
	 */
	ArrayList<DoctorM> docLists = new ArrayList<DoctorM>();
	ArrayList<DoctorM> oldDocLists = new ArrayList<DoctorM>();

	ArrayList<DoctorM> newdocLists;
	ArrayList<DriveInfo> shealthFoodMLists = new ArrayList<DriveInfo>();
	ArrayList<DriveInfo> newhealthFoodMLists;
	ArrayList<DriveInfo> healthServiceMLists = new ArrayList<DriveInfo>();
	ArrayList<DriveInfo> newhealthServiceMLists;
	ArrayList<DriveInfo> healthMachineMLists = new ArrayList<DriveInfo>();
	ArrayList<DriveInfo> newhealthMachineMLists;
	ArrayList<DriveInfo> healthdataWebPages = new ArrayList<DriveInfo>();
	ArrayList<DriveInfo> newhealthdataWebPages; 
	DriveInfo mDriveInfo;
	int viewID;
	String mView;
	public Rect rect = new Rect();
	private int queueLocation = 0;
	/**
	 * Created lazily on the first join or queue report, then reused for the rest of the activity.
	 */
	public String queGUID=null;
	
	/**
	 * Posts the doctor id and user id. The response in initHttp refreshes mDoctorM and either
	 * starts the consultation or shows the waiting page.
	 */
	private void getDocDetail(final View v) {
		JSONObject json=new JSONObject();
		try {
			json.put("docId", mDoctorM.getDocId()+"");
			json.put("uid", MyApplication.getUserId()+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mHttpControl.sendTextPost("/ybysys/rest/docController/getDocDetailByDocId", json.toString());
	}

	/**
	 * Asks for a phone number. The SMS request stores RET_MSG in check when RET_CODE is 1, and
	 * submitVerify returns it to the popup. Once validation passes, the number is saved on the
	 * server and, on success, in the local user.
	 */
	public void pleaseSetPhone() {
		new PhonePopup() {
			@Override
			public void phoneNumber(Context context, String phone) {//手机号码的回调
				new UserRegService(phone,false) {
					public void handleResponse(UserRegService.ResObj obj) {
						if (obj.getRET_CODE() == 0) {
							show(R.string.check_num_fial2);
						} else if (obj.getRET_CODE() == 1) {
							check = obj.getRET_MSG() + "";
							return;
						} else {
							show(R.string.servererror);
						}
					};
				}.sendSms();
			}
			
			@Override
			public String submitVerify() {//提交验证码
				return check;
			}
			
			@Override
			public void passedValidation(final String str) {
				new UpdataTel(str) {
					
					@Override
					public void handleResponse(UpdataTel.ResObj obj) {
						if (obj.getRET_CODE() == 1) {
							Log.i("msgt", "修改成功");
							MyApplication.getUser().setTel(str);
						}
					}
				}.excute();
			}
			
			@Override
			public void back() {
				
			}
		}.getPhonePopup(easy_enter_gb, MyApplication.getUserId()+"");
	}
	
	public void show(int stringid) {
		Toast.makeText(this, getResources().getString(stringid), Toast.LENGTH_SHORT).show();
	}
	@Override
	public int getContentViewId() {
		return R.layout.guide_activity_layout_easy;
	}

	/**
	 * 广播接收器
	 */

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				switch (action) {
				case "ACTION_dy_UPUSH_NOTIFICATION_MSG":
					Serializable notification = intent.getSerializableExtra("push_notification");
					try {
						new PushNotePopup(){
							public void confirm(BasePushNote basePushNote) {
								Intent intent;
								switch (basePushNote.getNotetype()) {
								case 27:
									DriveInfo driveInfo = (DriveInfo) basePushNote;
									intent = new Intent(GuideEasyActivity.this, DrivesBuyActivity.class);
									intent.putExtra("DriveInfo", driveInfo);
									startActivity(intent);
									break;
								case 28:
									PushAD mPushAD = (PushAD) basePushNote;
									startActivity(new Intent(GuideEasyActivity.this,
											UrlVideoPlay.class).putExtra("mPushAD", mPushAD));
									break;
								case 29:
									PushDoc mPushDoc = (PushDoc) basePushNote;
									intent = new Intent(GuideEasyActivity.this, GuideEasyActivity.class);
									intent.putExtra("doc", mPushDoc.getmDoctorM());
									startActivity(intent);
									break;
								}
							};
							public void quxiao(BasePushNote basePushNote) {
								
							};
						}.showPopup(easy_enter_gb, (BasePushNote) notification);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class MyLiveBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "clearinviteDialog_":
				break;
			}
		}
	}
	int auto=0;
	/**
	 * Builds a store order from the server's order: trade id, service name as product name, and
	 * pricePay as amount. A result of 0 from the purchase callback sets isBuy.
	 */
	private void CwPlay(final YCSPPayBySev.ResObj obj) {
	
		OrderData orderData = new OrderData();
		orderData.setappcode("0000");
		orderData.setTradeId(obj.getSkyworthorderId());
		orderData.setProductName(obj.getServiceName());

		orderData.setProductsubName(obj.getServiceName());
		orderData.setProductType("虚拟");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("notify_url", "http://pay.example/kukaiPayPage/notify.ashx");
			orderData.setSpecialType(jsonObject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		orderData.setamount(obj.getPricePay());     

		CcApi cca2 = new CcApi(this) ;
		cca2.purchase(orderData, new CcApi.PurchaseCallBack() {
			public void pBack(int result, String msg, String tradeId, String orderNumber, double amount, String reserve1, String reserve2) {
					if (result == 0) {//购买成功
						if (!StringUtils.strIsNull(orderNumber)) {//订单号
						}
						isBuy = true;
					} else {
						// 购买失败
						if (!StringUtils.strIsNull(orderNumber)) {//订单号
						}
					}
			}
		});
	}
	/**
	 * The price is converted to whole fen for the pay proxy, e.g. 12.5 yuan becomes
	 * Math.round(1250.0) = 1250. Success sets isBuy, and errors are only printed.
	 */
	private void XMPlay(final YCSPPayBySev.ResObj obj) {
		MyApplication.instance.thirdPayProxy.createOrderAndPay(
				Long.parseLong("0000000000000000000"),  
				obj.getXiaomiorderId(), 
				obj.getServiceName(), //订单名称
				Math.round(obj.getPricePay()*100d),//这里要注意，一定要将购买价格转换为分来，如1元转换为1*100=100
				obj.getServiceName(), 
				"小米支付", 
				new PayCallback() {
					public void onSuccess(PayOrder order) {
						System.out.println(order.toString());
						isBuy = true;
					}
					public void onError(int arg0, String arg1) {
						System.out.println("code==" + arg0 + "  message==" + arg1);
					}
				});	
	}
	boolean isBuy;
	/**
	 * Builds a DoctorM from a fixed JSON literal, reading buyNumber as a string and parsing it,
	 * then adds a card for it and scrolls to that card.
	 */
	public void testDoc() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject("{\"ziXunTimr\":null,\"titleName\":\"主任医师\",\"shouqList\":null,\"pullUrl\":\"\",\"hosName\":\"互联网医院！\",\"auth\":null,\"doctorName\":null,\"doctorImage\":null,\"departName\":\"儿科\",\"docFeature\":\"亘古不变\",\"docGender\":null,\"docGoodat\":\"临床各类常见疾病、儿科疾病、慢性疾病，对慢性病的长期日常管理有独道之处。国家二级营养师，国家二级心理咨询师。\",\"docIco\":\"/upload/DocIM/avatar/201704261525071901.jpg\",\"docId\":\"1898\",\"docName\":\"测试医生\",\"docProfession\":\"临床各类常见疾病、儿科疾病、慢性疾病，对慢性病的长期日常管理有独道之处。国家二级营养师，国家二级心理咨询师。\",\"docTel\":\"00000000000\",\"docVideo\":\"\",\"doctorAdress\":null,\"doctorDepart\":null,\"doctorDuty\":null,\"doctorId\":0,\"departId\":0,\"buyNumber\":1,\"online\":1,\"price\":0.0,\"queueCount\":0,\"score\":4,\"viewId\":0,\"dataTimes\":null,\"dataTxt\":null,\"gender\":0,\"grade1\":0.0,\"grade2\":0.0,\"gradeTotal\":0.0,\"state\":0,\"tel\":null,\"haveShouq\":false}");
			
			String docId = jsonObject.getString("docId");
			String hosName = jsonObject.getString("hosName");
			String departName = jsonObject.getString("departName");
			String titleName = jsonObject.getString("titleName");
			String docName = jsonObject.getString("docName");
			String docFeature = jsonObject.getString("docFeature");
			String docProfession = jsonObject.getString("docProfession");
			String docGoodat = jsonObject.getString("docGoodat");
			String docIco = jsonObject.getString("docIco");
			String docVideo = jsonObject.getString("docVideo");
			int online = jsonObject.getInt("online");
			String buyNumber = jsonObject.getString("buyNumber");
			String docTel = jsonObject.getString("docTel");
			int queueCount = jsonObject.getInt("queueCount");
			DoctorM doctorM =new DoctorM();
				doctorM.setDocTel(docTel);
				doctorM.setBuyNumber(Integer.parseInt(buyNumber));
				doctorM.setTitleName(titleName);
				doctorM.setDocFeature(docFeature);
				doctorM.setDocGoodat(docGoodat);
				doctorM.setDocIco(docIco);
				doctorM.setDocId(Integer.parseInt(docId));
				doctorM.setDocName(docName);
				doctorM.setDocProfession(docProfession);
				doctorM.setDocVideo(docVideo);
				doctorM.setOnline(online);
				doctorM.setHosName(hosName);
				doctorM.setDepartName(departName);
		
				doctorM.setQueueCount(queueCount);
				tdocView = new TdocView(this, doctorM, this, scrollViewHeight/viewHeightDivisor,true,mAtivityInterface);
				add_layout.addView(tdocView);
				HScrllow(tdocView);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 设置排队状态推送服务器
	void queueUpServer(int state, String queGuid,String docId,String mMenueItemData) {
		JSONObject json=new JSONObject();
		try {
			json.put("ContactType", 1);
			json.put("state", state);
			json.put("queueGuid", queGuid);
			json.put("docId", docId);
			json.put("uid", MyApplication.getUserId());
			json.put("uCommentTxt", mMenueItemData);
			json.put("huaweitel", mAtivityInterface.getAccount());
			json.put("uTel", "");
			json.put("queneId", queneId);
			json.put("sdkType", Constant.SDKType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", json.toString());
	}
	void getUserQueue(String docId) {
		JSONObject json=new JSONObject();
		try {
			json.put("docId", docId);
			json.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/userTvController/getUserQueue", json.toString());
	}
	HttpControl mHttpControl;
	/**
	 * One response callback for all three endpoints, dispatched by URL. It runs off the main
	 * thread, so view changes go through mHandler or a posted runnable, and follow-up work is
	 * handed back to the worker by setting flags.
	 */
	public void initHttp() {
		mHttpControl=new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE) {
			public void handleResponse(String url, JSONObject json, String result) {
				try {
					if (url.equals("/ybysys/rest/userTvController/queueUpServer")) {
						if (json.getInt("status")==1) {
							
							JSONObject jsonObject = new JSONObject(result);
							// The outer status and the inner result "state" must both be 1 before
							// the queue id is stored and recommendations are requested.
							if (jsonObject.getInt("state")==1) {
								queneId = json.getInt("queneId");
								getDaoyiTuiJian=true;
								// If the user left (state 6) before the join reply arrived, the
								// leave report is sent again now that queneId is known.
								if (QueueUpServer_static==6) {
									updateQueueUpSer(6);
								}else {
									mHandler.sendEmptyMessage(22);
								}
							}else {
								Log.e(TAG, "queueUpServer=没有");
							}
						}else {
							String msg = json.getString("msg");
							 mHandler.obtainMessage(-1, msg).sendToTarget();
						}
						return;
					}else if (url.equals("/ybysys/rest/userTvController/getUserQueue")) {
						// Re-arms the queue poll 1 s later before parsing, so a parse exception
						// does not stop the polling.
						priceText.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!onDestroy) {
									loadUserList=true;
								}
							}
						}, 1000);
						if(json.getInt("status")==1){//获取排队返回
							GetUserQueue getUserQueue = JsonHelper.getObjectMapper().readValue(json.toString(), GetUserQueue.class);
							if (getUserQueue!= null&&getUserQueue.getUserList()!= null&&getUserQueue.getUserList().size()>0) {
								if (getUserQueue.getUserList().get(0).getState()==4) {
									nowUser=getUserQueue.getUserList().get(0);
								}
							}

							ArrayList<Patient> userList = getUserQueue.getUserList();
							queueLocation = 0;
							// Position is the 1-based index of the entry whose uid matches the
							// user, e.g. uids 12, 7, 30 with user 7 give 2. If the uid appears
							// more than once, the last match wins.
							for (int i = 0; i < userList.size(); i++) {
								if (Integer.parseInt(userList.get(i).getUid()) == MyApplication.getUserId()) {
									queueLocation = i + 1;
								}
							}
							if (zx_state>1&&queueLocation==0) {//不在队列中
								mHandler.sendEmptyMessage(23);
							}
							int docOnline = getUserQueue.getDocOnline();
							mHandler.obtainMessage(3, docOnline).sendToTarget();
						}else{
							mHandler.sendEmptyMessage(2);
						}
					}else if (url.equals("/ybysys/rest/docController/getDocDetailByDocId")) {
						// A failed detail lookup sets the flag again, so the worker retries on its
						// next pass.
						if (json.getInt("status")!=1) {
							judgeAddQueueYS=true;
						}else {
							final DocDetailBean ziXunMsgBean = JsonHelper.getObjectMapper().readValue(json.toString(),
									DocDetailBean.class);
							// mDoctorM is replaced on the main thread so handler code never sees
							// it change halfway through a message.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mDoctorM=ziXunMsgBean.getData();
									if (mDoctorM.getOnline()!=1) {
										mHandler.sendEmptyMessage(5);
										setCloseActivityState();
									}else {
										mHandler.sendEmptyMessage(18);
									}
								}
							});
						}
					}
				
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(url, e.toString());
				}
			}
		};
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("WQS", "按键"+keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			Log.e("WQS", "按键HOME");
			finish();
			break;
		case KeyEvent.KEYCODE_MOVE_HOME:
			Log.e("WQS", "按键MOVE_HOME");
			finish();
			break;
		case KeyEvent.KEYCODE_F12:
			Log.e("WQS", "语音输入键");
			return false;
		case KeyEvent.KEYCODE_F3:
			Log.e("WQS", "按键音源切换");
			// F3 switches audio input at most once per 5 s. With SDK type 2, while consulting and
			// with no hint showing, it flips the saved "MicSelcet" value between 0 and 1 and shows
			// a hint for 3 s.
			if (System.currentTimeMillis()-time<5000) {
				return true;
			}
			time=System.currentTimeMillis();
			if (Constant.SDKType == 2) {
				if (startZX&&!isVideoShow) {
					isVideoShow = true;
					Constant.videoNunber=Integer.parseInt(MyPreferences.getSharedPreferencesInt("MicSelcet", 0)+"");
					if (Constant.videoNunber==0) {
						mAtivityInterface.switchAudio(65535);
						MyPreferences.setSharedPreferencesInt("MicSelcet", 1);
					}else {
						mAtivityInterface.switchAudio(-1);
						MyPreferences.setSharedPreferencesInt("MicSelcet", 0);
					}
					
					video_tishi.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(15, 3000);
				}
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	@Override 
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_to:
			back();
			break;
		case R.id.easy_updata_gb://上传档案
			new UpBleRwmPopup() {
						public void back() {
						};
					}.show(view, this, Constant.weiXinAddress + "/ybysys/webpage/mobile/upCase.html?uid="
							+ MyApplication.getUserId(), R.string.ewm_blzp);//上传病例
		
			break;
		case R.id.easy_enter_gb:
			Log.i(TAG, "点击了开始咨询按钮");
			// While queued (1) or consulting (4), the start button acts as back and brings up the
			// leave confirmation.
			if (QueueUpServer_static == 1||QueueUpServer_static == 4) {
				back();
				return;
			}
			Log.i(TAG, "开始咨询按钮1");
			if (mDoctorM==null||!(mDoctorM.getOnline()==1)) {
				Toast.makeText(this, "当前医生不在线", Toast.LENGTH_SHORT).show();
				loadInfoDy=true;
				return;
			}
			Log.i(TAG, "开始咨询按钮2="+mDoctorM.getRole());
			
			// The first click starts at once and sets auto=3, which stops any running countdown.
			// judgeAddQueueYS also triggers a doctor-detail refresh, whose online reply sends
			// message 18.
			if (auto==0) {
				auto=3;
				mHandler.removeMessages(11);
				mHandler.sendEmptyMessage(11);
			}
			isToast=true;
			judgeAddQueueYS=true;
				Log.i(TAG, "开始咨询按钮3");
				if (!MyApplication.iSCameras()) {
					pleaseSetPhone();
				}
				
			break;
		case R.id.ljgoumai:
			// Opens the purchase screen for the current item after setting its type to 3.
			Intent	intent1 = new Intent(GuideEasyActivity.this, DrivesBuyActivity.class);
			mDriveInfo.setType(3);
			intent1.putExtra("DriveInfo", mDriveInfo);
			startActivity(intent1);
			break;
		}
	}
	
	/**
	 * Chooses the effect of a successful payment result: 1 starts the consultation, 2 switches to
	 * the doctor view.
	 */
	public int where_pay;
	public int pay_rr;

}
