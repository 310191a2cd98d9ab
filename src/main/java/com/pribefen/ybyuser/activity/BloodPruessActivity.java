/*
 * Shows a week of blood pressure readings for the selected family member, as an expandable day
 * list and a scrolling line chart. Each refresh runs initJiaren, then upDate to build one empty
 * bucket per day, then loadData to fill the buckets and dataD from the local store on a worker
 * thread. That worker posts to mHandler: message 4 builds the chart series in geneItems, which
 * posts 3 to rebuild the chart, and message 1 redraws the list. Refreshes happen on resume, when
 * the family picker closes, on a real-time type-8 event and on server downloads. The bind button
 * asks the server for bound devices and opens either the device screen or a binding popup.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybytv.blood.SugarGPRS;
import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.db.UserFamilySV;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.gprsserver.GetGprsIns;
import com.pribefen.ybytv.models.BaseDataM;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.Sleep;
import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybytv.popup.BindPopupActivity;
import com.pribefen.ybytv.popup.PPselectFamily;
import com.pribefen.ybytv.user.FamilyActivity;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.SelectBleDlg_first_noData;
import com.pribefen.ybyuser.model.BindDeviceBean;
import com.pribefen.ybyuser.model.BloodPressureBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.HealthDataType;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.popup.IntroducePopup;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.util.getHealthDataUtil;
import com.view.BloodXView;
import com.view.scrollview.XHorizontalScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is kept at a time: onCreate finishes any earlier instance held in the static
 * instance field.
 */
public class BloodPruessActivity extends com.pribefen.ybytv.popup.BaseActivity implements View.OnClickListener {
	
	public static final String TAG = "BloodPruessActivity";
	FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);
	
	MyApplication application;
	

	private Screenshotstoshare screenshot;
	
	/**
	 * Day buckets built by upDate, with index 0 holding end and later indexes walking back one day
	 * each toward start; the adapter's groups map one to one onto this list.
	 */
	private ArrayList<PressureDay> data;
	
	
	/**
	 * Request code passed to BindPopupActivity; onActivityResult checks for it to re-query the
	 * device once binding returns RESULT_OK.
	 */
	public static final int rqesCode_Sim = 16;
	/**
	 * Only sets step_kukai in onActivityResult.
	 */
	public static final int rqesCode_ble = 17;
	//当前时间
	private Calendar date;
	//开始时间
	private Calendar start;
	//结束时间
	private Calendar end;
	/**
	 * Local store used by this screen for per-day readings (get), chart readings (get2), saving
	 * incoming readings (addOrUpdate) and the latest reading (getLast).
	 */
	private BloodpressureSv bloodpressureSv;

	private Adater adater;
	private View soud_input;
	private View zin_input;
	private ExpandableListView press_h_t_lv;
	private View pressure_history;
	private HttpControl mHttpControl;
	
	private View btn_jiaren,btn_sharesend,btn_dy,share_view,doc_tixing;
	View doctuij_view;
	private View btn_back;
	
	/**
	 * A new wake lock is created and acquired in every onResume and released in onPause, so the
	 * screen stays bright only while this screen is in front.
	 */
	PowerManager pManager;//电源管理
	PowerManager.WakeLock mWakeLock;//唤醒
	
	/**视图控件***/
	ImageView doctuij_avatar;
	
	TextView doctuij_txt;

	ImageLoader imageLoader;
	
	ImageView iv_title_notice;
	
	Button addSugarIns;
	
	/***
	 * 推荐的医生信息
	 */
	DoctorM doctorM; 
	BindDeviceBean bindDeviceBean;
	/**
	 * 刷新列表、图表及推荐提示
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			
			switch(msg.what)
			{
			case 1:
				Log.e("网络请求", data.toString());
				adater.notifyDataSetChanged();
				break;
			case 2:

				// packet holds the two series in order: items1 (systolic) first, then items2
				// (diastolic).
				packet = new ArrayList<>();
				packet.add(items1);
				packet.add(items2);
				if(packet.get(0).size() > 0){
					xview = new BloodXView(BloodPruessActivity.this, 13, packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}
			
				// Scrolls so the selected point sits about four columns in from the left, e.g.
				// selcet 6 and a row width of 50 give getOffSetRight() + 100 on the x axis.
				horizontalScrollView.postDelayed(new Runnable() {
					public void run() {
						horizontalScrollView
								.scrollTo((int) xview.getOffSetRight()

										+ (int) ((xview.selcet - 4)
												* xview.getRowWidth()), 200);
					}
				}, 500);
				break;
			case 3:
				
				packet = new ArrayList<>();
				packet.add(items1);
				packet.add(items2);
				if(packet.get(0).size() > 0){
					xview = new BloodXView(BloodPruessActivity.this, 13, packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}else{
					xview = new BloodXView(BloodPruessActivity.this, 13, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}
				
			
				horizontalScrollView.postDelayed(new Runnable() {
					public void run() {
						if(xview != null){
							// Selects the last reading; e.g. with 10 readings selcet becomes 9 and
							// the scroll lands at getOffSetRight() + 6 row widths.
							xview.selcet = dataD.size()-1;
							horizontalScrollView
							.scrollTo((int) xview.getOffSetRight()
									+ (int) ((dataD.size()-4) * xview.getRowWidth()),
									200);
						}
					}
				}, 200);
				break;
			case 4:
				geneItems(dataD);
				break;
			case 5:
				doctuij_view.setVisibility(View.VISIBLE);
				doctuij_view.requestFocus();
				iv_title_notice.setVisibility(View.VISIBLE);
				
				// Concatenating with an empty string turns a null obj into the text "null" instead
				// of throwing.
				String txt = msg.obj+"";
				doctuij_txt.setText(txt);
				break;
			}
		}
	};

	PPselectFamily ppselectFamily;
	TextView qinren_data;
	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Closes a previous copy of this screen before this one becomes the shared instance.
		if(instance != null) instance.finish();
		instance = this;
		setContentView(R.layout.bloodpruess_frag_layout); 
		
		/**http***/
		initHttp();
		TextView zin_input_name = (TextView)findViewById(R.id.zin_input_name);
		zin_input_name.setText(R.string.zin_input_xuya);
		
		// Starts MyHTTPServer each time this screen is created.
		startService(new Intent(this, MyHTTPServer.class));
		getIntent().getAction();
		
		
		EventBusUtil.register(this);
		application = (MyApplication) getApplication();
	
		imageLoader = new ImageLoader(this);
		/***分享****/
		screenshot = new Screenshotstoshare(this);
		// 亲人选择视图
		ppselectFamily = new PPselectFamily(this) {


			@Override
			public void back(boolean result) {
				initJiaren();
				upDate();
				loadData();
				notifyTuijDoc();

				btn_jiaren.setBackgroundResource(R.drawable.btn_sugarinputstyle);
				iv_down.setImageResource(R.drawable.arrow_down);

				if (result) {
					Intent intent = new Intent(BloodPruessActivity.this,
							FamilyActivity.class);
					startActivity(intent);
				}

			}
		};
			
		setUpView();
	
		listview_up_title = (LinearLayout) findViewById(R.id.listview_up_title);
		image_title = (TextView) findViewById(R.id.image_title);
		up_title = (LinearLayout) findViewById(R.id.up_title);

		image_layout = (FrameLayout) findViewById(R.id.image_layout);

		horizontalScrollView = (XHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView.setFocusable(false);
		
		WindowManager wm = getWindowManager();
		// Example: for a display height of 1080, the chart width is 720. Before the first layout
		// pass, up_title.getHeight() returns 0, so the chart height is 1080 * 6 / 11 = 589.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		lineChartwidth = height * 2 / 3;
		lineChartheight = (height - up_title.getHeight()) * 6 / 11;
		
		LinearLayout.LayoutParams vcLp = new LinearLayout.LayoutParams(lineChartwidth, lineChartheight);
		image_layout.setLayoutParams(vcLp);
		
		// measure(0, 0) is an UNSPECIFIED measure, so the measured heights are available here even
		// though layout has not run yet.
		listview_up_title.measure(0, 0);
		image_title.measure(0, 0);
		
		// List area height: the chart height plus the chart title, minus the list header. Each row
		// in the adapter is one seventh of this, so seven rows fill it.
		ListViewHeight = lineChartheight + image_title.getMeasuredHeight() - listview_up_title.getMeasuredHeight();
	
		addSugarIns = (Button) findViewById(R.id.addSugarIns);
		addSugarIns.setOnClickListener(this);

		// The introduction popup is shown while the preference is true, which is also its default.
		// It is posted 500 ms later on the history view it anchors to.
		if (MyPreferences.getSharedPreferencesBoolean(
				MyPreferences.xuya_Introduce, true)) {
			
			pressure_history.postDelayed(new Runnable() {
				public void run() {
					new IntroducePopup(){									
						@Override
						public void callBack() {
						}
						
					}.creatView(pressure_history, 2, mFeedbackHelper); 
					
				}
			}, 500);
			
		}
		/***语音***/
      mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.back+",0", "返回");
		
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.zin_input+",2", "绑定血压计");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.soud_input+",2", "手动输入");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.pressure_history+",2", "更多记录");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.btn_sharesend+",2", "分享至朋友圈");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.btn_dy+",2", "下载记录到手机");
		pressure_history.setOnClickListener(this);
		soud_input.setOnClickListener(this);
		zin_input.setOnClickListener(this);
		// Starts the incremental download of health data; the response is handled in initHttp.
		getHealthData();
	}

	

	@Override
	public void onResume() {
		super.onResume();
		//init 电源锁，电源锁可以控制系统休眠
		pManager = ((PowerManager) getSystemService(POWER_SERVICE));
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getName());
		mWakeLock.acquire();
		
		mFeedbackHelper.onResume();
		
		// The buttons below are re-enabled as a set whenever btn_dy is found disabled.
		if (!btn_dy.isEnabled()) {
			btn_jiaren.setEnabled(true);
			btn_dy.setEnabled(true);
			btn_sharesend.setEnabled(true);
			zin_input.setEnabled(true);
			pressure_history.setEnabled(true);
			btn_back.setEnabled(true);
		}
		
		// upDate must run before loadData, because loadFromLocal reads data, start and end.
		initJiaren();
		upDate();
		loadData();
		notifyTuijDoc();
		

		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mWakeLock != null){
			mWakeLock.release();
		}
		mFeedbackHelper.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Stops pending HTTP work and event delivery before the screen goes away. instance is
		// cleared only if it still points here, so a newer instance is not dropped. The browse log
		// covers the time from hbstarttime to now.
		mHttpControl.shutdownNow();
		EventBusUtil.unregister(this);
		if (instance == this) {
			instance = null;
		}
		HBUploadLog.getInstance().upload("browse", "", "血压测试页面", hbstarttime, System.currentTimeMillis());
		super.onDestroy();
	}
	
	
	/***
	 * 初始化亲人信息
	 */
	void initJiaren() {
		String fname = MyApplication.getUser().getFamily().getfName()
				+ getResources().getString(R.string.btn_jiaren);
		qinren_data.setText(fname);
	}

	/**
	 * 推荐医生并通知
	 */
	void notifyTuijDoc() {
		// The per-user config key acts as a one-shot flag: -1 means nothing is pending and the
		// share bar is shown. Any other value shows the reminder area and deletes the key, so the
		// notice appears once per flag. The latest reading is then loaded on a worker thread.
		int orgin = application.config.getIntPro("key_tuijiandoc_pressure"+MyApplication.getUser().getId());
		if (orgin == -1) {
			doctuij_view.setVisibility(View.GONE);
			iv_title_notice.setVisibility(View.GONE);
			doc_tixing.setVisibility(View.GONE);
			share_view.setVisibility(View.VISIBLE);
		} else {
			doc_tixing.setVisibility(View.VISIBLE);
			share_view.setVisibility(View.GONE);
			application.config.deletePro("key_tuijiandoc_pressure"+MyApplication.getUser().getId());
			new Thread(new Runnable() {

				@Override
				public void run() {

					BloodPressure single = application.bloodpressureSv.getLast(Calendar.getInstance(),
							 MyApplication.getUser().getId(),MyApplication.getUser().getFamily().getfId());

					if (single == null)
						return;
					doctorM = new DoctorM();
					doctorM.setDocId(110);
					doctorM.setDocName("医帮一医生");
					/** 1-偏低,2-正常,3-偏高 **/
					int level1, level2;
					if (single.getSysdata() < 90) {
						level1 = 1;
					} else if (single.getSysdata() < 140) {
						level1 = 2;
					} else {
						level1 = 3;
					}

					if (single.getDisdata() < 60) {
						level2 = 1;
					} else if (single.getDisdata() < 90) {
						level2 = 2;
					} else {
						level2 = 3;
					}

					if (level1 < level2) {
						level1 = level2;
					}

					// The template's @gaoya, @diya and @xinlv placeholders take systolic,
					// diastolic and heart rate.
					String val = getResources().getString(
							R.string.h_notify_presure_data);
					val = val.replace("@gaoya", single.getSysdata() + "");
					val = val.replace("@diya", single.getDisdata() + "");
					val = val.replace("@xinlv", single.getHerdata() + "");
					int sub = -1;

					if (level1 == 1) {
						sub = R.string.h_notify_pressure1;
					} else if (level1 == 2) {
						sub = R.string.h_notify_pressure2;
					} else if (level1 == 3) {
						sub = R.string.h_notify_pressure3;
					}

					// level1 is always 1 to 3 here, so sub is set, and the text is handed to the
					// main thread as message 5.
					val = val + "\n" + getResources().getString(sub);
					if (sub != -1) {
						mHandler.obtainMessage(5, val).sendToTarget();
					}

				}
			}).start();
		}

	}
	
	
	  /**
	   * Code-2 events carry MQTT messages, and only the topic for this user's real-time health
	   * data is handled. A type-8 payload is saved as a local reading, and the shown family member
	   * switches to the reading's fId, where 0 means the user. The screen then reloads, and the
	   * recommendation flag is set so that notifyTuijDoc shows the notice and clears the flag.
	   */
	  @Subscribe(threadMode = ThreadMode.MAIN)
	    public void onEventBusCome(Event eventBusType) {
		  Log.i(TAG, eventBusType.getCode()+"=onEventBusCome="+eventBusType.getData());
	    	if(eventBusType != null && eventBusType.getCode() == 2){
	    		MqttReceiveMsg mqttReceiveMsg = (MqttReceiveMsg) eventBusType.getData();
	    		Log.i(TAG, eventBusType.getCode()+"=onEventBusCome="+mqttReceiveMsg.getMsg()+"="+mqttReceiveMsg.getTopic());
	    		
	    		String topic = "/realHealthData/"+MyApplication.getUserId();
	    		if(mqttReceiveMsg.getTopic().equals(topic)){
		    		HealthDataType healthDataType = gson.fromJson(mqttReceiveMsg.getMsg(), HealthDataType.class);
		    		int type = healthDataType.getType();
		    		
		    		
		    		if(type == 8){
		    			// If the payload cannot be parsed, the error is printed and the event is
		    			// dropped before anything is saved.
		    			BloodPressureBean bloodPressureBean = null;
		    			try {
		    				 bloodPressureBean = JsonHelper.getObjectMapper().readValue(healthDataType.getData(), BloodPressureBean.class);
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
		    			BloodPressure bloodPressure = new BloodPressure();
		    			bloodPressure.setDatetime(TimeHelper.fromDateTimeStr(bloodPressureBean.getDatetime()));
		    			bloodPressure.setDeviceAddress(bloodPressureBean.getDeviceAddress());
		    			bloodPressure.setId(bloodPressureBean.getId());
		    			bloodPressure.setfId(bloodPressureBean.getFId());
		    			bloodPressure.setType(bloodPressureBean.getType());
		    			bloodPressure.setUserId(bloodPressureBean.getUserId());
		    			
		    			bloodPressure.setDisdata(bloodPressureBean.getDisdata());
		    			bloodPressure.setHerdata(bloodPressureBean.getHerdata());
		    			bloodPressure.setSysdata(bloodPressureBean.getSysdata());
		    			bloodpressureSv.addOrUpdate(bloodPressure);
		    			
		    			UserFamily userFamily = null;
						if(bloodPressure.getfId() ==0 ){
							// 设为自己
							userFamily = UserFamilySV.getMine(MyApplication.getUser().getId());
						}else{
							//否则从家庭表中取家庭
							userFamily = application.userFamilySV.get(MyApplication.user.getId(), bloodPressure.getfId());
						}
		    			
						if(userFamily != null){
							MyApplication.getUser().setFamily(userFamily);
							//显示个人信息
							initJiaren();
						}
						
		    			upDate();
		    			loadData();
		    			application.config.setPro("key_tuijiandoc_pressure"+MyApplication.getUser().getId(), 1);
		    			notifyTuijDoc();
		    		}
	    		}
	    		
	    	}
	    }
	

	/**
	 * Binds the views and listeners and creates the store and the adapter. It ends with upDate, so
	 * data is non-null before the adapter is first asked for groups.
	 */
	private void setUpView() {
		/**医生推荐**/
		doctuij_view = findViewById(R.id.doctuij_view);
		doctuij_view.setVisibility(View.INVISIBLE);
		doctuij_view.setOnClickListener(this);
		doctuij_txt = (TextView)findViewById(R.id.doctuij_txt);
		doctuij_avatar =(ImageView)findViewById(R.id.doctuij_avatar);
		iv_title_notice = (ImageView) findViewById(R.id.iv_title_notice);
		iv_title_notice.setVisibility(View.INVISIBLE);
		
		doc_tixing = findViewById(R.id.doc_tixing);
		share_view = findViewById(R.id.share_view);
		qinren_data = (TextView) findViewById(R.id.qinren_data);

		pressure_history = findViewById(R.id.pressure_history);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		bloodpressureSv = new BloodpressureSv(this);

		press_h_t_lv = (ExpandableListView) findViewById(R.id.press_h_t_lv);
		soud_input = findViewById(R.id.soud_input);
		zin_input = findViewById(R.id.zin_input);

		btn_jiaren = findViewById(R.id.btn_jiaren);
		btn_jiaren.setOnClickListener(this);

		press_h_t_lv.setItemsCanFocus(true);

		adater = new Adater();
		press_h_t_lv.setAdapter(adater);
		press_h_t_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
										int posi, long id) {
				// Rows without readings carry tag -1 and leave the chart alone. Otherwise the
				// selected point is dataD.size() - tag: for example, 10 readings and tag 1 select
				// point 9, and message 2 redraws the chart and scrolls to it.
				if(((Integer)view.getTag()).intValue() !=( -1))
				{
					xview.selcet = dataD.size() - ((Integer)view.getTag()).intValue();
					mHandler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		doctor_kes = (TextView) findViewById(R.id.doctor_kes);
		doctor_hs = (TextView) findViewById(R.id.doctor_hs);
		dovtor_zc = (ImageView) findViewById(R.id.dovtor_zc);
		btn_sharesend = findViewById(R.id.btn_sharesend);
		btn_dy = findViewById(R.id.btn_dy);
		btn_back = findViewById(R.id.back);
		

		btn_sharesend.setOnClickListener(this);
		btn_dy.setOnClickListener(this);
		upDate();
	}

	
	
	
	/**
	 * The worker thread reads the latest reading and posts message 1. The handler ignores msg.obj
	 * and only redraws the list.
	 */
	void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BloodPressure single = bloodpressureSv.getLast(
						Calendar.getInstance(), MyApplication.getUserId(), MyApplication.getUser().getFamily().getfId());
				mHandler.obtainMessage(1, single).sendToTarget();
			}
		}).start();
	}
	
	
	
	/**
	 * Waits one second on a worker thread, then posts message 9 to mHandler.
	 */
	void ShowCwPupo()
	{
		new Thread(new Runnable() 
		{
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.obtainMessage(9).sendToTarget();
			}
		}).start();
	}
	/**
	 * Each click first logs a click event for this screen, then acts.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.soud_input:
			HBUploadLog.getInstance().upload("click", "点击手动输入", "血压测试页面", 
					System.currentTimeMillis(), 0);
			startActivity(new Intent(this, PManualInputActivity.class));
			break;
		case R.id.pressure_history:
			HBUploadLog.getInstance().upload("click", "点击血压历史", "血压测试页面", 
					System.currentTimeMillis(), 0);
			startActivity(new Intent(this, BloodPressureHosActivity.class));
			break;
		case R.id.zin_input:
			HBUploadLog.getInstance().upload("click", "点击血压计绑定", "血压测试页面", 
					System.currentTimeMillis(), 0);
			getBleTypes();
			Log.w(TAG, "智能输入 绑定Gprs");
			
			
			break;
			
		case R.id.back:
			HBUploadLog.getInstance().upload("click", "点击退出", "血压测试页面", 
					System.currentTimeMillis(), 0);
			finish();
			break;
			
		case R.id.btn_dy:{
			HBUploadLog.getInstance().upload("click", "点击下载纪录", "血压测试页面", 
					System.currentTimeMillis(), 0);
			Intent intent = new Intent(this, DownloadActivity.class);
			// 8 is the same type code used for blood pressure in the real-time events and the
			// downloaded data.
			intent.putExtra("dataType", 8);
			startActivity(intent);
		}
		break;
		case R.id.btn_sharesend: {
			HBUploadLog.getInstance().upload("click", "点击血压分享", "血压测试页面", 
					System.currentTimeMillis(), 0);
			
			// The screenshot is passed to ShareActivity through its static base64_avatar field
			// before that screen starts. If the capture fails, a toast is shown instead.
			boolean result = screenshot.GetandSaveCurrentImage();
			if (result) {
				ShareActivity.base64_avatar = screenshot
						.getBase64_avatar();
				Intent intent = new Intent(BloodPruessActivity.this,
						ShareActivity.class);
				intent.putExtra("type", 8);
				startActivity(intent);
			} else {
				ToastUtil.showToast(BloodPruessActivity.this,
						R.string.share_wxpyq, 0, Calendar.getInstance()
								.getTimeInMillis());
			}
		}
			break;
		case R.id.btn_jiaren:
			// The button keeps the open look until the picker's back() restores it.
			ppselectFamily.showAsDropDown(v, 0, 0);

			btn_jiaren.setBackgroundResource(R.drawable.btn_top01);
			iv_down.setImageResource(R.drawable.arrow_up);
			break;
		}

	}
	
	/**
	 * Scratch fields written by the adapter while it binds rows. tag marks whether a group row has
	 * any value other than -1, and index accumulates the row position stored in each view's tag.
	 */
	int tag=0;
	int index=0;
	/**
	 * Asks for up to 100 bound devices of type devType (page 1) for uid. initHttp's handler opens
	 * the device screen or the binding popup from the answer.
	 */
	void getBleTypes(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("devType", devType);//设备类型
			jsonObject.put("pageSize", 100);
			jsonObject.put("pageCurrent", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/getBindDevice", jsonObject.toString());
	}
	int devType = 3;//设备类型
	
	private void initHttp(){
		// One callback serves both requests and branches on the URL. Any exception while parsing a
		// response is caught and printed, so a bad response leaves the screen unchanged.
		mHttpControl = new HttpControl(){

			@Override
			public void handleResponse(String url,JSONObject response, String resValueJson) {
				try {
				Log.e("网络请求", ""+ response.toString());
				int ret = response.getInt("status");
	

				if (url.equals("/ybysys/rest/healthDeviceController/getBindDevice"))
				{
					bindDeviceBean = JsonHelper.getObjectMapper().readValue(
							response.toString(), BindDeviceBean.class);
					// With status 1, a non-empty device list opens SugarGPRS and an empty one
					// opens the binding popup for rqesCode_Sim. The bind button is re-enabled
					// through mHandler whatever the status.
					if(ret == 1){
						//有绑定
						if (bindDeviceBean.getData().size() > 0) {
							// 已有绑定
							Intent intent = new Intent(BloodPruessActivity.this,
									SugarGPRS.class);
							intent.putExtra("devType", devType);
							BloodPruessActivity.this.startActivity(intent);
						} else {
							// 未绑 跳出绑定窗
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									startActivityForResult(new Intent(BloodPruessActivity.this,
											BindPopupActivity.class)
									.putExtra("uid", com.pribefen.ybytv.popup.BaseActivity.uid).putExtra("devType", devType), rqesCode_Sim);
								}
							});
						}
					}
					
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							zin_input.setEnabled(true);
						}
					});
					
				}else if(url.equals("/ybysys/rest/healthDeviceController/getHealthData"))
				{
					  // The last refresh time for this user is read first and handed to
					  // getHealthDataUtil along with the response.
					  long time = application.healthdataRefreshSV.get(MyApplication.getUserId());
					
					  if (ret != 1) {
							Log.e("操作日志", "上传失败");
						} else
						{
							MyToast.makeText("getByUploadTime=" + response);
							new getHealthDataUtil(response.toString(),time) {
								@Override
								public void handleResponse(ResObj resObj) {
									
										ArrayList<BaseDataM> basedataMs = (ArrayList<BaseDataM>)(resObj.getData().get("key_data"));
										MyToast.printlog(BloodPruessActivity.TAG, "下载到数据："+basedataMs.size());
										// Each downloaded item is saved to the store for its type:
										// 1 steps, 2 sleep, 4 sugar, 8 pressure, 16 weight, 32
										// temperature. Every pressure item also triggers a full
										// upDate and loadData.
										for (BaseDataM baseDataM : basedataMs) {
											// 获取数据类型
											MyToast.printlog("血糖数据", "下载到数据："+baseDataM.toString());
											if (baseDataM.getType() == 8) {// 表示血压
												// 存入本地数据库
												application.bloodpressureSv.addOrUpdate((BloodPressure)baseDataM);
												upDate();
												loadData();
												
											}else if (baseDataM.getType() == 4) {// 表示血糖
												MyToast.printlog("血糖数据", "下载到数据："+basedataMs.size());
												application.bloodsugarSv.addOrUpdate((Bloodsugar)baseDataM);

											}else if (baseDataM.getType() == 1) {// 表示步数
												application.stepsSV.addOrUpdate((StepsM)baseDataM);
											}else if (baseDataM.getType() == 2) {// 表示睡眠
												application.sleepSV.addOrUpdate((Sleep)baseDataM);
											}else if (baseDataM.getType() == 16) {// 表示体重
												application.weightSv.addOrUpdate((Weight)baseDataM);
											}else if (baseDataM.getType() == 32) {// 表示体温
												application.temperatureSv.addOrUpdate((TemperatureM)baseDataM);
											}
											 
										  }
										// Saving the server's uploadTime means the next
										// getHealthData asks only for data after it.
										long uploadTime = ((Long) resObj.getData().get("key_uploadTime")).longValue();
										application.healthdataRefreshSV.addOrUpdate(MyApplication.getUserId(), uploadTime);
								}
							};
															
							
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
	/**
	 * Another route to the same choice using GetGprsIns. With RET_CODE 1, a non-empty list opens
	 * SugarGPRS and an empty one opens the binding popup. The bind button is re-enabled after any
	 * response.
	 */
	public void gprs(View view) {

		new GetGprsIns(this, uid, devType) {

			@Override
			public void handleResponse(ResObj resObj) {
				Log.w(BloodPruessActivity.TAG, "GetGprsIns()="+resObj);
				if (resObj.getRET_CODE() == 1) {
					if (resObj.getList().size() > 0) {
						Intent intent = new Intent(BloodPruessActivity.this,
								SugarGPRS.class);
						intent.putExtra("devType", BloodPruessActivity.this.devType);
						startActivity(intent);
					} else {

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								startActivityForResult(new Intent(BloodPruessActivity.this,
										BindPopupActivity.class)
								.putExtra("uid", com.pribefen.ybytv.popup.BaseActivity.uid).putExtra("devType", BloodPruessActivity.this.devType), rqesCode_Sim);
							}
						});
					}
				}
				
				zin_input.setEnabled(true);
			}
		}.excute();
	}

	/**
	 * Shows the no-device dialog with argument 3; its back() only calls the parent.
	 */
	private void showNoSearched(){
		 SelectBleDlg_first_noData selectBleDlg_first_noData = new
		 SelectBleDlg_first_noData(this,3){
				@Override
				public void back(boolean result) {
					super.back(result);
				}
			};
		 selectBleDlg_first_noData.show();
	}
	
	/**
	 * Builds a seven-day window: start is date minus 6 days and end is a copy of date. The bucket
	 * count is comparDate(end, start) + 1, and the buckets are filled newest first. The new list
	 * replaces data in one assignment.
	 */
	private void upDate() {
		if (date == null)
			date = Calendar.getInstance();
		start = (Calendar) date.clone();
		start.add(Calendar.DATE, -6);
		end = (Calendar) date.clone();
		String stratStr = TimeHelper.toDateStr(start);
		String endStr = TimeHelper.toDateStr(end);
		ArrayList<PressureDay> days = new ArrayList<>();

		Calendar tmp = (Calendar) end.clone();
		int lenth = TimeHelper.comparDate(end, start) + 1;
		for (int i = 0; i < lenth; i++) {
			PressureDay obj = new PressureDay();
			obj.time = (Calendar) tmp.clone();
			tmp.add(Calendar.DATE, -1);
			days.add(obj);
		}
		data = days;
	}

	/**
	 * One day of readings: last is shown on the group row and his holds the rest of that day as
	 * child rows.
	 */
	class PressureDay {
		Calendar time;
		BloodPressure last;
		List<BloodPressure> his = new ArrayList<BloodPressure>();

	}

	TextView doctor_name;
	TextView doctor_kes;
	TextView doctor_hs;
	ImageView dovtor_zc;

	ImageView iv_down;

	void loadData() {
		loadFromLocal();
	}

	/**
	 * Captures the current bucket list before the worker starts, so that the list is the one
	 * filled. Message 4 for the chart is posted before the buckets are filled, and message 1 for
	 * the list after.
	 */
	void loadFromLocal() {
		final ArrayList<PressureDay> days = data;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BloodPressure> data = bloodpressureSv.get(start, end, MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
				dataD = bloodpressureSv.get2(start, end, MyApplication.user.getId(), MyApplication.getUser().getFamily().getfId());
				
				// With no readings, the selected chart point stays as it was.
				if(dataD.size() != 0){
					xview.selcet = dataD.size()-1;
				}
				mHandler.sendEmptyMessage(4);
				for (int i = 0; i < days.size(); i++) {
					PressureDay footDay = days.get(i);
					List<BloodPressure> temp = new ArrayList<>();
					for (BloodPressure stepsM : data) {
						if (TimeHelper.comparDate(stepsM.getDatetime(),
								footDay.time) == 0) {
							temp.add(stepsM);
						}
					}

					// 如果没搜索到 表示未做
					if (temp.size() > 0) {
						footDay.last = temp.get(0);
						temp.remove(0);
						footDay.his = temp;
					}
				}

				mHandler.obtainMessage(1).sendToTarget();
			}
		}).start();
	}

	/**
	 * Groups are the day buckets and children are each day's his list. getGroup and getChild
	 * return null, so each row reads data directly.
	 */
	private class Adater extends BaseExpandableListAdapter {
		@Override
		public View getChildView(int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(BloodPruessActivity.this).inflate(
						R.layout.blood_pressure_item, null);
				// Row height is one seventh of ListViewHeight, so a week of collapsed days fills
				// the list area.
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, ListViewHeight/7));
			} else {
				view = convertView;
			}
			
			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_sys = (TextView) view.findViewById(R.id.tv_sys);
			TextView tv_dis = (TextView) view.findViewById(R.id.tv_dis);
			TextView tv_her = (TextView) view.findViewById(R.id.tv_her);
			ImageView iv_drop_downs = (ImageView) view
					.findViewById(R.id.iv_drop_downs);
			
			
			View lv_item = view.findViewById(R.id.lv_item);
			
			ImageView sys = (ImageView) view.findViewById(R.id.sys_arrow_green);
			ImageView dis = (ImageView) view.findViewById(R.id.dis_arrow_green);
			ImageView her = (ImageView) view.findViewById(R.id.her_arrow_green);
			
			iv_drop_downs.setVisibility(View.INVISIBLE);


			tv_time.setVisibility(View.GONE);


			
			 BloodPressure single = data.get(groupPosition).his.get(childPosition);
			
			String times = TimeHelper.toHMStr(single.getDatetime());
			
			String high = single.getSysdata()+"";
			String low = single.getDisdata()+"";
			String heart = single.getHerdata()+"";

			tv_date.setText(times);
			tv_sys.setText(high);
			tv_dis.setText(low);
			tv_her.setText(heart);
			
			
			// 收缩压
			if (single.getSysdata() == -1  || single.getSysdata() == 0) {
				sys.setVisibility(View.GONE);
			} else {
				sys.setVisibility(View.VISIBLE);
				if (single.getSysdata() < 90) {
					sys.setImageResource(R.drawable.arrow_red_down);
				} else if (single.getSysdata() >= 90 && single.getSysdata() < 140) {
					sys.setVisibility(View.GONE);
				} else {
					sys.setImageResource(R.drawable.arrow_red);
				}
			}
			// 舒张压
			if (single.getDisdata()  == -1  || single.getDisdata() == 0) {
				dis.setVisibility(View.GONE);
			} else {
				dis.setVisibility(View.VISIBLE);
				if (single.getDisdata()  < 60) {
					dis.setImageResource(R.drawable.arrow_red_down);
				} else if (single.getDisdata()  >= 60 && single.getDisdata()  < 90) {
					dis.setVisibility(View.GONE);
				} else {
					dis.setImageResource(R.drawable.arrow_red);
				}
			}
			// 心跳
			if (single.getHerdata()  == -1 || single.getHerdata() == 0) {
				her.setVisibility(View.GONE);
			} else {
				her.setVisibility(View.VISIBLE);
				if (single.getHerdata()  < 60) {
					her.setImageResource(R.drawable.arrow_red_down);
				} else if (single.getHerdata()  >= 60 && single.getHerdata()  <= 100) {
					her.setVisibility(View.GONE);
				} else {
					her.setImageResource(R.drawable.arrow_red);
				}
			}
			
			
			
			
			
			// The child tag is 1 + the readings of earlier groups (group row and children) +
			// childPosition, plus one more for setTag, so it follows its group's tag.
			lv_item.setBackgroundResource(R.drawable.btn_itemdatastyle);
			// Example: group 0 has last plus 2 children, and this is child 0 of group 1, so index
			// = 1 + 3 + 0 = 4 and the tag is 5.
			index = 1;
			
			for (int i = 0; i < groupPosition; i++) {
				if (data.get(i).last != null) {
					index += data.get(i).his.size() + 1;
				}
			}
			index += childPosition;	
			view.setTag(index + 1);	
			return view;

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return data.get(groupPosition).his.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			if (data == null)
				return 0;
			// Both branches return data.size(), so there is one group per day bucket.
			return data.size() == 0 ? data.size() : data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded,
								 View convertView, ViewGroup parent) {
			
			
			
			View viewP;
			if (convertView == null) {
				viewP = LayoutInflater.from(BloodPruessActivity.this).inflate(
						R.layout.blood_pressure_item, null);
				viewP.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, ListViewHeight/7));
			} else {
				viewP = convertView;
			}
			
			TextView tv_date = (TextView) viewP.findViewById(R.id.tv_date);
			TextView tv_time = (TextView) viewP.findViewById(R.id.tv_time);
			TextView tv_sys = (TextView) viewP.findViewById(R.id.tv_sys);
			TextView tv_dis = (TextView) viewP.findViewById(R.id.tv_dis);
			TextView tv_her = (TextView) viewP.findViewById(R.id.tv_her);
			ImageView iv_drop_downs = (ImageView) viewP
					.findViewById(R.id.iv_drop_downs);
			
			View lv_item = viewP.findViewById(R.id.lv_item);
			
			ImageView sys = (ImageView) viewP.findViewById(R.id.sys_arrow_green);
			ImageView dis = (ImageView) viewP.findViewById(R.id.dis_arrow_green);
			ImageView her = (ImageView) viewP.findViewById(R.id.her_arrow_green);

			
			
			
			// The expand arrow shows only for days with extra readings, and it points up while the
			// group is expanded.
			if (data.get(groupPosition).his.size() == 0) {
				iv_drop_downs.setVisibility(View.INVISIBLE);
			} else {
				iv_drop_downs.setVisibility(View.VISIBLE);
			}
			if (isExpanded) {
				iv_drop_downs.setImageResource(R.drawable.arrow_up);
				
			} else {
				iv_drop_downs.setImageResource(R.drawable.arrow_down);
			}
			
			
			// comparDate of 0 labels the row "today" and -1 labels it "yesterday"; other days show
			// the month and day text.
			if (TimeHelper.comparDate(data.get(groupPosition).time,Calendar.getInstance()) == 0) {
				tv_date.setText(getResources().getString(R.string.today_date));
			}else if(TimeHelper.comparDate(data.get(groupPosition).time, Calendar.getInstance()) == -1)
			{
				tv_date.setText(getResources().getString(R.string.yestoday_date));
			}
			else {
				tv_date.setText(TimeHelper.toDateMonthStr(data
						.get(groupPosition).time));
			}
			// Reset for each group; it becomes 1 when the group's reading has any value other than
			// -1.
			tag = 0;
			if (data.get(groupPosition).last != null) {
				
				
				tv_sys.setText(data.get(groupPosition).last.getSysdata()+"");
				tv_dis.setText(data.get(groupPosition).last.getDisdata()+"");
				tv_her.setText(data.get(groupPosition).last.getHerdata()+"");
				
				
				// 收缩压
				if (data.get(groupPosition).last.getSysdata() == -1 ) {
					sys.setVisibility(View.GONE);
				} else {
					tag = 1;
					sys.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).last.getSysdata() < 90) {
						sys.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).last.getSysdata() >= 90 && data.get(groupPosition).last.getSysdata() < 140) {
						sys.setVisibility(View.GONE);
					} else {
						sys.setImageResource(R.drawable.arrow_red);
					}
				}
				// 舒张压
				if (data.get(groupPosition).last.getDisdata()  == -1 ) {
					dis.setVisibility(View.GONE);
				} else {
					tag = 1;
					dis.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).last.getDisdata()  < 60) {
						dis.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).last.getDisdata()  >= 60 && data.get(groupPosition).last.getDisdata()  < 90) {
						dis.setVisibility(View.GONE);
					} else {
						dis.setImageResource(R.drawable.arrow_red);
					}
				}
				// 心跳
				if (data.get(groupPosition).last.getHerdata()  == -1) {
					her.setVisibility(View.GONE);
				} else {
					tag = 1;
					her.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).last.getHerdata() < 60) {
						her.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).last.getHerdata() >= 60 && data.get(groupPosition).last.getHerdata() <= 100) {
						her.setVisibility(View.GONE);
					} else {
						her.setImageResource(R.drawable.arrow_red);
					}
				}
				
				
				// The reading's time is shown on the group row only while the group is expanded.
				if (isExpanded) {

					tv_time.setVisibility(View.VISIBLE);
					tv_time.setText(TimeHelper.toHMStr(data
							.get(groupPosition).last.getDatetime()));

				} else {
					tv_time.setVisibility(View.GONE);
					tv_time.setText("");
				}
			}else
			{
				tv_sys.setText("");
				tv_dis.setText("");
				tv_her.setText("");
				
				tv_time.setVisibility(View.GONE);
				sys.setVisibility(View.GONE);
				dis.setVisibility(View.GONE);
				her.setVisibility(View.GONE);
			}

			lv_item.setBackgroundResource(R.drawable.btn_itemdatastyle);
			
			// Clicking toggles the group, then moves focus and selection to it so that the chart
			// listener fires.
			lv_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (isExpanded) {
						press_h_t_lv.collapseGroup(groupPosition);
					} else {
						press_h_t_lv.expandGroup(groupPosition, true);
					}
					press_h_t_lv.requestFocus();
					press_h_t_lv.setSelection(groupPosition);
				}
			});

			// tag is set to 1 above only when at least one value of the group's reading is not -1.
			// A group whose earlier groups hold no readings gets tag 1.
			if(tag == 1){
				index = 0; // 无数据是-1 另算 相对ListView从0算起
				// Example: if group 0 holds last plus 2 children (3 rows) and this is group 1,
				// index is 3 and the tag is 4. A group with tag -1 is skipped by the chart
				// selection listener.
				for (int i = 0; i < groupPosition; i++) {
					if(data.get(i).last != null){
						index += (data.get(i).his.size() + 1);
					}
				}
				viewP.setTag(index + 1);
			}else{
				viewP.setTag(-1);
			}
			

			return viewP;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

	}
	
	/**
	 * realCount records the number of points generated by geneItems.
	 */
	int realCount;
	ArrayList<Float> items21 = new ArrayList<>();
	ArrayList<Float> items11 = new ArrayList<>();
	
	String dashedchace = "";
	int chae;
	int time = -1;
	
	/**
	 * Chart series built by geneItems: items1 holds systolic and items2 diastolic, one slot per
	 * reading in dataD, with -1 for readings that the time filter leaves out.
	 */
	private ArrayList<Integer> items1 = new ArrayList<>();
	private ArrayList<Integer> items2 = new ArrayList<>();
	/**
	 * Static, so the reading list is shared across instances; loadFromLocal replaces it and the
	 * handler reads its size to scroll.
	 */
	static List<BloodPressure> dataD = new ArrayList<>();
	XHorizontalScrollView horizontalScrollView;
	LinearLayout suger_linearlayout;
	/**
	 * Time-of-day filter for geneItems: -1 keeps every reading, and 1 to 5 keep only readings
	 * whose toTimeInt value falls in the matching band.
	 */
	public static int selcet=-1;
	/**
	 * Bands compare toTimeInt against 759, 1159, 1359, 1959 and 2359. For example, selcet 2 keeps
	 * values above 759 and up to 1159. Readings outside the band stay -1 in both series.
	 */
	private void geneItems(List<BloodPressure> dataD2)
	{
		items2 = new ArrayList<Integer>(dataD2.size());
		items1 = new ArrayList<Integer>(dataD2.size());
		for(int i=0;i<dataD2.size();i++){
			items2.add(-1);
			items1.add(-1);
		}
		if(dataD2.size() >= 1){
			for (int i = dataD2.size()-1; i >= 0; i--) {
				time = TimeHelper.toTimeInt(dataD2.get(i).getDatetime());
				if(selcet == -1)
				{
					items1.set(i,dataD2.get(i).getSysdata());
					items2.set(i,dataD2.get(i).getDisdata());
				}else if(selcet == 1){
					if (time <= 759) {
						items1.set(i,dataD2.get(i).getSysdata());
						items2.set(i,dataD2.get(i).getDisdata());
					}
				}else if(selcet == 2){
					if (759 < time && time <= 1159) {
						items1.set(i,dataD2.get(i).getSysdata());
						items2.set(i,dataD2.get(i).getDisdata());
					}
				}else if(selcet == 3){
					if (1159 < time && time <= 1359) {
						items1.set(i,dataD2.get(i).getSysdata());
						items2.set(i,dataD2.get(i).getDisdata());
					}
				}else if(selcet == 4){
					if (1359 < time && time <= 1959) { 
						items1.set(i,dataD2.get(i).getSysdata());
						items2.set(i,dataD2.get(i).getDisdata());
					}
				}else if(selcet == 5){
					if (1959 < time && time <= 2359) {
						items1.set(i,dataD2.get(i).getSysdata());
						items2.set(i,dataD2.get(i).getDisdata());
					}
				}
				
				// Walking from the last index down, a reading that shares its label with the one
				// just processed removes that one's label. Example: indexes 9 and 8 both "today"
				// leave the label only on 8, so each run keeps its lowest index.
				String tempStringDate = TimeHelper.decideTodayrYesterday(dataD2.get(i).getDatetime());
				xview.dashedmap.put(i, tempStringDate);
				if(dashedchace.equals(tempStringDate)){
					xview.dashedmap.remove(chae);
				}
				chae = i;
				dashedchace = tempStringDate;
			}
		}
		
		
		realCount = items2.size();
		// Selects the last point and posts message 3 to rebuild the chart with the new series.
		xview.selcet = items1.size() - 1;
		mHandler.sendEmptyMessage(3);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode ==rqesCode_Sim)
		{
			if(resultCode == RESULT_OK)
			{
				// After a successful bind, the device is queried again and SugarGPRS opens when
				// RET_CODE is 1; the list size is not checked here.
				new GetGprsIns(this, uid, devType) {
					
					@Override
					public void handleResponse(ResObj resObj) {
						if (resObj.getRET_CODE() == 1) {
							Intent intent = new Intent(BloodPruessActivity.this,SugarGPRS.class);
							intent.putExtra("devType", BloodPruessActivity.this.devType);
							startActivity(intent);
						}
					}
				}.excute();
			}
		}else if (requestCode == rqesCode_ble ) {
			step_kukai = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	boolean step_kukai = false;

	ArrayList<ArrayList<Integer>> packet = new ArrayList<>();
	long uploadTime;
	/**
	 * 访问网络
	 */
	void getHealthData() {
		JSONObject jsonObject = new JSONObject();
		try {
			uploadTime = application.healthdataRefreshSV.get(MyApplication.getUserId());
			jsonObject.put("uid", MyApplication.getUserId());
			jsonObject.put("uploadTime", uploadTime);
			Log.i(TAG, "getHealthDatauploadTime="+uploadTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/getHealthData",
				jsonObject.toString());
	}

	/**
	 * Set when the activity object is constructed; onDestroy logs the browse period from this time
	 * to the moment of destruction.
	 */
	long hbstarttime = System.currentTimeMillis();

	Gson gson = new Gson();
	
	
	/**
	 * Static, so the row height computed in onCreate is shared by every instance of this screen.
	 */
	static int ListViewHeight;
	int width;
	int height;
	int lineChartwidth;
	int lineChartheight; 
	/**
	 * Static chart view shared across instances; it is replaced on each rebuild by messages 2 and
	 * 3 and read by loadFromLocal and geneItems.
	 */
	static BloodXView xview;

	FrameLayout image_layout;

	LinearLayout listview_up_title;
	TextView image_title;
	LinearLayout up_title;
	
	
	/**
	 * Points to the live screen; onCreate sets it and onDestroy clears it only if it still points
	 * to the destroyed screen.
	 */
	private static BloodPruessActivity instance;
}
