/*
 * Shows a payment dialog for the document in the "docId" extra, with a scannable code and a
 * balance-payment option. onCreate starts a type-1 order request, and its success starts the
 * type-3 wallet order request. Every network reply and the wallet broadcast reach the UI as
 * numbered messages to one handler. The field `destroyed` gates late replies, and qbresObj1 holds
 * the wallet order the pay button charges. Each way out (cancel, the retry limit or the wallet
 * broadcast) returns result code 89 with an "isPlay" flag saying whether payment completed.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public class YCSPPaybyActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener{
	private ImageView ewm;
	private TextView play_docNamme, play_ze, play_yh, play_yf, play_msg;
	/**
	 * Set to true only by handler cases 5 and 7, and reported to the caller as the "isPlay" extra
	 * on every exit.
	 */
	private boolean isPlay = false;
	/**
	 * Set in onDestroy; delayed retries and the handler check it so that replies arriving after
	 * the screen closes do not touch its views.
	 */
	private boolean destroyed = false;
	private Button btn_fk, btn_qx;
	private String docId;
	private View layout_load, layout_show;
	private PayTsBraodCostServer braodCostServer;
	public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";
	private YCSPPayBySev.ResObj wxresObj;
	private YCSPPayBySev.ResObj qbresObj1;
	/**
	 * Counts failed type-1 loads and is never reset, so the fifth failure raises it to 5 and
	 * closes the dialog instead of retrying.
	 */
	int pay_rr;
	String goodsName;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payby_dlglayout);
		ewm = (ImageView) findViewById(R.id.ewm);
		play_docNamme = (TextView) findViewById(R.id.play_docNamme);
		play_ze = (TextView) findViewById(R.id.play_ze);
		play_yh = (TextView) findViewById(R.id.play_yh);
		play_yf = (TextView) findViewById(R.id.play_yf);
		play_msg = (TextView) findViewById(R.id.play_msg);
		btn_fk = (Button) findViewById(R.id.btn_fk);
		btn_qx = (Button) findViewById(R.id.btn_qx);
		btn_fk.setOnClickListener(this);
		btn_qx.setOnClickListener(this);
		btn_qx.setOnFocusChangeListener(this);
		layout_load = findViewById(R.id.layout_load);
		layout_show = findViewById(R.id.layout_show);
		docId = getIntent().getStringExtra("docId");
		goodsName = getIntent().getStringExtra("goodsName");
		braodCostServer = new PayTsBraodCostServer();
		// The permission argument means only senders holding that permission reach the receiver;
		// onDestroy unregisters it.
		registerReceiver(braodCostServer, new IntentFilter(ACTION_QIANBAO_TEXT_MSG), "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		loadWEPlay();
		btn_fk.requestFocus();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Requests the type-1 order; success posts message 1 and failure posts message 2, then
	 * schedules another attempt three seconds later.
	 */
	void loadWEPlay() {
		new YCSPPayBySev(MyApplication.getUserId(), docId, 1, 1, 1,goodsName) {

			@Override
			public void handleResponse(YCSPPayBySev.ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					handler.obtainMessage(1, obj).sendToTarget();
				} else if (obj.getRET_CODE() == 0) {
					handler.obtainMessage(2, obj).sendToTarget();
					// retry up to five times, then close the dialog
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (destroyed) {
								return;
							}
							pay_rr++;
							if (pay_rr < 5) {
								loadWEPlay();
							} else {
								Intent intent = new Intent();
								intent.putExtra("isPlay", isPlay);
								setResult(89, intent);
								finish();
							}
						}
					}, 3 * 1000);
				}
			}
		}.excute();
	}

	/**
	 * Requests the wallet (type-3) order; it is called only from handler case 1, so it runs after
	 * the type-1 load has succeeded.
	 */
	void loadQBPlay() {
		new YCSPPayBySev(MyApplication.getUserId(), docId, 3, 1, 1,goodsName) {

			@Override
			public void handleResponse(YCSPPayBySev.ResObj obj) {

				if (obj.getRET_CODE() == 1) {
					handler.obtainMessage(3, obj).sendToTarget();
				} else if (obj.getRET_CODE() == 0) {
					handler.obtainMessage(4, obj).sendToTarget();
				}
			}

		}.excute();
	}

	/**
	 * Created on the main thread during construction, so the service callbacks and the receiver
	 * touch views only through these messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// After destroy only a wallet payment's result (5) is taken, so its balances are kept.
			if (destroyed && msg.what != 5) {
				return;
			}
			switch (msg.what) {
			case 1: {
				wxresObj = (YCSPPayBySev.ResObj) msg.obj;
				// The view fields and the code image are filled only when the reply reports pay
				// type 1, but the wallet request starts either way.
				if (wxresObj.getPayType() == 1) {
					String url = wxresObj.getWeiXinPayUrl();
					sweep(ewm, url);
					try {
						play_docNamme.setText(wxresObj.getServiceName());
						play_ze.setText(wxresObj.getTotlePrice() +getResources().getString(R.string.yuan));
						play_yh.setText(wxresObj.getMoneyGrand() + getResources().getString(R.string.yuan));
						play_yf.setText(wxresObj.getPricePay() + getResources().getString(R.string.yuan));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loadQBPlay();
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				qbresObj1 = (YCSPPayBySev.ResObj) msg.obj;
				if (qbresObj1.getPayType() == 3) {
					play_docNamme.setText(qbresObj1.getServiceName());
					play_ze.setText(qbresObj1.getTotlePrice()+getResources().getString(R.string.yuan));
					play_yh.setText(qbresObj1.getMoneyGrand() + getResources().getString(R.string.yuan));
					play_yf.setText(qbresObj1.getPricePay() + getResources().getString(R.string.yuan));
				}
				// The content layout replaces the loading layout only here, so a failed wallet
				// load (case 4) leaves the loading layout shown with its message.
				layout_load.setVisibility(View.GONE);
				layout_show.setVisibility(View.VISIBLE);
				break;
			}
			case 4: {
				qbresObj1 = (YCSPPayBySev.ResObj) msg.obj;
				// An empty or null server error falls back to the generic busy text.
				if (qbresObj1.getError() != null && !"".equals(qbresObj1.getError())) {
					play_msg.setText(qbresObj1.getError());
				} else {
					play_msg.setText(getResources().getString(R.string.fuwuq_mang));
				}
				break;
			}
			case 5: {
				// After a successful balance payment the pay button is relabelled and disabled so
				// it cannot charge twice.
				isPlay = true;
				btn_fk.setText(getResources().getString(R.string.play_info));
				btn_fk.setClickable(false);
				btn_fk.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fkcgx));
				btn_fk.setFocusable(true);
				BusinessMode obj = (BusinessMode) msg.obj;
				if (obj != null) {
				    MyApplication.getUser().setMoneyAccount(obj.getMoneyAccount());
				    MyApplication.getUser().setMoneyGrand(obj.getMoneyGrand());
					// Keeps the stored user record in step with the balances returned by the
					// payment.
					MyApplication.instance.userSV.update(MyApplication.getUser());
					play_msg.setText(obj.getTxtInfo());
				}
				break;
			}
			case 6: {
				String s = (String) msg.obj;
				play_msg.setText(s);
				break;
			}
			case 7: {
				isPlay = true;
				btn_fk.setText(getResources().getString(R.string.play_info));
				btn_fk.setClickable(false);
				btn_fk.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_fkcgx));
				btn_fk.setFocusable(true);
				BusinessMode obj = (BusinessMode) msg.obj;
				// Unlike case 5, the object is read without a null check before the dialog closes
				// with result 89.
				play_msg.setText(obj.getTxtInfo());
				Intent intent = new Intent();
				intent.putExtra("isPlay", isPlay);
				setResult(89, intent);
				finish();
				break;
			}
			}
		};
	};

	void Play() {
		// Pays the wallet order held in qbresObj1. onClick disabled the button, and it is
		// re-enabled on every reply before the result message is posted, so case 5 disables it
		// again after success.
		new YuePaybySev(qbresObj1.getPayId()) {

			@Override
			public void handleResponse(com.pribefen.ybyuser.webserver.YuePaybySev.ResObj obj) {
				btn_fk.setClickable(true);
				if (obj.getRET_CODE() == 1) {
					handler.obtainMessage(5, obj.getBusinessMode()).sendToTarget();
				} else if (obj.getRET_CODE() == 0) {
					handler.obtainMessage(6, obj.getError()).sendToTarget();
				}
			}
		}.excute();
	}

	private class PayTsBraodCostServer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Turns the wallet broadcast into message 7, which marks the payment as done and
			// closes the dialog.
			if (intent.getAction().equals(ACTION_QIANBAO_TEXT_MSG)) {
				BusinessMode obj = (BusinessMode) intent.getSerializableExtra("BusinessMode");
				handler.obtainMessage(7, obj).sendToTarget();
			}
		}
	}

	/**
	 * Left empty so the back key does nothing; the dialog closes only through cancel, the retry
	 * limit or a completed payment.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Set when the instance is constructed, so the "browse" log covers the span from creation
	 * until onDestroy.
	 */
	long hbstarttime = System.currentTimeMillis();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Matches the registration in onCreate.
		unregisterReceiver(braodCostServer);
		HBUploadLog.getInstance().upload("browse", "", "支付界面", hbstarttime, System.currentTimeMillis());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_fk: {
			HBUploadLog.getInstance().upload("click", "点击付款", "支付界面", System.currentTimeMillis(), 0);
			btn_fk.setClickable(false);
			Play();
			break;
		}
		case R.id.btn_qx: {
			HBUploadLog.getInstance().upload("click", "点击取消", "支付界面", System.currentTimeMillis(), 0);
			Intent intent = new Intent();
			intent.putExtra("isPlay", isPlay);
			// Same result code and extra as the other exits, carrying whether payment completed
			// before cancel.
			setResult(89, intent);
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	// 生成二维码
	public void sweep(ImageView myJpg, String content) {
		try {
			Bitmap m = EncodingHandler.createQRCode(content, 1000, this);
			myJpg.setImageBitmap(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the cancel button registers this listener, switching its text colour while it has
		// focus.
		switch (v.getId()) {
		case R.id.btn_qx: {
			if (hasFocus) {
				btn_qx.setTextColor(getResources().getColor(R.color.white));
			} else {
				btn_qx.setTextColor(getResources().getColor(R.color.play_qx_moren_color));
			}
			break;
		}
		default: {
			break;
		}
		}
	}
}
