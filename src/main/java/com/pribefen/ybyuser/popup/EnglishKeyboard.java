/*
 * Shows a phone-style twelve-key pad in a PopupWindow and types into the one TextView given to
 * getEnglishKeyboard. Key 1 appends a digit directly. Keys 2 to 10 each open an
 * EnglishKeyboardChild popup over the pressed key, passing its letters and digit, and the child
 * appends the chosen text to the same TextView. Case lives in the static upperLock; the child
 * flips it and then posts to the static handler, so handleMessage relabels the keys. Key 11
 * deletes the last character and key 12 dismisses the pad. The constructor must run before
 * getEnglishKeyboard, because it builds both the popup and the handler.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * Receives clicks and hardware key events from its own keys, and handles the message the child
 * popup posts after a case change.
 */
public class EnglishKeyboard implements View.OnClickListener, View.OnKeyListener,
		Handler.Callback {
	public PopupWindow mPopupWindow;
	/**
	 * Static, so every instance and the child share one Context; it must be an Activity, because
	 * initPopuptWindow casts it to Activity to reach the window manager.
	 */
	static Context context;
	// 屏幕的宽度
	private int mScreenWidth;
	// 屏幕的高度
	private int mScreenHeight;
	// PopupWindow的宽度
	private int mPopupWindowWidth;
	// PopupWindow的高度
	private int mPopupWindowHeight;
	/**
	 * Popup size in pixels, set in initPopuptWindow and reused by offSetX, offSetY and the show
	 * offset.
	 */
	int height, width;
	/**
	 * Static and replaced by each new instance, so a child's case-change message reaches the
	 * keyboard built most recently.
	 */
	public static Handler handler;
	/**
	 * Case shared with EnglishKeyboardChild: true selects the upper-case letter sets and labels.
	 * It starts false.
	 */
	static boolean upperLock;
	/**
	 * Target TextView stored by getEnglishKeyboard; every key handler reads and rewrites its text.
	 */
	TextView view;
	/**
	 * Kept as fields because setNumberLook relabels number2 to number10 later; keys 11 and 12 only
	 * need listeners, so they stay local.
	 */
	RelativeLayout number1,number2,number3,number4,number5,number6,number7,number8,number9,number10;
	int inputType = 0;
	public EnglishKeyboard(Context context) {
		EnglishKeyboard.context = context;
		initPopuptWindow();
	}

	/**
	 * Inflates the layout, wires all twelve keys to this object for clicks and key events, sizes
	 * the popup from the screen width, and creates the handler that handleMessage serves.
	 */
	public void initPopuptWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View popupWindow = mLayoutInflater.inflate(
				R.layout.english_keyboard_layout, null);
		number1=(RelativeLayout)popupWindow.findViewById(R.id.number1);
		number2=(RelativeLayout)popupWindow.findViewById(R.id.number2);
		number3=(RelativeLayout)popupWindow.findViewById(R.id.number3);
		number4=(RelativeLayout)popupWindow.findViewById(R.id.number4);
		number5=(RelativeLayout)popupWindow.findViewById(R.id.number5);
		number6=(RelativeLayout)popupWindow.findViewById(R.id.number6);
		number7=(RelativeLayout)popupWindow.findViewById(R.id.number7);
		number8=(RelativeLayout)popupWindow.findViewById(R.id.number8);
		number9=(RelativeLayout)popupWindow.findViewById(R.id.number9);
		number10=(RelativeLayout)popupWindow.findViewById(R.id.number10);
		RelativeLayout number11=(RelativeLayout)popupWindow.findViewById(R.id.number11);
		RelativeLayout number12=(RelativeLayout)popupWindow.findViewById(R.id.number12);
		number1.setOnClickListener(this);
		number2.setOnClickListener(this);
		number3.setOnClickListener(this);
		number4.setOnClickListener(this);
		number5.setOnClickListener(this);
		number6.setOnClickListener(this);
		number7.setOnClickListener(this);
		number8.setOnClickListener(this);
		number9.setOnClickListener(this);
		number10.setOnClickListener(this);
		number11.setOnClickListener(this);
		number12.setOnClickListener(this);
		
		number1.setOnKeyListener(this);
		number2.setOnKeyListener(this);
		number3.setOnKeyListener(this);
		number4.setOnKeyListener(this);
		number5.setOnKeyListener(this);
		number6.setOnKeyListener(this);
		number7.setOnKeyListener(this);
		number8.setOnKeyListener(this);
		number9.setOnKeyListener(this);
		number10.setOnKeyListener(this);
		number11.setOnKeyListener(this);
		number12.setOnKeyListener(this);
		
		
		WindowManager wm = ((Activity) context).getWindowManager();

		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		// On a 1080-pixel-wide screen, 1080*4/15 = 288 and 288 - 60 = 228; height is then 228*4/3
		// + 20 = 304 + 20 = 324.
		width = mScreenWidth * 4 / 15 - 60;
		height = width * 4 / 3 + 20;
		mPopupWindow = new PopupWindow(popupWindow, width, height);
		mPopupWindow.setAnimationStyle(R.style.menu_animation);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置是否允许在外点击使其消失
		mPopupWindow.setOutsideTouchable(true);
		// 设置PopupWindow是否能获得焦点
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// Created last and stored statically; messages from the child run handleMessage on the
		// looper of the thread that built this keyboard.
		handler=new Handler(this);

	}

	/**
	 * Dismisses the pad and clears the reference; the null check makes a second call do nothing.
	 */
	public void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}

	}

	/**
	 * Position 1 selects plain text input and any other value adds the password variation. The
	 * view becomes the typing target, the labels are refreshed for the current case, and the pad
	 * is shown against the right edge, offset by a third of its width.
	 */
	public void getEnglishKeyboard(TextView view, int position) {
		if (position == 1) {
			view.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			view.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		this.view = view;
		setNumberLook(upperLock);
		mPopupWindow.showAtLocation(view, Gravity.RIGHT, width / 3, 0);

	}

	/**
	 * Handles a key tap in one of two branches chosen by upperLock that differ only in their
	 * letter arrays. The child reads each array as up, down, left, right, center: {"J", "", "K",
	 * "L", "5"} puts J above, K left, L right and 5 in the middle, with no lower entry.
	 */
	@Override
	public void onClick(View v) {
		if (upperLock) {
			switch (v.getId()) {
			case R.id.number1:
				view.setText(view.getText().toString() + "1");
				break;
			case R.id.number2:

				// Column and row indexes place the child over this key: key 2 is column 1, row 0.
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "A", null, "B", "C", "2" },
						offSetX(1), offSetY(0));
				break;
			case R.id.number3:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "D", "", "E", "F", "3" },
						offSetX(2), offSetY(0));
				break;
			case R.id.number4:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "G", "", "H", "I", "4" },
						offSetX(0), offSetY(1));
				break;
			case R.id.number5:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "J", "", "K", "L", "5" },
						offSetX(1), offSetY(1));
				break;
			case R.id.number6:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "M", "", "N", "O", "6" },
						offSetX(2), offSetY(1));
				break;
			case R.id.number7:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "P", "Q", "R", "S", "7" },
						offSetX(0), offSetY(2));
				break;
			case R.id.number8:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "T", "", "U", "V", "8" },
						offSetX(1), offSetY(2));
				break;
			case R.id.number9:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "W", "X", "Y", "Z", "9" },
						offSetX(2), offSetY(2));
				break;
			case R.id.number10:

				// Key 10 passes the current case as the text "true" or "false" at index 0 and
				// leaves index 2 empty; the child treats an empty index 2 as its case-toggle mode,
				// with 0 in the center.
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { upperLock + "", "", "", "", "0" },
						offSetX(0), offSetY(3));

				break;
			case R.id.number11:
				// Backspace: text of one character or less becomes empty, and longer text loses
				// its last character, so "ab" becomes "a".
				if(view.getText().toString().length()>1){
					view.setText(view.getText().toString().substring(0,view.getText().toString().length()-1));
				}else{
					view.setText("");
				}
				break;
			case R.id.number12:
				// Closes the pad and releases the popup.
				onDestroy();
				break;
			default:
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.number1:
				view.setText(view.getText().toString() + "1");
				break;
			case R.id.number2:

				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "a", "", "b", "c", "2" },
						offSetX(1), offSetY(0));
				break;
			case R.id.number3:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "d", "", "e", "f", "3" },
						offSetX(2), offSetY(0));
				break;
			case R.id.number4:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "g", "", "h", "i", "4" },
						offSetX(0), offSetY(1));
				break;
			case R.id.number5:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "j", "", "k", "l", "5" },
						offSetX(1), offSetY(1));
				break;
			case R.id.number6:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "m", "", "n", "o", "6" },
						offSetX(2), offSetY(1));
				break;
			case R.id.number7:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "p", "q", "r", "s", "7" },
						offSetX(0), offSetY(2));
				break;
			case R.id.number8:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "t", "", "u", "v", "8" },
						offSetX(1), offSetY(2));
				break;
			case R.id.number9:
				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view, new String[] { "w", "x", "y", "z", "9" },
						offSetX(2), offSetY(2));
				break;
			case R.id.number10:

				new EnglishKeyboardChild().getEnglishKeyboardChild(context,
						view,
						new String[] { upperLock + "", "", "", "xiaoxie", "0" },
						offSetX(0), offSetY(3));

				break;
			case R.id.number11:
				if(view.getText().toString().length()>1){
					view.setText(view.getText().toString().substring(0,view.getText().toString().length()-1));
				}else{
					view.setText("");
				}
				break;
			case R.id.number12:
				onDestroy();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Every key event on a pad key is logged. On ACTION_DOWN, digit keys 0 to 9 append that digit.
	 * Returning false lets the event continue to default handling such as focus movement and
	 * clicks.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		Log.e("EnglishKeyboard", keyCode + "keyCode" + event.getAction());

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_0:
				view.setText(view.getText().toString() + "0");
				break;
			case KeyEvent.KEYCODE_1:
				view.setText(view.getText().toString() + "1");
				break;
			case KeyEvent.KEYCODE_2:
				view.setText(view.getText().toString() + "2");
				break;
			case KeyEvent.KEYCODE_3:
				view.setText(view.getText().toString() + "3");
				break;
			case KeyEvent.KEYCODE_4:
				view.setText(view.getText().toString() + "4");
				break;
			case KeyEvent.KEYCODE_5:
				view.setText(view.getText().toString() + "5");
				break;
			case KeyEvent.KEYCODE_6:
				view.setText(view.getText().toString() + "6");
				break;
			case KeyEvent.KEYCODE_7:
				view.setText(view.getText().toString() + "7");
				break;
			case KeyEvent.KEYCODE_8:
				view.setText(view.getText().toString() + "8");
				break;
			case KeyEvent.KEYCODE_9:
				view.setText(view.getText().toString() + "9");
				break;
			}
		}

		return false;
	}

	// Horizontal offset of the child popup for the given key column
	public int offSetX(int position) {
		// The two width/3/2 terms cancel, leaving 2*width/3 - position*width/3. With width 228,
		// columns 0, 1 and 2 give 152, 76 and 0, so column 0 sits farthest from the right edge the
		// child is anchored to.
		return (2*width/3)+width/3/2-(width/3/2+position*width/3);
	}

	// Vertical offset of the child popup for the given key row
	public int offSetY(int position) {
		// Evaluated as height/7 + (position*height)/4 - height/2. With height 324, rows 0 to 3
		// give 46+0-162 = -116, then -35, 46 and 127, stepping down a quarter of the pad per row
		// from the vertical center.
		return height/7 +position * height / 4-height/2;
	}

	/**
	 * Runs after EnglishKeyboardChild flips upperLock and posts message 1. Any message relabels
	 * the keys, and returning false leaves the message unclaimed by this callback.
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		setNumberLook(upperLock);
		return false;
	}

	/**
	 * Sets the case icon on key 10 and the letter labels on keys 2 to 9; each of those keys'
	 * second child must be a TextView.
	 */
	private void setNumberLook(boolean upperLock) {
		if (!upperLock) {
			number10.getChildAt(1).setBackgroundResource(R.drawable.xiaoxie);
			((TextView)number2.getChildAt(1)).setText("abc");
			((TextView)number3.getChildAt(1)).setText("def");
			((TextView)number4.getChildAt(1)).setText("ghi");
			((TextView)number5.getChildAt(1)).setText("jkl");
			((TextView)number6.getChildAt(1)).setText("mno");
			((TextView)number7.getChildAt(1)).setText("pqrs");
			((TextView)number8.getChildAt(1)).setText("tuv");
			((TextView)number9.getChildAt(1)).setText("wxyz");
		} else {
			number10.getChildAt(1).setBackgroundResource(R.drawable.daxie);
			((TextView)number2.getChildAt(1)).setText("ABC");
			((TextView)number3.getChildAt(1)).setText("DEF");
			((TextView)number4.getChildAt(1)).setText("GHI");
			((TextView)number5.getChildAt(1)).setText("JKL");
			((TextView)number6.getChildAt(1)).setText("MNO");
			((TextView)number7.getChildAt(1)).setText("PQRS");
			((TextView)number8.getChildAt(1)).setText("TUV");
			((TextView)number9.getChildAt(1)).setText("WXYZ");
		}
	}

}
