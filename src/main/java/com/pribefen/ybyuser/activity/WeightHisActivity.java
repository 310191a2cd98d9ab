/*
 * Shows one week of weight readings for the current user and family as a chart, with buttons to
 * step back or forward a week. Each load runs on a background thread, producing one entry per day
 * and filling days that have no stored reading with zero-weight placeholders. The result comes
 * back to the handler tagged with a sequence number, so the handler builds the chart only from the
 * newest load. The chart is sized from the display. The share button sends a screenshot to
 * ShareActivity, and the download button opens DownloadActivity, both tagged with type 16.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;
import com.view.WeightHistableView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeightHisActivity extends Activity implements View.OnClickListener{

	private ImageView his_iv_back;
	
	private TextView weight_pre,weight_date,weight_next;

	private MyApplication application;
	
	private LinearLayout table_view;
	
	private WeightHistableView histableView;
	
	private Calendar start,end,date;
	
	/**
	 * Incremented by each load; the handler ignores results whose sequence no longer matches, so
	 * fast week clicks draw only the latest week.
	 */
	private int loadSeq;
	
	private List<Weight> data;
	
	private int TableWidth,TableHeight;
	
	private View btn_sharesend,btn_dy;
    private Screenshotstoshare screenshot;

	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1){
				// Drops a result from an earlier load that finished after a newer one started.
				if(msg.arg1!=loadSeq)return;
				data=(List<Weight>)msg.obj;
				// The old chart is removed before the empty check, so an empty result leaves the
				// table blank.
				table_view.removeAllViews();
				if(data==null||data.size()==0)return;
				float [] arr=new float[data.size()];
				String [] cha=new String[data.size()];
				// max starts at 0 and min at the first value; for weights 0, 65.5 and 66.2, min is
				// 0 and max is 66.2, which is truncated to 66 by the int cast below.
				float max=0,min=data.get(0).getWeightdata();
				for(int i=0;i<data.size();i++){
					arr[i]=data.get(i).getWeightdata();
					cha[i]=TimeHelper.toDateTimeStr(data.get(i).getDatetime());
					if(data.get(i).getWeightdata()>max){
						max=data.get(i).getWeightdata();
					}
					if(data.get(i).getWeightdata()<min)min=data.get(i).getWeightdata();
				}
				histableView=new WeightHistableView(WeightHisActivity.this,TableWidth,TableHeight,(int)max,(int)min,arr,cha);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TableWidth,TableHeight);
				histableView.setLayoutParams(layoutParams);
				table_view.addView(histableView);
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weight_history_layout);
		application=MyApplication.instance;
		weight_pre = (TextView) findViewById(R.id.weight_pre);
		weight_date = (TextView) findViewById(R.id.weight_date);
		weight_next = (TextView) findViewById(R.id.weight_next);
		
		his_iv_back = (ImageView) findViewById(R.id.his_iv_back);
		his_iv_back.setOnClickListener(this);
		
		weight_pre.setOnClickListener(this);
		weight_next.setOnClickListener(this);
		
		table_view=(LinearLayout) findViewById(R.id.table_view);	
		
		btn_sharesend= findViewById(R.id.btn_sharesend);
		btn_dy= findViewById(R.id.btn_dy);
		btn_sharesend.setOnClickListener(this);
		btn_dy.setOnClickListener(this);
		screenshot =new Screenshotstoshare(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		upDate();
		load();
		// The sizes are set after load starts, which is still in time: the handler message is
		// processed on the main thread only after onResume returns.
		getHWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	void getHWindow(){
		Display display = getWindowManager().getDefaultDisplay(); 
		 DisplayMetrics metrics = new DisplayMetrics(); 
		 display.getMetrics(metrics);   
		
		// For a 1920x1080 display the chart is 1536 wide and 648 high.
		TableHeight=display.getHeight()* 3 / 5;
		
		TableWidth=display.getWidth()* 4 / 5;
	}
	private void load(){
		// The range is cloned because the worker advances its own start day by day; the fields
		// stay untouched for onClick and upDate.
		final int seq=++loadSeq;
		final Calendar start=(Calendar) this.start.clone();
		final Calendar end=(Calendar) this.end.clone();
		final List<Weight> data=new ArrayList<Weight>();
		new Thread(new Runnable() {
			@Override
			public void run() {
			// Each pass adds exactly one entry, either a stored record or a placeholder, for the
			// day held in start.
			while(TimeHelper.comparDate(end, start)>=0){
				Weight last = application.weightSv.getLast(start,MyApplication.getUser().getId(),MyApplication.user.getFamily().getfId());
				
				if(last!=null){
					data.add(last);
				}else{
					// A placeholder gets the id "userId,fId,datetime", device address "-1", flag 1
					// and zero weight and BMI; the datetime is cloned because start keeps moving.
					Weight weight = new Weight();
					String datetime = TimeHelper.toDateTimeStr(start);
					weight.setId(MyApplication.getUserId() +","
							+ MyApplication.getUser().getFamily().getfId() + ","
							+ datetime);
					weight.setUserId(MyApplication.getUserId());
					weight.setfId(MyApplication.getUser().getFamily().getfId());
					weight.setDeviceAddress(String.valueOf(-1));
					weight.setFlag(1);
					weight.setDatetime((Calendar)start.clone());
					weight.setBmidata(0);
					weight.setWeightdata(0);
					data.add(weight);
				}
				start.add(Calendar.DATE, 1);
			}	
			// The sequence goes in arg1 so the handler can discard stale lists.
			handler.obtainMessage(1, seq, 0, data).sendToTarget();
			}
		}).start();
	}
	void upDate(){
		// date is set to today only once, so the chosen week survives later onResume calls.
		if(date==null)
			date=Calendar.getInstance();
		start=(Calendar) date.clone();
		end=(Calendar) date.clone();
		// TimeHelper.getWeek writes the range bounds into start and end based on date.
		TimeHelper.getWeek(date, start, end);

		if(data==null)data=new ArrayList<Weight>();
		else
		data.clear();
		String f=TimeHelper.toDateStr(start)+" ~ "+TimeHelper.toDateStr(end);
		weight_date.setText(f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weight_pre:
			// Steps one week back; upDate recomputes the range and load fetches it.
			date.add(Calendar.DAY_OF_MONTH, -7);
			upDate();
			load();
			break;
		case R.id.weight_next:
			// Forward navigation is skipped when comparDate(now, end) is zero or negative; only
			// otherwise does date advance seven days.
			if(TimeHelper.comparDate(Calendar.getInstance(), end)<=0){
				break;
			}
			date.add(Calendar.DAY_OF_MONTH, 7);
			upDate();
			load();
			break;
		case R.id.his_iv_back:
			finish();
			break;
			case R.id.btn_sharesend:
				if(screenshot.GetandSaveCurrentImage()){
					// The screenshot is passed to ShareActivity through a static field rather than
					// the intent.
					ShareActivity.base64_avatar = screenshot.getBase64_avatar();
					Intent intent=new Intent(WeightHisActivity.this,ShareActivity.class);
					intent.putExtra("type",16);
					startActivity(intent);
				}else{
					Toast.makeText(this, getResources().getString(R.string.share_wxpyq), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_dy:
				Intent i =new Intent(this, DownloadActivity.class);
				i.putExtra("dataType",16);
				startActivity(i);
				break;
		default:
			break;
		}
	}

}
