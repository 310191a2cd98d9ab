/*
 * Shows the incoming-call screen for the session whose id comes in the launching Intent, and lets
 * the user accept with video or hang up. onCreate resolves the session and then listens for local
 * call-status broadcasts. The receiver reacts only to the session held here. On status 0 it closes
 * the screen. On status 4 it opens GuideActivity or DoctorActivity, chosen by the idDY extra, and
 * then closes. onDestroy unregisters the receiver.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.pribefen.ybyuser.R;

/**
 * 呼入的Activity
 */
public class CallIncomingActivity extends Activity {

	private CallSession callSession;
	TextView username;
	/**
	 * Defaults to true, which picks GuideActivity when the call reaches status 4.
	 */
	boolean idDY = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_incoming_layout);
		username = (TextView) findViewById(R.id.username);
		getExtras();
		// 注册广播
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(
						callStatusChangedReceive,
						new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
	}

	/**
	 * 获得Intent传过来的值
	 */
	private void getExtras() {
		// With no session_id extra the lookup uses 255. Because callSession can end up null, every
		// handler below checks it before use.
		long sessionId = getIntent().getLongExtra("session_id", 255L);
		idDY = getIntent().getBooleanExtra("idDY", true);
		callSession = CallApi.getCallSessionById(sessionId);
		if (null != callSession) {
			username.setText(getResources().getString(R.string.iphone_numb)
					+ callSession.getPeer().getNumber());
		} else {
			Toast.makeText(this, "callSession==null", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 呼入后界面点击接听按钮
	 */
	public void onClick_VideoAnswer(View v) {
		if (null != callSession) {
			callSession.accept(1);
		} else {
			Toast.makeText(this, "callSession==null", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 呼入后界面点击取消通话按钮
	 */
	public void onClick_cancelAnswer(View v) {
		if (null != callSession) {
			// finish runs even without a session, so this button always closes the screen.
			callSession.terminate();
		}
		finish();
	}

	/**
	 * 接收CallStatus_change广播,用于监测通话的状态。
	 */
	private BroadcastReceiver callStatusChangedReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent
					.getSerializableExtra("call_session");
			// Broadcasts about other calls fail this equals check and are ignored, as is any
			// status other than 0 or 4.
			if (null != callSession && callSession.equals(session)) {
				int newStatus = intent.getIntExtra("new_status", 0);
				switch (newStatus) {
				// 当挂掉电话的时候会销毁
				case 0:
					Toast.makeText(CallIncomingActivity.this, "STATUS_IDLE",
							Toast.LENGTH_SHORT).show();
					CallIncomingActivity.this.finish();
					break;
				// 正在通话中的状态
				case 4:
					Intent intentTalking = new Intent();
					// When the session type is 0, no talking screen is started and the activity
					// only finishes.
					if (session.getType() != 0) {
						if (idDY) {
							intentTalking.setClass(CallIncomingActivity.this,
									GuideActivity.class);
						} else {
							intentTalking.setClass(CallIncomingActivity.this,
									DoctorActivity.class);
						}
						CallIncomingActivity.this.startActivity(intentTalking);
					}
					CallIncomingActivity.this.finish();
					break;

				}
			}

		};
	};

	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate on the same application context, so the
		// receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callStatusChangedReceive);
	}

}
