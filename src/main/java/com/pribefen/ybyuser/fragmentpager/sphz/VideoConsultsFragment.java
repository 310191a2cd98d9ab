/*
 * Hosts the video consult pages in one FrameLayout and handles back navigation through broadcasts.
 * onCreate reads the service mode and page index from the arguments and registers for
 * "backupsend", and onDestroy unregisters. onCreateView builds the main view once and reuses the
 * same frame later. The receiver pops a saved BackView for this index from
 * MedicalServiceActivity.backUp and posts it to handleMessage, which swaps the frame's content.
 * onStop reports this page's index to MedicalServiceActivity's handler.
 */
package com.pribefen.ybyuser.fragmentpager.sphz;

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
 * 视频咨询
 */
public class VideoConsultsFragment extends Fragment implements Handler.Callback {

	LinearLayout linearview;
	VideoConsultsMainView videoConsultsMainView;
	FrameLayout frame;
	FuWuMode fw;
	int index;
	Handler handler;

	/**
	 * The arguments bundle survives fragment re-creation, so fw must be Serializable.
	 */
	public static VideoConsultsFragment newInstance(FuWuMode fw, int index) {
		VideoConsultsFragment aboutFragment = new VideoConsultsFragment();
		Bundle args = new Bundle();
		args.putSerializable("fuwu", fw);
		args.putInt("index", index);
		aboutFragment.setArguments(args);
		return aboutFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		fw = (FuWuMode) bundle.getSerializable("fuwu");
		index = bundle.getInt("index");
		IntentFilter filter = new IntentFilter();
		filter.addAction("backupsend");
		getActivity().registerReceiver(receiver, filter,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		// Handler(this) sends every message to handleMessage below on the main thread.
		handler = new Handler(this);
	}
	@Override
	public void onStop() {
		
		super.onStop();
			// Sends what 5 with arg1 set to this page's index.
			MedicalServiceActivity.handler.obtainMessage(5,index,0).sendToTarget();
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
		
		getActivity().unregisterReceiver(receiver);
	
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing backUP gives -1, which matches no page with a non-negative index, and a
			// missing jump counts as true. For example, index 2 with backUP 2 and jump false pops
			// the top entry and posts what 2.
			int backUp = intent.getIntExtra("backUP", -1);
			boolean jump = intent.getBooleanExtra("jump", true);
			if (index==backUp) {
				if (jump) {
					handler.obtainMessage(0, MedicalServiceActivity.backUp.get(backUp).pop()).sendToTarget();
				} else {
					handler.obtainMessage(2, MedicalServiceActivity.backUp.get(backUp).pop()).sendToTarget();
				}
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("PrivateDoctorFragment", "onCreateView");
		// The frame is kept across view re-creation. On later calls it is detached from its old
		// parent, because addView throws IllegalStateException on a view that already has a
		// parent.
		if (frame == null) {
			frame = new FrameLayout(getActivity());
			videoConsultsMainView = VideoConsultsMainView.newInstance();
			linearview = videoConsultsMainView.onCreateView(
					getActivity(), fw, index, frame);
			frame.addView(linearview);
		} else {
			ViewGroup vg1 = (ViewGroup) frame.getParent();
			if (vg1 != null) {
				vg1.removeView(frame);
			}
		}
		return frame;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Restores the saved view and refreshes the doctor list. The focus request is posted
			// so it runs after the view is attached. A missing id or any exception is swallowed,
			// leaving focus where it was.
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			try {
				final int id = ((BackView) msg.obj).getId();
				videoConsultsMainView.myDactorAdapter.notifyDataSetChanged();
				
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
	
			}
			break;
		// Only swaps the view, with no list refresh or focus restore.
		case 2:
			frame.removeAllViews();
			frame.addView(((BackView) msg.obj).getView());
			break;
		}
		return false;
	}
}
