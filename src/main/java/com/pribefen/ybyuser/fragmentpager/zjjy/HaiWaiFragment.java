/*
 * A fragment that hosts one page of service content and swaps it for saved views when a broadcast
 * asks for it. It builds a HaiWaiMainView2 into a reusable FrameLayout. A "backupsend" receiver,
 * registered in onCreate and unregistered in onDestroy, pops a BackView off
 * MedicalServiceActivity.backUp for this page's index. The receiver posts that view to the
 * fragment's handler, which replaces the frame's content. onStop reports the index to
 * MedicalServiceActivity.handler.
 */
package com.pribefen.ybyuser.fragmentpager.zjjy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;

public class HaiWaiFragment extends Fragment implements Handler.Callback {
	ListView listview_doctor;
	HaiWaiMainView2 haiWaiMainView;
	LinearLayout healthLinear;
	FrameLayout healthExaminationView;
	FrameLayout frame;
	FuWuMode fuWu;
	int index;
	public Handler handler;
	/**
	 * The service model and page index travel in the arguments Bundle, so they are restored by
	 * onCreate.
	 */
	public static HaiWaiFragment newInstance(FuWuMode fuwu,int index) {
		HaiWaiFragment healthExaminationFragment = new HaiWaiFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("fuwu", fuwu);
		bundle.putInt("index", index);
		healthExaminationFragment.setArguments(bundle);
		return healthExaminationFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		fuWu = (FuWuMode) bundle.getSerializable("fuwu");
		index=bundle.getInt("index");
		handler = new Handler(this);
		IntentFilter intentfilter = new IntentFilter();
		// Only senders holding the named permission can reach this receiver.
		intentfilter.addAction("backupsend");
		getActivity().registerReceiver(receiver, intentfilter,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Message 5 carries this fragment's index as arg1.
		MedicalServiceActivity.handler.obtainMessage(5, index,0).sendToTarget();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
	BroadcastReceiver receiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int action = intent.getIntExtra("backUP", -1);
			// A missing "jump" extra counts as true, which restores focus as well as the view.
			boolean isTouch=intent.getBooleanExtra("jump",true);
			// Broadcasts for another page's index are ignored, so several of these fragments can
			// listen to the same action.
			if(index==action){
			if (isTouch) {
				if (MedicalServiceActivity.backUp.get(action)!=null) {
					handler.obtainMessage(0 , MedicalServiceActivity.backUp.get(action).pop()).sendToTarget();	
				}
			}else {
				try {
					if (MedicalServiceActivity.backUp.get(action)!=null) {
						handler.obtainMessage(2 , MedicalServiceActivity.backUp.get(action).pop()).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("HealthExaminationFragment", "onCreateView");
		// The frame is built once and returned on every later call, so the page keeps its current
		// content when its view is recreated.
		if (frame == null) {
			frame = new FrameLayout(getActivity());
			haiWaiMainView = HaiWaiMainView2.newInstance();
			healthLinear = (LinearLayout) haiWaiMainView.onCreateView(
					getActivity(), fuWu,index,frame);
			frame.addView(healthLinear);
		}
		return frame;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			try {
				final int id=((BackView) msg.obj).getId();
				// The list adapter is refreshed so the restored view shows current data.
				haiWaiMainView.myDactorAdapter.notifyDataSetChanged();
				// Focus is requested in a posted runnable so the newly added view is attached
				// before the saved id is looked up; an id not found throws and is only logged.
				frame.postDelayed(new Runnable() {
					
					@Override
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
			// This path swaps the view without refreshing the adapter or moving focus.
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			break;
		}
		return false;
	}

}
