/*
 * Runs a cash-on-delivery checkout popup that is driven by D-pad keys. On show it builds the
 * window, prefills an 11-digit phone number from preferences and requests the package's pay
 * details, retrying on failure. The phone number and a 4-digit code are entered in a middle row of
 * single-digit cells; up and down keys roll each cell between 0 and 9, and the cells above and
 * below it roll in step. Pressing submit validates the phone, starts a Timer countdown and asks
 * the SMS service for a code. submit_verify then compares the entered digits with the returned
 * code and uploads the order. Background responses reach the UI only through handler messages 1 to
 * 5, and timer, task and temp hold the shared countdown state that stopTimer resets.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.UploadCodpayData;
import com.pribefen.ybyuser.webserver.UserRegService;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click, key and focus listener for the controls it wires, so one instance handles
 * the popup's input. show must run before any of these callbacks, because onCreate is what sets
 * mContext and the views.
 */
@SuppressWarnings("deprecation")
public abstract class CodPayTypePopup implements OnFocusChangeListener,
		OnClickListener, OnKeyListener {

	/**
	 * Rebuilt on each show. It is set to null after cancel, the back key or a successful verify,
	 * so later code checks it before use.
	 */
	private PopupWindow mPopupWindow;
	private Activity mContext;

	/**
	 * Labels for the package name, total, discount and amount due, filled only by handler message
	 * 1.
	 */
	private TextView play_docNamme, play_ze, play_yh, play_yf;

	LinearLayout verify_layout;
	Button quxiao, submit;
	Button submit_verify;
	/**
	 * Three rows of digit cells. Row 1 (tv10..tv114) takes focus and key input, while rows 0 and 2
	 * only receive the same steps as the row-1 cell in their column. tv10..tv110 hold the 11 phone
	 * digits and tv111..tv114 hold the 4 verification digits.
	 */
	TextView tv00, tv01, tv02, tv03, tv04, tv05, tv06, tv07, tv08, tv09, tv010,
			tv011, tv012, tv013, tv014, tv10, tv11, tv12, tv13, tv14, tv15,
			tv16, tv17, tv18, tv19, tv110, tv111, tv112, tv113, tv114, tv20,
			tv21, tv22, tv23, tv24, tv25, tv26, tv27, tv28, tv29, tv210, tv211,
			tv212, tv213, tv214;

	/**
	 * The all-zero default marks that no phone number is stored; strtel is the fallback and holds
	 * the same value here.
	 */
	String strphone = "00000000000";
	String strtel = "00000000000";

	private String goodId;// 套餐ID

	private int type;// 购买类型

	private String docId;// 医生ID

	/**
	 * Must run before show places the window. It captures the arguments, inflates the layout,
	 * binds the listeners and starts the pay-details request, so each show rebuilds all of this.
	 */
	private void onCreate(Activity mContext, int goodsId, int type, String docId) {
		this.mContext = mContext;

		// Both service calls are passed this string form of the package id.
		goodId = goodsId + "";
		this.type = type;
		this.docId = docId;

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.codepaytype_popup, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// Gives the window a background, which PopupWindow needs on older platform versions for
		// outside-touch and back-key handling.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dismissing the popup cancels the countdown Timer so it stops posting tick messages to a
		// closed popup.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		});

		play_docNamme = (TextView) view.findViewById(R.id.play_docNamme);
		play_ze = (TextView) view.findViewById(R.id.play_ze);
		play_yh = (TextView) view.findViewById(R.id.play_yh);
		play_yf = (TextView) view.findViewById(R.id.play_yf);

		SharedPreferences sp = mContext.getSharedPreferences("gouphone",
				Context.MODE_PRIVATE);
		// With nothing stored, the all-zero default makes StringToSet apply zero steps, so the
		// cells keep their layout text.
		strphone = sp.getString("gouphone", "00000000000");
		if (strphone.equals("00000000000")) {
			strphone = strtel;
		}

		verify_layout = (LinearLayout) view.findViewById(R.id.verify_layout);
		quxiao = (Button) view.findViewById(R.id.quxiao);
		submit = (Button) view.findViewById(R.id.submit);
		submit_verify = (Button) view.findViewById(R.id.submit_verify);

		/**
		 * 验证码MODEL
		 */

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
		tv011 = (TextView) view.findViewById(R.id.tv011);
		tv012 = (TextView) view.findViewById(R.id.tv012);
		tv013 = (TextView) view.findViewById(R.id.tv013);
		tv014 = (TextView) view.findViewById(R.id.tv014);

		tv10 = (TextView) view.findViewById(R.id.tv10);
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
		tv111 = (TextView) view.findViewById(R.id.tv111);
		tv112 = (TextView) view.findViewById(R.id.tv112);
		tv113 = (TextView) view.findViewById(R.id.tv113);
		tv114 = (TextView) view.findViewById(R.id.tv114);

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
		tv211 = (TextView) view.findViewById(R.id.tv211);
		tv212 = (TextView) view.findViewById(R.id.tv212);
		tv213 = (TextView) view.findViewById(R.id.tv213);
		tv214 = (TextView) view.findViewById(R.id.tv214);
		StringToSet(strphone);
		// Only row-1 cells and the two action buttons get key listeners; rows 0 and 2 change only
		// through calls made for their row-1 cell.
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
		tv111.setOnKeyListener(this);
		tv112.setOnKeyListener(this);
		tv113.setOnKeyListener(this);
		tv114.setOnKeyListener(this);

		submit.setOnKeyListener(this);
		submit_verify.setOnKeyListener(this);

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
		tv111.setOnFocusChangeListener(this);
		tv112.setOnFocusChangeListener(this);
		tv113.setOnFocusChangeListener(this);
		tv114.setOnFocusChangeListener(this);

		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);
		submit.setOnFocusChangeListener(this);
		quxiao.setOnFocusChangeListener(this);

		submit_verify.setOnClickListener(this);
		submit_verify.setOnFocusChangeListener(this);

		/**
		 * 最后一位获得焦点
		 */
		if (!strphone.equals("00000000000")) {
			// Focus starts on the last phone cell only when a stored number was loaded; otherwise
			// focus follows the layout default.
			tv110.requestFocus();
		}

		// Touch input is turned off, so the popup is operated by key events only.
		mPopupWindow.setTouchable(false);
		// Started after all views are bound, because the response path writes into the play_
		// labels.
		loadHDPlay();
	}

	/**
	 * Each call rebuilds the window with the new arguments before showing it centered over v's
	 * window.
	 */
	public void show(Activity mContext, View v, int goodsId, int type,
			String docId) {
		onCreate(mContext, goodsId, type, docId);
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Pay details from the last successful load. It stays null until handler message 1 arrives,
	 * and submit_verify refuses to upload while it is null.
	 */
	YCSPPayBySev.ResObj hdresObj;
	/**
	 * Counts failed loads for this instance; nothing in the class resets it.
	 */
	int pay_rr;

	/**
	 * 加载货到付款套餐信息
	 */
	void loadHDPlay() {
		// Requests pay type 9 for the package. Responses go out as handler messages, so views are
		// touched on the handler's thread and not inside the callback.
		new YCSPPayBySev(MyApplication.instance.user.getId(), goodId, 9, type) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(1, resObj).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					String error = resObj.getError();
					handler.obtainMessage(2, error).sendToTarget();
					// Each failure toasts the error and schedules another load 3 seconds later.
					// pay_rr runs 1 to 5, so failures 1 to 4 retry and the fifth dismisses the
					// popup. A RET_CODE other than 0 or 1 neither fills the labels nor retries.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							pay_rr++;
							if (pay_rr < 5) {
								loadHDPlay();
							} else if (mPopupWindow != null) {
								mPopupWindow.dismiss();
							}
						}
					}, 3 * 1000);
				}
			}
		}.excute();
	}

	/**
	 * 货到付款支付订单
	 */

	void UpCodePayInfo(String phone) {
		// hdresObj must already be loaded, which submit_verify checks before calling. The amount
		// sent is pricePay from that response.
		new UploadCodpayData(hdresObj.getCodOrder(), MyApplication.instance.user.getId()
				+ "", goodId,  hdresObj.getPricePay(), phone, docId) {
			@Override
			public void handleResponse(ResObj resObj) {
				// Restores the verify button whatever the result, undoing the setClickable(false)
				// done before the upload.
				submit_verify.setClickable(true);
				if (resObj.getRET_CODE() == 1) {
					// Both outcomes use message 3, which toasts the text and dismisses the popup
					// if it still exists.
					handler.obtainMessage(3, "下单成功,请拨打免费咨询电话确认!")
							.sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(3, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
	}

	/**
	 * Created on the thread that constructs the popup, so every case runs there. Message 1 stores
	 * the pay details, 2 shows load errors, 3 shows the upload result and closes the popup, 4
	 * updates the countdown label and 5 ends the countdown.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 加载货到付款前数据
				hdresObj = (YCSPPayBySev.ResObj) msg.obj;

				// The labels are filled only when the server reports pay type 9, but hdresObj is
				// kept either way and can still be uploaded.
				if (hdresObj.getPayType() == 9) {
					play_docNamme.setText(hdresObj.getServiceName());// 套餐名
					play_ze.setText(hdresObj.getTotlePrice()
							+ mContext.getResources().getString(R.string.yuan));// 总额
					play_yh.setText(hdresObj.getMoneyGrand()
							+ mContext.getResources().getString(R.string.yuan));// 优惠
					play_yf.setText(hdresObj.getPricePay()
							+ mContext.getResources().getString(R.string.yuan));// 应付
				}
				break;
			case 2:// 加载货到付失败后提示
				String error = (String) msg.obj;
				if (!StringUtils.strIsNull(error)) {
					Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:// 提交货到付款数据后做出的数据提示
				String msss = (String) msg.obj;
				if (!StringUtils.strIsNull(msss)) {
					Toast.makeText(mContext, msss, Toast.LENGTH_SHORT).show();
				}
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				break;

			case 4:
				// arg1 is the remaining count, so with temp at 30 the first tick shows the getting
				// text followed by (30).
				submit.setText(mContext.getResources().getString(
						R.string.check_num_getting)
						+ "(" + msg.arg1 + ")");
				break;
			case 5:
				// Resets the countdown to 30 before submit is re-enabled, so the next submit
				// starts a fresh count.
				stopTimer();
				submit.setText(mContext.getResources().getString(
						R.string.check_num_reget));
				submit.setEnabled(true);
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Phone number from the last valid submit. submit_verify uploads and saves this value and does
	 * not re-read the cells.
	 */
	String userTel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
			break;
		case R.id.submit:
			// Joins the 11 phone cells. An empty cell adds nothing, so a short result fails the
			// length check below.
			userTel = tv10.getText().toString() + tv11.getText().toString()
					+ tv12.getText().toString() + tv13.getText().toString()
					+ tv14.getText().toString() + tv15.getText().toString()
					+ tv16.getText().toString() + tv17.getText().toString()
					+ tv18.getText().toString() + tv19.getText().toString()
					+ tv110.getText().toString();
			if (StringUtils.strIsNull(userTel) || userTel.length() < 11) {
				show(R.string.login_phone);
				return;
			}
			// Accepts 11 digits that start with 1, followed by a digit from 3 to 8. For example,
			// 13912345678 passes and 12912345678 fails.
			String math = "^1[3|4|5|6|7|8][0-9]\\d{8}$";
			if (!userTel.matches(math)) {
				Toast.makeText(
						mContext,
						mContext.getResources()
								.getString(R.string.login_phone),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Reveals the code row, starts the countdown and then requests the SMS. doSms disables
			// submit until the service fails or message 5 ends the countdown.
			verify_layout.setVisibility(View.VISIBLE);
			startTimer();
			doSms();
			break;
		case R.id.submit_verify:
			// The four code cells are joined and compared as text with check_Num. If no code has
			// been returned yet, check_Num is null and equals is false for any input.
			String inputNum = tv111.getText().toString()
					+ tv112.getText().toString() + tv113.getText().toString()
					+ tv114.getText().toString();
			if (StringUtils.strIsNull(inputNum)) {
				show(R.string.check_num_isnull);
				return;
			}
			if (inputNum.equals(check_Num)) {
				if (hdresObj != null) {
					// Blocks repeat taps while the upload runs; the upload's response restores
					// clickability.
					submit_verify.setClickable(false);
					UpCodePayInfo(userTel);
				} else {
					show(R.string.servererror);
					return;
				}
				// Saved under a different preference file and key from the gouphone entry read in
				// onCreate.
				mContext.getSharedPreferences("phone", Context.MODE_PRIVATE)
						.edit().putString("telStr", userTel).commit();
			} else {
				show(R.string.check_num_iserror);
				return;
			}
			// The popup closes right after the upload starts, so message 3 later finds
			// mPopupWindow null and only shows its toast.
			try {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returning true consumes the key, so up and down change a digit without moving focus, and
	 * left on tv111 is swallowed to keep focus in the code row. Back closes the popup for any
	 * view, including buttons, while digit handling applies only to non-buttons.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
		}
		if (!(v instanceof Button)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				// Up lowers the digit through onKeyDown, which wraps 0 to 9, and lowers the row-0
				// and row-2 cells of the same column as well.
				case KeyEvent.KEYCODE_DPAD_UP:// 点击上
					result = true;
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
					} else if (v.getId() == R.id.tv111) {
						onKeyDown(tv011);
						onKeyDown(tv211);
					} else if (v.getId() == R.id.tv112) {
						onKeyDown(tv012);
						onKeyDown(tv212);
					} else if (v.getId() == R.id.tv113) {
						onKeyDown(tv013);
						onKeyDown(tv213);
					} else if (v.getId() == R.id.tv114) {
						onKeyDown(tv014);
						onKeyDown(tv214);
					}
					break;

				// Down raises the digit through onKeyUp, which wraps 9 to 0, and raises the
				// matching row-0 and row-2 cells the same way.
				case KeyEvent.KEYCODE_DPAD_DOWN:// 点击下
					result = true;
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
					} else if (v.getId() == R.id.tv111) {
						onKeyUp(tv011);
						onKeyUp(tv211);
					} else if (v.getId() == R.id.tv112) {
						onKeyUp(tv012);
						onKeyUp(tv212);
					} else if (v.getId() == R.id.tv113) {
						onKeyUp(tv013);
						onKeyUp(tv213);
					} else if (v.getId() == R.id.tv114) {
						onKeyUp(tv014);
						onKeyUp(tv214);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:// 点击左
					if (v.getId() == R.id.tv111)
						result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Adds one with wraparound: "4" becomes "5" and "9" becomes "0". An empty cell becomes "0" on
	 * this step. Non-empty text must parse as an integer.
	 */
	void onKeyUp(TextView v) {
		if (!TextUtils.isEmpty(v.getText())) {
			if (Integer.valueOf(v.getText().toString()) + 1 >= 10)
				v.setText(String.valueOf(0));
			else
				v.setText(String.valueOf(Integer.valueOf(v.getText().toString())
						+ 1));
		} else {
			v.setText(String.valueOf(0));
		}
	}

	/**
	 * Subtracts one with wraparound: "4" becomes "3" and "0" becomes "9". An empty cell also
	 * becomes "0".
	 */
	void onKeyDown(TextView v) {
		if (!TextUtils.isEmpty(v.getText())) {
			if (Integer.valueOf(v.getText().toString()) - 1 < 0)
				v.setText(String.valueOf(9));
			else
				v.setText(String.valueOf(Integer.valueOf(v.getText().toString())
						- 1));
		} else {
			v.setText(String.valueOf(0));
		}
	}

	/**
	 * Button is tested first because a Button is also a TextView. Both kinds get the highlight and
	 * white text on focus, but on blur a button gets submit_bg while a digit cell loses its
	 * background.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof Button) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				((TextView) v).setTextColor(Color.WHITE);
			} else {
				v.setBackgroundResource(R.drawable.submit_bg);
				((TextView) v).setTextColor(mContext.getResources().getColor(
						R.color.orange2));
			}
		} else if (v instanceof TextView) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				((TextView) v).setTextColor(Color.WHITE);
			} else {
				v.setBackgroundDrawable(null);
				((TextView) v).setTextColor(mContext.getResources().getColor(
						R.color.orange2));
			}
		}
	}

	/**
	 * Steps each phone position up once per unit of its digit, together with the row-0 and row-2
	 * cells of that column. For example, digit 3 at index 2 steps tv12, tv02 and tv22 three times.
	 * Only the 11 phone cells are listed, so the trimmed string is expected to hold at most 11
	 * digits.
	 */
	void StringToSet(String strphone) {
		TextView[] tv = { tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17,
				tv18, tv19, tv110 };
		int phone[] = new int[strphone.trim().length()];
		for (int i = 0; i < strphone.trim().length(); i++) {
			phone[i] = (Integer.valueOf(strphone.trim().substring(i, i + 1)));
		}
		for (int i = 0; i < phone.length; i++) {
			for (int k = 0; k < phone[i]; k++) {
				TextView v = tv[i];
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

	/**
	 * Code text kept from a successful SMS response; null until then.
	 */
	String check_Num;

	/**
	 * Shared with startTimer, stopTimer and the dismiss listener; stopTimer and the dismiss
	 * listener both cancel it and set it to null.
	 */
	Timer timer = new Timer();

	/**
	 * Remaining countdown steps. It is decremented on the Timer thread and reset to 30 by
	 * stopTimer.
	 */
	int temp = 30;

	/**
	 * Reuses the task field when present and builds a new task only after stopTimer has cleared
	 * it. The first tick comes 1 second after scheduling, then one tick per second.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					// With temp at 30, ticks 1 to 30 post 30 down to 1, and the 31st tick, about
					// 31 seconds in, posts message 5.
					if (temp != 0) {
						message.what = 4;
						message.arg1 = temp--;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(5);
					}
				}
			};
		}

		if (timer != null && task != null) {
			timer.schedule(task, 1000, 1000);
		}
	}

	@SuppressWarnings("unused")
	void doSms() {
		// Submit stays disabled while the request runs; only a failure or message 5 enables it
		// again.
		submit.setEnabled(false);
		new UserRegService(userTel, false) {
			@Override
			public void handleResponse(ResObj resObj) {
				System.out.println(resObj.getRET_CODE() + "---");
				int code = resObj.getRET_CODE();
				if (code == 0) {
					show(R.string.check_num_fial2);
					submit.setEnabled(true);
					stopTimer();
				} else if (code == 1) {
					// RET_MSG is kept as the expected code, stored as text for the equals check in
					// onClick.
					check_Num = (resObj.getRET_MSG() + "");

				} else {
					show(R.string.servererror);
					submit.setEnabled(true);
					stopTimer();
				}
			}
		}.sendSms();
	}

	// 倒计时任务，每秒通知一次剩余秒数
	private TimerTask task = new TimerTask() {
		// Same body as the task built in startTimer. This field instance is the one scheduled on
		// the first submit.
		@Override
		public void run() {
			Message message = new Message();
			if (temp != 0) {
				message.what = 4;
				message.arg1 = temp--;
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(5);
			}
		}
	};

	/**
	 * Cancels both so no further ticks arrive, and nulls them so startTimer builds fresh ones;
	 * temp goes back to 30.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		temp = 30;
	}

	/**
	 * Toast helper for string resources. It needs mContext, which only onCreate sets.
	 */
	public void show(int id) {
		Toast.makeText(mContext, mContext.getResources().getString(id),
				Toast.LENGTH_SHORT).show();
	}
}
