/*
 * Payment popup for a doctor or service id. show sets ProductName and calls onCreate, which
 * inflates the layout, wires the buttons, registers the wallet broadcast receiver, starts
 * loadWEPlay and builds a full-screen PopupWindow; show then displays it. A successful first
 * request (kind 1) posts message 1, which draws a QR code from the returned URL, fills the price
 * labels and starts loadQBPlay (kind 3). Its success posts message 3, which fills the labels and
 * swaps the loading layout for the content. The pay button then runs Play, and its success
 * (message 5) updates the stored user, dismisses the popup and calls setResult(true). Every UI
 * change goes through handler messages; subclasses implement setResult.
 */
package com.pribefen.ybyuser.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public abstract class WeiXinPayPopup implements View.OnClickListener,
		View.OnFocusChangeListener {
	public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";
	View rootView;
	private ImageView ewm;// 扫描二维码
	PopupWindow mPopupWindow;
	private TextView play_docNamme;
	private TextView play_ze;
	private TextView play_yh;
	private TextView play_yf;
	private TextView play_msg; // 描述
	private Button btn_fk; // 付款
	private Button btn_qx; // 取消付款
	View requestView;

	private YCSPPayBySev.ResObj wxresObj;
	private YCSPPayBySev.ResObj qbresObj1;

	Context mContext;

	private boolean isPlay = false;
	String url = "";

	private String docId;
	private PayTsBraodCostServer braodCostServer;

	private View layout_load;
	private View layout_show;

	int type;

	protected void onCreate(View requestView, int docId_i, int type) {
		this.type = type;
		this.requestView = requestView;
		mContext = requestView.getContext();
		// Stored as a decimal string, for example 42 becomes "42", for the request constructors.
		docId = "" + docId_i;
		LayoutInflater layoutInflater = LayoutInflater.from(requestView
				.getContext());
		rootView = layoutInflater.inflate(R.layout.payby_dlglayout, null);
		ewm = (ImageView) rootView.findViewById(R.id.ewm);
		play_docNamme = (TextView) rootView.findViewById(R.id.play_docNamme);
		play_ze = (TextView) rootView.findViewById(R.id.play_ze);
		play_yh = (TextView) rootView.findViewById(R.id.play_yh);
		play_yf = (TextView) rootView.findViewById(R.id.play_yf);
		play_msg = (TextView) rootView.findViewById(R.id.play_msg);
		btn_fk = (Button) rootView.findViewById(R.id.btn_fk);
		btn_qx = (Button) rootView.findViewById(R.id.btn_qx);

		btn_fk.setOnClickListener(this);
		btn_qx.setOnClickListener(this);
		btn_qx.setOnFocusChangeListener(this);
		layout_load = rootView.findViewById(R.id.layout_load);
		layout_show = rootView.findViewById(R.id.layout_show);

		braodCostServer = new PayTsBraodCostServer();

		// Only senders holding this permission reach the receiver. Each onCreate registers a new
		// one, and it is unregistered when the popup is dismissed.
		mContext.registerReceiver(braodCostServer, new IntentFilter(ACTION_QIANBAO_TEXT_MSG),
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);


		// Starts the first request before mPopupWindow exists. The retry runnables read
		// mPopupWindow.isShowing() later, so retries stop once the popup has closed.
		loadWEPlay();

		btn_fk.requestFocus();

		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		// 设置同意在外点击消失
		mPopupWindow.setFocusable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Removing pending message 8 stops the balance-payment retry loop once the popup
				// closes.
				handler.removeMessages(8);
				try {
					// The IllegalArgumentException is swallowed so an already-unregistered
					// receiver does not make dismissal throw.
					mContext.unregisterReceiver(braodCostServer);
				} catch (IllegalArgumentException e) {
				}
			}
		});
	}

	String ProductName;

	public void show(View requestView, int docId_i, int type,
			String ProductName) {
		// Must be set before onCreate, because loadWEPlay inside onCreate passes ProductName to
		// the request.
		this.ProductName = ProductName;
		onCreate(requestView, docId_i, type);
		mPopupWindow.showAtLocation(requestView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Counts failed QR loads. The first four failures (pay_rr 1 to 4) each trigger a reload; the
	 * fifth failure reaches 5 and dismisses the popup.
	 */
	int pay_rr;

	/**
	 * 加载微信支付
	 */
	void loadWEPlay() {
		MyToast.makeText(MyApplication.getUserId() + "=loadWEPlay加载微信支付"
				+ docId + "=1=" + type);
		// The third argument, 1 here and 3 in loadQBPlay, matches the getPayType values that
		// handler cases 1 and 3 check.
		new YCSPPayBySev(MyApplication.getUserId(), docId, 1, type, 1,
				ProductName) {

			@Override
			public void handleResponse(final ResObj resObj) {
				// A RET_CODE other than 1 or 0 posts nothing and schedules no retry, so the
				// loading layout stays visible.
				if (resObj.getRET_CODE() == 1) {
					MyToast.makeText("loadWEPlay加载微信支付成功");
					handler.obtainMessage(1, resObj)
							.sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					MyToast.makeText("loadWEPlay加载微信支付失败");
					handler.obtainMessage(2, resObj)
							.sendToTarget();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!mPopupWindow.isShowing()) {
								return;
							}
							pay_rr++;
							if (pay_rr < 5) {
								loadWEPlay();
							} else {
								mPopupWindow.dismiss();
							}

						}
					}, 1000);

				}
			}
		}.excute();
	}

	/**
	 * 加载钱宝支付
	 */
	void loadQBPlay() {
		new YCSPPayBySev(MyApplication.getUserId(), docId, 3, type, 1,
				ProductName) {

			@Override
			public void handleResponse(final ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(3, resObj)
							.sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					// Message 6 shows the error text in play_msg.
					handler.obtainMessage(6, resObj.getError())
							.sendToTarget();
					// Wallet loading retries every second until it succeeds or the popup closes.
					rootView.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!mPopupWindow.isShowing()) {
								return;
							}
							loadQBPlay();
						}
					}, 1000);

				}
			}
		}.excute();
	}

	/**
	 * 钱宝余额支付
	 */
	void Play() {
		// Uses the pay id from the wallet response. onClick only reaches this after qbresObj1 is
		// set.
		new YuePaybySev(qbresObj1.getPayId()) {

			@Override
			public void handleResponse(final ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(5,
							resObj.getBusinessMode()).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(6, resObj.getError())
							.sendToTarget();
					// A failure retries through message 8 after a second, with no limit while the
					// popup is shown. ispay stays true, so the button cannot start a second chain.
					handler.sendEmptyMessageDelayed(8, 1000);
				}
			}
		}.excute();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Labels set from this response are overwritten by case 3 when the wallet response
				// has pay type 3. loadQBPlay runs whatever the pay type.
				wxresObj = (YCSPPayBySev.ResObj) msg.obj;
				if (wxresObj.getPayType() == 1) {
					String url = wxresObj.getWeiXinPayUrl();
					sweep(ewm, url);

					try {
						play_docNamme.setText(wxresObj.getServiceName());
						play_ze.setText(wxresObj.getTotlePrice()
								+ mContext.getResources().getString(R.string.yuan));
						play_yh.setText(wxresObj.getMoneyGrand()
								+ mContext.getResources().getString(R.string.yuan));
						play_yf.setText(wxresObj.getPricePay()
								+ mContext.getResources().getString(R.string.yuan));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loadQBPlay();
				break;

			case 3:
				qbresObj1 = (YCSPPayBySev.ResObj) msg.obj;
				if (qbresObj1.getPayType() == 3) {
					play_docNamme.setText(qbresObj1.getServiceName());
					play_ze.setText(qbresObj1.getTotlePrice()
							+ mContext.getResources().getString(R.string.yuan));
					play_yh.setText(qbresObj1.getMoneyGrand()
							+ mContext.getResources().getString(R.string.yuan));
					play_yf.setText(qbresObj1.getPricePay()
							+ mContext.getResources().getString(R.string.yuan));
				}
				// The content layout appears only after the wallet request succeeds, so a QR
				// success followed by wallet failures keeps the loading view up while it retries.
				layout_load.setVisibility(View.GONE);
				layout_show.setVisibility(View.VISIBLE);
				break;

			// A broadcast result closes the popup, which unregisters the receiver, but does not call
			// setResult.
			case 7:
				// Marks the payment as done and shows the broadcast's text just before the popup
				// closes.
				isPlay = true;
				btn_fk.setText(mContext.getResources().getString(R.string.play_info));
				btn_fk.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.btn_fkcgx));
				btn_fk.setFocusable(true);
				BusinessMode type = (BusinessMode) msg.obj;
				play_msg.setText(type.getTxtInfo());
				mPopupWindow.dismiss();
				break;
			case 5:
				isPlay = true;
				btn_fk.setText(mContext.getResources().getString(R.string.play_info));
				btn_fk.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.btn_fkcgx));
				btn_fk.setFocusable(true);
				BusinessMode businessMode = (BusinessMode) msg.obj;
				// A null BusinessMode skips the account update and the text, but the toast,
				// dismissal and setResult still run.
				if (businessMode != null) {
					MyApplication.getUser().setMoneyAccount(
							businessMode.getMoneyAccount());
					MyApplication.getUser().setMoneyGrand(
							businessMode.getMoneyGrand());
					// Persists the updated balance and grant through the application's user
					// service.
					MyApplication.instance.userSV.update(MyApplication
							.getUser());
					play_msg.setText(businessMode.getTxtInfo());
				}
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
				// These steps share one try; dismissing also unregisters the receiver. If dismiss
				// throws, setResult is skipped.
				try {
					mPopupWindow.dismiss();
					setResult(isPlay);
				} catch (Exception e) {
				}
				break;

			case 6:
				String s = (String) msg.obj;
				play_msg.setText(s);
				break;

			case 8:
				// A retry scheduled before dismissal is skipped once the popup is no longer
				// showing.
				if (mPopupWindow.isShowing())
					Play();
				break;
			default:
				break;
			}
		}
	};

	public abstract void setResult(boolean posted);

	/**
	 * Set by the first accepted pay click and never cleared here, so later clicks return early;
	 * further attempts come only from message 8.
	 */
	boolean ispay = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fk:
			HBUploadLog.getInstance().upload(
					"click",
					"点击支付",
					"微信支付界面",
					System.currentTimeMillis(), 0l);
			// Clicks before the wallet response has loaded are ignored and do not set ispay.
			if (qbresObj1 == null)
				return;
			if (ispay) {
				return;
			}
			ispay = true;
			Play();
			break;
		case R.id.btn_qx:
			mPopupWindow.dismiss();
			break;
		}
	}

	/**
	 * 生成二维码
	 * 
	 * @param ewm
	 * @param url
	 */
	public void sweep(ImageView ewm, String url) {
		try {
			// Exceptions are printed and swallowed, leaving the image view unchanged.
			Bitmap mBitmap = EncodingHandler.createQRCode(url, 1000, mContext);
			ewm.setImageBitmap(mBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only btn_qx is registered for focus changes, so only its text colour switches between
		// white and the default colour.
		switch (v.getId()) {
		case R.id.btn_qx:
			if (hasFocus) {
				btn_qx.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				btn_qx.setTextColor(mContext.getResources().getColor(
						R.color.play_qx_moren_color));
			}
			break;
		}
	}

	/**
	 * 钱包信息广播
	 * 
	 */
	private class PayTsBraodCostServer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The payload from the "BusinessMode" extra goes to message 7, which shows its text
			// and closes the popup.
			if (intent.getAction().equals(ACTION_QIANBAO_TEXT_MSG)) {
				BusinessMode type = (BusinessMode) intent
						.getSerializableExtra("BusinessMode");
				handler.obtainMessage(7, type).sendToTarget();
			}
		}

	}
}
