/*
 * A fragment for one indexed page that shows a content view built by PrivateDoctormainView2 inside
 * a FrameLayout, and swaps that content for a saved view when a "backupsend" broadcast names its
 * page index. onCreate reads the service object and index from the arguments, registers the
 * receiver and creates the handler. The receiver pops a saved view from
 * MedicalServiceActivity.backUp and passes it to handleMessage, which replaces the frame's
 * children. onStop reports the index to the activity's handler.
 */
package com.pribefen.ybyuser.fragmentpager.srys;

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

import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.fragmentpager.mode.BackView;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;

public class PrivateDoctorFragment extends Fragment  implements Handler.Callback {

	FuWuMode fw;
	PrivateDoctormainView2 privateDoctormainView;

	FrameLayout frame;
	LinearLayout linearview;
	
	Handler handler;
	
	int index;
	/**
	 * The keys "fuwu" and "index" must match the ones onCreate reads back.
	 */
	public static PrivateDoctorFragment newInstance(FuWuMode fw,int index){
		PrivateDoctorFragment privateDoctorFragment=new PrivateDoctorFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("fuwu", fw);
		bundle.putInt("index", index);
		privateDoctorFragment.setArguments(bundle);
		return privateDoctorFragment;
	}
	
	// Pops the saved back view for this page; "jump" selects message 0 (restore focus) or 2 (plain restore)
	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int index1=intent.getIntExtra("backUP", -1);
			boolean jump=intent.getBooleanExtra("jump", true);
			// Every live page gets each broadcast, so only the page whose index matches pops its
			// own stack.
			if (index==index1){
				if (jump){
					handler.obtainMessage(0, MedicalServiceActivity.backUp.get(index1).pop()).sendToTarget();
				}else {
					handler.obtainMessage(2, MedicalServiceActivity.backUp.get(index1).pop()).sendToTarget();
				}
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		fw=(FuWuMode) bundle.getSerializable("fuwu");
		index=bundle.getInt("index");
		IntentFilter filter=new IntentFilter();
		filter.addAction("backupsend");
		// Only senders holding this permission reach the receiver; it stays registered until
		// onDestroy.
		getActivity().registerReceiver(receiver,filter,"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		// onReceive runs on the main thread after onCreate returns, so handler is set before first
		// use.
		handler=new Handler(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Sends message 5 with this page's index as arg1 each time the fragment stops.
		MedicalServiceActivity.handler.obtainMessage(5, index, 0).sendToTarget();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("PrivateDoctorFragment", "onCreateView");
		// The frame is built once and reused across view recreation. A view can have only one
		// parent, so a frame still attached is taken out of its old container first.
		if (frame==null){
			frame=new FrameLayout(getActivity());
			privateDoctormainView=PrivateDoctormainView2.newInstance();
			linearview=privateDoctormainView.onCreateView(getActivity(), fw,index,frame);
			frame.addView(linearview);
		}else if (frame.getParent()!=null){
			((ViewGroup)frame.getParent()).removeView(frame);
		}
		return frame;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int id;
			// Clearing first leaves the restored view as the frame's only child.
			frame.removeAllViews();
			frame.addView(((BackView)msg.obj).getView());
			try {
				// Any exception here is swallowed, so a failed lookup just skips the adapter
				// refresh and focus.
				id=((BackView)msg.obj).getId();
				privateDoctormainView.myDactorAdapter.notifyDataSetChanged();
				// A zero delay still defers the focus request until after this message, once the
				// view is attached.
				frame.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						try {
							// If no view with this id is in the frame, the resulting exception is
							// printed and ignored.
							frame.findViewById(id).requestFocus();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}, 0);
			} catch (Exception e) {}
			
			break;
		case 2:
			frame.removeAllViews();
			frame.addView(((BackView)msg.obj).getView());
			break;
		}
		// Returning false lets the Handler's own handleMessage run too; other message codes are
		// ignored.
		return false;
	}
	

	
}
