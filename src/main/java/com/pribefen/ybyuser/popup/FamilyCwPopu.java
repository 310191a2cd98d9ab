/*
 * Shows a small popup with five tappable options. Tapping one reports its number, 1 to 5, through
 * selectFName and then closes the popup. dismiss is overridden to report 0 first, so a tap gives
 * two callbacks, the chosen number followed by 0, and any close without a choice gives 0 alone.
 * Pressing left or right on the directional pad while an option has focus also closes it.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public abstract class FamilyCwPopu extends PopupWindow implements View.OnClickListener,View.OnKeyListener{
	private TextView family_f;
	private TextView family_m;
	private TextView family_d;
	private TextView family_s;
	private TextView family_qt;
	private Activity context;
	public FamilyCwPopu(final Activity context){
		super(context);
		this.context=context;
		final View view = LayoutInflater.from(context).inflate(R.layout.family_cw_layout, null);
		setContentView(view);
		setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		 setOutsideTouchable(true);
		 setFocusable(true);
		 // A background lets PopupWindow close on outside touches and the back key on older
		 // platform versions.
		 setBackgroundDrawable(new BitmapDrawable());
		 setView(view);
		 addListener();
	}
	
	private void setView(View view){
		family_f=(TextView) view.findViewById(R.id.family_f);
		family_m=(TextView) view.findViewById(R.id.family_m);
		family_d=(TextView) view.findViewById(R.id.family_d);
		family_s=(TextView) view.findViewById(R.id.family_s);
		family_qt=(TextView) view.findViewById(R.id.family_qt);
	}
	
	private void addListener(){
		family_f.setOnClickListener(this);
		family_m.setOnClickListener(this);
		family_d.setOnClickListener(this);
		family_s.setOnClickListener(this);
		family_qt.setOnClickListener(this);
		family_f.setOnKeyListener(this);
		family_m.setOnKeyListener(this);
		family_d.setOnKeyListener(this);
		family_s.setOnKeyListener(this);
		family_qt.setOnKeyListener(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.family_f:
			selectFName(1);
			break;

		case R.id.family_m:
			selectFName(2);
			break;

		case R.id.family_d:
			selectFName(3);
			break;

		case R.id.family_s:
			selectFName(4);
			break;

		case R.id.family_qt:
			selectFName(5);
			break;
		}
		// Runs for any click, including ids outside the five cases, and dismiss then adds the 0
		// callback.
		dismiss();
	}
	public abstract void selectFName(int type);


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the five option views are handled here; other views, and keys other than left and
		// right, return false so the event is handled normally.
		if (v.getId() == R.id.family_f
				||v.getId() == R.id.family_m
				||v.getId() == R.id.family_d
				||v.getId() == R.id.family_s
				||v.getId() == R.id.family_qt) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { //右
				dismiss();
				return true;
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { //左
				dismiss();
				return true;
			}
		}
		return false;
	}

	@Override
	public void dismiss() {
		// Runs before super.dismiss, so the subclass receives 0 while the popup is still showing.
		selectFName(0);
		super.dismiss();
	}
}
