/*
 * Hosts one tab of a medical-service screen as a fragment whose content is a single FrameLayout,
 * first filled by YuyueGhMainView and later swapped for saved BackView pages. A "backupsend"
 * broadcast carries a tab index and a jump flag. When the index matches this tab, the receiver
 * pops a BackView from MedicalServiceActivity.backUp for that index and posts it to the handler,
 * which replaces the frame's contents. onCreate must run first, since it creates the handler and
 * reads the index the receiver compares against.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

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

/**
 * 预约挂号
 */
public class YuyueGHfragment  extends Fragment implements Handler.Callback{
	public  Handler handler;
	FuWuMode fw;
	
	int index;
	FrameLayout frame;
	LinearLayout linearview;
	LinearLayout serviceDetailsView;
	LinearLayout hospitalView;

	/**
	 * 
	 * @param fw 服务信息
	 * @param index 当前fragement 对应tab
	 */
	public static YuyueGHfragment newInstance(FuWuMode fw,int index) {
		// The service and tab index go into the arguments Bundle under "fuwu" and "index", so
		// onCreate can read them back, also when the system recreates the fragment.
		YuyueGHfragment yuyueGHfragment=new YuyueGHfragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("fuwu", fw);
		bundle.putInt("index", index);
		yuyueGHfragment.setArguments(bundle);
		return yuyueGHfragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		Bundle bundle= getArguments();
		fw=(FuWuMode) bundle.getSerializable("fuwu");
		index=bundle.getInt("index");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("backupsend");
		// Only senders holding the named permission can deliver to this receiver; it stays
		// registered until onDestroy unregisters it.
		getActivity().registerReceiver(receiver, intentFilter,"com.pribefen.ybyuser.permissions.MY_BROADCAST",null);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("YuyueGHfragment", "onCreateView");
		// The frame is built once and kept in the field, so a view recreated after onDestroyView
		// reuses the same frame, still showing whatever page it last held.
		if(frame==null){
			frame =new FrameLayout(getActivity());
			linearview= (LinearLayout)YuyueGhMainView.newInstance().onCreateView(getActivity(), fw, index, frame);
			frame.addView(linearview);
		}
		return frame ;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		/*更改页签*/
		case 0: 
			frame.removeAllViews();
			frame.addView(((BackView)msg.obj).getView());
			try {
				frame.findViewById(((BackView)msg.obj).getId()).requestFocus();
			} catch (Exception e) {
			}
			break;
		case 2://按回退
			
			frame.removeAllViews();
			frame.addView(((BackView)msg.obj).getView());
			break;
		}
		return false;
	}
	@Override
	public void onDestroyView() {
		Log.e("YuyueGHfragment", "onDestroyView");
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		Log.e("YuyueGHfragment", "onDetach");
		super.onDetach();
	}
	@Override
	public void onPause() {
		Log.e("YuyueGHfragment", "onPause");
		super.onPause();
	}
	@Override
	public void onDestroy() {
		Log.e("YuyueGHfragment", "onDestroy");
		
		super.onDestroy();
		getActivity().unregisterReceiver(receiver); 
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
				int index1=intent.getIntExtra("backUP", -1);
				boolean jump=intent.getBooleanExtra("jump", true);
				// Broadcasts for other tabs are dropped; an intent without "backUP" reads as -1
				// and a missing "jump" counts as true.
				if(index==index1){
					if(jump)
						{
						handler.obtainMessage(0, MedicalServiceActivity.backUp.get(index1).pop()).sendToTarget();
						}
					else 
						{
						try {
							handler.obtainMessage(2, MedicalServiceActivity.backUp.get(index1).pop()).sendToTarget();
						}
						catch(Exception e){e.printStackTrace();	}
					}
				
			}
		}
	}; 
	@Override
	public void onStop() {
		Log.e("YuyueGHfragment", "onStop");
		super.onStop();
		// Tells the activity's handler, with what 5 and arg1 set to this tab's index, that the
		// fragment has stopped.
		MedicalServiceActivity.handler.obtainMessage(5,index, 0).sendToTarget();
		
		
	}
}
