/*
 * Shows one day's temperature readings as a scrollable chart with a fixed Y-axis strip beside it,
 * and lets the user step back a day or forward up to today. Each load reads the database on a
 * worker thread and posts the result to the handler, tagged with a sequence number. The handler
 * drops any message whose number is not the latest, so only the most recent request redraws the
 * screen. The date field is shared by the click handlers, load and the handler, and onResume
 * resets it to today.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.db.TemperatureSv;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;
import com.view.HistoryTableView;
import com.view.YtableView;
import com.view.scrollview.XHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 温度历史记录
 */
public class TemperatureHisActivity extends Activity implements View.OnClickListener {

	private TextView temp_pre;
	private TextView temp_next;
	private TextView temp_date;
	private ImageView his_iv_back;
	private LinearLayout table_Yview;
	private XHorizontalScrollView table_view;
	private View btn_sharesend,btn_dy;
    private Screenshotstoshare screenshot;

    private int tableHeight;
    private int tableWidthSc;
    private int tableWidthli;

	private Calendar date;

	private List<TemperatureM> tempdata;
	private MyApplication application;
	/**
	 * Incremented by every load and by onDestroy. A result is drawn only if it still matches,
	 * which discards replies from earlier or abandoned requests.
	 */
	private int loadSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.temperaturehislayout);
		application = MyApplication.instance;
		screenshot = new Screenshotstoshare(this);
		temp_pre = (TextView) findViewById(R.id.temp_pre);
		temp_next = (TextView) findViewById(R.id.temp_next);
		temp_date = (TextView) findViewById(R.id.temp_date);
		his_iv_back = (ImageView) findViewById(R.id.his_iv_back);

		his_iv_back.setOnClickListener(this);
		temp_pre.setOnClickListener(this);
		temp_next.setOnClickListener(this);

		table_view = (XHorizontalScrollView) findViewById(R.id.table_view);
		table_Yview = (LinearLayout) findViewById(R.id.table_Yview);

		btn_sharesend = findViewById(R.id.btn_sharesend);
		btn_dy = findViewById(R.id.btn_dy);

		btn_sharesend.setOnClickListener(this);
		btn_dy.setOnClickListener(this);

		getWindowrWH();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bumping the sequence and clearing the queue means a worker that finishes after destroy
		// posts a message that is never acted on.
		loadSeq++;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Splits 8/9 of the display width 25:1 between the chart and the Y axis. For a 1920-wide
	 * display, 1920*8/9 = 1706, the chart gets 1706*25/26 = 1640 and the axis gets 1706/26 = 65.
	 * Height is 3/5 of the display height.
	 */
	void getWindowrWH() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        tableHeight = display.getHeight()*3/5;
        tableWidthSc = display.getWidth()*8/9*25/26;
        tableWidthli = display.getWidth()*8/9*1/26;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the date to today on every resume, so returning to this screen always shows the
		// current day.
		date = Calendar.getInstance();
		load();
	}

	void load() {
		final int seq = ++loadSeq;
		// The date is copied, so later taps that change it cannot alter the day this worker
		// queries. The seq value is stamped into arg1 for the handler's check.
		final Calendar day = (Calendar) date.clone();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
				List<TemperatureM> data = application.temperatureSv.get(day, MyApplication.getUser().getId(), MyApplication.user.getFamily().getfId());
                if(data!=null&&data.size()!=0){
                    // what 1 carries a non-empty list in obj. what 2 means the query returned null
                    // or an empty list.
                    handler.obtainMessage(1, seq, 0, data).sendToTarget();//有体温数据
                }else {
                    handler.obtainMessage(2, seq, 0).sendToTarget();//体温数据为空
                }
				} catch (Exception e) {}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.his_iv_back:
                finish();
                break;
            case R.id.temp_pre:
                date.add(Calendar.DATE, -1);
                load();
                break;
            case R.id.temp_next:
                // When comparDate reports 0 for today and the shown date, the date is not
                // advanced, which stops forward navigation at the current day.
                if (TimeHelper.comparDate(Calendar.getInstance(), date) == 0) {
                    return;
                }
                date.add(Calendar.DATE, 1);
                load();
                break;
            case R.id.btn_dy:// 点击打印
                Intent dy = new Intent(TemperatureHisActivity.this, DownloadActivity.class);
                dy.putExtra("dataType", 32);// 标识体温
                startActivity(dy);
                break;
            case R.id.btn_sharesend:// 点击分享
                if (screenshot.GetandSaveCurrentImage()){
                    ShareActivity.base64_avatar = screenshot.getBase64_avatar();
                    Intent dy1 = new Intent(TemperatureHisActivity.this, ShareActivity.class);
                    dy1.putExtra("type", 32);// 标识分享体温
                    startActivity(dy1);
                } else
					Toast.makeText(TemperatureHisActivity.this, getResources().getString(R.string.share_wxpyq), Toast.LENGTH_SHORT).show();
                break;
		}
	}

	private Handler handler = new Handler() {
		@SuppressWarnings({ "unused", "unchecked" })
		public void handleMessage(Message msg) {
			// Because every change of date calls load and raises loadSeq, a message that passes
			// this check belongs to the date the field currently holds.
			if (msg.arg1 != loadSeq) {
				return;
			}
			switch (msg.what) {
            case 1://温度表格
                tempdata = (List<TemperatureM>) msg.obj;
                temp_date.setText(TimeHelper.toDateStr(date));
                table_Yview.removeAllViews();
                // The Y axis and the chart are rebuilt in separate containers, so the axis stays
                // fixed while table_view scrolls horizontally.
                YtableView yTableView = new YtableView(TemperatureHisActivity.this, tableWidthli, tableHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                yTableView.setLayoutParams(layoutParams);
                table_Yview.addView(yTableView);

                table_view.removeAllViews();
                HistoryTableView countTableViews = new HistoryTableView(
                        TemperatureHisActivity.this, tableWidthSc, tableHeight,tempdata);
                LinearLayout.LayoutParams countTableViewsLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                countTableViews.setLayoutParams(countTableViewsLayoutParams);
                table_view.addView(countTableViews);
                break;
            case 2://温度表格  为空
                temp_date.setText(TimeHelper.toDateStr(date));
                table_Yview.removeAllViews();
                YtableView yTableView1 = new YtableView(TemperatureHisActivity.this, tableWidthli, tableHeight);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                yTableView1.setLayoutParams(layoutParams1);
                table_Yview.addView(yTableView1);

                table_view.removeAllViews();
                // An empty list still produces the axis and an empty chart, so switching to a day
                // with no readings clears the previous day's plot.
                HistoryTableView countTableViews1 = new HistoryTableView(
                        TemperatureHisActivity.this, tableWidthSc, tableHeight,new ArrayList<TemperatureM>());
                LinearLayout.LayoutParams countTableViewsLayoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                countTableViews1.setLayoutParams(countTableViewsLayoutParams1);
                table_view.addView(countTableViews1);
                break;
			}
		};
	};
}
