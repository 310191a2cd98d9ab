/*
 * Shows one week of the user's blood sugar records at a time, both as an expandable list (one
 * group per day, that day's records as children) and as a two-series line chart inside a
 * horizontal scroll view. upDate() turns the anchor date into the week's start, end and empty day
 * rows. loadFromLocal() then queries the database on a worker thread and posts the filled days and
 * the chart records back. On the UI thread, message 4 builds the chart series in geneItems(),
 * which sends message 3 to rebuild the chart, and message 1 redraws the list. The previous and
 * next buttons move the anchor by seven days, skip weeks without records, and hide themselves at
 * the first and last record times found in onCreate().
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.db.BloodsugarSv;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.TimeHelper;
import com.view.SugarXView;
import com.view.scrollview.XHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The adapter, the chart builder and the handler all read and write this activity's fields
 * directly. The loader thread works only on copies and its own query results, and hands them back
 * through the handler.
 */
public class BloodSugarHosActivity extends Activity implements
		View.OnClickListener {
	// --- 按钮组件
	private ImageView his_iv_back;

	/**
	 * Groups are the entries of data, one per day of the shown week; the children of a group are
	 * that day's his records.
	 */
	private ExpandableListView his_sugar_h_t_lv;
	// --- 列表
	TextView btn_pre, btn_next, sugar_h_t_date;
	View sugar_h_t_date_view;
	/**
	 * Anchor day of the shown week. It is null until upDate() sets it to today, and onResume()
	 * resets it to null so every resume starts again from the current week.
	 */
	Calendar date;
	/**
	 * Query service built in onCreate. get() feeds the day rows, the empty-week checks and the
	 * first/last times; get2() feeds the chart records in dataD.
	 */
	BloodsugarSv bloodsugarSv;
	/**
	 * Bounds of the shown week as written by TimeHelper.getWeek. loadFromLocal() and both
	 * navigation branches of onClick query with these values.
	 */
	Calendar start, end;

	/**
	 * One SugarDay per day from start to end. upDate() rebuilds it with empty slots, and a
	 * finished load replaces its contents with filled copies.
	 */
	List<SugarDay> data;
	ADP adp;
	MyApplication application;

	LinearLayout up_title, listview_up_title; // 标题额高度,折线和四个字的高度
	FrameLayout image_layout; // 折线的高度
	TextView image_title; // 四个字的高度
	/**
	 * Set once in onCreate. Every group row and child row is given a seventh of this height.
	 */
	static int ListViewHeight;

	/**
	 * Week end rounded up to a whole day, compared with lastTime to decide whether the next button
	 * hides.
	 */
	private long end_time;
	/**
	 * Week start rounded down to a whole day, compared with fristTime to decide whether the
	 * previous button hides.
	 */
	private long start_time;

	// 填充数据，绘制图表
	static SugarXView xview;

	/**
	 * This is static and shared by all instances. It is replaced on the UI thread after each load.
	 */
	static List<Bloodsugar> dataD = new ArrayList<Bloodsugar>();// 监测记录数据
	/**
	 * While -1, geneItems puts every record of states 1 to 8 into the first series. Any other
	 * value keeps only states selcet and selcet + 1 and splits them across the two series.
	 */
	public static int selcet = -1; // 用于做选中记录

	private View btn_sharesend;
	private View btn_dy;
	// 下面是画线所用
	int realCount; // 真实的数据条数

	// ----------分享用的截图
	private Screenshotstoshare screenshot;

	/**
	 * The handler is created with no Looper argument while the activity is constructed, so its
	 * messages run on the UI thread. Codes: 1 redraws the list, 2 rebuilds the chart and scrolls
	 * to SugarXView.selcet, 3 rebuilds the chart and scrolls to the last record, 4 builds the
	 * series from dataD.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				adp.notifyDataSetChanged();
				break;
			// 填充数据，绘制图表
			case 2:
				// Index 0 of packet is items1 and index 1 is items2. SugarXView receives both
				// series together.
				packet = new ArrayList<ArrayList<Float>>();
				packet.add(items1);
				packet.add(items2);

				// The chart is replaced only when the first series has points; otherwise the view
				// already in the scroll view stays.
				if (packet.get(0).size() > 0) {
					xview = new SugarXView(BloodSugarHosActivity.this, 13,
							packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}
				// The scroll runs 200 ms after the view swap. Its x is getOffSetRight() plus
				// (selcet - 4) row widths, so selcet 10 with a row width of 40 gives the offset
				// plus 240.
				horizontalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						horizontalScrollView.scrollTo((int) SugarXView
								.getOffSetRight() + (int) ((SugarXView.selcet - 4)
								* SugarXView.getRowWidth()), 200);
					}
				}, 200);

				break;

			case 3:
				packet = new ArrayList<ArrayList<Float>>();
				packet.add(items1);
				packet.add(items2);

				// With no points, the constructor without series is used and the scroll view's old
				// contents are still removed, so the previous week's lines do not remain on
				// screen.
				if (packet.get(0).size() > 0) {
					xview = new SugarXView(BloodSugarHosActivity.this, 13,
							packet, lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);

				} else {
					xview = new SugarXView(BloodSugarHosActivity.this, 13,
							lineChartwidth, lineChartheight);
					horizontalScrollView.removeAllViews();
					horizontalScrollView.addView(xview);
				}

				// After 500 ms the chart selection moves to the last record of dataD and the view
				// scrolls there. With 8 records and a row width of 40, x is the offset plus 280.
				horizontalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (xview != null) {
							SugarXView.selcet = dataD.size() - 1;
							horizontalScrollView
									.scrollTo((int) SugarXView
											.getOffSetRight()
											+ (int) ((dataD.size() - 1)
											* SugarXView.getRowWidth()),
											200);
						}
					}
				}, 500);
				break;
			case 4:

				// Message 4 is sent once dataD is replaced, so the series are built on the UI
				// thread.
				geneItems(dataD);

				break;

			default:
				;
				break;
			}
		};
	};
	/**
	 * Display size read in onCreate. Both chart sizes derive from height.
	 */
	int height, width;
	XHorizontalScrollView horizontalScrollView;
	LinearLayout suger_linearlayout;
	// 获取数据
	ArrayList<Float> items21 = new ArrayList<Float>();
	/**
	 * Built newest first by geneItems with one entry per drawn record in each list, -1 where that
	 * series has no point. They are then reversed into items1 and items2.
	 */
	ArrayList<Float> items11 = new ArrayList<Float>();
	int lineChartwidth, lineChartheight;

	/**
	 * Label and dataD index of the record handled just before in geneItems. They are used to keep
	 * one date divider per run of equal labels.
	 */
	String dashedchace = "";
	int chae = 0;
	/**
	 * The two series handed to SugarXView, rebuilt by messages 2 and 3.
	 */
	ArrayList<ArrayList<Float>> packet = new ArrayList<ArrayList<Float>>();

	boolean isDataFirst = true;

	/**
	 * 按选中的时段生成两条折线的数据，并记录日期分隔线
	 * 
	 * @param dataD 监测记录
	 */
	private void geneItems(List<Bloodsugar> dataD) {
		// Fresh lists on each call, so points from an earlier week or filter are never appended
		// to.
		items21 = new ArrayList<Float>();
		items11 = new ArrayList<Float>();

		if (dataD.size() >= 1) {
			// Walks dataD from the highest index down. With selcet -1 and records of states 1, 2
			// and 3 valued 5.0, 7.1 and 6.0, items11 becomes [6.0, 7.1, 5.0] and items21 becomes
			// three -1 entries.
			for (int i = dataD.size() - 1; i >= 0; i--) {
				if (selcet == -1) {

					if (dataD.get(i).getState() == 1) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 2) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 3) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 4) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 5) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 6) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 7) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					} else if (dataD.get(i).getState() == 8) {
						items11.add(dataD.get(i).getData());
						items21.add(-1.0f);
					}
				} else {
					// 点击listview的数据
					if (dataD.get(i).getState() == selcet
							|| dataD.get(i).getState() == (selcet + 1)) {
						// Odd states go to the first series and even states to the second, with -1
						// in the other, so the two chosen states draw as two lines. With selcet 1
						// and the records above, state 3 is skipped, items21 becomes [7.1, -1] and
						// items11 becomes [-1, 5.0].
						if (dataD.get(i).getState() == 1) {
							items11.add(dataD.get(i).getData());
							items21.add(-1.0f);
						} else if (dataD.get(i).getState() == 2) {
							items21.add(dataD.get(i).getData());
							items11.add(-1.0f);
						} else if (dataD.get(i).getState() == 3) {
							items11.add(dataD.get(i).getData());
							items21.add(-1.0f);
						} else if (dataD.get(i).getState() == 4) {
							items21.add(dataD.get(i).getData());
							items11.add(-1.0f);
						} else if (dataD.get(i).getState() == 5) {
							items11.add(dataD.get(i).getData());
							items21.add(-1.0f);
						} else if (dataD.get(i).getState() == 6) {
							items21.add(dataD.get(i).getData());
							items11.add(-1.0f);
						} else if (dataD.get(i).getState() == 7) {
							items11.add(dataD.get(i).getData());
							items21.add(-1.0f);
						} else if (dataD.get(i).getState() == 8) {
							items21.add(dataD.get(i).getData());
							items11.add(-1.0f);
						}
					}

				}

				// Each record's day label is stored under its dataD index in SugarXView.dashedmap,
				// whether or not the record was drawn.
				String dashed = TimeHelper.decideTodayrYesterday(dataD.get(i)
						.getDatetime());
				SugarXView.dashedmap.put(i, dashed);

				// If the record just handled (one index higher) had the same label, its entry is
				// dropped, so only the lowest index of each run keeps a label. Indices 5, 4 and 3
				// all labelled alike leave only 3.
				if (dashedchace.equals(dashed)) {
					SugarXView.dashedmap.remove(chae);
				}
				chae = i;
				dashedchace = dashed;
			}
		}
		// Reversing restores ascending dataD order, so [6.0, 7.1, 5.0] becomes items1 [5.0, 7.1,
		// 6.0]. Every branch above adds to both lists, so using items11's size is valid for both.
		items2 = new ArrayList<Float>();
		items1 = new ArrayList<Float>();

		for (int i = 0; i < items11.size(); i++) {
			items2.add(items21.get(items21.size() - 1 - i));
			items1.add(items11.get(items11.size() - 1 - i));
		}

		// 真实的数据条数
		realCount = items1.size();

		// Selects the newest point before message 3 is queued. Message 3 is handled after this
		// method returns and rebuilds the chart from items1 and items2.
		SugarXView.selcet = items1.size() - 1;
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * First chart series in ascending dataD order, with -1 where it has no point.
	 */
	private ArrayList<Float> items1 = new ArrayList<Float>();

	/**
	 * Second chart series, aligned index by index with items1.
	 */
	private ArrayList<Float> items2 = new ArrayList<Float>();

	/**
	 * Scratch fields reused by the adapter's view builders on every bind.
	 */
	int tag = 0;
	int index = 0;

	/**
	 * Times of the last and first record after sorting. onClick compares the week bounds against
	 * them to show or hide the navigation buttons.
	 */
	long lastTime, fristTime;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.bloodsugar_history_layout);
		bloodsugarSv = new BloodsugarSv(this);
		application = (MyApplication) getApplication();
		screenshot = new Screenshotstoshare(this);

		sugar_h_t_date = (TextView) findViewById(R.id.sugar_h_t_date);
		his_iv_back = (ImageView) findViewById(R.id.his_iv_back);
		his_sugar_h_t_lv = (ExpandableListView) findViewById(R.id.his_sugar_h_t_lv);

		btn_pre = (TextView) findViewById(R.id.sugar_h_t_pre);
		btn_next = (TextView) findViewById(R.id.sugar_h_t_next);

		sugar_h_t_date_view = findViewById(R.id.sugar_h_t_date_view);

		his_iv_back.setOnClickListener(this);
		btn_pre.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		sugar_h_t_date_view.setOnClickListener(this);

		// Lets focusable views inside rows, such as layout_main, take focus. The selection
		// listener below reacts as the selection moves through the list.
		his_sugar_h_t_lv.setItemsCanFocus(true);
		adp = new ADP();
		his_sugar_h_t_lv.setAdapter(adp);

		his_sugar_h_t_lv
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Rows are tagged -1 for a day without values, otherwise with the 1-based
						// position of the record in list order. The chart point is dataD.size()
						// minus the tag, so with 10 records, tag 1 selects point 9.
						int viewtag = (Integer) view.getTag();
						if (viewtag != -1) {
							SugarXView.selcet = dataD.size() - (Integer) view.getTag();
							mHandler.sendEmptyMessage(2);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		image_title = (TextView) findViewById(R.id.image_title);
		up_title = (LinearLayout) findViewById(R.id.up_title);
		image_layout = (FrameLayout) findViewById(R.id.image_layout); // 折线的地方

		listview_up_title = (LinearLayout) findViewById(R.id.listview_up_title);

		horizontalScrollView = (XHorizontalScrollView) findViewById(R.id.horizontalScrollView); // 滚动的控件
		horizontalScrollView.setFocusable(false);
		WindowManager winManager = this.getWindowManager();
		width = winManager.getDefaultDisplay().getWidth();
		height = winManager.getDefaultDisplay().getHeight();

		// 动态设置界面的宽高
		lineChartwidth = 2 * height / 3;
		// Both chart sizes derive from the display height: a display 720 pixels high gives a chart
		// 480 pixels wide.
		lineChartheight = 2 * (height - up_title.getHeight()) / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				lineChartwidth, lineChartheight);
		image_layout.setLayoutParams(params);

		// 计算Listview的高度
		listview_up_title.measure(0, 0);
		// measure(0, 0) passes unspecified size specs, so each view reports its natural size. The
		// list area is the chart height plus the chart title minus the list header, and each row
		// takes a seventh of it.
		image_title.measure(0, 0);
		ListViewHeight = lineChartheight + image_title.getMeasuredHeight()
				- listview_up_title.getMeasuredHeight();

		btn_sharesend = this.findViewById(R.id.btn_sharesend);
		btn_dy = this.findViewById(R.id.btn_dy);
		btn_sharesend.setOnClickListener(this);
		btn_dy.setOnClickListener(this);

		// Queries every record from a fixed early start up to now for this user and family, only
		// to find the first and last record times.
		Calendar first = (Calendar) Calendar.getInstance().clone();
		first.set(2010, 1, 1);// 最初
		List<Bloodsugar> bloodsugars = bloodsugarSv.get(first,
				Calendar.getInstance(), MyApplication.getUser().getId(),
				MyApplication.getUser().getFamily().getfId());
		// When the query returns null, both times stay 0 and only the previous button is hidden.
		if (bloodsugars != null) {
			Collections.sort(bloodsugars);
			// 最后的一条数据
			if (bloodsugars.size() > 0) {
				lastTime = bloodsugars.get(bloodsugars.size() - 1).getDatetime()
						.getTimeInMillis();
				fristTime = bloodsugars.get(0).getDatetime().getTimeInMillis();
			} else {
				// With no records, fristTime lies just after now and lastTime just before, so the
				// edge checks in onClick treat the current week as both the first and the last.
				fristTime = Calendar.getInstance().getTimeInMillis() + 10000;
				lastTime = Calendar.getInstance().getTimeInMillis() - 500;
				btn_pre.setVisibility(View.INVISIBLE);
			}
		} else {
			btn_pre.setVisibility(View.INVISIBLE);
		}

	}


	@Override
	public void onResume() {
		// upDate() must run before loadFromLocal(), because the load copies data and reads start
		// and end.
		date = null;
		upDate();
		loadFromLocal();
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Generation counter. Each load takes the next value, and only the newest load may apply its
	 * results.
	 */
	int loadGen;

	void loadFromLocal() {
		// If two loads overlap, say generations 1 and 2, the results of 1 arrive when loadGen is
		// already 2 and are dropped.
		final int gen = ++loadGen;
		// Takes a snapshot of the bounds and copies only the day times. The worker fills its own
		// SugarDay objects while the list keeps showing this.data.
		final Calendar start = this.start, end = this.end;
		final List<SugarDay> data = new ArrayList<SugarDay>();
		for (SugarDay day : this.data) {
			SugarDay copy = new SugarDay();
			copy.time = day.time;
			data.add(copy);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// get() results fill the day slots and child lists. get2() results become dataD
				// for the chart.
				final List<Bloodsugar> bloodsugars = bloodsugarSv.get(start,
						end, MyApplication.getUser().getId(), MyApplication
								.getUser().getFamily().getfId());

				final List<Bloodsugar> sugars = bloodsugarSv.get2(start, end,
						MyApplication.getUser().getId(), MyApplication
								.getUser().getFamily().getfId());
				int i = 0;
				// Each record whose date matches the day fills the slot for its state. A later
				// match in list order overwrites an earlier one, so a slot shows the last matching
				// record. States outside 1 to 8 reach only his.
				for (SugarDay temp : data) {
					for (Bloodsugar tmpEx : bloodsugars) {
						if (TimeHelper.comparDate(temp.time, tmpEx.getDatetime()) == 0) {
							int state = tmpEx.getState();
							if (state == 1) {
								temp.zcq = tmpEx.getData();
							} else if (state == 2) {
								temp.zch = tmpEx.getData();
							} else if (state == 3) {
								temp.wucq = tmpEx.getData();
							} else if (state == 4) {
								temp.wuch = tmpEx.getData();
							} else if (state == 5) {
								temp.wacq = tmpEx.getData();
							} else if (state == 6) {
								temp.wach = tmpEx.getData();
							} else if (state == 7) {
								temp.sq = tmpEx.getData();
							} else if (state == 8) {
								temp.sh = tmpEx.getData();
							}

						}
					}
					// Walks the records backwards, so a day's children appear in reverse of the
					// order get() returned them.
					for (i = bloodsugars.size() - 1; i > -1; i--) {
						if (TimeHelper.comparDate(temp.time,
								bloodsugars.get(i).getDatetime()) == 0) {
							temp.his.add(bloodsugars.get(i));
						}
					}

				}
				// The SugarDay objects were filled on the loader thread. They replace the shown
				// days, and the list is redrawn, only on the UI thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (gen != loadGen)
							return;
						// dataD and the chart selection are set before message 4 is queued, so
						// geneItems reads the new records. The list swap and message 1 come after.
						dataD = sugars;
						if (dataD.size() != 0)// 有数据时选中最后一条
							SugarXView.selcet = dataD.size() - 1;
						// 用做画线
						mHandler.sendEmptyMessage(4);
						BloodSugarHosActivity.this.data.clear();
						BloodSugarHosActivity.this.data.addAll(data);
						mHandler.sendEmptyMessage(1);
					}
				});
			}

		}).start();
	}

	/**
	 * One day row: its date, eight slots indexed by state 1 to 8, and all of that day's records as
	 * children.
	 */
	private class SugarDay {
		Calendar time;
		/**
		 * -1 marks an empty slot; the adapter leaves it blank and shows no arrow.
		 */
		float zcq = -1, zch = -1, wucq = -1, wuch = -1, wacq = -1, wach = -1,
				sq = -1, sh = -1;
		List<Bloodsugar> his = new ArrayList<Bloodsugar>();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a navigation click is being handled, key events are consumed here and go no
		// further.
		if (!isClick_enter)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!isClick_enter)
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Logs a browse event covering the time from hbstarttime to now.
		HBUploadLog
				.getInstance()
				.upload("browse", "", "血糖历史界面", hbstarttime,
						System.currentTimeMillis());
	}

	/**
	 * Set when the activity instance is constructed, before onCreate.
	 */
	long hbstarttime = System.currentTimeMillis();

	/**
	 * 按时间轴刷新数据
	 */
	void upDate() {
		if (date == null) {
			date = Calendar.getInstance();
		}
		// Clones let getWeek write into start and end without moving date.
		start = (Calendar) date.clone();
		end = (Calendar) date.clone();

		// 避免日期跳跃，设置start和end为date所在周的周一至周日
		TimeHelper.getWeek(date, start, end);

		String d = TimeHelper.toDateStr(start) + " ~ "
				+ TimeHelper.toDateStr(end);
		sugar_h_t_date.setText(d);
		if (data == null)
			data = new ArrayList<SugarDay>();
		else
			data.clear();

		SugarDay tmp;
		Calendar tmpCal = (Calendar) start.clone();
		// comparDate(end, start) + 1 counts the days, so a week whose end is six days after its
		// start gives seven rows.
		int mc = TimeHelper.comparDate(end, start) + 1;
		for (int i = 0; i < mc; i++) {
			tmp = new SugarDay();
			tmp.time = (Calendar) tmpCal.clone();
			tmpCal.add(Calendar.DAY_OF_MONTH, 1);
			data.add(tmp);
		}
		// The empty rows show at once and are filled when the load posts back.
		adp.notifyDataSetChanged();

	}

	/**
	 * False only while a previous or next click runs, including its nested performClick calls.
	 */
	private boolean isClick_enter = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.his_iv_back:
			finish();
			break;
		case R.id.sugar_h_t_next:
			isClick_enter = false;
			// 前进时间轴
			date.add(Calendar.DAY_OF_MONTH, 7);
			upDate();

			// 本周无数据时继续跳到下一周
			if (bloodsugarSv.get(start, end,
					MyApplication.getUser().getId(),
					MyApplication.getUser().getFamily().getfId()).size() == 0
					&& end.getTimeInMillis() < lastTime) {
				// performClick re-enters onClick at once and moves another week. This outer call
				// returns early, and the innermost call (the one that finds records or reaches
				// lastTime) loads the week and resets isClick_enter.
				btn_next.performClick();
				return;
			}
			// 显示前一项按钮
			if (btn_pre.getVisibility() == View.INVISIBLE) {
				btn_pre.setVisibility(View.VISIBLE);
			}

			loadFromLocal();

			// Whole days since the epoch in UTC, plus one, back in milliseconds. An end at 2.5
			// days' worth of milliseconds gives exactly 3 days.
			end_time = (end.getTimeInMillis() / (1000 * 60 * 60 * 24) + 1)
					* (1000 * 60 * 60 * 24);

			// 没有数据需要隐藏"后一项"按钮
			if (end_time >= lastTime) {
				btn_next.setVisibility(View.INVISIBLE);
				btn_pre.requestFocus();
			}
			isClick_enter = true;
			break;
		case R.id.sugar_h_t_pre:
			isClick_enter = false;
			// Moves the anchor one week back.
			date.add(Calendar.DAY_OF_MONTH, -7);
			upDate();
			// 本周无数据时继续跳到上一周
			if (bloodsugarSv.get(start, end,
					MyApplication.getUser().getId(),
					MyApplication.getUser().getFamily().getfId()).size() == 0) {
				// Keeps moving back one week per nested call while the week has no records. The
				// innermost call finishes the work.
				btn_pre.performClick();
				return;
			}

			// 显示后一项按钮
			if (btn_next.getVisibility() != View.VISIBLE) {
				// Shows next again only when the last record lies at or after this week's end.
				if (lastTime >= end.getTimeInMillis()) {
					btn_next.setVisibility(View.VISIBLE);
				}
			}

			loadFromLocal();

			// Rounds the start down to a whole UTC day: 2.5 days becomes 2 days. At or before
			// fristTime, the previous button is hidden and focus moves to next.
			start_time = start.getTimeInMillis() / (1000 * 60 * 60 * 24)
					* (1000 * 60 * 60 * 24);
			if (start_time <= fristTime) {
				btn_pre.setVisibility(View.INVISIBLE);
				btn_next.requestFocus();
			}

			isClick_enter = true;
			break;
		case R.id.btn_sharesend:
			// The screenshot's base64 is handed to ShareActivity through its static field before
			// the activity starts, with type 4. If saving fails, a toast is shown instead.
			if (screenshot.GetandSaveCurrentImage()) {
				ShareActivity.base64_avatar = screenshot.getBase64_avatar();
				Intent intent = new Intent(BloodSugarHosActivity.this,
						ShareActivity.class);
				intent.putExtra("type", 4);
				startActivity(intent);

			} else {
				Toast.makeText(this,
						getResources().getString(R.string.share_wxpyq),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_dy:
			Intent intent = new Intent(BloodSugarHosActivity.this,
					DownloadActivity.class);
			// Opens DownloadActivity with dataType 4.
			intent.putExtra("dataType", 4);
			BloodSugarHosActivity.this.startActivity(intent);
			break;
		default:
			break;
	}
}

	/**
	 * Groups are the days in data and children are their his records. Both row kinds inflate the
	 * same layout and fill only some of its views.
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
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View item;
			// Reused rows keep their size; newly inflated rows get a seventh of ListViewHeight.
			if (convertView == null) {
				item = LayoutInflater.from(BloodSugarHosActivity.this).inflate(
						R.layout.sugar_h_t_lvitem, null);

				item.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ListViewHeight / 7));
			} else {
				item = convertView;
			}
			TextView time = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_time);
			TextView zcq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_zcq);
			TextView zch = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_zch);

			TextView wucq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wucq);
			TextView wuch = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wuch);
			TextView wacq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wacq);
			TextView wach = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wach);

			TextView sq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_sq);
			TextView sh = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_sh);

			ImageView iv_drop_down = (ImageView) item
					.findViewById(R.id.iv_drop_down);
			View layout_main = item.findViewById(R.id.layout_main);

			ImageView zcq_arrow = (ImageView) item
					.findViewById(R.id.zcq_arrow_green);
			ImageView zch_arrow = (ImageView) item
					.findViewById(R.id.zch_arrow_green);

			ImageView wcq_arrow = (ImageView) item
					.findViewById(R.id.wcq_arrow_green);
			ImageView wch_arrow = (ImageView) item
					.findViewById(R.id.wch_arrow_green);

			ImageView wacq_arrow = (ImageView) item
					.findViewById(R.id.wacq_arrow_green);
			ImageView wach_arrow = (ImageView) item
					.findViewById(R.id.wach_arrow_green);

			ImageView sq_arrow = (ImageView) item
					.findViewById(R.id.sq_arrow_green);
			ImageView sh_arrow = (ImageView) item
					.findViewById(R.id.sh_arrow_green);

			// All arrows start hidden because a reused view may still show arrows from an earlier
			// bind.
			zcq_arrow.setVisibility(View.GONE);
			zch_arrow.setVisibility(View.GONE);
			wcq_arrow.setVisibility(View.GONE);
			wch_arrow.setVisibility(View.GONE);
			wacq_arrow.setVisibility(View.GONE);
			wach_arrow.setVisibility(View.GONE);
			sq_arrow.setVisibility(View.GONE);
			sh_arrow.setVisibility(View.GONE);

			// Child rows never show the expand arrow.
			iv_drop_down.setVisibility(View.INVISIBLE);

			Calendar cr = data.get(groupPosition).his.get(childPosition)
					.getDatetime();

			time.setText(TimeHelper.toHMStr(cr));
			int state = data.get(groupPosition).his.get(childPosition)
					.getState();

			// Every column is cleared, and then only the column for the record's state is filled.
			zcq.setText("");
			zch.setText("");
			wucq.setText("");
			wuch.setText("");
			wacq.setText("");
			wach.setText("");
			sq.setText("");
			sh.setText("");

			layout_main.setBackgroundResource(R.drawable.btn_itemdatastyle);

			// Arrow thresholds: below 3 shows the down arrow, 3 through 8 inclusive shows none,
			// above 8 shows the up arrow. So 2.5 points down, 8.0 shows nothing and 9.1 points up.
			if (state == 1) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					zcq.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					zcq_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						zcq_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						zcq_arrow.setVisibility(View.GONE);
					} else {
						zcq_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					zcq_arrow.setVisibility(View.GONE);
				}
			} else if (state == 2) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					zch.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					zch_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						zch_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						zch_arrow.setVisibility(View.GONE);
					} else {
						zch_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					zch_arrow.setVisibility(View.GONE);
				}
			} else if (state == 3) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					wucq.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					wcq_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						wcq_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						wcq_arrow.setVisibility(View.GONE);
					} else {
						wcq_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wcq_arrow.setVisibility(View.GONE);
				}
			} else if (state == 4) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					wuch.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					wch_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						wch_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						wch_arrow.setVisibility(View.GONE);
					} else {
						wch_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wch_arrow.setVisibility(View.GONE);
				}
			} else if (state == 5) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					wacq.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					wacq_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						wacq_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						wacq_arrow.setVisibility(View.GONE);
					} else {
						wacq_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wacq_arrow.setVisibility(View.GONE);
				}
			} else if (state == 6) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					wach.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					wach_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						wach_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						wach_arrow.setVisibility(View.GONE);
					} else {
						wach_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					wach_arrow.setVisibility(View.GONE);
				}
			} else if (state == 7) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					sq.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					sq_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						sq_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						sq_arrow.setVisibility(View.GONE);
					} else {
						sq_arrow.setImageResource(R.drawable.arrow_red);
					}
				} else {
					sq_arrow.setVisibility(View.GONE);
				}
			} else if (state == 8) {
				if (data.get(groupPosition).his.get(childPosition).getData() != -1) {
					sh.setText(""
							+ data.get(groupPosition).his.get(childPosition)
									.getData());
					sh_arrow.setVisibility(View.VISIBLE);
					if (data.get(groupPosition).his.get(childPosition).getData() < 3) {
						sh_arrow.setImageResource(R.drawable.arrow_red_down);
					} else if (data.get(groupPosition).his.get(childPosition)
							.getData() >= 3
							&& data.get(groupPosition).his.get(childPosition)
									.getData() <= 8) {
						sh_arrow.setVisibility(View.GONE);
					} else {
						sh_arrow.setImageResource(R.drawable.arrow_red);
					}
				}
			}

			// The tag counts the children of every earlier group plus childPosition, then adds 1.
			// Child 0 of a group that follows groups with 3 and 1 records gets tag 5.
			index = 0;
			for (int i = 0; i < groupPosition; i++) {
				index += data.get(i).his.size();
			}
			index += childPosition;
			item.setTag(index + 1);
			return item;
		}

		@Override
		public int getChildrenCount(int arg0) {
			// A day's child count is the number of its loaded records, and 0 before its load
			// arrives.
			return data.get(arg0).his.size();
		}

		@Override
		public Object getGroup(int arg0) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// Returns 0 while data is still null, which is the case before upDate first runs.
			if (data == null)
				return 0;
			if (data.size() == 0)
				return data.size();

			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, View convertView, ViewGroup parent) {
			View item;
			if (convertView == null) {
				item = LayoutInflater.from(BloodSugarHosActivity.this).inflate(
						R.layout.sugar_h_t_lvitem, null);
				item.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ListViewHeight / 7));
			} else {
				item = convertView;
			}

			TextView time = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_time);

			TextView zcq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_zcq);
			TextView zch = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_zch);

			TextView wucq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wucq);
			TextView wuch = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wuch);
			TextView wacq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wacq);
			TextView wach = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_wach);

			TextView sq = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_sq);
			TextView sh = (TextView) item
					.findViewById(R.id.sugar_h_t_lvitem_sh);

			View layout_main = item.findViewById(R.id.layout_main);
			ImageView iv_drop_down = (ImageView) item
					.findViewById(R.id.iv_drop_down);

			ImageView zcq_arrow = (ImageView) item
					.findViewById(R.id.zcq_arrow_green);
			ImageView zch_arrow = (ImageView) item
					.findViewById(R.id.zch_arrow_green);

			ImageView wcq_arrow = (ImageView) item
					.findViewById(R.id.wcq_arrow_green);
			ImageView wch_arrow = (ImageView) item
					.findViewById(R.id.wch_arrow_green);

			ImageView wacq_arrow = (ImageView) item
					.findViewById(R.id.wacq_arrow_green);
			ImageView wach_arrow = (ImageView) item
					.findViewById(R.id.wach_arrow_green);

			ImageView sq_arrow = (ImageView) item
					.findViewById(R.id.sq_arrow_green);
			ImageView sh_arrow = (ImageView) item
					.findViewById(R.id.sh_arrow_green);
			// The expand arrow appears only when the day has two or more records.
			if (data.get(groupPosition).his.size() < 2) {
				iv_drop_down.setVisibility(View.INVISIBLE);
			} else {
				iv_drop_down.setVisibility(View.VISIBLE);
			}
			if (isExpanded) {
				iv_drop_down.setImageResource(R.drawable.arrow_up);
			} else {
				iv_drop_down.setImageResource(R.drawable.arrow_down);
			}

			Calendar cr = data.get(groupPosition).time;
			// comparDate returns the day difference, as upDate relies on: 0 labels the row today,
			// -1 yesterday, and anything else shows the month and day.
			if (TimeHelper.comparDate(cr, Calendar.getInstance()) == 0) {
				time.setText(getResources().getString(R.string.today_date));
			} else if (TimeHelper.comparDate(cr, Calendar.getInstance()) == -1) {
				time.setText(getResources().getString(R.string.yestoday_date));
			} else {
				time.setText(TimeHelper.toDateMonthStr(cr));
			}

			zcq.setText("");
			zch.setText("");
			wucq.setText("");
			wuch.setText("");
			wacq.setText("");
			wach.setText("");
			sq.setText("");
			sh.setText("");
			layout_main.setBackgroundResource(R.drawable.btn_itemdatastyle);
			// Toggles using the isExpanded value from when the row was bound, then moves focus and
			// selection back to this group.
			layout_main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isExpanded) {
						his_sugar_h_t_lv.collapseGroup(groupPosition);
					} else {
						his_sugar_h_t_lv.expandGroup(groupPosition, true);
					}
					his_sugar_h_t_lv.requestFocus();
					his_sugar_h_t_lv.setSelection(groupPosition);
				}
			});
			// Becomes 1 as soon as any slot of the day holds a value.
			tag = 0;

			if (data.get(groupPosition).zcq != -1) {
				tag = 1;
				zcq.setText("" + data.get(groupPosition).zcq);
				zcq_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).zcq < 3) {
					zcq_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).zcq >= 3
						&& data.get(groupPosition).zcq <= 8) {
					zcq_arrow.setVisibility(View.GONE);
				} else {
					zcq_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				zcq_arrow.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).zch != -1) {
				tag = 1;
				zch.setText("" + data.get(groupPosition).zch);
				zch_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).zch < 3) {
					zch_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).zch >= 3
						&& data.get(groupPosition).zch <= 8) {
					zch_arrow.setVisibility(View.GONE);
				} else {
					zch_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				zch_arrow.setVisibility(View.GONE);
			}

			if (data.get(groupPosition).wucq != -1) {
				tag = 1;
				wucq.setText("" + data.get(groupPosition).wucq);
				wcq_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).wucq < 3) {
					wcq_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wucq >= 3
						&& data.get(groupPosition).wucq <= 8) {
					wcq_arrow.setVisibility(View.GONE);
				} else {
					wcq_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wcq_arrow.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).wuch != -1) {
				tag = 1;
				wuch.setText("" + data.get(groupPosition).wuch);
				wch_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).wuch < 3) {
					wch_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wuch >= 3
						&& data.get(groupPosition).wuch <= 8) {
					wch_arrow.setVisibility(View.GONE);
				} else {
					wch_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wch_arrow.setVisibility(View.GONE);
			}

			if (data.get(groupPosition).wacq != -1) {
				tag = 1;
				wacq.setText("" + data.get(groupPosition).wacq);
				wacq_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).wacq < 3) {
					wacq_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wacq >= 3
						&& data.get(groupPosition).wacq <= 8) {
					wacq_arrow.setVisibility(View.GONE);
				} else {
					wacq_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wacq_arrow.setVisibility(View.GONE);
			}

			if (data.get(groupPosition).wach != -1) {
				tag = 1;
				wach.setText("" + data.get(groupPosition).wach);
				wach_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).wach < 3) {
					wach_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).wach >= 3
						&& data.get(groupPosition).wach <= 8) {
					wach_arrow.setVisibility(View.GONE);
				} else {
					wach_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				wach_arrow.setVisibility(View.GONE);
			}
			if (data.get(groupPosition).sq != -1) {
				tag = 1;
				sq.setText("" + data.get(groupPosition).sq);
				sq_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).sq < 3) {
					sq_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).sq >= 3
						&& data.get(groupPosition).sq <= 8) {
					sq_arrow.setVisibility(View.GONE);
				} else {
					sq_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				sq_arrow.setVisibility(View.GONE);
			}

			if (data.get(groupPosition).sh != -1) {
				tag = 1;
				sh.setText("" + data.get(groupPosition).sh);
				sh_arrow.setVisibility(View.VISIBLE);
				if (data.get(groupPosition).sh < 3) {
					sh_arrow.setImageResource(R.drawable.arrow_red_down);
				} else if (data.get(groupPosition).sh >= 3
						&& data.get(groupPosition).sh <= 8) {
					sh_arrow.setVisibility(View.GONE);
				} else {
					sh_arrow.setImageResource(R.drawable.arrow_red);
				}
			} else {
				sh_arrow.setVisibility(View.GONE);
			}

			// A day with values gets the same tag as its first child, so selecting it maps to the
			// same chart point. An empty day gets -1, which the selection listener ignores.
			if (tag == 1) {
				index = 0;
				for (int i = 0; i < groupPosition; i++) {
					index += data.get(i).his.size();
				}
				item.setTag(index + 1);
			} else {
				item.setTag(-1);
			}

			return item;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows must be selectable for the selection listener to move the chart to
			// individual records.
			return true;
		}

	}

}
