package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * Asks whether the appointment regID is to be cancelled. back(true) after the sure button,
 * back(false) after the other one; both close the popup.
 */
public abstract class YuyueCancelPopup extends PopupWindow implements View.OnClickListener {
	String regID;

	public abstract void back(boolean isok);

	public YuyueCancelPopup(Context context, String regID) {
		super(LayoutInflater.from(context).inflate(R.layout.yuyue_cancel_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.regID = regID;
		View view = getContentView();
		((TextView) view.findViewById(R.id.yuyue_cancel_msg)).setText(
				context.getString(R.string.yuyue_cancel_hint, regID));
		View ok = view.findViewById(R.id.yuyue_cancel_ok);
		ok.setOnClickListener(this);
		view.findViewById(R.id.yuyue_cancel_no).setOnClickListener(this);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x55000000));
		ok.requestFocus();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		back(v.getId() == R.id.yuyue_cancel_ok);
	}
}
