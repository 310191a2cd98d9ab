/*
 * Shows a column of service titles beside a vertical pager that has one fragment page per service,
 * and the user moves through them with D-pad keys. The service list comes from the intent's
 * "fblist" extra, else from FuWuModeSV.queryAllToShow(), else from a FuWuServer request whose list
 * reaches handleMessage as message 3; each path ends in InitTextView, which builds the titles, the
 * pages and one BackView stack per page index. Handler messages change title focusability, push
 * onto or clear a page's stack, refocus the current title or finish the screen. On Back, a
 * non-empty stack for the current page sends an ordered BACKUPSEND broadcast; otherwise the screen
 * closes. Focus listeners keep the pager, the highlighted title and currIndex in step.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybytv.db.FuWuModeSV;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.FixedSpeedScroller;
import com.pribefen.ybyuser.fragmentpager.dhyy.TelephoneCounselingFragment;
import com.pribefen.ybyuser.fragmentpager.jktj.HealthExaminationFragment;
import com.pribefen.ybyuser.fragmentpager.lstd.GreenChannelFragment;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.fragmentpager.sphz.VideoConsultsFragment;
import com.pribefen.ybyuser.fragmentpager.srys.PrivateDoctorFragment;
import com.pribefen.ybyuser.fragmentpager.webserver.FuWuServer;
import com.pribefen.ybyuser.fragmentpager.yuyuegh.YuyueGHfragment;
import com.pribefen.ybyuser.fragmentpager.zjjy.HaiWaiFragment;
import com.pribefen.ybyuser.myview.VerticalViewPager;
import com.pribefen.ybyuser.myview.adapter.VerticalPagerAdapter;
import com.pribefen.ybyuser.util.HBUploadLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class MedicalServiceActivity extends FragmentActivity implements
		Handler.Callback {
	/**
	 * Action of the ordered broadcast sent on Back, and when a title gains focus while its page's
	 * stack holds entries; the page index travels as the "backUP" extra.
	 */
	public static final String BACKUPSEND = "backupsend";
	Intent in;
	/**
	 * Static and replaced in each onCreate; it is built on the main thread with this activity as
	 * callback, so messages sent to it from any thread are handled by handleMessage there.
	 */
	public static Handler handler;

	MyApplication application;
	/**
	 * Maps a page index to its stack of BackView entries; onCreate replaces the map, InitTextView
	 * adds one empty stack per index, message 4 pushes and message 5 clears.
	 */
	public static HashMap<Integer, Stack<BackView>> backUp = new HashMap<Integer, Stack<BackView>>();
	Fragment firstFragment;
	int GreenChannel;
	/**
	 * fuwu_id of the page to open first, turned into a page index through indexVfuwu.
	 */
	int itemData;

	/******** 启动布局 ********/
	LinearLayout title_linear;
	FrameLayout title;
	LinearLayout.LayoutParams titleParams;
	TextView titleText;
	int fuwu_id;
	/**
	 * Static, so fouseFalseTitle and the Back worker thread read it too; it is set by
	 * onPageSelected, by message 4 and by the initial selection.
	 */
	public static int currIndex;// 当前页卡编号
	int lastindex;
	int screenW, screenH;

	/**
	 * Seed for title view ids; each loop step adds i + 1, so the first three titles get 1001, 1003
	 * and 1006, all distinct. A second InitTextView call continues from the last value.
	 */
	int creatId = 1000;
	/**
	 * Maps fuwu_id to page index; if two entries share a fuwu_id, the later index wins.
	 */
	HashMap<Integer, Integer> indexVfuwu = new HashMap<Integer, Integer>();
	ArrayList<FuWuMode> fblist = new ArrayList<FuWuMode>();
	public VerticalViewPager mPager;// 页卡内容
	HashMap<Integer, Integer> pageFloor = new HashMap<Integer, Integer>();
	private ArrayList<Fragment> fragmentList;
	public static ArrayList<FrameLayout> titleList;
	VerticalPagerAdapter mvadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_main);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW=dm.widthPixels;
		screenH=dm.heightPixels;
		backUp = new HashMap<Integer, Stack<BackView>>();
		application = (MyApplication) getApplication();
		handler = new Handler(this);
		title_linear = (LinearLayout) findViewById(R.id.title_linear);
		// The title column is one sixth of the screen wide, e.g. 320 px on a 1920 px screen.
		titleParams=new LinearLayout.LayoutParams(screenW/6,LinearLayout.LayoutParams.WRAP_CONTENT);
		title_linear.setLayoutParams(titleParams);

		// An absent int extra reads as 0, so the string extra is tried next: "9" gives 9, while a
		// non-numeric string makes parseInt throw NumberFormatException.
		itemData = getIntent().getIntExtra("itemData", 0);
		if (itemData == 0) {
			String aa = getIntent().getStringExtra("itemData");
			if (aa != null) {
			itemData =Integer.parseInt(aa);
			}
		}
		@SuppressWarnings("unchecked")
		ArrayList<FuWuMode> temp = (ArrayList<FuWuMode>) getIntent().getSerializableExtra("fblist");
		fblist = temp;
		// Sources are tried in order: the intent list, then the local store, then the server; an
		// empty list counts as missing.
		if (fblist != null && fblist.size() > 0) {
			InitTextView();
		} else {
			ArrayList<FuWuMode> list = FuWuModeSV.queryAllToShow();
			fblist = list;
			if (fblist != null && fblist.size() > 0) {
				InitTextView();
			} else {
			
				new FuWuServer(this, Constant.appID, 0, application.versionM.getApVersionId()) {
					@Override
					public void handleResponse(FuWuServer.ResObj res) {
						// Only RET_CODE 1 builds the screen; any other code leaves it without
						// titles or pages.
						if (res.getRET_CODE() == 1) {
							// The list goes through the handler so that InitTextView runs on the
							// main thread, where the views live.
							handler.obtainMessage(3, res.getFblist()).sendToTarget();
						}
					}
				}.excute();

			}
		}
		
	}
	public void InitTextView() {
		mPager = (VerticalViewPager) findViewById(R.id.viewpager);

		titleList = new ArrayList<FrameLayout>();
		fragmentList = new ArrayList<Fragment>();
		FrameLayout.LayoutParams titleParams = null;
		// With more than six services, each title is fixed to one seventh of the screen height
		// (154 px of 1080); otherwise titles wrap their content.
		if(fblist!=null&&fblist.size()>6){
			titleParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, screenH/7);
		}else{
			titleParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);	
		}
		for (int i = 0; i < fblist.size(); i++) {
			title = (FrameLayout) LayoutInflater.from(this).inflate(
					R.layout.medical_server_item, null);
			title.setLayoutParams(titleParams);
			creatId = creatId + i + 1;
			title.setId(creatId);
			titleText = (TextView) title.findViewById(R.id.titleText);
			titleText.setText(fblist.get(i).getCateName());
			title.setOnFocusChangeListener(new txFousListener(i, this));
			// The first title points its up and forward focus at itself, so focus cannot move
			// above it.
			if (i == 0) {
				title.setNextFocusUpId(title.getId());
				title.setNextFocusForwardId(title.getId());
			}
			final int index = i;
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			// A view holds one key listener, so later setOnKeyListener calls replace this one:
			// with a single title only DPAD_UP is blocked, and a title with fuwu_id 3 blocks only
			// DPAD_RIGHT.
			if (i == fblist.size() - 1) {
				title.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
							return true;
						}
						return false;
					}
				});
			}
			if (i == 0) {
				title.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
							return true;
						}
						return false;
					}
				});
			}

			// The fuwu_id field ends up holding the last entry's id.
			int fuwu_id = fblist.get(i).getFuwu_id();
			this.fuwu_id = fuwu_id;
			// Page class by fuwu_id: 1 or 2 green channel, 4 private doctor, 3 telephone
			// counselling, 7 HaiWai, 8 video consults, 9 YuyueGH, and any other value health
			// examination; each page gets its entry and its index.
			if (fuwu_id == 1 || fuwu_id == 2) {
				firstFragment = GreenChannelFragment.newInstance(
						fblist.get(i), i);
			} else if (fuwu_id == 4) {
				firstFragment = PrivateDoctorFragment.newInstance(
						fblist.get(i), i);
			} else if (fuwu_id == 3) {
				/*** 电话咨询控制 **/
				title.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							return true;
						}
						return false;
					}
				});
				firstFragment = TelephoneCounselingFragment.newInstance(
						fblist.get(i), i);
			} else if (fuwu_id == 7) {
				firstFragment = HaiWaiFragment
						.newInstance(fblist.get(i), i);
			} else if (fuwu_id == 8) {
				firstFragment = VideoConsultsFragment.newInstance(
						fblist.get(i), i);
			} else if (fuwu_id == 9) {
				firstFragment = YuyueGHfragment.newInstance(
						fblist.get(i), i);
			} else {
				firstFragment = HealthExaminationFragment.newInstance(
						fblist.get(i), i);
			}
			// Index i of fragmentList, titleList and backUp all refer to the same service.
			title_linear.addView(title);
			fragmentList.add(firstFragment);
			backUp.put(i, new Stack<BackView>());
			titleList.add(title);
			indexVfuwu.put(fuwu_id, i);
		}
		
		mvadapter = new VerticalPagerAdapter(getSupportFragmentManager(),fragmentList);

		mPager.setAdapter(mvadapter);

		/** 页卡选中 **/
		try {
			// An itemData that is not among the loaded fuwu_ids makes get return null, and
			// unboxing it throws; the catch leaves currIndex at its previous value, which is 0 on
			// first use.
			currIndex = indexVfuwu.get(itemData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPager.setCurrentItem(currIndex);
		// The selected title takes focus and the highlighted background; onPageSelected moves this
		// highlight later.
		titleList.get(currIndex).requestFocus();
		TextView textView = (TextView) titleList.get(currIndex).findViewById(
				R.id.titleText);
		textView.setTextColor(Color.WHITE);
		titleList.get(currIndex).setBackgroundResource(R.drawable.fuwu_title_fouse_true_bg);
		// The listener is set after the first setCurrentItem, so that first selection is styled
		// here rather than by onPageSelected.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/*
	 * 关闭焦点
	 */
	public void closeFouse() {

		// Every title loses focusability at once; 500 ms later only the current title regains it.
		for (int i = 0; i < titleList.size(); i++) {

			titleList.get(i).setFocusable(false);
		}

		title_linear.postDelayed(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < titleList.size(); i++) {
					if (i != currIndex)
						titleList.get(i).setFocusable(false);
					else
						titleList.get(i).setFocusable(true);
				}

			}
		}, 500);
	}

	@Override
	public boolean handleMessage(Message arg0) {
		// Codes: 1 makes all titles unfocusable, 2 makes all focusable, 3 builds from a server
		// list, 4 pushes a BackView, 5 clears a stack, 6 finishes, 7 focuses the current title;
		// any other code is ignored.
		switch (arg0.what) {
		case 3:
			 fblist = (ArrayList<FuWuMode>) arg0.obj;
			 InitTextView();
			 break;
		case 5:
			try {
				int curr = arg0.arg1;
				// arg1 is the page index; an unknown index gives a null stack, and its
				// NullPointerException is swallowed.
				Stack<BackView> list = backUp.get(curr);
				list.clear();
			} catch (Exception e) {
			}
			break;
		case 2:// 列表获取焦点
			for (int i = 0; i < titleList.size(); i++) {

				titleList.get(i).setFocusable(true);
			}
			break;
		case 1:
			for (int i = 0; i < titleList.size(); i++) {
		
				titleList.get(i).setFocusable(false);
			}
			break;
		case 4:
			// arg1 becomes the current page, and obj, a BackView, goes on top of that page's
			// stack.
			currIndex =  arg0.arg1;
			Stack<BackView> list = backUp.get(arg0.arg1);
			BackView backListener = (BackView) arg0.obj;
			list.push(backListener);
			break;
		case 7:
			for (int i = 0; i < titleList.size(); i++) {

				titleList.get(currIndex).requestFocus();

			}
			break;
		case 6:
			
			finish();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/*
	 * 重获焦点
	 */
	public static void fouseFalseTitle() {

		// Static counterpart of closeFouse: all titles become unfocusable now and the current one
		// becomes focusable again 500 ms later; titleList must already be built.
		for (int i = 0; i < titleList.size(); i++) {

			titleList.get(i).setFocusable(false);
		}

		titleList.get(currIndex).postDelayed(new Runnable() {

			@Override
			public void run() {
				titleList.get(currIndex).setFocusable(true);	
			}
		}, 500);
	}

	boolean lockBack = true; // 连击按钮 控制

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only one Back worker runs at a time; presses made while it runs are dropped until it
			// sets lockBack back to true.
			if (lockBack) {
				lockBack = false;
				new Thread() {

					@Override
					public void run() {
						try {

							
								// A non-empty stack means the page handles Back through an ordered
								// broadcast carrying its index. An empty or missing stack finishes
								// via message 6 on the handler's thread.
								if (backUp.get(currIndex) != null && !backUp.get(currIndex).empty()) {
								
										in = new Intent(BACKUPSEND);
										in.putExtra("backUP", currIndex);
										getApplicationContext()
												.sendOrderedBroadcast(in, null);
										// The titles are views, so their focus changes on the UI thread.
										runOnUiThread(MedicalServiceActivity.this::closeFouse);
									
									
								} else {
								
									handler.sendEmptyMessage(6);
								}
							

						} catch (Exception e) {
							e.printStackTrace();
						}
						lockBack = true;
					}
				}.start();
			}

			// Back is always consumed, so the activity closes only through message 6.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public class MyOnPageChangeListener implements
			VerticalViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			TextView textView = (TextView) titleList.get(currIndex).findViewById(
					R.id.titleText);
			textView.setTextColor(Color.WHITE);
			titleList.get(currIndex)
					.setBackgroundResource(R.drawable.fuwu_title_bg);

			TextView textView2 = (TextView) titleList.get(arg0).findViewById(
					R.id.titleText);
			textView2.setTextColor(Color.WHITE);
			titleList.get(arg0).setBackgroundResource(
					R.drawable.fuwu_title_fouse_true_bg);
			currIndex = arg0;

			// Only the selected title stays focusable, so D-pad focus entering the column lands on
			// it.
			for (int i = 0; i < titleList.size(); i++) {
				if (i != currIndex)
					titleList.get(i).setFocusable(false);
				else
					titleList.get(i).setFocusable(true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
			
		}

	}

	/**
	 * 控件监听切换
	 */
	public class txFousListener implements View.OnFocusChangeListener {
		private int index = 0;
		Activity act;

		public txFousListener(int i, Activity act) {
			index = i;
			this.act = act;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus selects this title's page and makes every title focusable again, so
			// focus can move along the column.
			if (hasFocus) {
				mPager.setCurrentItem(index);
				for (int i = 0; i < titleList.size(); i++) {
					titleList.get(i).setFocusable(true);
				}
					// A page with stacked entries is told through BACKUPSEND, with "jump" set to
					// false and the index taken from currIndex.
					if (!backUp.get(index).empty()) {
						in = new Intent(BACKUPSEND);
						in.putExtra("backUP", currIndex);
						in.putExtra("jump", false);
						getApplicationContext().sendOrderedBroadcast(in, null);
					
						
					}
			} else {

				// Loss of focus is judged 200 ms later, once focus has settled; a null current
				// focus skips the check.
				lastindex = -1;
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						boolean isLost = true;
						view = act.getCurrentFocus();
						if (view == null) {
							return;
						}
						for (int i = 0; i < titleList.size(); i++) {

							if (view.equals(titleList.get(i))) {
								isLost = false;
							}

						}
						// Focus left the title column: only the current title stays focusable
						if (isLost) {
							for (int i = 0; i < titleList.size(); i++) {

								if (i != index)
									titleList.get(i).setFocusable(
											false);
								else
									titleList.get(i).setFocusable(
											true);
							}
						}

					}
				}, 200);

			}
		}
	}

	FixedSpeedScroller mScroller;
	View view;

	/**
	 * Set when the activity object is built; onDestroy uploads a "browse" record spanning from
	 * this time to destruction.
	 */
	long hbstarttime=System.currentTimeMillis();

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(MedicalServiceActivity.class.getSimpleName(), "onPause");
	}
	@Override
	protected void onStop() {
		Log.e(MedicalServiceActivity.class.getSimpleName(), "onStop");
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(MedicalServiceActivity.class.getSimpleName(), "onDestroy");
		HBUploadLog.getInstance().upload("browse", "",
				"全部服务类型界面",hbstarttime,System.currentTimeMillis());
	}
}
