/*
 * A payment-choice screen that takes docId and goodsName from its starting intent and offers a
 * balance payment and a second payment option. The balance path makes an order request with pay
 * type 3, keeps the result, and then pays it through YuePaybySev by its payId; on success it
 * stores the new account figures for the user and closes. The other path makes a type-4 request
 * and repeats it every 3 seconds while the server answers 0, up to five attempts. Network
 * callbacks only post numbered messages to the handler, whose switch does every toast, store and
 * finish; each exit returns result code 89 with the isPlay flag.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public class ALiPayActivity extends Activity implements View.OnClickListener {

	private ImageView yuerbayby;
	private ImageView aliyunpay;
	private YCSPPayBySev.ResObj resObj;
private	YCSPPayBySev.ResObj qbresObj1;

	String docId;
	String goodsName;
	
	
	/**
	 * Codes: 1 and 2 answer type-4 requests, 3 and 4 type-3 requests, 5 and 6 the balance payment;
	 * 2 does nothing.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				  resObj = (YCSPPayBySev.ResObj)msg.obj;
					if(resObj.getPayType() ==4){ 
						Toast.makeText(ALiPayActivity.this, "正在调起支付宝。。", Toast.LENGTH_SHORT).show();
					}
				break;
			case 5:
				isPlay = true;
				BusinessMode mode = (BusinessMode) msg.obj;
				if (mode != null) {
					// Both account figures are copied to the shared user and saved through userSV
					// before the result is returned.
					MyApplication.getUser().setMoneyAccount(mode.getMoneyAccount());
					MyApplication.getUser().setMoneyGrand(mode.getMoneyGrand());
					MyApplication.instance.userSV.update(MyApplication.getUser());
				}
				Intent i = new Intent();
				i.putExtra("isPlay", isPlay);
				// isPlay is true only here, so the caller can tell a finished balance payment from
				// a plain exit.
				setResult(89, i);
				finish();
				break;
			case 6:
				Toast.makeText(ALiPayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				 break;
			case 3:
				// The type-3 result must be stored before Play runs, because Play reads its payId.
				qbresObj1=(YCSPPayBySev.ResObj)msg.obj;
				 Play();
				break;
			case 4:
				Toast.makeText(ALiPayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipayactivity_layout);
		yuerbayby = (ImageView) findViewById(R.id.yuerbayby);
		aliyunpay = (ImageView) findViewById(R.id.aliyunpay);
		yuerbayby.setOnClickListener(this);
		aliyunpay.setOnClickListener(this);
		
		docId=this.getIntent().getStringExtra("docId");
		goodsName=this.getIntent().getStringExtra("goodsName");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 进入界面的时间，离开界面时与结束时间一起上报 */
	long hbstarttime=System.currentTimeMillis();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// The view time is reported from the moment the activity object was built to its
		// destruction.
		HBUploadLog.getInstance().upload("browse", "", "阿里云支付界面", hbstarttime, System.currentTimeMillis());
	}
	private boolean isPlay = false;

	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra("isPlay", isPlay);
		setResult(89, i);
		finish();
	}

	
	
	
	
	
	int pay_rr;
	private boolean destroyed;
	void loadALPlay(){
		new YCSPPayBySev(MyApplication.getUserId(), docId, 4, 1,1, goodsName){
			

			@Override
			public void handleResponse(ResObj resObj) {
				// Return codes other than 1 or 0 post nothing and end the attempt without a retry.
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(1, resObj).sendToTarget();
				}else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(2, resObj).sendToTarget();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Stops the retry chain once the activity is gone, so no request or
							// finish runs afterwards.
							if (destroyed) {
								return;
							}
							pay_rr++;
							// pay_rr is never reset: the first request plus retries at counts 1 to
							// 4 make five requests, and the fifth 0 answer finishes the screen.
							if (pay_rr < 5) {
								loadALPlay();
							}else{
								Intent i = new Intent();
								i.putExtra("isPlay", isPlay);
								setResult(89, i);
								finish();
							}
						}
					}, 3000);
				}
			}
		}.excute();
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuerbayby:
			// A click is logged as a single moment, with the current time as start and 0 as end.
			HBUploadLog.getInstance().upload("click", "点击余额支付", "阿里云支付界面", System.currentTimeMillis(), 0);
			loadQBPlay();
			break;
		case R.id.aliyunpay:
			HBUploadLog.getInstance().upload("click", "点击阿里云支付", "阿里云支付界面", System.currentTimeMillis(), 0);
			loadALPlay();
			// The toast shows at once, before the request that loadALPlay started has answered.
			Toast.makeText(ALiPayActivity.this, "安全检查中。。", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	void Play(){

		new YuePaybySev(qbresObj1.getPayId()){

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(5, resObj.getBusinessMode()).sendToTarget();
				}else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(6, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
	
	}
	
	void loadQBPlay(){
		new YCSPPayBySev(MyApplication.getUserId(), docId, 3, 1, 1, goodsName){
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(3, resObj).sendToTarget();
				
				}else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(4, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
		
	}
	
}
