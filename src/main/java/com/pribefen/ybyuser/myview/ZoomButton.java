/*
 * Draws a highlight frame around this button while it has focus and makes that frame blink. On
 * focus gain the button is raised. setParams then sizes the shared view with id fouse_view, found
 * in the root layout, to the button's on-screen bounds grown by add_size. mHandler then alternates
 * that view's visibility every 500 ms. On focus loss the blink messages are cleared and the frame
 * is hidden. fouse_view needs RelativeLayout.LayoutParams, and a focus gain must come before a
 * loss because the loss path uses the view it cached.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

/**
 * 获取焦点的view特效
 * */
public class ZoomButton extends Button implements View.OnFocusChangeListener {
	int maxHeight;
	int maxWith;
	int with, height;
	int topH, leftM, rightM;
	/**
	 * Extra pixels added to each dimension of the frame, with half of it on each side.
	 */
	int add_size = Constant.size_variate + 72;
	Rect mRect = new Rect();
	TranslateAnimation tranAni;
	ScaleAnimation scaleAni;
	AnimationSet animationSet;
	View fouse_view;
	View view;

	public ZoomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ZoomButton);
		ta.getInt(0, 0);
		ta.recycle();

		setFocusable(true);
		this.setOnFocusChangeListener(this);
	}

	@Override
	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMaxWith() {
		return maxWith;
	}

	public void setMaxWith(int maxWith) {
		this.maxWith = maxWith;
	}

	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if (hasFocus) {
			view = v;
			v.bringToFront();
			setParams();
			// Starts the blink cycle at once by showing the frame, and message 2 follows 500 ms
			// later.
			mHandler.obtainMessage(1).sendToTarget();
		} else {
			// Fixed layout params are restored only when a maximum width was set; otherwise the
			// button's layout is left as it is.
			if (maxWith != 0) {
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						with, height);
				rp.leftMargin = leftM;
				rp.topMargin = topH;
				rp.rightMargin = rightM;
				v.setLayoutParams(rp);
			}
			v.postDelayed(new Runnable() {

				@Override
				public void run() {
					v.setAnimation(null);
				}
			}, 150);

			// Both messages are removed because each case reschedules the other, so leaving either
			// one would restart the cycle.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setVisibility(View.GONE);
		}
	}

	public void setParams() {
		view.getGlobalVisibleRect(mRect);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mRect.width() + add_size, mRect.height() + add_size);

		// For example, with add_size 80, a 200x100 rect at left 300, top 50 gives a 280x180 frame
		// at margins 260 and 10.
		params.leftMargin = mRect.left - add_size / 2;
		params.topMargin = mRect.top - add_size / 2;
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		fouse_view.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams oldparam = (RelativeLayout.LayoutParams) fouse_view
				.getLayoutParams();

		// The animation starts at the frame's old offset and scale relative to the new params and
		// ends at identity, and with zero duration the jump is immediate.
		tranAni = new TranslateAnimation(oldparam.leftMargin
				- params.leftMargin, 0, oldparam.topMargin - params.topMargin,
				0);
		tranAni.setDuration(0);
		scaleAni = new ScaleAnimation((float) oldparam.width / params.width, 1,
				(float) oldparam.height / params.height, 1);
		scaleAni.setDuration(0);
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAni);
		animationSet.addAnimation(tranAni);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				view.getGlobalVisibleRect(mRect);
				RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
						mRect.width() + add_size, mRect.height() + add_size);
				r.leftMargin = mRect.left - add_size / 2;
				r.topMargin = mRect.top - add_size / 2;
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) fouse_view
						.getLayoutParams();

				// the target view moved during the animation; realign the focus frame
				if (r.leftMargin == l.leftMargin
						&& r.topMargin == l.topMargin) {
				} else {
					setParams();
				}
			}

		});
		// The new params are applied before the animation starts, so its from-values express the
		// old frame against this new position.
		fouse_view.setLayoutParams(params);
		fouse_view.startAnimation(animationSet);
	}

	// blinks the focus frame: 1 shows it, 2 hides it, each switching to the other after 500 ms
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mHandler.removeMessages(2);
			
				fouse_view.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				mHandler.removeMessages(1);
			
				fouse_view.setVisibility(View.GONE);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending blink messages are dropped so the handler stops toggling the frame once the
		// button leaves the window.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
}
