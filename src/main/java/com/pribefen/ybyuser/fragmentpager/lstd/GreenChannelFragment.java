/*
 * Hosts one pager page whose content can be swapped for views taken from
 * MedicalServiceActivity.backUp. onCreateView builds a FrameLayout once, using
 * GreenChannelMainView for its first child. A permission-guarded "backupsend" broadcast that names
 * this page's index pops a BackView and posts it to this fragment's Handler, and handleMessage
 * replaces the frame's content with it. The receiver is registered in onCreate and unregistered in
 * onDestroy. onStop reports the page index to MedicalServiceActivity.handler.
 */
package com.pribefen.ybyuser.fragmentpager.lstd;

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
 * 绿色通道子页面
 */
public class GreenChannelFragment extends Fragment implements Handler.Callback {

	/**
	 * onCreate reads the "fuwu" and "index" argument keys back, so the keys here must match those
	 * reads.
	 */
	public static GreenChannelFragment newInstance(FuWuMode serviceModel,int index) {
		GreenChannelFragment content = new GreenChannelFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("fuwu", serviceModel);
		bundle.putInt("index", index);
		content.setArguments(bundle);
		return content;
	}

	FrameLayout frame;
	LinearLayout linearview;
	public Handler handler;
	FuWuMode fw;
	/**
	 * Page position, used both as the key into MedicalServiceActivity.backUp and as the value that
	 * incoming broadcasts must carry in "backUP".
	 */
	int index;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before the receiver is registered, because onReceive posts to it.
		handler=new Handler(this);
		fw = (FuWuMode) getArguments().getSerializable("fuwu");
		index = getArguments().getInt("index");
		
		//注册广播
		IntentFilter filter = new IntentFilter();
        filter.addAction("backupsend");// 绿色通道 小服务广播
        // The permission argument means only senders that hold that permission reach this
        // receiver.
        getActivity().registerReceiver(receiver, filter,
    			"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("GreenChannelFragment", "onCreateView");
		// The frame is built only once and then returned again, so a recreated view keeps whatever
		// content was swapped in last.
		if (frame == null) {
			frame = new FrameLayout(getActivity());
			linearview = (LinearLayout) GreenChannelMainView.newInstance()
					.onCreateView(getActivity(), fw,index,frame);
			frame.addView(linearview);
		}
		return frame;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 swaps the content and then moves focus to the view with the BackView's id;
			// any exception, such as the one caused by a null lookup, is swallowed.
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			try {
				frame.findViewById(((BackView) msg.obj).getId()).requestFocus();
			} catch (Exception e) {
			}
			break;
		// Message 2 swaps the content the same way but leaves focus alone.
		case 2:
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			break;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		Log.e("GreenChannelFragment", "onDestroyView");

		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Log.e("GreenChannelFragment", "onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		Log.e("GreenChannelFragment", "onPause");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.e("GreenChannelFragment", "onDestroy");
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onStop() {
		Log.e("GreenChannelFragment", "onStop");
		super.onStop();
		// Sends message 5 with arg1 set to this page's index and arg2 set to 0.
		MedicalServiceActivity.handler.obtainMessage(5, index, 0).sendToTarget();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "backUP" extra reads as -1, and a missing "jump" extra reads as true,
			// which selects the focus-requesting path.
			int backupNumber = intent.getIntExtra("backUP", -1);
			boolean jump = intent.getBooleanExtra("jump", true);
			if (index == backupNumber) {
				if (jump) {
					// Example: a broadcast with backUP=2 and jump=true, received on page 2, pops
					// the entry for key 2 and posts it as message 0.
					handler.obtainMessage(0, MedicalServiceActivity.backUp.get(backupNumber).pop()).sendToTarget();
				} else {
					try {
						// Only the non-jump path is wrapped, so a failed lookup or pop there is
						// just printed.
						handler.obtainMessage(2, MedicalServiceActivity.backUp.get(backupNumber).pop()).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

}
