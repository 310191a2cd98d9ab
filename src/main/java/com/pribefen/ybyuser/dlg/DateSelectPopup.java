/*
 * Shows a full-screen popup for picking a month, day, hour and minute as four three-row wheels,
 * and hands the chosen time to a subclass through getDate. dateSelectPopup stores the context,
 * initPopuptWindow builds the views and seeds the counters from the current time, and swipes or
 * D-pad keys step one counter and redraw through bilusd and TimeView.set. The counters yue, ri,
 * shi and fen are never wrapped themselves; only the displayed text is brought into range. On
 * submit, the centre texts are read back and rejected if they are later than now; otherwise the
 * time is passed on and the popup is dismissed.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.ToastUtil;

import java.util.Calendar;

public abstract class DateSelectPopup implements View.OnKeyListener {

	private int mPopupWindowWidth;
	
	private int mPopupWindowHeight;
	
	/**
	 * Static, so one popup is shared by every instance; onDestroy nulls it and
	 * getPopupWindowInstance checks it.
	 */
	public static PopupWindow mPopupWindow;
	
	private int mScreenWidth;
	
	private int mScreenHeight;
	
	/**
	 * Static and set only by dateSelectPopup; initPopuptWindow casts it to Activity to read the
	 * screen size, so it must be an Activity.
	 */
	static Context context;
	
	TimeView timev;
	
	/**
	 * Shared by all four touch listeners: each ACTION_DOWN stores the Y position and the next
	 * ACTION_UP compares against it.
	 */
	float startY = 0;
	
	/**
	 * Replaced with a fresh instance in initPopuptWindow; the submit handler overwrites its fields
	 * and passes this same object to getDate.
	 */
	Calendar calendar=Calendar.getInstance();
	
	/**
	 * Plain holder that bilusd fills and TimeView.set reads and normalises in place.
	 */
	class Date{
		public int getYue() {
			return yue;
		}
		public void setYue(int yue) {
			this.yue = yue;
		}
		public int getRi() {
			return ri;
		}
		public void setRi(int ri) {
			this.ri = ri;
		}
		public int getShi() {
			return shi;
		}
		public void setShi(int shi) {
			this.shi = shi;
		}
		public int getFen() {
			return fen;
		}
		public void setFen(int fen) {
			this.fen = fen;
		}
		
		public int getNian() {
			return nian;
		}
		public void setNian(int nian) {
			this.nian = nian;
		}
		int yue;
		int ri;
		int shi;
		int fen;
		int nian;
	}
	Date holdDate=new Date();
	/**
	 * These defaults are overwritten from the clock in initPopuptWindow; after that the counters
	 * drift freely, e.g. yue can reach 0 or 13, and only the display wraps.
	 */
	int year,  yue = 2, ri = 20, shi = 14, fen = 30;
	
	/**
	 * Receives the accepted time, which is never later than the moment of submission.
	 */
	public abstract Calendar getDate(Calendar calendar);

	/**
	 * Acts as a toggle: an existing popup is dismissed, but the reference is not cleared, so a
	 * later call dismisses it again rather than rebuilding.
	 */
	protected void getPopupWindowInstance() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * Must run after context is set, since it inflates from it and casts it to Activity; it
	 * creates a new PopupWindow but does not show it.
	 */
	public void initPopuptWindow() {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popupWindow = layoutInflater.inflate(R.layout.date_select_layout,
				null);

		final TextView tv1 = (TextView) popupWindow.findViewById(R.id.text1);
		final TextView tv2 = (TextView) popupWindow.findViewById(R.id.text2);
		final TextView tv3 = (TextView) popupWindow.findViewById(R.id.text3);
		final TextView tv4 = (TextView) popupWindow.findViewById(R.id.text4);
		final TextView tv5 = (TextView) popupWindow.findViewById(R.id.text5);
		final TextView tv6 = (TextView) popupWindow.findViewById(R.id.text6);
		final TextView tv7 = (TextView) popupWindow.findViewById(R.id.text7);
		final TextView tv8 = (TextView) popupWindow.findViewById(R.id.text8);
		final TextView tv9 = (TextView) popupWindow.findViewById(R.id.text9);
		final TextView tv10 = (TextView) popupWindow.findViewById(R.id.text10);
		final TextView tv11 = (TextView) popupWindow
				.findViewById(R.id.text11);
		final TextView tv12 = (TextView) popupWindow
				.findViewById(R.id.text12);

		final Button tijiaoButton = (Button)popupWindow.findViewById(R.id.button_tijiao);
		
		// Left and right focus moves across the four centre values and the submit button, so a
		// D-pad can reach every wheel.
		tv2.setNextFocusRightId(R.id.text5);
		tv5.setNextFocusRightId(R.id.text8);
		tv8.setNextFocusRightId(R.id.text11);
		tv11.setNextFocusRightId(R.id.button_tijiao);
		
		tv5.setNextFocusLeftId(R.id.text2);
		tv8.setNextFocusLeftId(R.id.text5);
		tv11.setNextFocusLeftId(R.id.text8);
		tijiaoButton.setNextFocusLeftId(R.id.text11);
		
		final View layout2 = popupWindow.findViewById(R.id.layout_2);
		final View layout5 = popupWindow.findViewById(R.id.layout_5);
		final View layout8 = popupWindow.findViewById(R.id.layout_8);
		final View layout11 = popupWindow.findViewById(R.id.layout_11);

		// TimeView owns the twelve labels: for each wheel the previous, current and next values.
		timev = new TimeView(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9,
				tv10, tv11, tv12);
		
		
		tijiaoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timev.getDate();
				// The year is derived from the unwrapped yue; Java integer division truncates, so
				// yue 13 gives year+1, yue 0 gives year+(-12)/12 = year-1, and yue -12 gives
				// year+(-24)/12 = year-2.
				calendar.set(Calendar.YEAR, yue <= 0 ? year + (yue - 12) / 12 : year + (yue - 1) / 12);
				// The month, day, hour and minute come from the centre labels, not from the
				// counters, so they are already wrapped; the month is shifted to Calendar's
				// 0-based form.
				calendar.set(Calendar.MONTH, Integer.parseInt(tv2.getText().toString())-1);
				calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tv5.getText().toString()));
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tv8.getText().toString()));
				calendar.set(Calendar.MINUTE, Integer.parseInt(tv11.getText().toString()));
				
				// A time later than now is refused with a toast and the popup stays open.
				if(calendar.getTimeInMillis()>Calendar.getInstance().getTimeInMillis()){
					ToastUtil.showToast(context, R.string.time_dy_this_time,0,Calendar.getInstance().getTimeInMillis());
					return;
				}
				// The callback runs before dismissal, and onDestroy clears the shared popup
				// reference.
				getDate(calendar);
				onDestroy();
			}
		});
		
		// Seeds the counters from the current time so the wheels open on now, with yue converted
		// to 1-based.
		calendar=Calendar.getInstance();
		year=calendar.get(Calendar.YEAR);
		yue=calendar.get(Calendar.MONTH)+1;
		ri=calendar.get(Calendar.DAY_OF_MONTH);
		shi=calendar.get(Calendar.HOUR_OF_DAY);
		fen=calendar.get(Calendar.MINUTE);

		timev.set(bilusd(year, yue, ri, shi, fen));

		tv2.setOnKeyListener(this);
		tv5.setOnKeyListener(this);
		tv8.setOnKeyListener(this);
		tv11.setOnKeyListener(this);

		// Dragging down (end Y greater than start) steps the month back, dragging up steps it
		// forward, and a tap with no movement changes nothing; returning true keeps the rest of
		// the gesture.
		layout2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float endY = event.getY();

					if (endY - startY > 0) {
						yue--;
						timev.set(bilusd(year, yue, ri, shi, fen));
					} else if (endY - startY < 0) {
						yue++;
						timev.set(bilusd(year, yue, ri, shi, fen));
					}
				}
				return true;
			}
		});

		layout5.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float endY = event.getY();
					if (endY - startY > 0) {
						ri--;
						timev.set(bilusd(year, yue, ri, shi, fen));
					} else if (endY - startY < 0) {
						ri++;
						timev.set(bilusd(year, yue, ri, shi, fen));
					}
				}
				return true;
			}
		});

		layout8.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float endY = event.getY();
					if (endY - startY > 0) {
						shi--;
						timev.set(bilusd(year, yue, ri, shi, fen));
					} else if (endY - startY < 0) {
						shi++;
						timev.set(bilusd(year, yue, ri, shi, fen));
					}
				}
				return true;
			}
		});

		layout11.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float endY = event.getY();
					if (endY - startY > 0) {
						fen--;
						timev.set(bilusd(year, yue, ri, shi, fen));
					} else if (endY - startY < 0) {

						fen++;
						timev.set(bilusd(year, yue, ri, shi, fen));
					}
				}
				return true;
			}
		});
		
		
		// Screen size is read only to size the centre panel below.
		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();

		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();


		// The centre panel is half the screen width with a height of 5/12 of that width, e.g. 1920
		// pixels wide gives 960 by 400.
		int connect_width=mScreenWidth/2;
		LinearLayout.LayoutParams connect_params=new LinearLayout.LayoutParams(connect_width,connect_width*5/12);
		connect_params.gravity=Gravity.CENTER;
		View connect=popupWindow.findViewById(R.id.connect);
		
		connect.setLayoutParams(connect_params);
		
		
		// The popup fills the screen and is focusable, so the key listener on the centre labels
		// receives D-pad and back keys.
		mPopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
	}

	/**
	 * Safe to call repeatedly; later calls see null and do nothing.
	 */
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;

		}
	}

	/**
	 * Entry point: it stores the static context, builds a new popup, and centres it over the
	 * window holding dataTextView.
	 */
	public void dateSelectPopup(Context context, TextView dataTextView) {
		DateSelectPopup.context = context;
		initPopuptWindow();
		mPopupWindow.showAtLocation(dataTextView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Formats year/month/day, five spaces, then hour and minute with unit suffixes; the month is
	 * made 1-based and no field is zero-padded.
	 */
	public static String calendarToString(Calendar calendar) {

		return calendar.get(Calendar.YEAR) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "     "
				+ calendar.get(Calendar.HOUR_OF_DAY) + "时"
				+ calendar.get(Calendar.MINUTE) + "分";

	}

	/**
	 * Copies the counters into a new Date, so TimeView.set can normalise that copy without
	 * changing the counters.
	 */
	public Date bilusd(int year, int yue, int ri, int shi, int fen) {

		Date d = new Date();
		d.setYue(yue);
		d.setRi(ri);
		d.setShi(shi);
		d.setFen(fen);
		d.setNian(year);
		return d;
	}

	/**
	 * Renders each wheel as previous, current and next values, and reads back the centre values.
	 */
	class TimeView {
		int yue;
		int ri;
		int shi;
		int fen;
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12;

		public TimeView(TextView tv1, TextView tv2, TextView tv3,
				TextView tv4, TextView tv5, TextView tv6, TextView tv7,
				TextView tv8, TextView tv9, TextView tv10, TextView tv11,
				TextView tv12) {

			this.tv1 = tv1;
			this.tv2 = tv2;
			this.tv3 = tv3;
			this.tv4 = tv4;
			this.tv5 = tv5;
			this.tv6 = tv6;
			this.tv7 = tv7;
			this.tv8 = tv8;
			this.tv9 = tv9;
			this.tv10 = tv10;
			this.tv11 = tv11;
			this.tv12 = tv12;
		}

		/**
		 * Wraps each value into its cycle for display only, mutating d but leaving the outer
		 * counters unchanged.
		 */
		public void set(Date d) {
			// A negative month is lifted into range: -1 becomes 12+(-1%12) = 11, shown as 10, 11,
			// 12; 0 is left as is and shown as 11, 12, 1 through the remainder-0 branch.
			if (d.getYue() < 0) {
				d.setYue(12 + d.getYue() % 12);
			}
			// Values 1 and 0 (mod 12) are special-cased because the plain ±1 would show 0 or 13 in
			// the neighbouring rows.
			if (d.getYue() % 12 == 1) {
				tv1.setText("12");
				tv2.setText("1");
				tv3.setText("2");
			} else if (d.getYue() % 12 == 0) {
				tv1.setText("11");
				tv2.setText("12");
				tv3.setText("1");
			} else {
				tv1.setText((d.getYue() % 12 - 1) + "");
				tv2.setText((d.getYue() % 12 + "" ));
				tv3.setText((d.getYue() % 12 + 1) + "");
			}

			// The month just shown decides the day cycle, so the day wheel follows the wrapped
			// month rather than the raw counter.
			yue = Integer.parseInt(tv2.getText().toString());
			// February has a 29-day cycle when the stored year is divisible by 4, otherwise 28;
			// the year is not adjusted when the month counter wraps.
			if (yue == 2 && d.getNian() % 4 == 0) {
				if (d.getRi() < 0) {
					d.setRi(29 + d.getRi() % 29);
				}
				// Same pattern as the months: remainder 1 shows the cycle's last day above it, and
				// remainder 0 shows the last day itself, e.g. ri 29 in the 29-day cycle shows 28,
				// 29, 1.
				if (d.getRi() % 29 == 1) {
					tv4.setText("29");
					tv5.setText("1");
					tv6.setText("2");
				} else if (d.getRi() % 29 == 0) {
					tv4.setText("28");
					tv5.setText("29");
					tv6.setText("1");
				} else {
					tv4.setText((d.getRi() % 29 - 1) + "");
					tv5.setText(d.getRi() % 29 + "");
					tv6.setText((d.getRi() % 29 + 1) + "");
				}
			} else if (yue == 2) {
				if (d.getRi() < 0) {
					d.setRi(28 + d.getRi() % 28);
				}
				if (d.getRi() % 28 == 1) {
					tv4.setText("28");
					tv5.setText("1");
					tv6.setText("2");
				} else if (d.getRi() % 28 == 0) {
					tv4.setText("27");
					tv5.setText("28");
					tv6.setText("1");
				} else {
					tv4.setText((d.getRi() % 28 - 1) + "");
					tv5.setText(d.getRi() % 28 + "");
					tv6.setText((d.getRi() % 28 + 1) + "");
				}
			} else if (yue == 4 | yue == 6 | yue == 9 | yue == 11) {
				if (d.getRi() < 0) {
					d.setRi(30 + d.getRi() % 30);
				}
				if (d.getRi() % 30 == 1) {
					tv4.setText("30");
					tv5.setText("1");
					tv6.setText("2");
				} else if (d.getRi() % 30 == 0) {
					tv4.setText("29");
					tv5.setText("30");
					tv6.setText("1");
				} else {
					tv4.setText((d.getRi() % 30 - 1) + "");
					tv5.setText(d.getRi() % 30 + "");
					tv6.setText((d.getRi() % 30 + 1) + "");
				}
			} else {
				// e.g. ri -1 becomes 31+(-1%31) = 30, shown as 29, 30, 31.
				if (d.getRi() < 0) {
					d.setRi(31 + d.getRi() % 31);
				}
				if (d.getRi() % 31 == 1) {
					tv4.setText("31");
					tv5.setText("1");
					tv6.setText("2");
				} else if (d.getRi() % 31 == 0) {
					tv4.setText("30");
					tv5.setText("31");
					tv6.setText("1");
				} else {
					tv4.setText((d.getRi() % 31 - 1) + "");
					tv5.setText(d.getRi() % 31 + "");
					tv6.setText((d.getRi() % 31 + 1) + "");
				}
			}
			// Hours cycle 0 to 23, so the edge cases are 23 (next row 0) and 0 (previous row 23),
			// unlike the 1-based month and day wheels.
			if (d.getShi() < 0) {
				d.setShi(24 + d.getShi() % 24);
			}
			if (d.getShi() % 24 == 23) {
				tv7.setText("22");
				tv8.setText("23");
				tv9.setText("0");
			} else if (d.getShi() % 24 == 0) {
				tv7.setText("23");
				tv8.setText("0");
				tv9.setText("1");
			} else {
				tv7.setText((d.getShi() % 24 - 1) + "");
				tv8.setText(d.getShi() % 24 + "");
				tv9.setText((d.getShi() % 24 + 1) + "");
			}

			// Minutes cycle 0 to 59 with the same edge handling as the hours.
			if (d.getFen() < 0) {
				d.setFen(60 + d.getFen() % 60);
			}
			if (d.getFen() % 60 == 59) {
				tv10.setText("58");
				tv11.setText("59");
				tv12.setText("0");
			} else if (d.getFen() % 60 == 0) {
				tv10.setText("59");
				tv11.setText("0");
				tv12.setText("1");
			} else {
				tv10.setText((d.getFen() % 60 - 1) + "");
				tv11.setText(d.getFen() % 60 + "");
				tv12.setText((d.getFen() % 60 + 1) + "");
			}
		}

		/**
		 * Reads only the centre labels; nian is left at 0 because the year is computed separately
		 * on submit.
		 */
		public Date getDate() {
			Date d = new Date();
			d.setYue(Integer.parseInt(tv2.getText().toString()));
			d.setRi(Integer.parseInt(tv5.getText().toString()));
			d.setShi(Integer.parseInt(tv8.getText().toString()));
			d.setFen(Integer.parseInt(tv11.getText().toString()));
			return d;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.e("wqs", "keyCode=" + keyCode);
		Log.i("msg", "keyCode=" + keyCode);
		// Back closes the popup on any key action and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onDestroy();
			return true;	
		}
		// The steps happen only on ACTION_DOWN, so one press moves a wheel once instead of twice.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Here up steps a value back and down steps it forward, matching the swipe direction
			// on the wheels.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // D-pad up

				if (v.getId() == R.id.text2) {
					yue--;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text5) {
					ri--;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text8) {
					shi--;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text11) {
					fen--;
					timev.set(bilusd(year, yue, ri, shi, fen));
				}
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // D-pad down

				if (v.getId() == R.id.text2) {
					yue++;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text5) {
					ri++;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text8) {
					shi++;
					timev.set(bilusd(year, yue, ri, shi, fen));
				} else if (v.getId() == R.id.text11) {
					fen++;
					timev.set(bilusd(year, yue, ri, shi, fen));
				}
				return true;
			}

		}
		return false;
	}

}
