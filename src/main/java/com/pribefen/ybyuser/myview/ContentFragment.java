/*
 * Fragment page that reads a ChangeSquare, page index and page height from its arguments, and
 * inflates guide_layout once. Later onCreateView calls return the same cached frame after pulling
 * it out of any previous parent, which keeps one view tree per fragment instance. onDestroy drops
 * the cache, so a new instance inflates afresh.
 */
package com.pribefen.ybyuser.myview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;

import java.util.ArrayList;

public class ContentFragment extends Fragment {

	String itemData;
	String itemVideos;
	int itemType;
	Intent intent;
	int mainPageindex;
	int pageHeight;
	private ChangeSquare changeSquare;
	ArrayList<ChangeSquare> cSList;
	HorizontalScrollView scrooll;

	MainScreen3 mainScreen3;
	int[] location = new int[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created; a null bundle makes the first
		// getSerializable call throw.
		Bundle mArguments = getArguments();
		changeSquare = (ChangeSquare) mArguments.getSerializable("ChangeSquare");
		mainPageindex = mArguments.getInt("index");
		pageHeight = mArguments.getInt("pageHeight");
	}

	FrameLayout frame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with attachToRoot false leaves adding the frame to the container to the
		// fragment system.
		if (frame == null) {
			frame = (FrameLayout) inflater.inflate(R.layout.guide_layout,
					container, false);
			initView();
		} else {
			// A reused frame must leave its old parent before it is returned; only the frame
			// itself is removed from that parent.
			ViewGroup parent = (ViewGroup) frame.getParent();
			if (parent != null) {
				parent.removeView(frame);
			}
		}

		return frame;
	}

	public void initView() {
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cached frame lets the old view tree be released, and it forces a fresh
		// inflate if this instance creates a view again.
		frame = null;
	}

	@Override
	public void onPause() { 
		super.onPause();
	}

	@Override
	public void onDestroyView() { 
		super.onDestroyView();
	}

	@Override
	public void onStop() { 
		super.onStop();
	}

}
