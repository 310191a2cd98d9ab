package com.pribefen.ybyuser.fragmentpager.mode;

import android.view.View;

/**
 * One step back on a medical-service page: the view that was shown and the id of the view that
 * had focus in it.
 */
public class BackView {
	View view;
	int id;
	public BackView(View view, int id) {
		this.view = view;
		this.id = id;
	}
	public View getView() {
		return view;
	}
	public int getId() {
		return id;
	}
}
