/*
 * Shows one week of blood pressure readings at a time as an expandable list of days beside a
 * horizontally scrolling chart, with buttons to step between weeks, share a screenshot or open a
 * download screen. onCreate measures the screen to size the chart and the list rows, and reads
 * every stored reading once to find the oldest and newest times, which bound week navigation.
 * onResume then builds the current week's day slots with upDate and starts loadFromLocal.
 * loadFromLocal queries the week off the main thread, fills each PressureDay and posts messages to
 * mHandler: what 4 turns the static dataD into chart series through geneItems, which posts 3 to
 * rebuild the chart, and what 1 redraws the list. Selecting a list row turns its view tag into a
 * chart index in BloodXView.selcet and posts 2 to redraw and scroll the chart.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.TimeHelper;
import com.view.BloodXView;
import com.view.scrollview.XHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BloodPressureHosActivity extends Activity implements View.OnClickListener{
	/**
	 * Set once in onCreate; each group and child row is given a seventh of it, so seven rows fill
	 * the list.
	 */
	static int ListViewHeight;//每个子列表的高度
	private Adater adater;
	private ArrayList<PressureDay> data;
	MyApplication application;
	/**
	 * Chart currently placed in horizontalScrollView; replaced on each what 2 or 3 message and
	 * cleared in onDestroy.
	 */
	static BloodXView xview;
	/**
	 * Chart readings for the shown week from get2; replaced from the loader thread in
	 * loadFromLocal and read on the main thread by geneItems, the handler's scroll tasks and the
	 * row selection listener.
	 */
	static List<BloodPressure>dataD=new ArrayList<BloodPressure>();
	BloodpressureSv bloodpressureSv;
	private Calendar start; // 一周的开始
	private Calendar end;// 一周的结束
	/**
	 * Anchor for the shown week; upDate derives start and end from it and the week buttons move it
	 * by seven days.
	 */
	private Calendar date; // 具体某一天
	TextView txt_date,btn_next,btn_pre;
	ImageView his_iv_back;
	/**
	 * Times of the oldest and newest stored readings, read once in onCreate; navigation hides the
	 * previous button once a week starts at or before fristTime and hides next once a week ends at
	 * or after lastTime.
	 */
	long fristTime,lastTime;
	private ExpandableListView  his_press_h_t_lv;
	private long start_time;
	private long end_time;
	int realCount;
	private Screenshotstoshare screenshot;
	private View btn_sharesend, btn_dy;
	View sugar_h_t_date_view;
	/**
	 * Built during field initialization with this activity; onResume and onPause are forwarded to
	 * it, and onCreate registers voice commands with it.
	 */
	FeedbackHelper mFeedbackHelper=new FeedbackHelper(this);
	@ Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloodpress_history_layout);
		application=(MyApplication)getApplication();
		bloodpressureSv=new BloodpressureSv(this);
		screenshot = new Screenshotstoshare(BloodPressureHosActivity.this);
		his_press_h_t_lv=(ExpandableListView)findViewById(R.id.his_press_h_t_lv);
		btn_pre=(TextView)findViewById(R.id.sugar_h_t_pre);
		btn_next=(TextView)findViewById(R.id.sugar_h_t_next);
		txt_date=(TextView)findViewById(R.id.sugar_h_t_date);
		sugar_h_t_date_view=findViewById(R.id.sugar_h_t_date_view);
		his_iv_back=(ImageView)findViewById(R.id.his_iv_back);		
		his_press_h_t_lv.setItemsCanFocus(true);
		his_iv_back.setOnClickListener(this);
		btn_pre.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		sugar_h_t_date_view.setOnClickListener(this);
		btn_sharesend = findViewById(R.id.btn_sharesend);
		btn_dy = findViewById(R.id.btn_dy);
		btn_sharesend.setOnClickListener(BloodPressureHosActivity.this);
		btn_dy.setOnClickListener(BloodPressureHosActivity.this);
		adater = new Adater();
		his_press_h_t_lv.setAdapter(adater);
     	// Tags are -1 for days without a reading; other rows carry a position tag set by the
     	// adapter, and only those move the chart selection.
     	his_press_h_t_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				if((Integer)view.getTag()!=-1){
					// Counts back from the end of dataD: with 10 chart readings and a row tag of
					// 7, selcet becomes 3, and what 2 redraws the chart and scrolls to that point.
					BloodXView.selcet =dataD.size()-((Integer)view.getTag());
					mHandler.sendEmptyMessage(2);

				}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
     	listview_up_title=(LinearLayout)findViewById(R.id.listview_up_title);
     	image_title=(TextView)findViewById(R.id.image_title);
     	up_title=(LinearLayout)findViewById(R.id.up_title);
        image_layout=(FrameLayout)findViewById(R.id.image_layout);
     	horizontalScrollView=(XHorizontalScrollView)findViewById(R.id.horizontalScrollView);
     	 // The chart scroller takes no focus; it is scrolled only from code in mHandler.
     	 horizontalScrollView.setFocusable(false);
     	WindowManager wm=getWindowManager();
		width = wm.getDefaultDisplay().getWidth();//屏幕宽
		height = wm.getDefaultDisplay().getHeight();//屏幕高
	    // Chart size comes from the screen height: on a 1920x1080 display with a 120 px up_title,
	    // the chart is 1080 * 2 / 3 = 720 wide and (1080 - 120) * 2 / 3 = 640 high.
	    lineChartwidth=height*2/3;//折线图宽
	    // measure(0, 0) passes unspecified specs, giving the view's wanted height before any
	    // layout pass has run.
	    up_title.measure(0, 0);
	    lineChartheight=(height-up_title.getMeasuredHeight())*2/3;//折线图高
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(lineChartwidth,lineChartheight);
		image_layout.setLayoutParams(lp);
		listview_up_title.measure(0, 0);
       int h2= listview_up_title.getMeasuredHeight();
       image_title.measure(0, 0);
       // Matches the chart plus its title minus the list header: a 640 px chart, 60 px title and
       // 80 px header give 620, so each row gets 620 / 7 = 88 px.
       ListViewHeight=lineChartheight+image_title.getMeasuredHeight()-h2;

    	   // A fixed early start and the current time span the stored readings for this user and
    	   // family; the ends of the sorted list give fristTime and lastTime.
    	   Calendar cal=(Calendar)Calendar.getInstance().clone();
           cal.set(2010, 1, 1);
		List<BloodPressure> bloodPressures=bloodpressureSv.get(cal, Calendar.getInstance(),  MyApplication.getUser().getId()  ,  MyApplication.getUser().getFamily().getfId()   );
		if(null!=bloodPressures ){
			Collections.sort(bloodPressures);
			//数组存在且数组长度大于0
			if(bloodPressures.size()>0){
				lastTime=bloodPressures.get(bloodPressures.size()-1).getDatetime().getTimeInMillis();
				fristTime=bloodPressures.get(0).getDatetime().getTimeInMillis();
			}else{
				// With no readings, fristTime lies just after now and lastTime just before, so the
				// current week starts before fristTime and any later week ends after lastTime.
				fristTime=Calendar.getInstance().getTimeInMillis()+10*1000;
				lastTime=Calendar.getInstance().getTimeInMillis()-500;
				btn_pre.setVisibility(View.INVISIBLE);		
			}
			
		}else{
			//没有血压记录
			btn_pre.setVisibility(View.INVISIBLE);			
		}
    	// Registers five spoken labels (back, share, download, previous week, next week) with the
    	// helper's voice component, each paired with an identifier string.
    	mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131231289,0","返回");
    	mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230862,2","分享至朋友圈");
    	mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230877,2","下载记录到手机");
    	mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131232332,3","上一周");
    	mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131232331,3","下一周");

         
	}
	@Override
	public void onResume(){
		super.onResume();
		mFeedbackHelper.onResume();
		// upDate must run before loadFromLocal, because the loader captures the start, end and day
		// slots that upDate rebuilds; both run on every resume, so returning to the screen reloads
		// the shown week.
		upDate();
		loadFromLocal();
		// Hides the previous button when the shown week already starts at or before the oldest
		// reading.
		if(start.getTimeInMillis()<=fristTime){	
			btn_pre.setVisibility(View.INVISIBLE);	
		}
	}
    @ Override
	protected void onPause() {
	    super.onPause();
		mFeedbackHelper.onPause();
	}
	/**读取最新时间数据 */
	  void load() {
			// Fetches the newest reading off the main thread and posts it as message what 1; the
			// handler's case 1 only redraws the list.
			new Thread(new Runnable() {

				@Override
				public void run() {
					BloodPressure bloodPressure = bloodpressureSv
					.getLast(Calendar.getInstance(),MyApplication.getUserId(),MyApplication.getUser().getFamily().getfId());
					mHandler.obtainMessage(1,bloodPressure).sendToTarget();
			
				}
			}).start();

		}
	  /**读取一周数据 */
	  void loadFromLocal() {
			// upDate assigns new Calendar objects instead of changing these, and the copied list
			// keeps this loop intact if upDate clears data meanwhile, though the PressureDay
			// objects themselves are shared.
			final Calendar weekStart = start, weekEnd = end;
			final List<PressureDay> days = new ArrayList<PressureDay>(data);
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<BloodPressure> result = bloodpressureSv.get(weekStart, weekEnd, MyApplication.getUser().getId(),  MyApplication.getUser().getFamily().getfId());
					// dataD feeds the chart and result feeds the list; the default selection is
					// the last chart point, and what 4 builds the chart series on the main thread
					// while the days below are still being filled.
					dataD= bloodpressureSv.get2(weekStart, weekEnd, MyApplication.getUser().getId(),  MyApplication.getUser().getFamily().getfId());
	    			if(dataD.size()!=0){
	    				BloodXView.selcet=dataD.size()-1;
	    			}    			
	    			mHandler.sendEmptyMessage(4);
					// Each day takes the first reading of result that falls on its date as last
					// and the rest as his, in result order; a day with no match keeps last null
					// and an empty his, which the adapter shows as a blank row tagged -1.
					for (PressureDay day : days) {
						List<BloodPressure> dataTD = new ArrayList<BloodPressure>();
						for (BloodPressure table : result) {
							if (TimeHelper//比较日期是否当天
									.comparDate(table.getDatetime(), day.time) == 0) {
								dataTD.add(table);
							}
						}
						Log.i("msgt", "dataTD.size()1=" + dataTD);
						if (dataTD.size() > 0) {
							day.last = dataTD.get(0);
							dataTD.remove(0);
							day.his = dataTD;
						}
						Log.i("msgt", "dataTD.size()2=" + dataTD);
					}

					// Posted after every day is filled, so the list redraws with the new last and
					// his values.
					mHandler.obtainMessage(1).sendToTarget();
				}
			}).start();

		}
	
	int width,height,lineChartwidth,lineChartheight;
    FrameLayout image_layout;
    LinearLayout up_title;
    TextView image_title;
    int time=-1;
    ArrayList<Float> items21=new ArrayList<Float>();
    ArrayList<Float> items11=new ArrayList<Float>();
    String dashedchace="";
    int chae;
    private ArrayList<Integer> items1=new ArrayList<Integer>();
    private ArrayList<Integer> items2=new ArrayList<Integer>();
    ArrayList<ArrayList<Integer>> packet =new ArrayList<ArrayList<Integer>>();
	XHorizontalScrollView horizontalScrollView;
	LinearLayout listview_up_title;
	LinearLayout suger_linearlayout;
	
    //创建一个handler的子类 
    public Handler mHandler = new Handler() {
        // Runs on the main thread: case 1 redraws the list, 2 rebuilds the chart after a row
        // selection, 3 rebuilds it after new series are built, and 4 builds the series from dataD.
        public void handleMessage(Message msg) {
             switch (msg.what) {
           case 1:
        	   adater.notifyDataSetChanged();
        	   break;
           case 2:
        	   // Wraps the current systolic and diastolic series; when there are no points, the
        	   // existing chart is left in place.
        	   packet = new ArrayList<ArrayList<Integer>>();
        	   packet.add(items1);
        	   packet.add(items2);
   			if(packet.get(0).size()>0){
   			    xview=new BloodXView(BloodPressureHosActivity.this,13, packet, lineChartwidth, lineChartheight);
   	        	horizontalScrollView.removeAllViews();
   	        	horizontalScrollView.addView(xview);

   			}
   			horizontalScrollView.postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    		        // Runs 200 ms later: with getOffSetRight() 30, selcet 10 and a row width of
    		        // 50, x = 30 + (10 - 4) * 50 = 330.
    		        horizontalScrollView.scrollTo((int) BloodXView.getOffSetRight()+
    		        		(int)((BloodXView.selcet-4)*BloodXView.getRowWidth()), 200);
    		     }
    		}, 200);
        	   break;
           case 3:
        	   packet = new ArrayList<ArrayList<Integer>>();
        	   packet.add(items1);
        	   packet.add(items2);
   			if(packet.get(0).size()>0){
   			    xview=new BloodXView(BloodPressureHosActivity.this,13, packet, lineChartwidth, lineChartheight);
   	        	horizontalScrollView.removeAllViews();
   	        	horizontalScrollView.addView(xview);
   			}else{
   				// With no points the chart is still replaced, using the constructor without
   				// series, so a week without readings shows an empty chart.
   				xview=new BloodXView(BloodPressureHosActivity.this,13, lineChartwidth, lineChartheight);
	        	horizontalScrollView.removeAllViews();
	        	horizontalScrollView.addView(xview);

   			}
   			horizontalScrollView.postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    		        if(xview!=null){
    		        	// The last point is selected again, and x = offset + (dataD.size() - 4) *
    		        	// row width; with 3 readings this is the offset minus one row width.
    		        	BloodXView.selcet=dataD.size()-1;
    		        	horizontalScrollView.scrollTo((int) BloodXView.getOffSetRight()+
    				        		(int)((dataD.size()-4)*BloodXView.getRowWidth()), 200);
    		        }
    		     }
    		}, 500);
        	   break;   
           case 4:
        	   // Posted from the loader thread after dataD is replaced, so geneItems reads the new
        	   // week's data here.
        	   geneItems(dataD);
        	   break;       
            }
        }
   }; 
    /**
     * Builds index-aligned systolic (items1) and diastolic (items2) series, then posts what 3 to
     * draw them. Every slot starts at -1 and keeps it unless its reading passes the period filter
     * in the static selcet: -1 takes all, while 1 to 5 take toTimeInt values in 0..759, 760..1159,
     * 1160..1359, 1360..1959 or 1960..2359. With selcet 2, a reading at 930 fills its slot and one
     * at 1200 stays -1.
     */
    private void geneItems(List<BloodPressure> table ){
    	items2=new ArrayList<Integer>(table.size());
    	items1=new ArrayList<Integer>(table.size());
        for (int i = 0; i < table.size(); i++) {
        	items2.add(-1);
        	items1.add(-1);
        }
        if(table.size()>=1){
        for (int i = table.size()-1; i >=0 ; i--) {
			
			time=TimeHelper.toTimeInt(table.get(i).getDatetime());
			if(selcet==-1){//默认
				items1.set(i,table.get(i).getSysdata());
				items2.set(i,table.get(i).getDisdata());
				
			}else if(selcet==1){//早晨
				if(time<=759){
					items1.set(i,table.get(i).getSysdata());
					items2.set(i,table.get(i).getDisdata());
				}	
			}else if(selcet==2){//中午
				if((759<time)&&(time<=1159)){
					items1.set(i,table.get(i).getSysdata());
					items2.set(i,table.get(i).getDisdata());
				}
			}else if(selcet==3){//下午
				if((1159<time)&&(time<=1359)){
					items1.set(i,table.get(i).getSysdata());
					items2.set(i,table.get(i).getDisdata());
				}	
			}else if(selcet==4){//晚上
				if((1359<time)&&(time<=1959)){
					items1.set(i,table.get(i).getSysdata());
					items2.set(i,table.get(i).getDisdata());
				}	
			}else if(selcet==5){//睡前
				if((1959<time)&&(time<=2359)){
					items1.set(i,table.get(i).getSysdata());
					items2.set(i,table.get(i).getDisdata());
				}
			}
			
			// Each index gets its day text; when the next-higher index, visited just before and
			// held in chae, has the same text, that entry is removed, so only the lowest index of
			// each same-day run keeps a label. Days A, A, B, B, B at indices 0 to 4 leave {0: A,
			// 2: B}. dashedchace and chae keep their values between calls.
			String day=TimeHelper.decideTodayrYesterday(table.get(i).getDatetime());
			BloodXView.dashedmap.put(i, day);
        	if(dashedchace.equals(day)){
        		BloodXView.dashedmap.remove(Integer.valueOf(chae));
            }
        	chae=i;
        	dashedchace=day;
		}
        }
       
        realCount=items2.size();
        // The chart selection resets to the last point on every rebuild.
        BloodXView.selcet = items1.size()-1;
        mHandler.sendEmptyMessage(3);

    }

	
	/**
	 * Adapter over data: one group per day of the shown week showing its last reading, with that
	 * day's other readings as children. Both row types use the same layout, and each row's tag
	 * gives its position among readings for the selection listener.
	 */
	private class Adater extends BaseExpandableListAdapter {
		/**
		 * Scratch values shared by all calls, reset before each use in getGroupView and
		 * getChildView.
		 */
		int tag=0,index=0;

		@Override
		public int getGroupCount() {
			if(data==null)
				return 0;
			if(data.size()==0)
				return data.size();
			return data.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// his is set when a PressureDay is created and is only ever replaced with a list by
			// loadFromLocal.
			return data.get(groupPosition).his.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// getGroup, getChild and the ids return placeholders; the row views read data directly
			// by position.
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@SuppressWarnings("resource")
		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded,
				View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(BloodPressureHosActivity.this).inflate(
						R.layout.blood_pressure_item, null);
				// Row height is set only when a view is inflated; recycled views keep it, so every
				// row is ListViewHeight / 7 high.
				AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ListViewHeight/7);
				view.setLayoutParams(params);
			}
			View ly_item = view.findViewById(R.id.tv_dataa);
			TextView textView1 = (TextView) view.findViewById(R.id.tv_date);
			TextView textView2 = (TextView) view.findViewById(R.id.tv_time);
			TextView textView3 = (TextView) view.findViewById(R.id.tv_sys);
			TextView textView4 = (TextView) view.findViewById(R.id.tv_dis);
			TextView textView5 = (TextView) view.findViewById(R.id.tv_her);
			ImageView iv_drop = (ImageView) view.findViewById(R.id.iv_drop_downs);
			View lv_item = view.findViewById(R.id.lv_item);
			ImageView sys_arrow = (ImageView) view.findViewById(R.id.sys_arrow_green);
			ImageView dis_arrow = (ImageView) view.findViewById(R.id.dis_arrow_green);
			ImageView her_arrow = (ImageView) view.findViewById(R.id.her_arrow_green);
			// The expand arrow shows only when the day has readings besides its last one.
			if(data.get(groupPosition).his.size()==0){
				iv_drop.setVisibility(View.INVISIBLE);	
		
			}else{
				iv_drop.setVisibility(View.VISIBLE);	
			}
			if (isExpanded) {
				iv_drop.setImageResource(R.drawable.arrow_up);
	
			} else {
				iv_drop.setImageResource(R.drawable.arrow_down);
			}
			// 判断日期等于今天
			if (TimeHelper.comparDate(data.get(groupPosition).time, //比较日期是否当天
					Calendar.getInstance()) == 0) {
				// comparDate returning 0 labels today and -1 labels yesterday; other days show a
				// month-and-day string.
				textView1.setText(getResources().getString(R.string.today_date));
			
			} else if (TimeHelper.comparDate(data.get(groupPosition).time, //比较日期是否昨天
					Calendar.getInstance()) == -1) {
				textView1.setText(getResources().getString(R.string.yestoday_date));
			
			} else {
				textView1.setText(TimeHelper
						.toDateMonthStr(data.get(groupPosition).time));
			}
			// have becomes true when any of the three values of last is not -1; only then does the
			// row get a position tag instead of -1.
			boolean have=false;
			if(data.get(groupPosition).last!=null){
				textView3.setText(data.get(groupPosition).last.getSysdata()
						+ "");
				textView4.setText(data.get(groupPosition).last.getDisdata()
						+ "");
				textView5.setText(data.get(groupPosition).last.getHerdata()
						+ "");
				// Systolic below 90 or above 140, diastolic below 60 or above 90, and pulse below
				// 60 or above 100 show the red down or up arrow; values inside the range, or -1,
				// hide it. Systolic 150 shows the up arrow and 120 hides it.
				if(data.get(groupPosition).last.getSysdata()!=-1){//收缩压超出90~140显示箭头
					have=true;
					sys_arrow.setVisibility(View.VISIBLE);
					if(data.get(groupPosition).last.getSysdata()<90){
						sys_arrow.setImageResource(R.drawable.arrow_red_down);
					}else if((data.get(groupPosition).last.getSysdata()>=90)&&(data.get(groupPosition).last.getSysdata()<=140)){
						sys_arrow.setVisibility(View.GONE);
					}else{
						sys_arrow.setImageResource(R.drawable.arrow_red);
					}
				}else{
					sys_arrow.setVisibility(View.GONE);
				}
				if(data.get(groupPosition).last.getDisdata()!=-1){//舒张压超出60~90显示箭头
					have=true;
					dis_arrow.setVisibility(View.VISIBLE);
					if(data.get(groupPosition).last.getDisdata()<60){
						dis_arrow.setImageResource(R.drawable.arrow_red_down);
					}else if((data.get(groupPosition).last.getDisdata()>=60)&&(data.get(groupPosition).last.getDisdata()<=90)){
						dis_arrow.setVisibility(View.GONE);
					}else{
						dis_arrow.setImageResource(R.drawable.arrow_red);
					}
				}else{
					dis_arrow.setVisibility(View.GONE);
				}
				if(data.get(groupPosition).last.getHerdata()!=-1){//心率超出60~100显示箭头
					have=true;
					her_arrow.setVisibility(View.VISIBLE);
					if(data.get(groupPosition).last.getHerdata()<60){
						her_arrow.setImageResource(R.drawable.arrow_red_down);
					}else if((data.get(groupPosition).last.getHerdata()>=60)&&(data.get(groupPosition).last.getHerdata()<=100)){
						her_arrow.setVisibility(View.GONE);
					}else{
						her_arrow.setImageResource(R.drawable.arrow_red);
					}
				}else{
					her_arrow.setVisibility(View.GONE);
				}
				// The time of the last reading shows only while the day is expanded and its
				// children are visible.
				if (isExpanded) {
					textView2.setVisibility(View.VISIBLE);
					textView2.setText(TimeHelper
							.toHMStr(data.get(groupPosition).last.getDatetime()));
				} else {
					textView2.setVisibility(View.GONE);
					textView2.setText("");
				}
			}else {
				textView3.setText("");
				textView4.setText("");
				textView5.setText("");
				textView2.setVisibility(View.GONE);
				sys_arrow.setVisibility(View.GONE);
				dis_arrow.setVisibility(View.GONE);
				her_arrow.setVisibility(View.GONE);			    
		    }	
			lv_item.setBackgroundResource(R.drawable.btn_itemdatastyle);
			// Toggles the day using the isExpanded value from this bind, then gives focus back to
			// the list and selects this group's row.
			lv_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isExpanded)
						his_press_h_t_lv.collapseGroup(groupPosition);
					else {
						his_press_h_t_lv.expandGroup(groupPosition, true);
					}
					his_press_h_t_lv.requestFocus();
					his_press_h_t_lv.setSelection(groupPosition);
					
				}
			});
			// The group tag is 1 plus the sum of (his.size() + 1) over earlier days that have a
			// reading; days without one add nothing. With earlier his sizes 2, 0 and 1, each day
			// with a reading, the tag is 7.
			if(have){
				tag=0;
				index=0;
	        	  for(int i=0;i<groupPosition;i++){
	          		if(data.get(i).last!=null){
	          			int p=data.get(i).his.size();
	          			tag=tag+p+1;
	          		}
	          	}
	        	  index=tag;
				// The selection listener turns this tag into a chart index as dataD.size() - tag.
				view.setTag(index+1);
			}else{
				view.setTag(-1);
			}
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(BloodPressureHosActivity.this).inflate(
						R.layout.blood_pressure_item, null);
				AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ListViewHeight/7);
				view.setLayoutParams(params);

			}
			View ly_item = view.findViewById(R.id.tv_dataa);
			TextView textView1 = (TextView) view.findViewById(R.id.tv_date);
			TextView textView2 = (TextView) view.findViewById(R.id.tv_time);
			TextView textView3 = (TextView) view.findViewById(R.id.tv_sys);
			TextView textView4 = (TextView) view.findViewById(R.id.tv_dis);
			TextView textView5 = (TextView) view.findViewById(R.id.tv_her);
			ImageView iv_drop = (ImageView) view.findViewById(R.id.iv_drop_downs);
			View lv_item = view.findViewById(R.id.lv_item);
			ImageView sys_arrow = (ImageView) view.findViewById(R.id.sys_arrow_green);
			ImageView dis_arrow = (ImageView) view.findViewById(R.id.dis_arrow_green);
			ImageView her_arrow = (ImageView) view.findViewById(R.id.her_arrow_green);
			// Child rows hide the expand arrow and the time column, and put the reading's hour and
			// minute in the date column.
			iv_drop.setVisibility(View.INVISIBLE);
			textView2.setVisibility(View.GONE);
			BloodPressure bloodPressure = data.get(groupPosition).his
					.get(childPosition);
			String datestr = TimeHelper.toHMStr(bloodPressure.getDatetime());
			String sysdata = bloodPressure.getSysdata()
					+ "";
			String disdata = bloodPressure.getDisdata()
					+ "";
			String herdata = bloodPressure.getHerdata()
					+ "";
			Log.i("msg","显示"+bloodPressure.getSysdata()+","+bloodPressure.getDisdata()+","+bloodPressure.getHerdata());
			textView1.setText(datestr);
			textView3.setText(sysdata);
			textView4.setText(disdata);
			textView5.setText(herdata);

			// Same ranges as the group row, but a child value of 0 also hides the arrow.
			if(bloodPressure.getSysdata()!=-1&&bloodPressure.getSysdata()!=0){//收缩压超出90~140显示箭头
				sys_arrow.setVisibility(View.VISIBLE);
				if(bloodPressure.getSysdata()<90){
					sys_arrow.setImageResource(R.drawable.arrow_red_down);
				}else if((bloodPressure.getSysdata()>=90)&&(bloodPressure.getSysdata()<=140)){
					sys_arrow.setVisibility(View.GONE);
				}else{
					sys_arrow.setImageResource(R.drawable.arrow_red);
				}
			}else{
				sys_arrow.setVisibility(View.GONE);
			}
			if(bloodPressure.getDisdata()!=-1&&bloodPressure.getDisdata()!=0){//舒张压超出60~90显示箭头
				dis_arrow.setVisibility(View.VISIBLE);
				if(bloodPressure.getDisdata()<60){
					dis_arrow.setImageResource(R.drawable.arrow_red_down);
				}else if((bloodPressure.getDisdata()>=60)&&(bloodPressure.getDisdata()<=90)){ 
					dis_arrow.setVisibility(View.GONE);
				}else{
					dis_arrow.setImageResource(R.drawable.arrow_red);
				}
			}else{
				dis_arrow.setVisibility(View.GONE);
			}
			if(bloodPressure.getHerdata()!=-1&&bloodPressure.getHerdata()!=0){//心率超出60~100显示箭头
				her_arrow.setVisibility(View.VISIBLE);
				if(bloodPressure.getHerdata()<60){
					her_arrow.setImageResource(R.drawable.arrow_red_down);
				}else if((bloodPressure.getHerdata()>=60)&&(bloodPressure.getHerdata()<=100)){
					her_arrow.setVisibility(View.GONE);
				}else{
					her_arrow.setImageResource(R.drawable.arrow_red);
				}
			}else{
				her_arrow.setVisibility(View.GONE);
			}
			lv_item.setBackgroundResource(R.drawable.btn_itemdatastyle);
			// The child tag is 2 plus, for each earlier day with a reading, its his size plus one,
			// plus childPosition. With earlier sizes 2 and 1, child 0 of the third day gets tag 7.
			index=1;
        	  for(int i=0;i<groupPosition;i++){
          		if(data.get(i).last!=null){
          			index+=data.get(i).his.size()+1;
          		}
          	}
        	  index+=childPosition;
        	  // Counted the same way as the group tags, so the selection listener maps child rows
        	  // into dataD the same way.
        	  view.setTag(index+1);
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	/**
	 * Rebuilds the shown week from date. start and end are fresh clones that TimeHelper.getWeek
	 * sets to the week's bounds, the label is updated, and data is refilled in place with one
	 * empty PressureDay per day. Refilling the same list keeps the adapter's reference valid;
	 * loadFromLocal must run afterwards to fill the days.
	 */
	private void upDate() {
		if (date == null)// 当天日期
			date = Calendar.getInstance();
		start = (Calendar) date.clone();
		end = (Calendar) date.clone();
		TimeHelper.getWeek(date, start, end);// 得到所在一周的开始与结束
		String str_date = TimeHelper.toDateStr(start)+" ~ "
				+TimeHelper.toDateStr( end);
		txt_date.setText(str_date);
		if (data == null) {
			data = new ArrayList<PressureDay>();
		} else {
			data.clear();
		}
		Calendar temp = (Calendar) start.clone();// 开始时间
		// Bounds six days apart give 6 + 1 = 7 slots, from start through end inclusive.
		int dayCount = TimeHelper.comparDate(end, start) + 1;// 计算一周前后相差天数
		for (int h = 0; h < dayCount; h++) {
			PressureDay item = new PressureDay();
			item.time = (Calendar) temp.clone();
			temp.add(Calendar.DATE, 1);// 开始时间加一天
			data.add(item);
		}

	}

	/**
	 * One day slot: time is that day, last the first reading found for it, and his the rest; last
	 * stays null when the day has no readings.
	 */
	class PressureDay {
		Calendar time;
		BloodPressure last;
		List<BloodPressure> his = new ArrayList<BloodPressure>();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dy://下载记录
			Intent i = new Intent(this, DownloadActivity.class);
			i.putExtra("dataType", 8);//血压
			startActivity(i);
			break;
		case R.id.btn_sharesend: 
			// Sharing needs a saved screenshot; its Base64 text is handed over in a static field
			// on ShareActivity before that screen starts, and a failed capture only shows a toast.
			boolean rflag = screenshot.GetandSaveCurrentImage();
			if (rflag) {// 分享图片转字符串
				ShareActivity.base64_avatar = screenshot.getBase64_avatar();
				i = new Intent(this,
						ShareActivity.class);
				i.putExtra("type", 8);
				startActivity(i);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.share_wxpyq),
						Toast.LENGTH_SHORT).show();
			}
			break;		
		case R.id.his_iv_back://返回主页面
			finish();
			break;
		case R.id.sugar_h_t_next://下一周
			// Key events are swallowed until navigation ends; the early return below leaves this
			// false, and the nested call made by performClick sets it back to true when it
			// finishes.
			isClick_enter = false;
			// Moves date a week ahead and rebuilds the day slots; the synchronous query below
			// decides whether this week is skipped.
			date.add(Calendar.DAY_OF_MONTH, 7);
			upDate();
			//判断这一周是否有数值
			List<BloodPressure> result=bloodpressureSv.get(start, end,  MyApplication.getUser().getId()  ,  MyApplication.getUser().getFamily().getfId() );
			if(result.size()==0&&end.getTimeInMillis()<lastTime){
				// performClick runs this handler again synchronously, so empty weeks are skipped
				// by recursion until a week with readings, or the newest reading's week, is
				// reached. isClick_enter is set back to true only when that innermost call finishes.
				btn_next.performClick();
				return;
			}			
			if(btn_pre.getVisibility()==View.INVISIBLE){	
				btn_pre.setVisibility(View.VISIBLE);		
			}
			loadFromLocal();
			// Rounds end up to the next midnight in epoch days (UTC): an end 5 hours into epoch
			// day 19000 gives 19001 * 86400000. If that is at or after the newest reading, there
			// is no later week to show.
			end_time=(end.getTimeInMillis()/(24*60*60*1000)+1)*(24*60*60*1000);
			if(end_time>=lastTime){
				btn_next.setVisibility(View.INVISIBLE);
				// Focus moves to the previous button, since next is now hidden.
				btn_pre.requestFocus();
			}

			isClick_enter = true;
			break;
		case R.id.sugar_h_t_pre://上一周
			isClick_enter = false;
			date.add(Calendar.DAY_OF_MONTH, -7);
			upDate();
			//判断这一周是否有数值
			List<BloodPressure> result2=bloodpressureSv.get(start, end,  MyApplication.getUser().getId()  ,  MyApplication.getUser().getFamily().getfId() );
			// Empty earlier weeks are skipped the same way, by a synchronous performClick that
			// re-enters this case until a week has readings.
			if(result2.size()==0){
				btn_pre.performClick();
				return;
			}
			// Next appears again when the newest reading is at or after the new week's end.
			if(btn_next.getVisibility()!=View.VISIBLE){	
				if(lastTime>=end.getTimeInMillis()){	
					btn_next.setVisibility(View.VISIBLE);					
				}
			}	
			loadFromLocal();

			// Rounds start down to midnight of its epoch day (UTC); at or before the oldest
			// reading, the previous button hides and focus moves to next.
			start_time=(start.getTimeInMillis()/(24*60*60*1000))*(24*60*60*1000);
			if(start_time<=fristTime){	
				btn_pre.setVisibility(View.INVISIBLE);		
				btn_next.requestFocus();
			}
			
			isClick_enter = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Cleared during week navigation; while it is false, both key hooks below return true and
	 * consume every key event.
	 */
	private boolean isClick_enter = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isClick_enter) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!isClick_enter) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	
	/**
	 * Set when the activity object is built; onDestroy reports the time from here to destruction
	 * as a browse event.
	 */
	long hbstarttime = System.currentTimeMillis();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static chart reference so it does not outlive this activity.
		xview = null;
		System.gc();
		HBUploadLog.getInstance().upload("browse",
				"", "血压历史界面", hbstarttime, System.currentTimeMillis());
		
	}

	/**
	 * Period filter read by geneItems: -1 shows every reading, and 1 to 5 each pick one time
	 * window. No code in this class assigns it, unlike BloodXView.selcet, which holds the chart's
	 * selected point.
	 */
	public static int selcet = -1;
	

}
