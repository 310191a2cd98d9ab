/*
 * Lets the user pick a start and end date by swiping or with D-pad keys, checks the range, asks
 * the server for an export of the data type given in the intent, and shows the returned link as a
 * QR code. Six counters (snian through eri) hold the raw year, month and day values, and each edit
 * passes them through bilusd into one of two TextViewDate pickers. The confirm click reads the
 * dates back from those pickers, not from the counters. The request callback passes its result to
 * the Handler, which switches between three panels: date picking, loading/QR, and no data.
 */
package com.pribefen.ybytv.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybytv.utils.TextViewDate;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.webserver.DownDataServer;

import java.util.Calendar;

public class DownloadActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener {
	private View layout_date, layout_load, layout_no;
	private TextView textSN1, textSN2, textSN3, textSY1, textSY2, textSY3,
			textSR1, textSR2, textSR3, textEN1, textEN2, textEN3, textEY1,
			textEY2, textEY3, textER1, textER2, textER3;
	private View layoutSN2, layoutSY2, layoutSR2, layoutEN2, layoutEY2,
			layoutER2;
	/**
	 * Y position of the last ACTION_DOWN, shared by all six touch listeners, so each ACTION_UP is
	 * compared against whichever press came last.
	 */
	float y1;

	private Button qued, btn_cx;
	private ProgressBar pbr;
	private TextView tv_msg;
	private ImageView iv_Rwm;
	private TextView datatypemsg;
	
	/**
	 * Data category from the intent extra "dataType", or 0 when it is absent; it picks the label
	 * in onCreate and is sent with the download request.
	 */
	private int dataType;
	
	private Calendar statCal;
	private Calendar endCal;
	/**
	 * Raw start year, 1-based month and day as edited by swipes and keys; no bounds are applied
	 * before they reach bilusd.
	 */
	private int snian;
	private int syue;
	private int sri;
	/**
	 * Raw end year, 1-based month and day, edited the same way as the start counters.
	 */
	private int enian;
	private int eyue;
	private int eri;
	private TextViewDate stextViewDate;
	private TextViewDate etextViewDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downdlg_layout);

		textSN1 = (TextView) findViewById(R.id.textSN1);
		textSN2 = (TextView) findViewById(R.id.textSN2);
		textSN3 = (TextView) findViewById(R.id.textSN3);
		textSY1 = (TextView) findViewById(R.id.textSY1);
		textSY2 = (TextView) findViewById(R.id.textSY2);
		textSY3 = (TextView) findViewById(R.id.textSY3);
		textSR1 = (TextView) findViewById(R.id.textSR1);
		textSR2 = (TextView) findViewById(R.id.textSR2);
		textSR3 = (TextView) findViewById(R.id.textSR3);

		textEN1 = (TextView) findViewById(R.id.textEN1);
		textEN2 = (TextView) findViewById(R.id.textEN2);
		textEN3 = (TextView) findViewById(R.id.textEN3);
		textEY1 = (TextView) findViewById(R.id.textEY1);
		textEY2 = (TextView) findViewById(R.id.textEY2);
		textEY3 = (TextView) findViewById(R.id.textEY3);
		textER1 = (TextView) findViewById(R.id.textER1);
		textER2 = (TextView) findViewById(R.id.textER2);
		textER3 = (TextView) findViewById(R.id.textER3);

		qued = (Button) findViewById(R.id.qued);
		qued.setOnClickListener(this);
		// Initial focus on the confirm button lets D-pad navigation start from it.
		qued.requestFocus();

		// endCal starts at the current moment, and TimeHelper.getMonth derives the initial start
		// date from it.
		endCal = Calendar.getInstance();
		statCal = TimeHelper.getMonth(endCal);

		stextViewDate = new TextViewDate(textSN1, textSN2, textSN3, textSY1,
				textSY2, textSY3, textSR1, textSR2, textSR3);
		etextViewDate = new TextViewDate(textEN1, textEN2, textEN3, textEY1,
				textEY2, textEY3, textER1, textER2, textER3);

		snian = statCal.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so adding 1 stores the human month: MONTH 0 becomes 1.
		syue = statCal.get(Calendar.MONTH) + 1;
		sri = statCal.get(Calendar.DAY_OF_MONTH);

		enian = endCal.get(Calendar.YEAR);
		eyue = endCal.get(Calendar.MONTH) + 1;
		eri = endCal.get(Calendar.DAY_OF_MONTH);

		stextViewDate.set(stextViewDate.bilusd(snian, syue, sri));
		etextViewDate.set(stextViewDate.bilusd(enian, eyue, eri));

		// Only the middle cell of each field reacts to keys; see onKey.
		textSN2.setOnKeyListener(this);
		textSY2.setOnKeyListener(this);
		textSR2.setOnKeyListener(this);

		textEN2.setOnKeyListener(this);
		textEY2.setOnKeyListener(this);
		textER2.setOnKeyListener(this);

		layoutSN2 = findViewById(R.id.layoutSN2);
		layoutSY2 = findViewById(R.id.layoutSY2);
		layoutSR2 = findViewById(R.id.layoutSR2);

		layoutEN2 = findViewById(R.id.layoutEN2);
		layoutEY2 = findViewById(R.id.layoutEY2);
		layoutER2 = findViewById(R.id.layoutER2);

		// Swipe on the start-year cell: a finger moving down (y2 > y1) adds one, moving up
		// subtracts one, and a release at the same height changes nothing. Returning true for
		// every event, ACTION_DOWN included, is what makes Android deliver the later ACTION_UP.
		layoutSN2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						snian += 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					} else if (y2 - y1 < 0) {
						snian -= 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					}
				}
				return true;
			}
		});
		// Same swipe rule for the start month; the counter can pass 12 or drop below 1 here
		// without being checked.
		layoutSY2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						syue += 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					} else if (y2 - y1 < 0) {
						syue -= 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					}
				}
				return true;
			}
		});
		// Same swipe rule for the start day.
		layoutSR2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						sri += 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					} else if (y2 - y1 < 0) {
						sri -= 1;
						stextViewDate.set(stextViewDate.bilusd(snian,
								syue, sri));
					}
				}
				return true;
			}
		});
		// Same swipe rule for the end year, refreshing the end picker.
		layoutEN2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						enian += 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					} else if (y2 - y1 < 0) {
						enian -= 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					}
				}
				return true;
			}
		});
		// Same swipe rule for the end month.
		layoutEY2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						eyue += 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					} else if (y2 - y1 < 0) {
						eyue -= 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					}
				}
				return true;
			}
		});
		// Same swipe rule for the end day.
		layoutER2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float y2 = event.getY();
					if (y2 - y1 > 0) {
						eri += 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					} else if (y2 - y1 < 0) {
						eri -= 1;
						etextViewDate.set(etextViewDate.bilusd(enian,
								eyue, eri));
					}
				}
				return true;
			}
		});

		layout_load = findViewById(R.id.layout_load);
		layout_date = findViewById(R.id.layout_date);
		layout_no = findViewById(R.id.layout_no);
		btn_cx = (Button) findViewById(R.id.btn_cx);
		btn_cx.setOnClickListener(this);

		pbr = (ProgressBar) findViewById(R.id.pbr);
		iv_Rwm = (ImageView) findViewById(R.id.iv_Rwm);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		datatypemsg = (TextView) findViewById(R.id.datatype);
		// 8, 4, 32 and 16 each pick a label string; any other value, including the default 0,
		// leaves the label as the layout set it.
		dataType=getIntent().getIntExtra("dataType", 0);
		if(dataType==8){
			datatypemsg.setText(getResources().getString(R.string.down_press));
		}else if(dataType==4){
			datatypemsg.setText(getResources().getString(R.string.down_sugar));
		}else if(dataType==32){
			datatypemsg.setText(getResources().getString(R.string.down_tiwen));
		}else if(dataType==16){
			datatypemsg.setText(getResources().getString(R.string.down_weight));
		}

	}

	 /**
	  * Relative path from the server response, written in load's callback and prefixed with the
	  * server address by the Handler before it is encoded.
	  */
	 private String url;
	
	    @Override
		protected void onDestroy() {
			super.onDestroy();
		}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key presses are handled, so holding a key repeats the change but a key release does
		// nothing.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// DPAD_UP lowers the focused value and DPAD_DOWN raises it, matching the swipe
			// directions. Pre-increment and pre-decrement make bilusd receive the changed value.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (v.getId() == R.id.textSN2) {
					stextViewDate.set(stextViewDate.bilusd(--snian, syue, sri));
				} else if (v.getId() == R.id.textSY2) {
					stextViewDate.set(stextViewDate.bilusd(snian, --syue, sri));
				} else if (v.getId() == R.id.textSR2) {
					stextViewDate.set(stextViewDate.bilusd(snian, syue, --sri));
				} else if (v.getId() == R.id.textEN2) {
					etextViewDate.set(etextViewDate.bilusd(--enian, eyue, eri));
				} else if (v.getId() == R.id.textEY2) {
					etextViewDate.set(etextViewDate.bilusd(enian, --eyue, eri));
				} else if (v.getId() == R.id.textER2) {
					etextViewDate.set(etextViewDate.bilusd(enian, eyue, --eri));
				}
				// Consuming up/down keeps focus on the cell; other keys return false so left/right
				// focus movement still works.
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (v.getId() == R.id.textSN2) {
					stextViewDate.set(stextViewDate.bilusd(++snian, syue, sri));
				} else if (v.getId() == R.id.textSY2) {
					stextViewDate.set(stextViewDate.bilusd(snian, ++syue, sri));
				} else if (v.getId() == R.id.textSR2) {
					stextViewDate.set(stextViewDate.bilusd(snian, syue, ++sri));
				} else if (v.getId() == R.id.textEN2) {
					etextViewDate.set(etextViewDate.bilusd(++enian, eyue, eri));
				} else if (v.getId() == R.id.textEY2) {
					etextViewDate.set(etextViewDate.bilusd(enian, ++eyue, eri));
				} else if (v.getId() == R.id.textER2) {
					etextViewDate.set(etextViewDate.bilusd(enian, eyue, ++eri));
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qued:
			// Dates come from the pickers, so whatever bilusd made of the counters is what gets
			// checked.
			TextViewDate.Date sdate = stextViewDate.getDate();
			TextViewDate.Date edate = etextViewDate.getDate();
			System.out.println("sdate==" + sdate.getNian() + "/"
					+ sdate.getYue() + "/" + sdate.getRi());
			System.out.println("edate==" + edate.getNian() + "/"
					+ edate.getYue() + "/" + edate.getRi());

			// Start after end is rejected field by field: first year, then month within the same
			// year, then day within the same month. For example, start month 5 and end month 4 in
			// the same year fail the second test. Equal dates pass all three.
			if (sdate.getNian() > edate.getNian()) {
				MyToast.makeText(getResources().getString(
						R.string.startdatedyenddate));
				ToastUtil.showToast(DownloadActivity.this,
						R.string.startdatedyenddate, Toast.LENGTH_SHORT,
						Calendar.getInstance().getTimeInMillis());
				return;
			} else if (sdate.getYue() > edate.getYue()
					&& sdate.getNian() == edate.getNian()) {
				MyToast.makeText(getResources().getString(
						R.string.startdatedyenddate));
				ToastUtil.showToast(DownloadActivity.this,
						R.string.startdatedyenddate, Toast.LENGTH_SHORT,
						Calendar.getInstance().getTimeInMillis());
				return;
			} else if (sdate.getRi() > edate.getRi()
					&& sdate.getNian() == edate.getNian()
					&& sdate.getYue() == edate.getYue()) {
				MyToast.makeText(getResources().getString(
						R.string.startdatedyenddate));
				ToastUtil.showToast(DownloadActivity.this,
						R.string.startdatedyenddate, Toast.LENGTH_SHORT,
						Calendar.getInstance().getTimeInMillis());
				return;
			}
			// endCal keeps the time of day from onCreate, so an end date of today passes the check
			// below, while tomorrow is rejected.
			endCal.set(Calendar.YEAR, edate.getNian());
			endCal.set(Calendar.MONTH, edate.getYue() - 1);
			endCal.set(Calendar.DAY_OF_MONTH, edate.getRi());
			if(endCal.getTimeInMillis()>Calendar.getInstance().getTimeInMillis()){
				MyToast.makeText(getResources().getString(R.string.endstart_datedy_nowdate));
				ToastUtil.showToast(DownloadActivity.this,R.string.endstart_datedy_nowdate,Toast.LENGTH_SHORT,Calendar.getInstance().getTimeInMillis());
				return ;
			}
			// Month and day are zero-padded to two digits: month 3 becomes "03", while 11 stays
			// "11".
			String yue = "";
			if (sdate.getYue() < 10) {
				yue = "0" + sdate.getYue();
			} else {
				yue = "" + sdate.getYue();
			}
			String ri = "";
			if (sdate.getRi() < 10) {
				ri = "0" + sdate.getRi();
			} else {
				ri = "" + sdate.getRi();
			}
			String yue1 = "";
			if (edate.getYue() < 10) {
				yue1 = "0" + edate.getYue();
			} else {
				yue1 = "" + edate.getYue();
			}
			String ri1 = "";
			if (edate.getRi() < 10) {
				ri1 = "0" + edate.getRi();
			} else {
				ri1 = "" + edate.getRi();
			}
			// Both bounds are sent as year-month-day strings with '-' separators.
			String stime = sdate.getNian() + "-" + yue + "-" + ri;
			String ltime = edate.getNian() + "-" + yue1 + "-" + ri1;
			// The request is started first, then the loading panel replaces the date panel until
			// the Handler reacts.
			load(stime, ltime);
			layout_load.setVisibility(View.VISIBLE);
			layout_date.setVisibility(View.GONE);
			layout_no.setVisibility(View.GONE);
			
			break;
		// Retry button on the no-data panel returns to date picking.
		case R.id.btn_cx:
			layout_date.setVisibility(View.VISIBLE);
			layout_no.setVisibility(View.GONE);
			layout_load.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	 /**
	  * Record count taken from a successful response.
	  */
	 private int count;
	/**
	 * Created while the activity is constructed, so messages are handled on the main looper, where
	 * the views may be touched. Message 1 means data was found and message 2 means none.
	 */
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					pbr.setVisibility(View.GONE);
					iv_Rwm.setVisibility(View.VISIBLE);
					tv_msg.setText(getResources().getString(R.string.down_msg));
					// This prefix is applied to url in place; it relies on the callback having set
					// a fresh relative path just before sending message 1.
					url = Constant.serverIP+"/"+url;
					sweep(iv_Rwm,url);
					break;
				case 2:
					layout_date.setVisibility(View.GONE);
					layout_load.setVisibility(View.GONE);
					layout_no.setVisibility(View.VISIBLE);
					// Focus goes to the retry button so a D-pad user can go back.
					btn_cx.requestFocus();
					break;
				}
			}
		};


	/**
	 * Sends the user id, family id, data type and both date strings. The callback sets url and
	 * count before signalling the Handler, so those fields are ready when message 1 is handled.
	 */
	void load(String stime, String ltime) {
		
		new DownDataServer(MyApplication.getUserId(),MyApplication.getUser().getFamily().getfId(),dataType,stime,ltime) {

			@Override
			public void handleResponse(ResObj result) {
				// RET_CODE 1 leads to the QR code and 0 to the no-data panel. Any other code sends
				// no message and leaves the loading panel showing.
				if(result.getRET_CODE()==1){
					url=result.getUrl();
					count=result.getCount();
					handler.sendEmptyMessage(1);
				}else if(result.getRET_CODE()==0){
					handler.sendEmptyMessage(2);
				}
			}
		}.excute();
		
	}

	
	/**
	 * result 是为二维码数据
	 *
	 */
	public void sweep(ImageView image, String result) {
		// An encoding failure is only printed, and the ImageView keeps its previous content.
		try {
			image.setImageBitmap(EncodingHandler.createQRCode(result, 400,DownloadActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
