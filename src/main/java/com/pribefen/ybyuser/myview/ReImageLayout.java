/*
 * Makes a focusable image tile. When focused, it places a shared highlight frame over itself and
 * blinks it; when clicked, it opens a full-screen viewer at its image. initView must run first: it
 * stores the list of resource ids and the index, then stacks a loading image, an optional caption
 * and the image itself. Gaining focus records the view, colors the caption and calls setParams,
 * which positions the frame and starts a handler loop; losing focus or detaching stops that loop.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.ZLPictureViewActivity;

import java.io.Serializable;
import java.util.List;

public class ReImageLayout extends RelativeLayout implements View.OnFocusChangeListener, View.OnClickListener {

	String TAG = "ReflectIRelativeLayout";
	ImageView mReView;
	TextView textView;
	View view;
	int add_size = 30;
	ScaleAnimation content;
	ScaleAnimation scaleAni;
	TranslateAnimation tranAni;
	AnimationSet as;
	View fouse_view;
	List<Integer> imagelist;
	int imageindex;

	public ReImageLayout(Context context) {
		super(context);
		setFocusable(true);
		setOnFocusChangeListener(this);
		setOnClickListener(this);
	}

	public ReImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
		setOnClickListener(this);
	}

	public void initView(String path, List<Integer> imagelist, int imageindex) {
		this.imagelist = imagelist;
		this.imageindex = imageindex;
		Log.w(TAG, "imageindex=" + imageindex);
		MyLoadingImage loadingImage = new MyLoadingImage(getContext());
		loadingImage.setImageResource(R.drawable.loading);
		RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams( 100, 100);
		loadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// getHeight() is 0 before layout, so the spinner then sits 40 pixels from the top; at a
		// height of 400 it would sit at 140.
		loadParams.topMargin = (getHeight() / 4)+40;
		loadingImage.setLayoutParams(loadParams);
		this.addView(loadingImage);
		// Null, empty or whitespace-only text adds no caption and leaves textView null, which the
		// focus code checks.
		if (path != null && !"".equals(path.trim())) {
			textView = new TextView(getContext());
			textView.setText(path);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			RelativeLayout.LayoutParams paramsTV = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams. MATCH_PARENT, RelativeLayout.LayoutParams. MATCH_PARENT);
			textView.setLayoutParams(paramsTV);

			this.addView(textView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams. MATCH_PARENT, RelativeLayout.LayoutParams. MATCH_PARENT);
		mReView = new ImageView(getContext());
		// Added last, so the image draws above the spinner and caption; imageindex must be a valid
		// index into imagelist.
		mReView.setImageResource(imagelist.get(imageindex));
		mReView.setLayoutParams(params);
		this.addView(mReView);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			view = v;
			if (textView != null)
				textView.setTextColor(getResources().getColor(R.color.btn_selec_bg_huang));
			setParams();
		} else {
			// Removing both steps halts the blinking; the frame keeps whatever visibility it last
			// had.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			if (textView != null)
				textView.setTextColor(Color.WHITE);
		}
	}

	public void setParams() {// 将焦点框定位到本视图上
		// Relies on view being set by onFocusChange; the frame is found by id in the root view, so
		// tiles in the same window share it.
		view.getGlobalVisibleRect(mRect);
		// A visible rect at left 100, top 200, 300 by 150 gives a frame 330 by 130 at left 85, top
		// 210: 15 wider on each side and 10 shorter at top and bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( mRect.width() + add_size, mRect.height() - 20);
		params.leftMargin = mRect.left - (add_size / 2);
		params.topMargin = mRect.top + 10;
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		fouse_view.setLayoutParams(params);
		fouse_view.setVisibility(View.VISIBLE);
		// Message 1 shows the frame and starts the blink loop.
		mHandler.obtainMessage(1).sendToTarget();

	}

	Rect mRect = new Rect();

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears pending steps so the loop does not keep touching the frame once this view has
		// left the window.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);

	}

	// 焦点框每 500 ms 闪烁一次
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Each case cancels the opposite pending step before queuing its own, so a new start
			// from setParams replaces the running cycle instead of adding a second one.
			case 1:
				fouse_view.setVisibility(View.VISIBLE);
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:

				fouse_view.setVisibility(View.GONE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Log.w(TAG, "imageindex2=" + imageindex);
		// The cast requires the list passed to initView to be Serializable, such as an ArrayList;
		// the viewer opens at the same index this tile shows.
		getContext().startActivity(new Intent(getContext(), ZLPictureViewActivity.class).putExtra("images", (Serializable) imagelist).putExtra("imagesindex", imageindex));
	}
}
