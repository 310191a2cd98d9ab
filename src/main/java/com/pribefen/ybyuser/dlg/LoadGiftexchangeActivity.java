/*
 * Runs a gift exchange request with the user id and the "keyValue" intent extra, then swaps the
 * progress view for a result message. load runs on every onResume, so the request is sent again
 * each time the activity returns to the foreground. The response callback does not touch views; it
 * posts to a Handler, which shows the result and hides the progress view.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.webserver.GiftexchangeSev;

public class LoadGiftexchangeActivity extends Activity implements View.OnClickListener{
	private View par,show;
	private TextView tv_msg;
	private Button btn;
	private String keyValue;
	/**
	 * Handler bound to the thread that creates the activity: what 1 shows getMes and what 2 shows
	 * getError, and any message hides par and shows show.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			GiftexchangeSev.ResObj res = (GiftexchangeSev.ResObj) msg.obj;
			par.setVisibility(View.GONE);
			show.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 0:
				break;
			case 1:
				String str=res.getMes();
				tv_msg.setText(str);
				break;
			case 2:
				String str2=res.getError();
				tv_msg.setText(str2);
				break;
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadgiftexchange_layout);
		par=findViewById(R.id.par);
		show=findViewById(R.id.show);
		tv_msg=(TextView)findViewById(R.id.tv_msgss);
		btn=(Button)findViewById(R.id.btn);
		btn.setOnClickListener(this);
		keyValue=getIntent().getStringExtra("keyValue");
		btn.requestFocus();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		load();
	}
	
	void load() {
		GiftexchangeSev app = new GiftexchangeSev(
				MyApplication.getUserId(), keyValue) {

			@Override
			public void handleResponse(ResObj srvResponse) {

				// RET_CODE 1 and 0 are forwarded; any other code sends no message, so the progress
				// view stays visible.
				if (srvResponse.getRET_CODE() == 1) {
					Message l = handler.obtainMessage(1, srvResponse);
					l.sendToTarget();
				} else if (srvResponse.getRET_CODE() == 0) {
					Message l = handler.obtainMessage(2, srvResponse);
					l.sendToTarget();
				}

			}
		};
		app.excute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// The button only closes the activity and does not cancel a request in flight.
		if(v.getId()==R.id.btn){
			finish();
		}
	}
}
