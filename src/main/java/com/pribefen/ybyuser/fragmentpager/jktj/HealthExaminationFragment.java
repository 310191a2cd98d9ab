/*
 * Hosts a health examination page built by HealthExaminationMainView2 and replaces it with earlier
 * views when a back-navigation broadcast names this page's index. onCreate reads the "fuwu" and
 * "index" arguments and registers the receiver after creating the handler. onStop sends message 5
 * with the index to MedicalServiceActivity, and handleMessage does the view swaps.
 */
package com.pribefen.ybyuser.fragmentpager.jktj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;

public class HealthExaminationFragment extends Fragment implements Handler.Callback {
	FrameLayout frame;
	LinearLayout healthLinear;
	FuWuMode fw;

	int index = 0;

	ListView listview_doctor;
	public Handler handler;
	HealthExaminationMainView2 healthExaminationMainView;
	FrameLayout healthExaminationView;
	/**
	 * Matches broadcasts to this page by index and pops the newest BackView from its stack; in the
	 * no-jump branch any exception from popping or posting is printed rather than thrown.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			int backUP = intent.getIntExtra("backUP", -1);
			boolean jump = intent.getBooleanExtra("jump", true);
			if (index == backUP) {
				if (jump) {
					handler.obtainMessage(0,
							MedicalServiceActivity.backUp.get(backUP).pop())
							.sendToTarget();
				} else {
					try {
						handler.obtainMessage(2,
								MedicalServiceActivity.backUp.get(backUP).pop())
								.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public static HealthExaminationFragment newInstance(FuWuMode fw, int i) {
		HealthExaminationFragment fragmentpay = new HealthExaminationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("fuwu", fw);
		bundle.putInt("index", i);
		fragmentpay.setArguments(bundle);
		return fragmentpay;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		fw = (FuWuMode) bundle.getSerializable("fuwu");
		index = bundle.getInt("index");
		handler = new Handler(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("backupsend");
		getActivity().registerReceiver(this.receiver, filter,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
	}
	@Override
	public void onStop() {
		super.onStop();
		MedicalServiceActivity.handler.obtainMessage(5, index, 0).sendToTarget();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(this.receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The frame is created once, in code, and reused; the main view gets the activity,
		// service, index and frame to build its content.
		if (frame == null) {
			frame = new FrameLayout(getActivity());
			healthExaminationMainView = HealthExaminationMainView2
					.newInstance();
			healthLinear = (LinearLayout) healthExaminationMainView
					.onCreateView(getActivity(), fw, index, frame);
			frame.addView(healthLinear);

		}
		return frame;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Clears the static healthExaminationView before the swap; message 0 then refreshes
			// the doctor list adapter and focuses the recorded view id.
			HealthExaminationMainView.healthExaminationView = null;
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			try {
				int id = ((BackView) msg.obj).getId();
				healthExaminationMainView.myDactorAdapter
						.notifyDataSetChanged();
				// Focus is requested in a posted runnable, so it runs after this message has been
				// handled rather than inside it.
				frame.postDelayed(new Runnable() {
					public void run() {
						try {
							frame.findViewById(id).requestFocus();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// Message 2 does the same swap without refreshing the adapter or moving focus.
			HealthExaminationMainView.healthExaminationView = null;
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			break;
		}
		return false;
	}
}
