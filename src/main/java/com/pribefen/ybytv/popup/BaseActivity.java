/*
 * Base Activity that hides the system navigation bar and shows its own numeric keypad in a
 * PopupWindow beside an EditText. A subclass calls one of the numberPopup overloads, which stores
 * flags, rebuilds the popup through getPopupWindowInstance and initPopuptWindow, and then shows
 * it. The listeners built there work on the shared fields et, ispwd, isDot, wancheng, etXiangXia
 * and index, so these must be set before the popup is built. A static Handler shows toasts,
 * updates user records and finishes whichever BaseActivity was created last.
 */
package com.pribefen.ybytv.popup;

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
import android.widget.Toast;

import com.pribefen.ybytv.db.BLEDeviceSV;
import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.db.BloodsugarSv;
import com.pribefen.ybytv.db.SleepSV;
import com.pribefen.ybytv.db.StepsSV;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.db.UserFamilySV;
import com.pribefen.ybyuser.db.UserSV;
import com.pribefen.ybyuser.model.UserM;

public class BaseActivity extends Activity implements OnFocusChangeListener {

	/**
	 检测用户的id
	 */
	public static int uid;

	/**
	 检测用户的电话号码
	 */
	public static String tel;

	/**
	 * Overwritten in every onCreate, so it holds the most recently created BaseActivity; mhandler
	 * toasts on it and may finish it.
	 */
	public static Context context;

	/**
	 * Also set in onCreate; the Handler reads it only into locals.
	 */
	public static MyApplication application;

	public PopupWindow mPopupWindow;
	public boolean inputnumber = true;
	StringBuffer input = new StringBuffer();
	protected StringBuffer strpwd = new StringBuffer();
	/**
	 * Password mode for the current field; when true, each digit press reapplies the password
	 * input type before appending.
	 */
	private boolean ispwd = false;
	int index = 0;
	/**
	 * Id of the keypad button that last gained focus, updated by the focus listener and read by
	 * the key listener to detect repeated presses.
	 */
	int lastid = R.id.button1;
	private int mScreenHeight;
	private int mScreenWidth;
	private int mPopupWindowHeight;
	private int mPopupWindowWidth;

	Button button_qiehuan;
	Button button0;
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	ImageButton button_del;
	EditText et;
	/**
	 * Number of consecutive key releases seen while focus stayed on the same keypad button; three
	 * in a row dismiss the keypad.
	 */
	int count =0;
	public int lastFocus;
	int nextFocus;
	/**
	 * Previous value of lastid seen by the key listener, compared with lastid to decide whether
	 * count grows or restarts at 1.
	 */
	int nextid;
	/**
	 * While true, numberPopup overloads show the keypad; the switch button sets it false so later
	 * calls only set the input type, and onFocusChange sets it true again.
	 */
	boolean isnumberkey = true;
	/**
	 * Ordered views that the switch button walks through one per press, starting at index; an
	 * empty array makes that button close the keypad in done mode.
	 */
	View[] etXiangXia = new View[0];
	/**
	 * When set, and wancheng is not, the switch button types a decimal point instead of switching
	 * keyboards.
	 */
	boolean isDot = false;
	/**
	 * Done mode: the switch button moves through etXiangXia or closes the keypad instead of
	 * opening the system keyboard.
	 */
	boolean wancheng = false;

	private static BaseActivity instance;

	/**
	 * Returns the static instance if one is stored, otherwise a plain new object created outside
	 * the Activity lifecycle.
	 */
	public static BaseActivity getInstance() {
		if (instance != null) {
			return instance;
		}
		return new BaseActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the system UI flags go on the decor view before the
		// subclass sets its content.
		initHint();
		super.onCreate(savedInstanceState);
		context = this;
		application=(MyApplication) getApplication();
		// Without a logged-in user the static uid keeps whatever value an earlier activity gave
		// it.
		if(MyApplication.user!=null) {
			uid = MyApplication.getUser().getId();
		}
	}

	/**
	 隐藏底部栏
	 */
	public void initHint(){
		// Above API 11 and below 19 only the navigation bar is hidden, and it comes back on the
		// first touch; from API 19 the sticky immersive flag keeps navigation and status bars
		// hidden except while swiped in.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			View v = getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Shows the keypad for a field with optional decimal point; the switch button reads "." when
	 * isDot is true and falls back to keyboard switching otherwise.
	 */
	public void numberPopup(EditText edittext, boolean ispwd, boolean isDot, int t) {
		this.isDot = isDot;
		this.wancheng = false;
		// Clearing the list here stops a previous call's navigation list from choosing the switch
		// button's background in initPopuptWindow.
		etXiangXia = new View[0];
		getPopupWindowInstance();
		if (isDot) {
			button_qiehuan.setText(".");
		} else {
			button_qiehuan.setText("切换");
		}
		// After the user has switched to the system keyboard, only the input type is changed and
		// no keypad appears until onFocusChange resets isnumberkey.
		if (isnumberkey) {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);

			}
			// Offset of 20 pixels from the right edge of the window that holds edittext.
			mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, 20, 0);
			et = edittext;
			this.ispwd = ispwd;
		} else {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);

			}
		}
	}

	/**
	 * Short form that always shows the keypad, even when isnumberkey is false, and leaves ispwd,
	 * wancheng and etXiangXia as the previous call left them.
	 */
	public void numberPopup(EditText edittext) {
		isDot = false;
		getPopupWindowInstance();
		mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, 100, 0);
		et = edittext;
	}

	/**
	 * Done-mode form: wancheng comes from the caller, and isSax places the keypad farther from the
	 * right edge.
	 */
	public void numberPopup(EditText edittext, boolean ispwd, boolean isSax,
			boolean wancheng) {
		// 是否切换到键盘模式，next,和左右移动事件
		this.wancheng = wancheng;
		isDot = false;
		getPopupWindowInstance();
		if (isnumberkey) {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);

			}
			if (isSax) {
				mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
				mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
				// One third of the screen width plus 30; for a 1920-pixel-wide screen, 640 + 30
				// gives 670 pixels from the right edge.
				int xv = mScreenWidth * 1 / 3;
				xv = xv + 30;
				mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, xv, 0);
			} else {
				mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, 20, 0);
			}

			et = edittext;
			this.ispwd = ispwd;
		} else {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	/**
	 * Navigation form that also takes a view shown again when the keypad is dismissed; here isSax
	 * turns on done mode and index restarts at the first view in edittext1.
	 */
	public void numberPopup(EditText edittext, boolean ispwd, boolean isSax,
			View[] edittext1, View imageButton) {
		// 是否切换到键盘模式，是否能在身高体重中上下移动
		image_sweep_list = imageButton;
		index = 0;
		etXiangXia=edittext1;
		this.wancheng = isSax;
		isDot = false;
		getPopupWindowInstance();
		if (isnumberkey) {
			mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, 100, 0);
			et = edittext;
			this.ispwd = ispwd;
		} else {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);

			}
		}
	}

	/**
	 * 弹出键盘
	 */
	public void numberPopup(EditText edittext, boolean ispwd, boolean isSax,
			View[] edittext1) {
		// Same as the form above but without the view to restore; the keypad's input type is not
		// changed when it is shown.
		index = 0;
		etXiangXia = edittext1;
		this.wancheng = isSax;
		isDot = false;
		getPopupWindowInstance();
		if (isnumberkey) {
			mPopupWindow.showAtLocation(edittext, Gravity.RIGHT, 100, 0);
			et = edittext;
			this.ispwd = ispwd;
		} else {
			if (ispwd) {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			} else {
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);

			}
		}
	}



	/**
	 * View restored to VISIBLE by the popup's dismiss listener; only the overload with an
	 * imageButton argument assigns it.
	 */
	View image_sweep_list;

	/**
	 * Dismisses any open keypad before building a new one, so no more than one keypad popup stays
	 * open.
	 */
	protected void getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		}
		initPopuptWindow();
	}

	/**
	 * Inflates the keypad layout, wires every button and creates a new PopupWindow sized from the
	 * screen width; it reads etXiangXia, wancheng and isDot, so callers set those first.
	 */
	private void initPopuptWindow() {
		try {
			 // Hides the system keyboard using the window token of et, which still refers to the
			 // previous field; when et is null or the call fails the exception is caught and
			 // building continues.
			 InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		        // 得到InputMethodManager的实例
		        imm.hideSoftInputFromWindow(et.getApplicationWindowToken(),  
		                0);
		        // 关闭软键盘
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LayoutInflater layoutInflater = LayoutInflater.from(BaseActivity.this);
		View popupWindow = layoutInflater.inflate(R.layout.number_key, null);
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
		button_del= (ImageButton) popupWindow.findViewById(R.id.button_del);
		button_qiehuan = (Button) popupWindow.findViewById(R.id.button_qiehuan);
		// Background priority: a list of more than one view gives the down-arrow style, then done
		// mode, then decimal point, then the default switch style.
		if (etXiangXia.length>1) {
			button_qiehuan.setBackgroundResource(R.drawable.xiangxia_bg_btn);
		}else {
			if (wancheng) {
				button_qiehuan.setBackgroundResource(R.drawable.wancheng_bg);
			}else {
				if (isDot) {
					button_qiehuan.setBackgroundResource(R.drawable.xiaoshudian_bg);
				}else {
					button_qiehuan.setBackgroundResource(R.drawable.number_btnstyle13);
				}
			}
		}
		// Long-pressing delete clears the whole field; returning true consumes the event so the
		// normal click does not also fire.
		OnLongClickListener longClickListener = new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.button_del:
					et.setText("");
					break;
					
				default:
					break;
				}
				return true;
			}
		};
		// Each digit rebuilds the text from the current string plus one character, so the cursor
		// is moved to the end after the switch.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
					switch (v.getId()) {
					case R.id.button1: {
						if (ispwd) {
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							et.setText(et.getText().toString() + "1");

						} else {
							et.setText(et.getText().toString() + "1");
						}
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
					case R.id.button0:
						if (ispwd) {
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							et.setText(et.getText().toString() + "0");

						} else {
							et.setText(et.getText().toString() + "0");
						}
						break;
					case R.id.button_del:
						// Removes the last character, for example "123" becomes "12"; a
						// one-character or empty field is set to empty.
						if (et.getText().toString().length() > 1) {
							et.setText(et.getText().toString().substring(0, et.getText().toString().length() - 1));
						}else {
							et.setText("");
						}
						break;
					case R.id.button_qiehuan:
						
						// Three outcomes: type a dot, switch to the system keyboard, or in done
						// mode move focus along etXiangXia.
						if (isDot && !wancheng) {
							if (ispwd) {
								et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
								et.setText(et.getText().toString() + ".");
							} else {
								et.setText(et.getText().toString() + ".");
							}
						}else {
							if (!wancheng) {
								mPopupWindow.dismiss();
								// Cleared so later numberPopup calls stop showing the keypad while
								// the system keyboard is in use.
								isnumberkey = false;
								if (ispwd) {
									et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

								} else {
									et.setInputType(InputType.TYPE_CLASS_TEXT);
								}
								InputMethodManager imm = (InputMethodManager) BaseActivity.this
										.getSystemService(Activity.INPUT_METHOD_SERVICE);
								imm.showSoftInput(et, 0);
								imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							} else {
								if (wancheng) {
									// An EditText in the list becomes the new typing target and
									// the keypad stays open; a Button target closes the keypad and
									// takes focus. index grows on every press, so presses past the
									// end of the list only keep counting.
									if (index < etXiangXia.length) {

										if (etXiangXia[index] instanceof EditText) {
											et = (EditText) etXiangXia[index];
											etXiangXia[index].requestFocus();
											
										} else if (etXiangXia[index] instanceof Button) {
											mPopupWindow.dismiss();
											
											etXiangXia[index].requestFocus();
										}
									} 
									index++;
									if (index >= etXiangXia.length) {
									}
									
									// With an empty list, done mode simply closes the keypad.
									if (etXiangXia.length == 0) {
										mPopupWindow.dismiss();
									}
								}
							}
						}
					}
				// Runs after every click; after moving to a new EditText it puts that field's
				// cursor at its end.
				et.setSelection(et.getText().toString().length());// 光标移动到最后面
			}
		};
		// Shared by all twelve buttons so lastid always names the keypad button that currently has
		// focus.
		OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					lastid = v.getId();
				}
			}

		};
		// Counts key releases other than Enter and D-pad center while focus stays on one button,
		// so repeated arrow presses that do not move focus close the keypad.
		OnKeyListener listener2 = new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// 遥控确认键不处理
					if (keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					} else {
						Log.e("wqs",lastid+"="+nextid);
						// A zero id is treated as the first digit button.
						if (lastid==0) {
							lastid=R.id.button1;
						}
						// 同一按键连续按方向键超过两次时关闭键盘
						if (lastid==nextid) {
							// Trace: on button1 with nextid different, count becomes 1; two more
							// releases on button1 make 2, then 3, which dismisses the keypad and
							// resets count to 0.
							count++;
							if (count>2) {
								try {
									mPopupWindow.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
								count =0;
							}
						}else {
							count=1;
							nextid = lastid;
						}
					}
				}
					// Returning false lets the default handling of every key, such as focus
					// movement, still happen.
					return false;
			}
		};
		// All twelve buttons get the focus, key and click listeners; only delete gets the
		// long-click listener.
		button1.setOnFocusChangeListener(focusChangeListener);
		button2.setOnFocusChangeListener(focusChangeListener);
		button3.setOnFocusChangeListener(focusChangeListener);
		button4.setOnFocusChangeListener(focusChangeListener);
		button5.setOnFocusChangeListener(focusChangeListener);
		button6.setOnFocusChangeListener(focusChangeListener);
		button7.setOnFocusChangeListener(focusChangeListener);
		button8.setOnFocusChangeListener(focusChangeListener);
		button9.setOnFocusChangeListener(focusChangeListener);
		button0.setOnFocusChangeListener(focusChangeListener);
		button_del.setOnFocusChangeListener(focusChangeListener);
		button_qiehuan.setOnFocusChangeListener(focusChangeListener);
		
		
		button1.setOnKeyListener(listener2 );
		button_del.setOnLongClickListener(longClickListener);
		button2.setOnKeyListener(listener2);
		button3.setOnKeyListener(listener2);
		button4.setOnKeyListener(listener2);
		button5.setOnKeyListener(listener2);
		button6.setOnKeyListener(listener2);
		button7.setOnKeyListener(listener2);
		button8.setOnKeyListener(listener2);
		button9.setOnKeyListener(listener2);
		button0.setOnKeyListener(listener2);
		button_del.setOnKeyListener(listener2);
		button_qiehuan.setOnKeyListener(listener2);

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
		// Width is four fifteenths of the screen minus 50 and height is four thirds of that; for
		// 1920 pixels, 1920 * 4 / 15 - 50 = 462 wide and 462 / 3 * 4 = 616 high, using integer
		// division.
		int ppv = mScreenWidth * 4/ 15-50;
		int pph = ppv/3*4;
		mPopupWindow = new PopupWindow(popupWindow, ppv, pph);// 这里设置大小
		mPopupWindow.setAnimationStyle(R.style.menu_animation);
		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置点击窗口外边窗口消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		mPopupWindow.setFocusable(true);
		// Every dismissal, whether by a button, an outside touch or a new popup, shows
		// image_sweep_list again if one was given.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			// 在dismiss中恢复image_sweep_list的显示
			@Override
			public void onDismiss() {
				if (image_sweep_list != null) {
					image_sweep_list.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the popup window from outliving the activity that owns it.
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e("wqs", "onFocusChange");
		isnumberkey = true;
		ispwd = false;
	}

	/**
	 * Static Handler whose messages act on the static context: what selects a toast and optional
	 * work, and some cases finish that activity when it is one.
	 */
	public static Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Shows a success toast and finishes the current activity; a failed cast or finish
				// is ignored.
				case 1:
					Toast toast = new Toast(context);
					toast.makeText(context, "预约成功，请等待医生的回复!", Toast.LENGTH_SHORT).show();
					try
					{
						Activity activity = (Activity)context;
						activity.finish();
					}
					catch (Exception e)
					{
					}
					break;
				case 2:
					Toast toast2 = new Toast(context);
					toast2.makeText(context, "预约失败！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast toast3 = new Toast(context);
					toast3.makeText(context, "正在保存用户电话!", Toast.LENGTH_SHORT).show();
					
					// 修改用户电话，存入到数据库
					final UserM user = UserSV.get(uid);
					// msg.obj must be a String; the user row for the static uid gets this phone
					// number, is saved with UserSV.add and replaces the user held in
					// MyApplication.
					String string = (String) msg.obj;
					user.setTel(string);
					UserSV.add(user);

					// 更新内存中的用户数据
					MyApplication application = BaseActivity.application;
					MyApplication.user = user;

					try {
						Activity activity = (Activity) context;
						activity.finish();
					} catch (Exception e) {
					}


                break;
                // msg.obj must be a UserM whose id is used for merging records.
                case 4:
                    Toast toast4 = new Toast(context);
                    toast4.makeText(context, "正在整合用户数据!", Toast.LENGTH_SHORT).show();
                    MyApplication application2 = BaseActivity.application;
                    final UserM user2 = MyApplication.user;
                    final int uidT = ((UserM) msg.obj).getId();
                    // Moves step, sleep, BLE device, blood pressure, blood sugar and family
                    // records to uidT on a background thread, then reloads MyApplication.user
                    // using the static uid, not uidT, and finishes the activity.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            //离线记录合并
                            StepsSV.upDataStepsMUid(uidT);
                            SleepSV.upDataSleepSVUid(uidT);
                            BLEDeviceSV.upDataBLEDeviceUid(uidT);
                            BloodpressureSv.upDataStepsMUid(uidT);
                            BloodsugarSv.upDataBloodsugarMUid(uidT);
                            UserFamilySV.upDataUserFamilyUid(uidT);

                            //离线记录合并结束
                            MyApplication.user = UserSV.get(uid);
                            try {
                                Activity activity = (Activity) context;
                                activity.finish();
                            } catch (Exception e) {
                            }

                        }
                    }).start();
                    break;

                // Shows the same toast as case 4 but does no merging.
                case 5:
                    Toast toast5 = new Toast(context);
                    toast5.makeText(context, "正在整合用户数据!", Toast.LENGTH_SHORT).show();

                    break;

                default:
                    break;
            }

        }
    };

}
