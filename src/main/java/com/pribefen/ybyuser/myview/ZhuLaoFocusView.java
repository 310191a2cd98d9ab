/*
 * A fixed-size card that wraps an inflated image_item layout showing the bean's main icon, sized
 * as fractions of the screen taken from a 1920x1080 design. The inner view owns focus and click
 * handling. Gaining focus scales the whole card up 5% about its centre and puts a yellow
 * background on the inner view, and losing focus reverses both. A click opens
 * ZhuLaoDetailsActivity with the bean passed as the "bean" extra.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.ZhuLaoDetailsActivity;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.ZhuLaoBean;

public class ZhuLaoFocusView extends RelativeLayout{
	RelativeLayout view;

	public ZhuLaoFocusView(Context context, final ZhuLaoBean mBean) {
		super(context);
		mContext = context;
		this.mBean = mBean;
		// 设置父布局参数
		setLayoutParams(new LayoutParams(MyApplication.screenWidth * 414 / 1920,
				MyApplication.screenheight * 830 / 1080));
		// 取出子布局
		view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.image_item, null,
				false);
		// 设置参数
		LayoutParams params = new LayoutParams(
				MyApplication.screenWidth * 394 / 1920, MyApplication.screenheight * 780 / 1080);
		// Sizes multiply before dividing, so they truncate. At 1280x720 the outer card is 276x553
		// and the centred inner view is 262x520.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 得到子布局中的组件
		ImageView ico = (ImageView) view.findViewById(R.id.icon);
		// 设置子布局参数
		view.setLayoutParams(params);
		// 设置子布局id
		view.setId(View.generateViewId());
		ico.setImageResource(mBean.getMain_ico());
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					try {
						// startAnimation runs on the outer card, not the inner view, so the yellow
						// background scales too. setFillAfter keeps the card at 1.05 after the 150
						// ms animation ends.
						content = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						content.setDuration(150);
						content.setFillAfter(true);
						startAnimation(content);
					} catch (Exception e) {
					}
					view.setBackground(mContext.getResources().getDrawable(
							R.drawable.yellow_true));
				} else {
					try {
						// The shrink has no fillAfter, so when it finishes the card is drawn at
						// its normal size again.
						content = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						content.setDuration(150);
						startAnimation(content);
					} catch (Exception e) {
					}
					view.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}
		});
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ZhuLaoDetailsActivity.class);
				// putExtra with a custom object only compiles if ZhuLaoBean is Serializable or
				// Parcelable.
				intent.putExtra("bean", ZhuLaoFocusView.this.mBean);
				mContext.startActivity(intent);
			}
		});
		// 将子布局添加到父布局
		addView(view);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * These fields are declared after the constructor but are assigned inside it before any
	 * listener can fire.
	 */
	ZhuLaoBean mBean;
	ScaleAnimation content;

	CallGuideDoctorDialog mCallGuideDoctorDialog;
	Context mContext;
}
