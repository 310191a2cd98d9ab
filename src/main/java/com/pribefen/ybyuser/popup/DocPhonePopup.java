/*
 * Lets the user pick an eleven-digit mobile number with D-pad keys and submits it to a server.
 * getPhonePopup stores the ids, the anchor's String tag and the context, then initPopuptWindow
 * inflates the layout, preloads the digits from the number saved under "gouphone" (or from the
 * tag) and the window is shown. Each digit sits in a middle row of focusable cells tv10..tv110,
 * with a cell above (tv0x) and below (tv2x) that every step method call moves together with it.
 * Submitting checks the joined digits, saves them, calls phoneNumber and sends an ApplyServer
 * request whose result opens a QR-code or text popup. The window and context are static, so all
 * instances share them.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.webserver.ApplyServer;

public abstract class DocPhonePopup implements View.OnClickListener,
		View.OnKeyListener, View.OnFocusChangeListener {
	int uid;
	long serverId;
	/**
	 * Set by getPhonePopup, so every instance reads the most recently passed context;
	 * initPopuptWindow casts it to Activity, so it must be one.
	 */
	static Context context;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;
	/**
	 * Static, so onDestroy from any instance dismisses whichever window was created last.
	 */
	public static PopupWindow mPopupWindow = null;
	Button quxiao;
	Button submit;
	TextView tv00;
	TextView tv01;
	TextView tv02;
	TextView tv03;
	TextView tv04;
	TextView tv05;
	TextView tv06;
	TextView tv07;
	TextView tv08;
	TextView tv09;
	TextView tv010;
	TextView tv10;
	TextView tv11;
	TextView tv12;
	TextView tv13;
	TextView tv14;
	TextView tv15;
	TextView tv16;
	TextView tv17;
	TextView tv18;
	TextView tv19;
	TextView tv110;
	TextView tv20;
	TextView tv21;
	TextView tv22;
	TextView tv23;
	TextView tv24;
	TextView tv25;
	TextView tv26;
	TextView tv27;
	TextView tv28;
	TextView tv29;
	TextView tv210;
	/**
	 * Eleven zeros act as the "nothing stored" marker in initPopuptWindow; strtel keeps it unless
	 * the anchor's tag supplies a number.
	 */
	String strphone = "00000000000";
	String strtel = "00000000000";
	EditText et;
	EditText input_yanzhengma;
	Button button_queding;
	Button button_quxiao;
	View view;
	MyAnimation myAnimation = new MyAnimation(90, 200);
	MyAnimationExit myAnimationExit = new MyAnimationExit(90, 200);

	public void initPopuptWindow() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// This local shadows the view field, which keeps the anchor set by getPhonePopup.
		View view = inflater.inflate(R.layout.set_phone_layout, null);
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gouphone", Context.MODE_PRIVATE);
		strphone = sharedPreferences.getString("gouphone", "00000000000");
		// A saved number wins; the anchor's tag is used only when nothing was saved, and if the
		// tag was also empty strphone keeps the marker.
		if (strphone.equals("00000000000")) {
			strphone = strtel;
		}
		quxiao = (Button) view.findViewById(R.id.quxiao);//取消
		submit = (Button) view.findViewById(R.id.submit);//提交
		tv00 = (TextView) view.findViewById(R.id.tv00);
		tv01 = (TextView) view.findViewById(R.id.tv01);
		tv02 = (TextView) view.findViewById(R.id.tv02);
		tv03 = (TextView) view.findViewById(R.id.tv03);
		tv04 = (TextView) view.findViewById(R.id.tv04);
		tv05 = (TextView) view.findViewById(R.id.tv05);
		tv06 = (TextView) view.findViewById(R.id.tv06);
		tv07 = (TextView) view.findViewById(R.id.tv07);
		tv08 = (TextView) view.findViewById(R.id.tv08);
		tv09 = (TextView) view.findViewById(R.id.tv09);
		tv010 = (TextView) view.findViewById(R.id.tv010);
		tv10 = (TextView) view.findViewById(R.id.tv10);//11位数值
		tv11 = (TextView) view.findViewById(R.id.tv11);
		tv12 = (TextView) view.findViewById(R.id.tv12);
		tv13 = (TextView) view.findViewById(R.id.tv13);
		tv14 = (TextView) view.findViewById(R.id.tv14);
		tv15 = (TextView) view.findViewById(R.id.tv15);
		tv16 = (TextView) view.findViewById(R.id.tv16);
		tv17 = (TextView) view.findViewById(R.id.tv17);
		tv18 = (TextView) view.findViewById(R.id.tv18);
		tv19 = (TextView) view.findViewById(R.id.tv19);
		tv110 = (TextView) view.findViewById(R.id.tv110);
		tv20 = (TextView) view.findViewById(R.id.tv20);
		tv21 = (TextView) view.findViewById(R.id.tv21);
		tv22 = (TextView) view.findViewById(R.id.tv22);
		tv23 = (TextView) view.findViewById(R.id.tv23);
		tv24 = (TextView) view.findViewById(R.id.tv24);
		tv25 = (TextView) view.findViewById(R.id.tv25);
		tv26 = (TextView) view.findViewById(R.id.tv26);
		tv27 = (TextView) view.findViewById(R.id.tv27);
		tv28 = (TextView) view.findViewById(R.id.tv28);
		tv29 = (TextView) view.findViewById(R.id.tv29);
		tv210 = (TextView) view.findViewById(R.id.tv210);

		// Preloads the cells by replaying increments through the same step method the down key
		// uses, so it needs the tv fields found just above.
		StringToSet(strphone);

		// 为textview添加监听事件
		tv10.setOnKeyListener(this);
		tv11.setOnKeyListener(this);
		tv12.setOnKeyListener(this);
		tv13.setOnKeyListener(this);
		tv14.setOnKeyListener(this);
		tv15.setOnKeyListener(this);
		tv16.setOnKeyListener(this);
		tv17.setOnKeyListener(this);
		tv18.setOnKeyListener(this);
		tv19.setOnKeyListener(this);
		tv110.setOnKeyListener(this);
		// submit gets the key listener only so the back key can close the window; onKey does no
		// digit handling for buttons.
		submit.setOnKeyListener(this);

		tv10.setOnFocusChangeListener(this);
		tv11.setOnFocusChangeListener(this);
		tv12.setOnFocusChangeListener(this);
		tv13.setOnFocusChangeListener(this);
		tv14.setOnFocusChangeListener(this);
		tv15.setOnFocusChangeListener(this);
		tv16.setOnFocusChangeListener(this);
		tv17.setOnFocusChangeListener(this);
		tv18.setOnFocusChangeListener(this);
		tv19.setOnFocusChangeListener(this);
		tv110.setOnFocusChangeListener(this);

		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);

		submit.setOnFocusChangeListener(this);
		quxiao.setOnFocusChangeListener(this);

		// With a real number preloaded, focus starts on the last digit; otherwise the window's
		// default focus applies.
		if (!strphone.equals("00000000000")) {
			tv110.requestFocus();
		}

		// 加载屏幕的宽、高
		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		// 设置弹窗的宽、高
		mPopupWindow = new PopupWindow(view, mScreenWidth,
				(mScreenHeight * 11) / 10);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
		// With touch turned off the window reacts only to key events, so focus and the D-pad drive
		// every control.
		mPopupWindow.setTouchable(false);

	}

	// 销毁popupwindow
	protected void onDestroy() {
		// Nulling the shared field makes a repeated call do nothing.
		if (mPopupWindow != null) {// 如果不为空就销毁掉
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	public void getPhonePopup(Context context, View view, int uid,
			long serverId) {
		this.uid = uid;
		this.serverId = serverId;
		// The tag must be a String or null or the cast throws ClassCastException; an empty tag
		// leaves strtel unchanged.
		String str_tel = (String) view.getTag();
		if (!TextUtils.isEmpty(str_tel))
			strtel = (String) view.getTag();
		this.view = view;
		// These fields are set before initPopuptWindow because it reads context and strtel.
		DocPhonePopup.context = context;
		// 初始化window
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public abstract void phoneNumber(Context context, String number);

	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.quxiao: {
			// 取消弹窗
			onDestroy();
		}
			break;
		case R.id.submit: {
			// Cells are read left to right; an empty cell adds nothing, leaving fewer than eleven
			// characters, which fails the check below.
			final String strphone = tv10.getText().toString()
					+ tv11.getText().toString() + tv12.getText().toString()
					+ tv13.getText().toString() + tv14.getText().toString()
					+ tv15.getText().toString() + tv16.getText().toString()
					+ tv17.getText().toString() + tv18.getText().toString()
					+ tv19.getText().toString() + tv110.getText().toString();
			// Accepts exactly eleven digits starting with 13, 15 or 18; a number starting with 17
			// fails even at full length and gets the toast instead.
			if (strphone.matches("^(13|15|18)\\d{9}$")) {
				try {
					// Closing first, with any failure only logged, means the callback, the save
					// and the request still run.
					onDestroy();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				phoneNumber(context, strphone);
				SharedPreferences sharedPreferences = context
						.getSharedPreferences("gouphone", Context.MODE_PRIVATE);
				
		       	Editor editor = sharedPreferences.edit();//获取编辑器   
		       	editor.putString("gouphone",strphone);
		       	// commit() writes synchronously, so the next initPopuptWindow already reads this
		       	// number.
		       	editor.commit();
		
		new ApplyServer(uid, strphone, serverId) {
			
			@Override
			public void handleResponse(ResObj obj) {
				// Code 1 opens a QRcodePopup from the response's URL, price and name; -1 opens a
				// TextPopup with a null message, 0 one with a failure message, and any other code
				// shows nothing.
				if(obj.getRET_CODE()==1){
					QRcodePopup rp = new QRcodePopup();
					rp.getQRcodePopup(context, v, obj.getAdm().getWeixin_code_url(),obj.getAdm().getPrice(),obj.getAdm().getSevName(),R.string.weixingshaomiaofukuan);
				}else if(obj.getRET_CODE()==-1){
					TextPopup t = new TextPopup();
					t.getTextPopup(context, v, null);
				}else if(obj.getRET_CODE()==0){
					TextPopup t = new TextPopup();
					t.getTextPopup(context, v, "抱歉，提交失败！\n请稍后再试");
				}
			}
		}.excute();
				
			} else {
				Toast.makeText(context,"请输入正确的手机号", Toast.LENGTH_LONG).show();
			}

		}
			break;
		}
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 取消弹窗
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 取消弹窗
			onDestroy();
		}

		// Buttons get no digit handling, so their keys go on to the normal click and focus
		// handling.
		if (v instanceof Button) {

		} else {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下
				switch (keyCode) {
				// Up lowers and down raises the digit, via onKeyDown and onKeyUp respectively, on
				// the focused cell and both neighbours; these two are consumed so focus does not
				// leave the column, while other keys return false and keep their default handling.
				case KeyEvent.KEYCODE_DPAD_UP:
					onKeyDown((TextView) v);
					if (v.getId() == R.id.tv10) {
						onKeyDown(tv00);
						onKeyDown(tv20);
					} else if (v.getId() == R.id.tv11) {
						onKeyDown(tv01);
						onKeyDown(tv21);
					} else if (v.getId() == R.id.tv12) {
						onKeyDown(tv02);
						onKeyDown(tv22);
					} else if (v.getId() == R.id.tv13) {
						onKeyDown(tv03);
						onKeyDown(tv23);
					} else if (v.getId() == R.id.tv14) {
						onKeyDown(tv04);
						onKeyDown(tv24);
					} else if (v.getId() == R.id.tv15) {
						onKeyDown(tv05);
						onKeyDown(tv25);
					} else if (v.getId() == R.id.tv16) {
						onKeyDown(tv06);
						onKeyDown(tv26);
					} else if (v.getId() == R.id.tv17) {
						onKeyDown(tv07);
						onKeyDown(tv27);
					} else if (v.getId() == R.id.tv18) {
						onKeyDown(tv08);
						onKeyDown(tv28);
					} else if (v.getId() == R.id.tv19) {
						onKeyDown(tv09);
						onKeyDown(tv29);
					} else if (v.getId() == R.id.tv110) {
						onKeyDown(tv010);
						onKeyDown(tv210);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					onKeyUp((TextView) v);
					if (v.getId() == R.id.tv10) {
						onKeyUp(tv00);
						onKeyUp(tv20);
					} else if (v.getId() == R.id.tv11) {
						onKeyUp(tv01);
						onKeyUp(tv21);
					} else if (v.getId() == R.id.tv12) {
						onKeyUp(tv02);
						onKeyUp(tv22);
					} else if (v.getId() == R.id.tv13) {
						onKeyUp(tv03);
						onKeyUp(tv23);
					} else if (v.getId() == R.id.tv14) {
						onKeyUp(tv04);
						onKeyUp(tv24);
					} else if (v.getId() == R.id.tv15) {
						onKeyUp(tv05);
						onKeyUp(tv25);
					} else if (v.getId() == R.id.tv16) {
						onKeyUp(tv06);
						onKeyUp(tv26);
					} else if (v.getId() == R.id.tv17) {
						onKeyUp(tv07);
						onKeyUp(tv27);
					} else if (v.getId() == R.id.tv18) {
						onKeyUp(tv08);
						onKeyUp(tv28);
					} else if (v.getId() == R.id.tv19) {
						onKeyUp(tv09);
						onKeyUp(tv29);
					} else if (v.getId() == R.id.tv110) {
						onKeyUp(tv010);
						onKeyUp(tv210);
					}
					break;
				default:
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Raises the digit by one, wrapping 9 to 0; an empty cell becomes 0 without counting as a
	 * step. Text that is not an integer throws NumberFormatException.
	 */
	void onKeyUp(TextView view) {
		// 根据规则判断view的文字值是多少,以便处理下一步
		if (TextUtils.isEmpty(view.getText())) {
			view.setText(String.valueOf(0));
		} else {
			if (Integer.valueOf(view.getText().toString()) + 1 >= 10) {
				view.setText(String.valueOf(0));
			} else {
				view.setText(String.valueOf(Integer.valueOf(view.getText()
						.toString()) + 1));
			}
		}
	}

	/**
	 * Lowers the digit by one, wrapping 0 to 9; an empty cell also becomes 0, not 9.
	 */
	void onKeyDown(TextView view) {
		// 根据规则判断view的文字值是多少,以便处理下一步
		if (TextUtils.isEmpty(view.getText())) {
			view.setText(String.valueOf(0));
		} else {
			if (Integer.valueOf(view.getText().toString()) - 1 < 0) {
				view.setText(String.valueOf(9));
			} else {
				view.setText(String.valueOf(Integer.valueOf(view.getText()
						.toString()) - 1));
			}
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Button is tested first because a Button is also a TextView and would otherwise take the
		// second branch. Focused controls get the highlight background and white text; unfocused
		// buttons return to the submit background and cells drop theirs, both with orange2 text.
		if (v instanceof Button) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				Button vv = (Button) v;
				vv.setTextColor(Color.WHITE);
			} else {
				v.setBackgroundResource(R.drawable.submit_bg);
				Button vv = (Button) v;
				vv.setTextColor(context.getResources().getColor(R.color.orange2));
			}
		} else if (v instanceof TextView) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				TextView vv = (TextView) v;
				vv.setTextColor(Color.WHITE);
			} else {
				v.setBackgroundDrawable(null);
				TextView vv = (TextView) v;
				vv.setTextColor(context.getResources().getColor(R.color.orange2));
			}
		}
	}

	/**
	 * 根据字符串赋值电话card
	 * 
	 * @param str
	 *            输入的值
	 */
	void StringToSet(String str) {
		// Array position maps string position to cell, so str may hold at most eleven characters
		// after trimming and only digits; a longer string runs past tvs and a non-digit throws
		// NumberFormatException.
		TextView[] tvs = { tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17,
				tv18, tv19, tv110 };
		// 先算出每一位大小
		int size = str.trim().length();
		int[] strsint = new int[size];
		// 将字符串的每一位值转换成int
		for (int j = 0; j < str.trim().length(); j++) {
			strsint[j] = Integer
					.valueOf(str.trim().substring(j, j + 1).toString());
		}
		// 为每一个个tv位添加对应的值
		for (int i = 0; i < size; i++) {
			// Each digit is replayed as that many increments on its column: a cell starting at "0"
			// goes 0→1→2→3 for digit 3, one starting empty first only becomes "0" and ends at 2,
			// and digit 0 leaves the cell as inflated.
			for (int j = 0; j < strsint[i]; j++) {
				TextView v = tvs[i];
				onKeyUp(v);
				if (v.getId() == R.id.tv10) {
					onKeyUp(tv00);
					onKeyUp(tv20);
				} else if (v.getId() == R.id.tv11) {
					onKeyUp(tv01);
					onKeyUp(tv21);
				} else if (v.getId() == R.id.tv12) {
					onKeyUp(tv02);
					onKeyUp(tv22);
				} else if (v.getId() == R.id.tv13) {
					onKeyUp(tv03);
					onKeyUp(tv23);
				} else if (v.getId() == R.id.tv14) {
					onKeyUp(tv04);
					onKeyUp(tv24);
				} else if (v.getId() == R.id.tv15) {
					onKeyUp(tv05);
					onKeyUp(tv25);
				} else if (v.getId() == R.id.tv16) {
					onKeyUp(tv06);
					onKeyUp(tv26);
				} else if (v.getId() == R.id.tv17) {
					onKeyUp(tv07);
					onKeyUp(tv27);
				} else if (v.getId() == R.id.tv18) {
					onKeyUp(tv08);
					onKeyUp(tv28);
				} else if (v.getId() == R.id.tv19) {
					onKeyUp(tv09);
					onKeyUp(tv29);
				} else if (v.getId() == R.id.tv110) {
					onKeyUp(tv010);
					onKeyUp(tv210);
				}
			}
		}
	}
}
