/*
 * Shows an on-screen numeric keypad in a PopupWindow and types into a chosen EditText. Each
 * numberPopup overload sets the shared state (target field, password flag, isDot, wancheng,
 * etXiangXia, i), then getPopupWindowInstance dismisses any old popup and rebuilds the keypad
 * before showing it at the field's right. Key clicks append digits, delete, or press the switch
 * key, which may add a dot, hand over to the system keyboard (isnumberkey false), or move focus
 * through etXiangXia. onFocusChange sets isnumberkey back to true. onCreate stores the activity
 * and context in static fields, and onDestroy clears the instance.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class BaseActivity extends Activity implements OnFocusChangeListener {

	public int lastFocus;
	/**
	 * The most recently created BaseActivity; each onCreate overwrites it, so getInstance returns
	 * the newest activity.
	 */
	private static BaseActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		instance = this;
		application = (MyApplication) getApplication();

		// uid is read only when a user is present; otherwise the static keeps its earlier value,
		// which starts at 0.
		if (MyApplication.user != null) {
			uid = MyApplication.getUser().getId();
		}
	}
	public void initHint(){
		// SDK 12 to 18 get fullscreen with hidden navigation, SDK 19 and later get immersive
		// fullscreen, and SDK 11 and below are left unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}


	/**
	 * If no activity is registered, the fallback is built with new rather than started by the
	 * system, so onCreate has not run for it.
	 */
	public static BaseActivity getInstance() {
		if (instance != null) {
			return instance;
		}
		return new BaseActivity();
	}

	public boolean inputnumber = true;
	StringBuffer str = new StringBuffer();
	protected StringBuffer strpwd = new StringBuffer();
	/**
	 * When true, each digit press sets text-password input type before appending; onFocusChange
	 * resets it to false.
	 */
	private boolean ispwd = false;
	public static int uid;
	public static String tel;

	/**
	 * The popup is always rebuilt, so the button fields point at the newest keypad views and at
	 * most one keypad from this activity is showing.
	 */
	protected void getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
		initPopuptWindow();

	}

	public static Context context;
	public PopupWindow mPopupWindow;
	Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, button_qiehuan;
	ImageButton button_del;
	EditText et;

	public static MyApplication application;

	/**
	 * Reads etXiangXia, wancheng and isDot to choose the switch-key background, so callers must
	 * set these before this runs.
	 */
	private void initPopuptWindow() {
		// et here is still the field from the previous call, because numberPopup assigns the new
		// target only after this runs, and it is null on the first call; the catch lets the keypad
		// build go on anyway.
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et
					.getApplicationWindowToken(), 0); // 强制隐藏键盘
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Inflated with no parent, so the popup's size comes only from the PopupWindow constructor
		// below.
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View popupWindow = mLayoutInflater
				.inflate(R.layout.number_key, null);

		button1 = (Button) popupWindow.findViewById(R.id.button1);
		button2 = (Button) popupWindow.findViewById(R.id.button2);
		button3 = (Button) popupWindow.findViewById(R.id.button3);
		button4 = (Button) popupWindow.findViewById(R.id.button4);
		button5 = (Button) popupWindow.findViewById(R.id.button5);
		button6 = (Button) popupWindow.findViewById(R.id.button6);
		button7 = (Button) popupWindow.findViewById(R.id.button7);
		button8 = (Button) popupWindow.findViewById(R.id.button8);
		button9 = (Button) popupWindow.findViewById(R.id.button9);
		button0 = (Button) popupWindow.findViewById(R.id.button0);
		button_del = (ImageButton) popupWindow.findViewById(R.id.button_del);
		button_qiehuan = (Button) popupWindow.findViewById(R.id.button_qiehuan);

		// Priority order: more than one view in etXiangXia wins over wancheng, which wins over
		// isDot; for example, two views with isDot true still get the xiangxia background.
		if (etXiangXia.length > 1) {
			button_qiehuan.setBackgroundResource(R.drawable.xiangxia_bg_btn);
		} else if (wancheng) {
			button_qiehuan.setBackgroundResource(R.drawable.wancheng_bg);
		} else if (isDot) {
			button_qiehuan.setBackgroundResource(R.drawable.xiaoshudian_bg);
		} else {
			button_qiehuan.setBackgroundResource(R.drawable.number_btnstyle13);
		}

		// Only button_del is given this listener, so in practice a long press clears the whole
		// field; returning true consumes the press so no click follows.
		OnLongClickListener longClicklistener = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				switch (v.getId()) {
				case R.id.button0:

					break;
				case R.id.button1:

					break;
				case R.id.button2:

					break;
				case R.id.button3:

					break;
				case R.id.button4:

					break;
				case R.id.button5:

					break;
				case R.id.button6:

					break;
				case R.id.button7:

					break;
				case R.id.button8:

					break;
				case R.id.button9:

					break;
				case R.id.button_del:
					et.setText("");
					break;
				case R.id.button_qiehuan:

					break;
				default:
					break;
				}
				return true;
			}
		};

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.button0:
					// setText replaces the whole content, so the cursor is moved to the end once
					// the switch finishes; the same pattern repeats for every digit.
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "0");
					} else {
						et.setText(et.getText().toString() + "0");
					}

					break;
				case R.id.button1:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "1");
					} else {
						et.setText(et.getText().toString() + "1");
					}
					break;
				case R.id.button2:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "2");
					} else {
						et.setText(et.getText().toString() + "2");
					}
					break;
				case R.id.button3:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "3");
					} else {
						et.setText(et.getText().toString() + "3");
					}
					break;
				case R.id.button4:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "4");
					} else {
						et.setText(et.getText().toString() + "4");
					}
					break;
				case R.id.button5:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "5");
					} else {
						et.setText(et.getText().toString() + "5");
					}
					break;
				case R.id.button6:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "6");
					} else {
						et.setText(et.getText().toString() + "6");
					}
					break;
				case R.id.button7:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "7");
					} else {
						et.setText(et.getText().toString() + "7");
					}
					break;
				case R.id.button8:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "8");
					} else {
						et.setText(et.getText().toString() + "8");
					}
					break;
				case R.id.button9:
					if (ispwd) {
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						et.setText(et.getText().toString() + "9");
					} else {
						et.setText(et.getText().toString() + "9");
					}
					break;
				case R.id.button_del:
					// Drops the last character, e.g. "123" becomes "12"; lengths 0 and 1 both give
					// an empty field, so substring is never called on empty text.
					int wdsf = et.getText().toString().length();
					if (wdsf > 1) {
						et.setText(et.getText().toString().substring(0, wdsf - 1));
					} else {
						et.setText("");
					}
					break;
				case R.id.button_qiehuan:

					// The switch key has three modes: with isDot and not wancheng it appends ".";
					// with neither it hands over to the system keyboard; with wancheng it steps
					// through etXiangXia.
					if (isDot && !wancheng) {
						if (ispwd) {
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							et.setText(et.getText().toString() + ".");
						} else {
							et.setText(et.getText().toString() + ".");
						}
					} else if (!wancheng) {
						mPopupWindow.dismiss();
						// With isnumberkey false, later numberPopup calls that check it only
						// change the field's input type and do not show the keypad, until
						// onFocusChange sets it back to true.
						isnumberkey = false;
						if (ispwd) {
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						} else {
							et.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						// Shows the system soft keyboard on et in place of the dismissed keypad.
						final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(et, 0);
						imm.toggleSoftInput(
								0,
								InputMethodManager.HIDE_NOT_ALWAYS);

					} else {
						// move on to the next view in etXiangXia
						if (i < etXiangXia.length) {
							// An EditText becomes the new target and the keypad stays open; a
							// Button closes the keypad first. For example, with {edit2, btn}: the
							// first press targets edit2 (i=1), the second closes the keypad and
							// focuses btn (i=2), and a third does nothing because 2 is not less
							// than 2.
							if (etXiangXia[i] instanceof EditText) {
								et = (EditText) etXiangXia[i];
								etXiangXia[i].requestFocus();
							} else if (etXiangXia[i] instanceof Button) {
								mPopupWindow.dismiss();

								etXiangXia[i].requestFocus();
							}
						}
						i++;
						// With an empty etXiangXia, the switch key in wancheng mode only closes
						// the keypad.
						if (etXiangXia.length == 0) {
							mPopupWindow.dismiss();
						}
					}

					break;
				default:
					break;
				}

				// Runs after every click case, putting the cursor after the last character.
				et.setSelection(et.getText().toString().length());
			}
		};

		// Records which keypad button last gained focus; listener1 compares this id to detect
		// repeated presses on one key.
		OnFocusChangeListener focusListener = new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lastid = v.getId();
				}

			}
		};

		button0.setOnFocusChangeListener(focusListener);
		button1.setOnFocusChangeListener(focusListener);
		button2.setOnFocusChangeListener(focusListener);
		button3.setOnFocusChangeListener(focusListener);
		button4.setOnFocusChangeListener(focusListener);
		button5.setOnFocusChangeListener(focusListener);
		button6.setOnFocusChangeListener(focusListener);
		button7.setOnFocusChangeListener(focusListener);
		button8.setOnFocusChangeListener(focusListener);
		button9.setOnFocusChangeListener(focusListener);
		button0.setOnFocusChangeListener(focusListener);
		button_del.setOnFocusChangeListener(focusListener);
		button_qiehuan.setOnFocusChangeListener(focusListener);
		// Key listeners catch hardware or D-pad key-ups on all twelve keys for the repeat-dismiss
		// count.
		button1.setOnKeyListener(listener1);
		button_del.setOnLongClickListener(longClicklistener);
		button2.setOnKeyListener(listener1);
		button3.setOnKeyListener(listener1);
		button4.setOnKeyListener(listener1);
		button5.setOnKeyListener(listener1);
		button6.setOnKeyListener(listener1);
		button7.setOnKeyListener(listener1);
		button8.setOnKeyListener(listener1);
		button9.setOnKeyListener(listener1);
		button0.setOnKeyListener(listener1);
		button_del.setOnKeyListener(listener1);
		button_qiehuan.setOnKeyListener(listener1);

		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		button4.setOnClickListener(listener);
		button5.setOnClickListener(listener);
		button6.setOnClickListener(listener);
		button7.setOnClickListener(listener);
		button8.setOnClickListener(listener);
		button9.setOnClickListener(listener);
		button0.setOnClickListener(listener);
		button_del.setOnClickListener(listener);
		button_qiehuan.setOnClickListener(listener);

		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Width is 4/15 of the screen minus 50, and height is 4/3 of that, using integer division;
		// for a 1920-pixel width: 512-50=462 wide, (462/3)*4=616 high.
		int wjt=mScreenWidth * 4 / 15 -50;
		mPopupWindow = new PopupWindow(popupWindow, wjt,
				(wjt/3)*4);
		mPopupWindow.setAnimationStyle(R.style.menu_animation);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
		// A focusable popup takes key focus, so D-pad events reach the buttons' key listeners.
		mPopupWindow.setFocusable(true);
		// Makes image_sweep_list visible again on dismiss; only the five-argument overload sets
		// it, and the other overloads leave any earlier view in place.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (image_sweep_list != null) {
					image_sweep_list.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	/**
	 * The key id at which the current run of repeated key-ups began, compared with lastid.
	 */
	int nextid;
	int nextFocus;

	/**
	 * The static instance is cleared only if it still points at this activity, so a newer
	 * activity's entry is kept; the popup is dismissed so its window does not outlive the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
	}
	/**
	 * Number of consecutive key-ups counted while focus stays on one key.
	 */
	int count = 0;
	// dismisses the keypad after repeated key presses while focus stays on the same key
	OnKeyListener listener1 = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_UP is counted, so each press counts once; Enter and D-pad center are
			// ignored, so selecting a key never counts.
			if (event.getAction() == KeyEvent.ACTION_UP) {

				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				} else {
					Log.e("wqs",lastid+"="+nextid);
				// An id of 0 falls back to button1's id.
				if(lastid==0){
					lastid=button1.getId();
				}
				// Trace with focus held on one key: the first key-up sets count=1 and
				// nextid=lastid, the second sets count=2, and the third sets count=3, which
				// dismisses the keypad and resets count to 0.
				if (lastid == nextid) {
					
					count++;
					if (count > 2) {
						try {
							mPopupWindow.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						count = 0;
					}
				} else {
					count = 1;
					nextid = lastid;
				}
				}
			}
			// Returning false leaves the event to normal handling, so focus navigation still
			// works.
			return false;
		}
	};
	/**
	 * Index of the next view in etXiangXia that the switch key visits in wancheng mode; reset to 0
	 * only by the overloads that take etXiangXia.
	 */
	int i = 0;
	int lastid=R.id.button1;
	/**
	 * True shows the keypad; the switch key sets it false to use the system keyboard.
	 */
	boolean isnumberkey=true;
	View image_sweep_list;
	/**
	 * Starts as an empty array so the length check in initPopuptWindow works before any overload
	 * sets it.
	 */
	View[]etXiangXia=new View[0];
	boolean isDot=false;
	boolean wancheng=false;

	/**
	 * Keypad shown 100 pixels from the right edge, anchored to et; when isnumberkey is false the
	 * keypad is still rebuilt but not shown, and this.et and this.ispwd stay unchanged.
	 */
	public void numberPopup(EditText et, boolean ispwd, final boolean wancheng,
			final View[] etXiangXia, View image_sweep_list) {
		this.image_sweep_list = image_sweep_list;
		this.i = 0;
		this.etXiangXia = etXiangXia;
		this.wancheng=wancheng;
		isDot=false;
		getPopupWindowInstance();
		if(isnumberkey){
			mPopupWindow.showAtLocation(et, Gravity.RIGHT, 100, 0);
			this.et = et;
			this.ispwd = ispwd;
		}else{
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	/**
	 * Same as the overload above without image_sweep_list; calling it with no views gives an empty
	 * etXiangXia, so the switch key then only dismisses.
	 */
	public void numberPopup(EditText et, boolean ispwd, final boolean wancheng,
			final View... etXiangXia) {
		this.i = 0;
		this.etXiangXia = etXiangXia;
		this.wancheng=wancheng;
		isDot=false;
		getPopupWindowInstance();
		if(isnumberkey){
			mPopupWindow.showAtLocation(et, Gravity.RIGHT, 100, 0);
			this.et = et;
			this.ispwd = ispwd;
		}else{
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	/**
	 * This does not reset i or etXiangXia, so the switch-key image can still reflect an
	 * earlier call. The label text set below applies on top of that image.
	 */
	public void numberPopup(EditText et, boolean ispwd, boolean isDot,int zuand) {
		this.isDot=isDot;
		this.wancheng=false;
		getPopupWindowInstance();
		// The label is set after the rebuild, because the rebuild creates a fresh switch button.
		if(isDot){
			button_qiehuan.setText(".");
		}else{
			button_qiehuan.setText("切换");
		}
		// This overload sets the input type before showing and uses a 20-pixel offset.
		if(isnumberkey){
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			mPopupWindow.showAtLocation(et, Gravity.RIGHT, 20, 0);
			this.et = et;
			this.ispwd = ispwd;
		}else{
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	/**
	 * Shows the keypad whatever isnumberkey is, and leaves ispwd, wancheng, etXiangXia and i as
	 * earlier calls set them.
	 */
	public void numberPopup(EditText et) {
		isDot=false;
		getPopupWindowInstance();
		mPopupWindow.showAtLocation(et, Gravity.RIGHT, 100, 0);
		this.et = et;
	}

	public void numberPopup(EditText et, boolean ispwd, boolean shifted,
			boolean wancheng) {
		this.wancheng=wancheng;
		isDot=false;

		getPopupWindowInstance();
		if(isnumberkey){
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			// The shifted offset is a third of the screen width plus 30, e.g. 1920/3+30 = 670
			// pixels from the right edge.
			if (shifted) {
				mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
				mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
				int max=mScreenWidth*1/3+30;
				mPopupWindow.showAtLocation(et, Gravity.RIGHT, max, 0);
			} else {
				mPopupWindow.showAtLocation(et, Gravity.RIGHT, 20, 0);
			}
			this.et = et;
			this.ispwd = ispwd;
		}else{
			if(ispwd){
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	// 屏幕宽高（像素）
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;

	/**
	 * A no-argument Handler binds to the Looper of the thread that first loads this class.
	 */
	public static Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Any focus change, gained or lost, on a view with this listener turns keypad mode back on and
	 * clears the password flag.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e("wqs", "onFocusChange");
		isnumberkey=true;
		ispwd=false;
		
	}

}
