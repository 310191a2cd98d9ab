/*
 * Shows one family member's blood-sugar readings for a seven-day window, both as an expandable
 * list (one group per day, one child per reading) and as a horizontally scrolling SugarXView
 * chart. On each resume, upDate builds the day rows ending today. loadFromLocal then reads the
 * window's readings from BloodsugarSv on a worker thread, replaces the static dataD, fills each
 * day's slots and posts to mHandler. Message 4 runs geneItems, which splits dataD into two chart
 * series and sends message 3 to rebuild the chart. Readings from the server (getHealthData) and
 * from MQTT event-bus messages are first stored in the local database, and then the same upDate
 * and loadFromLocal pair runs again.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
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
import com.pribefen.ybytv.db.BloodsugarSv;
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
import com.pribefen.ybyuser.model.BloodsugarBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.HealthDataType;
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
import com.view.SugarXView;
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
 * 血糖仪
 */

public class BloodSugarActivity extends com.pribefen.ybyuser.BaseActivity implements View.OnClickListener {
	BloodsugarSv bloodsugarSv;
	Calendar date; // 已选择的日期（最大日期）
	/**
	 * Lower bound of the window: upDate sets it to date minus six days, and loadFromLocal reads it
	 * when its thread runs.
	 */
	Calendar start;
	/**
	 * Upper bound of the window, a copy of date; loadFromLocal queries from start to end.
	 */
	Calendar end;
	/**
	 * Day rows, newest first, rebuilt by upDate and filled in place by loadFromLocal's worker
	 * thread; the adapter reads it directly and treats null as zero groups.
	 */
	List<SugarDay> data;
	FrameLayout image_layout;
	TextView image_title;
	LinearLayout up_title;
	LinearLayout listview_up_title;
	private ExpandableListView sugar_h_t_lv;
	private Screenshotstoshare screenshot;
	private int state;
	private View btn_dy;
	LinearLayout suger_linearlayout; // 总布局
	/**
	 * At most one registered instance: onCreate finishes any earlier one, and onDestroy clears the
	 * field only while it still points to the instance being destroyed.
	 */
	private static BloodSugarActivity instance;
	TextView qinren_data;
	MyApplication application;
	TextView doctor_name;
	TextView doctor_kes;
	TextView doctor_hs;
	ImageView dovtor_zc;
	ImageLoader imageLoader;
	PPselectFamily ppselectFamily;
	private View btn_sharesend;
	private View btn_jiaren;
	private View doc_tixing;
	private View share_view;
	private View soud_input;
	private View zin_input;
	ImageView iv_down;
	private View btn_blood_sugar_history;
	/** 再次咨询 */
	View doctuij_view;
	ImageView iv_title_notice;// 醒目按钮的小红点
	ImageView doctuij_avatar;
	TextView doctuij_txt;
	DoctorM doctorM;
	// 向左滑动的view
	XHorizontalScrollView horizontalScrollView;
	/**
	 * Chart currently placed in horizontalScrollView; messages 2 and 3 replace it and their
	 * delayed scroll code reads it.
	 */
	static SugarXView xview;
	/**
	 * Filter for geneItems: -1 plots readings of every state 1 to 8 in the first series; any other
	 * value k keeps only states k and k+1, sending odd states to the first series and even states
	 * to the second.
	 */
	public static int selcet = -1;
	int lineChartheight;
	int lineChartwidth;
	int width;
	// activity高度
	int height;
	/**
	 * Height the list rows are sized from: each group or child row is one seventh of it, one row
	 * per day of the window.
	 */
	static int ListViewHeight;
	private HttpControl mHttpControl;
	/**
	 * Runs on the main thread and is the only place the chart and list are touched after worker
	 * threads finish. Codes: 1 refresh list, 2 redraw and scroll to the selected point, 3 redraw
	 * and scroll to the last point, 4 build series from dataD, 5 set the recommendation text.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Sent by loadFromLocal after it has filled the day rows.
				adp.notifyDataSetChanged();
				break;
			case 2:

				// Sent when a list row is selected. The chart is rebuilt from the current series
				// only when the first series has points; otherwise the previous chart stays.
				packet = new ArrayList<>();
				packet.add(items1);
				packet.add(items2);
				if (packet.get(0).size() > 0) {
					xview = new SugarXView(BloodSugarActivity.this, 13, packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}

				// The scroll is posted with a delay so it runs after the view just added has been
				// laid out. It puts the selected column about four columns from the left: with
				// selcet 10 the x offset is getOffSetRight plus six row widths.
				horizontalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						horizontalScrollView.scrollTo(
								(int) xview.getOffSetRight() + (int) ((SugarXView.selcet - 4) * xview.getRowWidth()),
								200);

					}
				}, 200);

				break;
			// Sent at the end of geneItems. With no points, the size-only constructor draws an
			// empty chart, so an old chart never stays visible over a window with no readings.
			case 3:
				packet = new ArrayList<>();
				packet.add(items1);
				packet.add(items2);
				if (packet.get(0).size() > 0) {
					xview = new SugarXView(BloodSugarActivity.this, 13, packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				} else {
					xview = new SugarXView(BloodSugarActivity.this, 13, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}
				horizontalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (xview != null) {
							// Selects the last reading and scrolls to the right end. With 5
							// readings, x becomes getOffSetRight plus 4 row widths.
							SugarXView.selcet = dataD.size() - 1;
							horizontalScrollView.scrollTo(
									(int) xview.getOffSetRight() + (int) ((dataD.size() - 1) * xview.getRowWidth()),
									200);
						}
					}
				}, 500);

				break;

			case 4:
				// Sent after a worker thread has replaced dataD; the series and chart are then
				// built on the main thread.
				geneItems(dataD);

				break;
			case 5:
				// Text is built by notifyTuijDoc's worker thread and delivered as the message
				// object.
				String oa = msg.obj + "";
				doctuij_txt.setText(oa);

				break;

			default:
				break;
			}
		}

	};
	ADP adp;
	/**
	 * Working series that geneItems fills from the end of dataD backwards; they are then reversed
	 * into items2 and items1.
	 */
	ArrayList<Float> items21 = new ArrayList<>();
	ArrayList<Float> items11 = new ArrayList<>();
	/**
	 * Day label of the reading handled just before, kept across calls so repeated labels can be
	 * removed from dashedmap.
	 */
	String dashedchace = "";
	/**
	 * Readings of the current window as the database returned them. Worker threads replace it, and
	 * geneItems and the selection listener index into it.
	 */
	static List<Bloodsugar> dataD = new ArrayList<>();
	private ArrayList<Float> items1 = new ArrayList<>();
	private ArrayList<Float> items2 = new ArrayList<>();
	/**
	 * The two series handed to SugarXView: index 0 is items1 and index 1 is items2.
	 */
	ArrayList<ArrayList<Float>> packet = new ArrayList<>();
	int selectitem = 0;
	int realCount;
	PowerManager.WakeLock mWakeLock;
	PowerManager pManager;
	Button addSugarIns;
	FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);

	/**
	 * Builds two equal-length series from dataD, with -1 marking "no point" in the series that
	 * does not get the value. It walks dataD from the last index down to 0 and then reverses the
	 * result, so the final order follows dataD's index order. Day labels are written into
	 * SugarXView.dashedmap keyed by dataD index, and message 3 redraws the chart.
	 */
	private void geneItems(List<Bloodsugar> dataD) {
		items21 = new ArrayList<Float>();
		items11 = new ArrayList<Float>();
		if (dataD.size() >= 1) {
			for (int i = dataD.size() - 1; i >= 0; i--) {
				// Unfiltered mode. All eight states go to the first series, and readings with any
				// other state are skipped in both series.
				if (selcet == -1) {
					if (dataD.get(i).getState() == 1) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 2) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 3) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 4) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 5) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 6) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 7) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 8) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					}
				} else if (dataD.get(i).getState() == selcet || dataD.get(i).getState() == selcet + 1) {
					if (dataD.get(i).getState() == 1) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 2) {
						items21.add(dataD.get(i).getData());
						items11.add(-1f);
					} else if (dataD.get(i).getState() == 3) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 4) {
						items21.add(dataD.get(i).getData());
						items11.add(-1f);
					} else if (dataD.get(i).getState() == 5) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 6) {
						items21.add(dataD.get(i).getData());
						items11.add(-1f);
					} else if (dataD.get(i).getState() == 7) {
						items11.add(dataD.get(i).getData());
						items21.add(-1f);
					} else if (dataD.get(i).getState() == 8) {
						items21.add(dataD.get(i).getData());
						items11.add(-1f);
					}
				}
				// Labels are stored for every reading, whether or not it was plotted.
				String dashedtask = TimeHelper.decideTodayrYesterday(dataD.get(i).getDatetime());
				SugarXView.dashedmap.put(i, dashedtask);
				// Keeps one label per run of same-day readings. Walking i downward over indices 2,
				// 1 and 0 that are all the same day, 2 is put then removed when 1 matches, and 1
				// is removed when 0 matches, so only index 0 keeps the label.
				if (dashedchace.equals(dashedtask)) {
					SugarXView.dashedmap.remove(chae);
				}
				chae = i;
				dashedchace = dashedtask;
			}
		}
		items2 = new ArrayList<>();
		items1 = new ArrayList<>();
		// Reverses both working lists; they always have the same size, so one loop bound covers
		// both.
		for (int i = 0; i < (items11.size()); i++) {
			items2.add(items21.get(items21.size() - 1 - i));
			items1.add(items11.get(items11.size() - 1 - i));
		}

		// The last plotted point becomes the selected one before message 3 draws the chart.
		realCount = items1.size();
		SugarXView.selcet = items1.size() - 1;
		selectitem = 0;
		mHandler.sendEmptyMessage(3);

	}

	/**
	 * dataD index whose label was most recently put into dashedmap, removed if the next reading
	 * has the same label.
	 */
	int chae;
	/**
	 * Request code for BindPopupActivity; onActivityResult checks it before asking GetGprsIns
	 * again.
	 */
	public static final int rqesCode_Sim = 14;
	/** 蓝牙 */
	public static final int rqesCode_ble = 0x11;

	/**
	 * Order matters here. initHttp must run before getHealthData at the end, and setUpView must
	 * run before the listeners, the size measurements and the delayed intro popup, which all use
	 * its views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Finishes an earlier copy of this screen so only one stays open and registered on the
		// event bus.
		if (instance != null) {
			instance.finish();
		}
		instance = this;
		setContentView(R.layout.bloodsugar_frag_layout);
		initHttp();
		((TextView) findViewById(R.id.zin_input_name)).setText(R.string.zin_input_xutang);

		// Starts MyHTTPServer each time the screen is created.
		Intent intent = new Intent(this, MyHTTPServer.class);
		startService(intent);

		Intent in = getIntent();
		String action = in.getAction();

		imageLoader = new ImageLoader(this);
		bloodsugarSv = new BloodsugarSv(this);
		application = (MyApplication) getApplication();

		screenshot = new Screenshotstoshare(this);

		// Called when the family picker closes. It reloads the member label, resets the window to
		// end today, reloads readings and the recommendation, and restores the button look that
		// onClick changed. On success it also opens FamilyActivity.
		ppselectFamily = new PPselectFamily(this) {
			@Override
			public void back(boolean isSuccess) {
				initJiaren();
				date = null;
				upDate();
				loadFromLocal();
				notifyTuijDoc();
				btn_jiaren.setBackgroundResource(R.drawable.btn_sugarinputstyle);
				iv_down.setImageResource(R.drawable.arrow_down);
				if (isSuccess) {
					Intent intent = new Intent(BloodSugarActivity.this, FamilyActivity.class);
					startActivity(intent);
				}
			}
		};
		// setUpView has to run first because addListener attaches to the views it finds.
		setUpView();
		addListener();

		EventBusUtil.register(this);

		image_title = (TextView) findViewById(R.id.image_title);
		up_title = (LinearLayout) findViewById(R.id.up_title);
		listview_up_title = (LinearLayout) findViewById(R.id.listview_up_title);
		image_layout = (FrameLayout) findViewById(R.id.image_layout);
		horizontalScrollView = (XHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView.setFocusable(false);
		// 获取activity的高宽
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// 设置父控件和弹窗的高宽
		lineChartwidth = height * 2 / 3;
		up_title.measure(0, 0);
		// The chart width comes from the screen height, not the width. For a 1080-pixel height and
		// a 120-pixel header, the width is 720 and the height is (1080 - 120) * 6 / 11 = 523 after
		// integer division.
		lineChartheight = (height - up_title.getMeasuredHeight()) * 6 / 11;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lineChartwidth, lineChartheight);
		image_layout.setLayoutParams(layoutParams);
		listview_up_title.measure(0, 0);
		image_title.measure(0, 0);
		// measure(0, 0) gives an unspecified measure spec, so these are natural heights. The list
		// is as tall as the chart plus its title, minus the list's own header row.
		ListViewHeight = lineChartheight + image_title.getMeasuredHeight() - listview_up_title.getMeasuredHeight();
		addSugarIns = (Button) findViewById(R.id.addSugarIns);
		addSugarIns.setOnClickListener(this);

		// Shows the introduction popup, anchored on doctor_name after 500 ms, only while this
		// preference is true; the default passed for an unset preference is true.
		if (MyPreferences.getSharedPreferencesBoolean(MyPreferences.xuetang_Introduce, true)) {
			doctor_name.postDelayed(new Runnable() {
				@Override
				public void run() {
					new IntroducePopup() {

						@Override
						public void callBack() {
						}

					}.creatView(doctor_name, 1, mFeedbackHelper);
				}
			}, 500);
		}
		// Registers spoken labels for the page's actions (back, bind meter, manual input, more
		// records, share, download) with the feedback helper's voice component, each under a
		// string key the helper reads.
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230812,0", "返回");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131232785,2", "绑定血糖仪");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131232286,2", "手动输入");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230856,2", "更多记录");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230877,2", "分享至朋友圈");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230862,2", "下载记录到手机");

		// Asks the server for health data newer than the stored upload time. The response is
		// handled in initHttp.
		getHealthData();
	}

	@Override
	public void onResume() {
		super.onResume();
		pManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
		// A screen-bright wake lock is acquired on every resume and released in onPause, so the
		// screen stays on only while this page is in front.
		mWakeLock = this.pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getName());
		mWakeLock.acquire();
		mFeedbackHelper.onResume();
		Log.i("msg", "走了运行方法！");
		// Undoes the disabling done in onClick when the user comes back from another screen.
		btn_dy.setEnabled(true);
		btn_sharesend.setEnabled(true);
		zin_input.setEnabled(true);
		btn_blood_sugar_history.setEnabled(true);
		btn_back.setEnabled(true);
		btn_jiaren.setEnabled(true);
		initJiaren();

		// Clearing date makes upDate build the window ending on the current day.
		date = null;
		upDate();

		loadFromLocal();
		notifyTuijDoc();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume; the null check covers a pause with no lock yet
		// created.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		mFeedbackHelper.onPause();
	}

	int count = 0; // 加载第几页
	int index = 0;// 选中
	/**
	 * Scratch flag in getGroupView: 1 when the day has at least one reading slot filled.
	 */
	int tag = 0;

	/**
	 * Loads a page of readings up to now (count is the page) on a new thread and sends message 4.
	 * Only the thread start is synchronized; the query itself runs unguarded.
	 */
	public synchronized void loadTableData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				date = Calendar.getInstance();
				dataD = bloodsugarSv.get1(date, MyApplication.getUserId(),
						MyApplication.getUser().getFamily().getfId(), count);
				if (dataD.size() != 0) {
					SugarXView.selcet = dataD.size() - 1;
				}
				mHandler.sendEmptyMessage(4);

			}
		}).start();

	}

	/**
	 * Time the page was opened; onDestroy sends it with the close time as a browse log entry.
	 */
	long hbstarttime = System.currentTimeMillis();

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
		// A newer instance may already have replaced this one in onCreate, so the field is cleared
		// only when it still refers to this one.
		if (instance == this) {
			instance = null;
		}
		System.gc();
		HBUploadLog.getInstance().upload("browse", "", "血糖测试页面", hbstarttime,
				System.currentTimeMillis());
	}

	/** 初始化家人选择状态 */
	void initJiaren() {
		// Button label is the selected family member's name followed by the fixed suffix string.
		String sssz = MyApplication.getUser().getFamily().getfName() + getResources().getString(R.string.btn_jiaren);
		qinren_data.setText(sssz);
	}

	/** 通知用户有推荐医生 */
	void notifyTuijDoc() {

		// The per-user key holds the "new reading" flag that onEventBusCome sets to 1. When it
		// reads -1, the recommendation views are hidden and the share view is shown.
		boolean havenot = application.config.getIntPro("key_tuijiandoc_sugar" + MyApplication.getUser().getId()) == -1;
		if (havenot) {
			doctuij_view.setVisibility(View.GONE);
			iv_title_notice.setVisibility(View.GONE);
			doc_tixing.setVisibility(View.GONE);
			share_view.setVisibility(View.VISIBLE);
			return;
		}
		doc_tixing.setVisibility(View.VISIBLE);
		share_view.setVisibility(View.GONE);
		// The flag is deleted as soon as it is seen, so the recommendation appears once per new
		// reading.
		application.config.deletePro("key_tuijiandoc_sugar" + MyApplication.getUser().getId());
		doctorM = new DoctorM();
		doctorM.setDocId(110);
		doctorM.setDocName("示例医生");
		doctuij_view.setVisibility(View.VISIBLE);
		doctuij_view.requestFocus();

		iv_title_notice.setVisibility(View.VISIBLE);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Classifies today's last reading: below 3 gives state 1, 3 to 8 gives state 2,
				// and above 8 gives state 3; for example, 9.2 gives state 3.
				int state = 1;
				Bloodsugar bsg = application.bloodsugarSv.getTodayLast(Calendar.getInstance(),
						MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
				if (bsg.getData() < 3) {
					state = 1;
				} else if (bsg.getData() <= 8) {
					state = 2;
				} else {
					state = 3;
				}

				// Puts the reading value in place of the @sugar placeholder, then adds the advice
				// string chosen by state on a new line.
				String time = getResources().getString(R.string.h_notify_sugar_data)
						.replace("@sugar", bsg.getData() + "");
				int sid = -1;
				if (state == 1) {
					sid = R.string.h_notify_sugar1;
				} else if (state == 2) {
					sid = R.string.h_notify_sugar2;
				} else if (state == 3) {
					sid = R.string.h_notify_sugar3;
				}

				String at = time + "\n" + getResources().getString(sid);
				if (sid != -1) {
					// The text goes through message 5 because this thread must not touch views.
					mHandler.obtainMessage(5, at).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Runs on the main thread. Only code 2 events are handled, and their data is cast to
	 * MqttReceiveMsg. Only the real-time health topic for the logged-in user is accepted, and only
	 * payloads of type 4 are stored as blood sugar. The stored reading then sets the
	 * recommendation flag so notifyTuijDoc shows it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(Event e) {
		Log.i(TAG, e.getCode() + "=onEventBusCome=" + e.getData());
		if (e != null && e.getCode() == 2) {

			MqttReceiveMsg mtm = (MqttReceiveMsg) e.getData();

			Log.i(TAG, e.getCode() + "=onEventBusCome=" + mtm.getMsg() + "=" + mtm.getTopic());
			// Messages on other topics or for other users are ignored.
			if (mtm.getTopic().equals("/realHealthData/" + MyApplication.getUserId())) {
				HealthDataType healthDataType = gson.fromJson(mtm.getMsg(), HealthDataType.class);

				if (healthDataType.getType() == 4) {
					Bloodsugar temperatureM = new Bloodsugar();

					BloodsugarBean baseDataBean = null;
					try {
						// The outer message is parsed with Gson, while its data string is parsed
						// into BloodsugarBean with the shared Jackson mapper. If that parse fails,
						// the method returns before anything is stored.
						baseDataBean = JsonHelper.getObjectMapper().readValue(healthDataType.getData(),
								BloodsugarBean.class);
					} catch (IOException e1) {
						e1.printStackTrace();
						return;
					}

					temperatureM.setDatetime(TimeHelper.fromDateTimeStr(baseDataBean.getDatetime()));
					temperatureM.setId(baseDataBean.getId());
					temperatureM.setfId(baseDataBean.getFId());
					temperatureM.setType(baseDataBean.getType());
					temperatureM.setUserId(baseDataBean.getUserId());
					temperatureM.setDeviceAddress(baseDataBean.getDeviceAddress());
					temperatureM.setData(baseDataBean.getData());
					temperatureM.setState(baseDataBean.getState());

					// Stores the reading first so that the reload right after it reads the new
					// value from the database.
					bloodsugarSv.addOrUpdate(temperatureM);

					upDate();
					loadFromLocal();

					// Setting the key to 1 makes the following notifyTuijDoc show the
					// recommendation and then delete the key.
					application.config.setPro(
							"key_tuijiandoc_sugar" + MyApplication.getUser().getId(), 1);
					notifyTuijDoc();
				}
			}
		}

	}

	/** 初始化控件 */
	private void setUpView() {
		doctuij_view = findViewById(R.id.doctuij_view);
		// Stays invisible until notifyTuijDoc decides to show or hide it.
		doctuij_view.setVisibility(View.INVISIBLE);
		doctuij_view.setOnClickListener(this);
		doctuij_avatar = (ImageView) findViewById(R.id.doctuij_avatar);
		doctuij_txt = (TextView) findViewById(R.id.doctuij_txt);
		doc_tixing = findViewById(R.id.doc_tixing);
		share_view = findViewById(R.id.share_view);
		iv_title_notice = (ImageView) findViewById(R.id.iv_title_notice);
		iv_title_notice.setVisibility(View.INVISIBLE);
		this.btn_blood_sugar_history = this.findViewById(R.id.btn_blood_sugar_history);
		qinren_data = (TextView) findViewById(R.id.qinren_data);
		sugar_h_t_lv = (ExpandableListView) findViewById(R.id.sugar_h_t_lv);

		adp = new ADP();
		sugar_h_t_lv.setAdapter(adp);
		sugar_h_t_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The row tag is -1 for a day with no readings; otherwise it is a 1-based position
				// n, and the chart index is dataD.size() - n. With 10 readings, tag 1 selects
				// chart index 9, the last point.
				if ((Integer) view.getTag() != -1) {
					SugarXView.selcet = dataD.size() - (Integer) view.getTag();
					mHandler.sendEmptyMessage(2);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		this.soud_input = findViewById(R.id.soud_inputs);
		this.zin_input = findViewById(R.id.zin_inputs);
		this.btn_jiaren = findViewById(R.id.btn_jiaren);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		btn_jiaren.setOnClickListener(this);
		// Lets focusable views inside rows, such as the clickable layout_main, take focus.
		sugar_h_t_lv.setItemsCanFocus(true);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		doctor_kes = (TextView) findViewById(R.id.doctor_kes);
		doctor_hs = (TextView) findViewById(R.id.doctor_hs);
		dovtor_zc = (ImageView) findViewById(R.id.dovtor_zc);
		this.btn_sharesend = this.findViewById(R.id.btn_sharesend);
		this.btn_dy = findViewById(R.id.btn_dy);
		btn_sharesend.setOnClickListener(this);
		btn_dy.setOnClickListener(this);
		btn_back = findViewById(R.id.back);

	}

	/** 为控件添加事件监听器 */
	private void addListener() {
		btn_blood_sugar_history.setOnClickListener(this);
		soud_input.setOnClickListener(this);
		zin_input.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	void upDate() {
		// A null date means "end the window today"; onResume and the family picker clear it on
		// purpose.
		if (date == null) {
			date = Calendar.getInstance();
		}
		// Clones are needed because Calendar.add changes the object in place, and date must stay
		// as the window's end.
		start = (Calendar) date.clone();
		start.add(Calendar.DAY_OF_MONTH, -6);
		end = (Calendar) date.clone();
		List<SugarDay> sugarDays = new ArrayList<BloodSugarActivity.SugarDay>();
		Calendar cc = (Calendar) end.clone();
		// comparDate's result plus one sets the row count. Each row's time is end minus i days, so
		// rows run newest first.
		int days = TimeHelper.comparDate(end, start) + 1;
		for (int i = 0; i < days; i++) {
			SugarDay t = new SugarDay();
			t.time = (Calendar) cc.clone();

			cc.add(Calendar.DAY_OF_MONTH, -1);
			sugarDays.add(t);
		}
		data = sugarDays;
		// Posting through a view runs the adapter refresh on the UI thread, whichever thread calls
		// upDate.
		doctuij_view.post(new Runnable() {
			@Override
			public void run() {
				adp.notifyDataSetChanged();
			}
		});
	}

	/**
	 * One list group. The eight slots follow states 1 to 8 in order, and -1 means no reading for
	 * that slot that day.
	 */
	private class SugarDay {
		/** 测量时间 */
		Calendar time;
		float zcq = -1;// 清/快血糖 空腹血糖
		float zch = -1;// 清/快血糖 餐后血糖
		float wucq = -1;// 清/快血糖 午餐前
		float wuch = -1;// 清/快血糖 午餐后
		float wacq = -1;// 清/快血糖 晚餐前
		float wach = -1;// 清/快血糖 晚餐后
		float sq = -1;// 清/快血糖 上睡前
		float sh = -1;// 清/快血糖 夜间

		/** 历史数据 */
		List<Bloodsugar> bloodsugarhis = new ArrayList<>();

	}

	/**
	 * Fills the day rows from the database on a worker thread. It first sends message 4 so the
	 * chart is rebuilt from the new dataD, then fills slots and per-day history, and finally sends
	 * message 1 to refresh the list.
	 */
	void loadFromLocal() {
		// Takes a local reference so this thread keeps filling the rows it started with, even if
		// upDate assigns a new list meanwhile; start and end are still read from the fields when
		// the thread runs.
		final List<SugarDay> data = this.data;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Query runs per user and selected family member, over the window that upDate set.
				List<Bloodsugar> bloodsugars = bloodsugarSv.get(start, end,
						MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
				BloodSugarActivity.dataD = bloodsugars;
				if (dataD.size() != 0) {
					SugarXView.selcet = dataD.size() - 1;
				}
				mHandler.sendEmptyMessage(4);

				for (int i = 0; i < data.size(); i++) {
					SugarDay temp = data.get(i);
					for (Bloodsugar b : bloodsugars) {
						// Readings are matched to a day when comparDate returns 0. A later reading
						// of the same state in the list overwrites an earlier one, so each slot
						// holds the last match.
						if (TimeHelper.comparDate(temp.time, b.getDatetime()) == 0) {

							int state = b.getState();

							if (state == 1) {
								temp.zcq = b.getData();
							} else if (state == 2) {
								temp.zch = b.getData();
							} else if (state == 3) {
								temp.wucq = b.getData();
							} else if (state == 4) {
								temp.wuch = b.getData();
							} else if (state == 5) {
								temp.wacq = b.getData();
							} else if (state == 6) {
								temp.wach = b.getData();
							} else if (state == 7) {
								temp.sq = b.getData();
							} else if (state == 8) {
								temp.sh = b.getData();
							}

						}
					}
					// History is rebuilt from scratch and in reverse list order, so calling this
					// again does not duplicate children.
					temp.bloodsugarhis.clear();
					for (int j = bloodsugars.size() - 1; j > -1; j--) {
						if (TimeHelper.comparDate(temp.time, bloodsugars.get(j).getDatetime()) == 0) {
							temp.bloodsugarhis.add(bloodsugars.get(j));
						}
					}

				}
				// The message object is not read by the handler; only the code matters.
				mHandler.obtainMessage(1, data).sendToTarget();
			}
		}).start();

	}

	/**
	 * Groups are the day rows in data and children are each day's bloodsugarhis. getChild and
	 * getGroup return null and all ids are 0, because the views read data directly by position.
	 */
	class ADP extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so the layout and height are set only on first inflation, and
			// every text and arrow is reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(BloodSugarActivity.this).inflate(R.layout.sugar_h_t_lvitem, null);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						ListViewHeight / 7);
				convertView.setLayoutParams(param);
			}

			TextView sugar_h_t_lvitem_time = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_time);
			TextView sugar_h_t_lvitem_zcq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_zcq);
			TextView sugar_h_t_lvitem_zch = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_zch);
			TextView sugar_h_t_lvitem_wucq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wucq);
			TextView sugar_h_t_lvitem_wuch = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wuch);
			TextView sugar_h_t_lvitem_wacq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wacq);
			TextView sugar_h_t_lvitem_wach = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wach);
			TextView sugar_h_t_lvitem_sq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_sq);
			TextView sugar_h_t_lvitem_sh = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_sh);
			ImageView iv_drop_down = (ImageView) convertView.findViewById(R.id.iv_drop_down);
			View layout_main = convertView.findViewById(R.id.layout_main);

			ImageView zcq_arrow_green = (ImageView) convertView.findViewById(R.id.zcq_arrow_green);
			ImageView zch_arrow_green = (ImageView) convertView.findViewById(R.id.zch_arrow_green);
			ImageView wcq_arrow_green = (ImageView) convertView.findViewById(R.id.wcq_arrow_green);
			ImageView wch_arrow_green = (ImageView) convertView.findViewById(R.id.wch_arrow_green);
			ImageView wacq_arrow_green = (ImageView) convertView.findViewById(R.id.wacq_arrow_green);
			ImageView wach_arrow_green = (ImageView) convertView.findViewById(R.id.wach_arrow_green);
			ImageView sq_arrow_green = (ImageView) convertView.findViewById(R.id.sq_arrow_green);
			ImageView sh_arrow_green = (ImageView) convertView.findViewById(R.id.sh_arrow_green);

			// All arrows are hidden first so a recycled row never shows an arrow from another
			// reading.
			zcq_arrow_green.setVisibility(View.GONE);
			zch_arrow_green.setVisibility(View.GONE);
			wcq_arrow_green.setVisibility(View.GONE);
			wch_arrow_green.setVisibility(View.GONE);
			wacq_arrow_green.setVisibility(View.GONE);
			wach_arrow_green.setVisibility(View.GONE);
			sq_arrow_green.setVisibility(View.GONE);
			sh_arrow_green.setVisibility(View.GONE);

			iv_drop_down.setVisibility(View.GONE);
			// A child row shows the reading's time and fills only the column for its state.
			sugar_h_t_lvitem_time.setText(TimeHelper.toHMStr(data.get(groupPosition).bloodsugarhis.get(childPosition).getDatetime()));
			int state = data.get(groupPosition).bloodsugarhis.get(childPosition).getState();
			sugar_h_t_lvitem_zcq.setText("");
			sugar_h_t_lvitem_zch.setText("");
			sugar_h_t_lvitem_wucq.setText("");
			sugar_h_t_lvitem_wuch.setText("");
			sugar_h_t_lvitem_wacq.setText("");
			sugar_h_t_lvitem_wach.setText("");
			sugar_h_t_lvitem_sq.setText("");
			sugar_h_t_lvitem_sh.setText("");
			layout_main.setBackgroundResource(R.drawable.btn_itemdatastyle);

			// Each column uses the same rule: -1 shows nothing, below 3 shows the down arrow, 3 to
			// 8 shows no arrow, and above 8 shows the other red arrow. For example, state 4 with
			// 2.5 fills the wuch column and shows arrow_red_down.
			if (state == 1) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_zcq.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					zcq_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						zcq_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						zcq_arrow_green.setVisibility(View.GONE);
					} else {
						zcq_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					zcq_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 2) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_zch.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					zch_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						zch_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						zch_arrow_green.setVisibility(View.GONE);
					} else {
						zch_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					zch_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 3) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_wucq.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					wcq_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						wcq_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						wcq_arrow_green.setVisibility(View.GONE);
					} else {
						wcq_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wcq_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 4) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_wuch.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					wch_arrow_green.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						wch_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						wch_arrow_green.setVisibility(View.GONE);
					} else {
						wch_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wch_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 5) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_wacq.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					wacq_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						wacq_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						wacq_arrow_green.setVisibility(View.GONE);
					} else {
						wacq_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wacq_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 6) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_wach.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					wach_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						wach_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						wach_arrow_green.setVisibility(View.GONE);
					} else {
						wach_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wach_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 7) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_sq.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					sq_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						sq_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						sq_arrow_green.setVisibility(View.GONE);
					} else {
						sq_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					sq_arrow_green.setVisibility(View.GONE);
				}
			} else if (state == 8) {
				if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() != -1) {
					sugar_h_t_lvitem_sh.setText("" + data.get(groupPosition).bloodsugarhis.get(childPosition).getData());
					sh_arrow_green.setVisibility(View.VISIBLE);

					if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() < 3) {
						sh_arrow_green.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).bloodsugarhis.get(childPosition).getData() >= 3
							&& data.get(groupPosition).bloodsugarhis.get(childPosition).getData() <= 8) {
						sh_arrow_green.setVisibility(View.GONE);
					} else {
						sh_arrow_green.setImageResource(R.drawable.arrow_red);
					}
				} else {
					sh_arrow_green.setVisibility(View.GONE);
				}

			}

			// The tag is the reading's 1-based position across all days in list order: with 3
			// readings in the first group, the second child of the next group gets 3 + 1 + 1 = 5.
			index = 0;
			for (int i = 0; i < groupPosition; i++) {
				index = index + data.get(i).bloodsugarhis.size();
			}
			index = index + childPosition;
			// 标签为该条记录在全部记录中的序号（从1开始）
			convertView.setTag(index + 1);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return data.get(groupPosition).bloodsugarhis.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// data is null until upDate runs, and the list may ask for counts before that.
			if (data == null) {
				return 0;
			}
			// Both branches of the conditional return data.size().
			return (data.size() != 0) ? data.size() : data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(BloodSugarActivity.this).inflate(R.layout.sugar_h_t_lvitem, null);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						ListViewHeight / 7);
				convertView.setLayoutParams(param);
			}
			TextView sugar_h_t_lvitem_time = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_time);
			TextView sugar_h_t_lvitem_zcq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_zcq);
			TextView sugar_h_t_lvitem_zch = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_zch);
			TextView sugar_h_t_lvitem_wucq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wucq);
			TextView sugar_h_t_lvitem_wuch = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wuch);
			TextView sugar_h_t_lvitem_wacq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wacq);
			TextView sugar_h_t_lvitem_wach = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_wach);
			TextView sugar_h_t_lvitem_sq = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_sq);
			TextView sugar_h_t_lvitem_sh = (TextView) convertView.findViewById(R.id.sugar_h_t_lvitem_sh);
			View layout_main = convertView.findViewById(R.id.layout_main);
			ImageView iv_drop_down = (ImageView) convertView.findViewById(R.id.iv_drop_down);
			ImageView zcq_arrow_green = (ImageView) convertView.findViewById(R.id.zcq_arrow_green);
			ImageView zch_arrow_green = (ImageView) convertView.findViewById(R.id.zch_arrow_green);
			ImageView wcq_arrow_green = (ImageView) convertView.findViewById(R.id.wcq_arrow_green);
			ImageView wch_arrow_green = (ImageView) convertView.findViewById(R.id.wch_arrow_green);
			ImageView wacq_arrow_green = (ImageView) convertView.findViewById(R.id.wacq_arrow_green);
			ImageView wach_arrow_green = (ImageView) convertView.findViewById(R.id.wach_arrow_green);
			ImageView sq_arrow_green = (ImageView) convertView.findViewById(R.id.sq_arrow_green);
			ImageView sh_arrow_green = (ImageView) convertView.findViewById(R.id.sh_arrow_green);

			// The expand arrow is shown only for days with two or more readings; the single value
			// of a one-reading day is already shown in the group row.
			if (data.get(groupPosition).bloodsugarhis.size() < 2) {
				iv_drop_down.setVisibility(View.GONE);
			} else {
				iv_drop_down.setVisibility(View.VISIBLE);
			}
			if (isExpanded) {
				iv_drop_down.setImageResource(R.drawable.arrow_up);
			} else {
				iv_drop_down.setImageResource(R.drawable.arrow_down);
			}
			// comparDate returning 0 against now is shown as today and -1 as yesterday; other days
			// show a date string.
			if (TimeHelper.comparDate(data.get(groupPosition).time, Calendar.getInstance()) == 0) {
				sugar_h_t_lvitem_time.setText(getResources().getString(R.string.today_date));
			} else if (TimeHelper.comparDate(data.get(groupPosition).time, Calendar.getInstance()) == -1) {
				sugar_h_t_lvitem_time.setText(getResources().getString(R.string.yestoday_date));
			} else {
				sugar_h_t_lvitem_time.setText(TimeHelper.toDateMonthStr(data.get(groupPosition).time));
			}
			sugar_h_t_lvitem_zcq.setText("");
			sugar_h_t_lvitem_zch.setText("");
			sugar_h_t_lvitem_wucq.setText("");
			sugar_h_t_lvitem_wuch.setText("");
			sugar_h_t_lvitem_wacq.setText("");
			sugar_h_t_lvitem_wach.setText("");
			sugar_h_t_lvitem_sq.setText("");
			sugar_h_t_lvitem_sh.setText("");
			layout_main.setBackgroundResource(R.drawable.btn_itemdatastyle);
			// Expansion is toggled by hand using the isExpanded value from when the row was bound,
			// and the group is then selected so the selection listener updates the chart.
			layout_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isExpanded) {
						sugar_h_t_lv.collapseGroup(groupPosition);
					} else {
						sugar_h_t_lv.expandGroup(groupPosition, true);
					}
					sugar_h_t_lv.requestFocus();
					sugar_h_t_lv.setSelection(groupPosition);
				}
			});

			// A day with any filled slot gets the same tag as its first child, the count of
			// readings in earlier days plus 1; an empty day gets -1, which the selection listener
			// ignores.
			tag = 0;
			if (data.get(groupPosition).zcq != -1) {
				tag = 1;
				sugar_h_t_lvitem_zcq.setText("" + data.get(groupPosition).zcq);
				zcq_arrow_green.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).zcq < 3) {
					zcq_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).zcq >= 3 && data.get(groupPosition).zcq <= 8) {
					zcq_arrow_green.setVisibility(View.GONE);
				} else {
					zcq_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				zcq_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).zch != -1) {
				tag = 1;
				sugar_h_t_lvitem_zch.setText("" + data.get(groupPosition).zch);
				zch_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).zch < 3) {
					zch_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).zch >= 3 && data.get(groupPosition).zch <= 8) {
					zch_arrow_green.setVisibility(View.GONE);
				} else {
					zch_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				zch_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).wucq != -1) {
				tag = 1;
				sugar_h_t_lvitem_wucq.setText("" + data.get(groupPosition).wucq);
				wcq_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).wucq < 3) {
					wcq_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wucq >= 3 && data.get(groupPosition).wucq <= 8) {
					wcq_arrow_green.setVisibility(View.GONE);
				} else {
					wcq_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wcq_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).wuch != -1) {
				tag = 1;
				sugar_h_t_lvitem_wuch.setText("" + data.get(groupPosition).wuch);
				wch_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).wuch < 3) {
					wch_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wuch >= 3 && data.get(groupPosition).wuch <= 8) {
					wch_arrow_green.setVisibility(View.GONE);
				} else {
					wch_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wch_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).wacq != -1) {
				tag = 1;
				sugar_h_t_lvitem_wacq.setText("" + data.get(groupPosition).wacq);
				wacq_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).wacq < 3) {
					wacq_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wacq >= 3 && data.get(groupPosition).wacq <= 8) {
					wacq_arrow_green.setVisibility(View.GONE);
				} else {
					wacq_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wacq_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).wach != -1) {
				tag = 1;
				sugar_h_t_lvitem_wach.setText("" + data.get(groupPosition).wach);
				wach_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).wach < 3) {
					wach_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wach >= 3 && data.get(groupPosition).wach <= 8) {
					wach_arrow_green.setVisibility(View.GONE);
				} else {
					wach_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wach_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).sq != -1) {
				tag = 1;
				sugar_h_t_lvitem_sq.setText("" + data.get(groupPosition).sq);
				sq_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).sq < 3) {
					sq_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).sq >= 3 && data.get(groupPosition).sq <= 8) {
					sq_arrow_green.setVisibility(View.GONE);
				} else {
					sq_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				sq_arrow_green.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).sh != -1) {
				tag = 1;
				sugar_h_t_lvitem_sh.setText("" + data.get(groupPosition).sh);
				sh_arrow_green.setVisibility(View.VISIBLE);

				if (data.get(groupPosition).sh < 3) {
					sh_arrow_green.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).sh >= 3 && data.get(groupPosition).sh <= 8) {
					sh_arrow_green.setVisibility(View.GONE);
				} else {
					sh_arrow_green.setImageResource(R.drawable.arrow_red);
				}
			} else {
				sh_arrow_green.setVisibility(View.GONE);
			}
			// tag is an activity field, reset at the top of this method for each group.
			if (tag == 1) {
				index = 0;
				for (int i = 0; i < groupPosition; i++) {
					index = index + data.get(i).bloodsugarhis.size();
				}
				convertView.setTag(index + 1);
			} else {
				convertView.setTag(-1);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are all 0, so they cannot be stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/** 返回 */
	private View btn_back;

	/**
	 * Each case logs a click and opens a screen or runs an action. The family case returns early,
	 * so it skips the button disabling at the end; the popup's back callback restores that button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_jiaren:
			// Shows the family picker under the button and switches the button to its open look
			// until the picker calls back.
			ppselectFamily.showAsDropDown(v, 0, 0);
			btn_jiaren.setBackgroundResource(R.drawable.btn_top01);
			iv_down.setImageResource(R.drawable.arrow_up);
			return;

		case R.id.btn_blood_sugar_history:
			HBUploadLog.getInstance().upload("click", "点击血糖历史", "血糖测试页面", System.currentTimeMillis(), 0);
			startActivity(new Intent(this, BloodSugarHosActivity.class));
			break;
		case R.id.btn_sharesend:
			HBUploadLog.getInstance().upload("click", "点击分享", "血糖测试页面", System.currentTimeMillis(), 0);
			// The screenshot is passed to ShareActivity through its static field before starting
			// it; type 4 goes along as an extra.
			if (screenshot.GetandSaveCurrentImage()) {// 判断分享之前是否成功截图
				ShareActivity.base64_avatar = screenshot.getBase64_avatar();
				Intent sharetointent = new Intent(this, ShareActivity.class);
				sharetointent.putExtra("type", 4);
				startActivity(sharetointent);
			} else {
				ToastUtil.showToast(this, R.string.share_wxpyq, 0,
						Calendar.getInstance().getTimeInMillis());// 分享失败
			}
			break;
		case R.id.btn_dy:
			HBUploadLog.getInstance().upload("click", "点击打印", "血糖测试页面", System.currentTimeMillis(), 0);
			Intent xx = new Intent(this, DownloadActivity.class);
			xx.putExtra("dataType", 4);
			startActivity(xx);
			break;
		case R.id.back: {
			this.finish();
			HBUploadLog.getInstance().upload("click", "点击退出", "血糖测试页面", System.currentTimeMillis(), 0);
		}
			break;
		case R.id.soud_inputs:// 手动输入
			HBUploadLog.getInstance().upload("click", "点击手动输入", "血糖测试页面", System.currentTimeMillis(), 0);
			// Sets state from the current clock so the manual input screen opens on the matching
			// time slot.
			setType();// 设置当前时间段
			Intent sdi = new Intent(this, ManualInputActivity.class);
			sdi.putExtra("state", state);
			startActivity(sdi);
			break;
		case R.id.zin_inputs:// 绑定血糖仪
			HBUploadLog.getInstance().upload("click", "点击绑定血糖计", "血糖测试页面", System.currentTimeMillis(), 0);
			// The bound-device response re-enables zin_input and either opens the meter screen or
			// the bind popup.
			getBleTypes();
			break;
		default:
			break;
		}
		// Every click except the family button, including an unknown id, disables these buttons
		// so a second tap cannot start another screen. onResume re-enables all of them, and
		// zin_input is also re-enabled when the bound-device response arrives.
		btn_jiaren.setEnabled(false);
		btn_dy.setEnabled(false);
		btn_sharesend.setEnabled(false);
		zin_input.setEnabled(false);
		btn_blood_sugar_history.setEnabled(false);
		btn_back.setEnabled(false);
	}

	/**
	 * Device type sent with every bind and GPRS request from this screen and passed on to the
	 * screens it opens.
	 */
	int devType = 2;

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
	}

	/**
	 * Asks for the user's bound devices of devType, first page with up to 100 entries; initHttp
	 * handles the reply.
	 */
	void getBleTypes() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("devType", devType);
			// A JSONException here is only printed, and the request is still sent with whatever
			// fields were added.
			json.put("pageSize", 100);
			json.put("pageCurrent", 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/getBindDevice", json.toString());
	}

	BindDeviceBean bindDeviceBean;
	String TAG = "BloodSugarActivity";

	/**
	 * One callback serves both requests and tells them apart by URL. A status of 1 means success.
	 * Any exception, including a missing status or a parse failure, is caught and only printed.
	 */
	private void initHttp() {
		mHttpControl = new HttpControl() {
			@Override
			public void handleResponse(String url, JSONObject json, String error) {
				try {
					Log.e("网络请求", "" + json.toString());
					int res = json.getInt("status");
					if (url.equals("/ybysys/rest/healthDeviceController/getBindDevice")) {

						bindDeviceBean = JsonHelper.getObjectMapper().readValue(json.toString(), BindDeviceBean.class);

						// With at least one bound device the meter screen opens; with none, the
						// bind popup opens for a result under rqesCode_Sim.
						if (res == 1) {
							if (bindDeviceBean.getData().size() > 0) {
								Intent intent = new Intent(BloodSugarActivity.this, SugarGPRS.class);
								intent.putExtra("devType", devType);
								startActivity(intent);
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										startActivityForResult(
												new Intent(BloodSugarActivity.this, BindPopupActivity.class)
														.putExtra("uid", com.pribefen.ybyuser.BaseActivity.uid)
														.putExtra("devType", devType),
												rqesCode_Sim);
									}
								});
							}
						}

						// zin_input is re-enabled whatever the status, since onClick disabled it
						// until this reply.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								zin_input.setEnabled(true);
							}
						});
					} else if (url.equals("/ybysys/rest/healthDeviceController/getHealthData")) {

						// The stored upload time is handed to the parser together with the
						// response.
						long uploadTime = application.healthdataRefreshSV.get(MyApplication.getUserId());
						if (res == 1) {

							MyToast.makeText("getByUploadTime=" + json);
							new getHealthDataUtil(json.toString(), uploadTime) {
								@Override
								public void handleResponse(getHealthDataUtil.ResObj obj) {

									// The parsed result carries the record list under key_data and
									// the new upload time under key_uploadTime.
									ArrayList<BaseDataM> ll = (ArrayList<BaseDataM>) obj.getData().get("key_data");

									MyToast.printlog(TAG, "下载到数据：" + ll.size());
									for (BaseDataM b : ll) {
										MyToast.printlog("血糖数据", "下载到数据：" + b.toString());
										// Records are stored by type: 8 pressure, 4 sugar, 1
										// steps, 2 sleep, 16 weight, 32 temperature; other types
										// are skipped.
										if (b.getType() == 8) {
											application.bloodpressureSv.addOrUpdate((BloodPressure) b);
										} else if (b.getType() == 4) {
											MyToast.printlog("血糖数据", "下载到数据：" + ll.size());
											application.bloodsugarSv.addOrUpdate((Bloodsugar) b);


											// The window is reloaded after each blood-sugar record
											// so the screen shows downloaded values.
											upDate();
											loadFromLocal();
										} else if (b.getType() == 1) {
											application.stepsSV.addOrUpdate((StepsM) b);
										} else if (b.getType() == 2) {
											application.sleepSV.addOrUpdate((Sleep) b);
										} else if (b.getType() == 16) {
											application.weightSv.addOrUpdate((Weight) b);
										} else if (b.getType() == 32) {
											application.temperatureSv.addOrUpdate((TemperatureM) b);
										}
									}

									// Saving the new upload time means the next getHealthData call
									// asks only for data after it.
									long uploadTime = (long) obj.getData().get("key_uploadTime");
									application.healthdataRefreshSV.addOrUpdate(MyApplication.getUserId(),
											uploadTime);
								}
							};
						} else {
							Log.e("操作日志", "上传失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Same bind check as getBleTypes, but through GetGprsIns. RET_CODE 1 with entries opens the
	 * meter screen, RET_CODE 1 with no entries opens the bind popup, and other codes do nothing.
	 */
	public void gprs(View v) {
		new GetGprsIns(BloodSugarActivity.this, uid, devType) {
			@Override
			public void handleResponse(GetGprsIns.ResObj obj) {

				if (obj.getRET_CODE() == 1) {
					if (obj.getList().size() > 0) {
						Intent intent = new Intent(BloodSugarActivity.this, SugarGPRS.class);
						intent.putExtra("devType", devType);
						startActivity(intent);
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								startActivityForResult(
										new Intent(BloodSugarActivity.this, BindPopupActivity.class)
												.putExtra("uid", com.pribefen.ybyuser.BaseActivity.uid)
												.putExtra("devType", devType),
										rqesCode_Sim);
							}
						});
					}

				} else if (obj.getRET_CODE() == 0) {

				} else {

				}

			}
		}.excute();
	}

	/**
	 * Shows the no-data dialog with argument 2; its back callback only defers to the dialog's own
	 * handling.
	 */
	private void showNoSearched() {
		new SelectBleDlg_first_noData(this, 2) {
			@Override
			public void back(boolean isSuccess) {
				super.back(isSuccess);
			}
		}.show();
	}

	/**
	 * Turns the clock into an HHMM number: 9:05 becomes "9" + "05" = 905 and 0:30 becomes 30.
	 * Padding the minutes keeps 9:05 from becoming 95.
	 */
	private void setType() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY); // 24小时制
		int min = c.get(Calendar.MINUTE);
		String h = hour + "";
		String m = min + "";
		if (min < 10) {
			m = "0" + min;
		}
		setState(Integer.parseInt(h + m));

	}

	/**
	 * Contiguous ranges cover every HHMM value from 0 to 2359. For example, 905 falls in 745 to
	 * 1014 and gives state 2, and 444 still gives state 8. A value outside 0 to 2359 leaves state
	 * unchanged.
	 */
	private void setState(int donum) {
		if (donum >= 0 && donum <= 444) { // 夜间
			state = 8;
		} else if (donum > 444 && donum <= 745) { // 清晨空腹
			state = 1;
		} else if (donum > 745 && donum <= 1014) { // 清晨饭后
			state = 2;
		} else if (donum > 1014 && donum <= 1245) { // 午餐前
			state = 3;
		} else if (donum > 1245 && donum <= 1544) { // 午餐后
			state = 4;
		} else if (donum > 1544 && donum <= 1845) { // 晚餐前
			state = 5;
		} else if (donum > 1845 && donum <= 2100) { // 晚餐后
			state = 6;
		} else if (donum > 2100 && donum <= 2359) { // 上睡前
			state = 7;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * After the bind popup returns OK, the bind state is fetched again, and RET_CODE 1 opens the
	 * meter screen without checking the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == rqesCode_Sim) {
			if (resultCode == RESULT_OK) {
				new GetGprsIns(BloodSugarActivity.this, uid, devType) {
					@Override
					public void handleResponse(GetGprsIns.ResObj obj) {
						if (obj.getRET_CODE() == 1) {
							Intent intent = new Intent(BloodSugarActivity.this, SugarGPRS.class);
							intent.putExtra("devType", devType);
							startActivity(intent);

						} else if (obj.getRET_CODE() == 0) {

						} else {

						}

					}
				}.excute();
			}

		} else if (requestCode == rqesCode_ble) {
			// Only records that the Bluetooth request returned.
			step_kukai = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	boolean step_kukai = false;

	/**
	 * Last upload time sent by getHealthData.
	 */
	long uploadTime;

	/**
	 * Requests only records newer than the stored upload time for the logged-in user; initHttp
	 * stores them and saves the new time.
	 */
	void getHealthData() {
		JSONObject json = new JSONObject();
		try {
			uploadTime = application.healthdataRefreshSV.get(MyApplication.getUserId());
			json.put("uid", MyApplication.getUserId());
			json.put("uploadTime", uploadTime);
			Log.i(TAG, "getHealthData" + "uploadTime=" + uploadTime);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/healthDeviceController/getHealthData", json.toString());
	}

	/**
	 * Used in onEventBusCome to parse the outer MQTT message into HealthDataType.
	 */
	Gson gson = new Gson();
}
