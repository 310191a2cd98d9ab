/*
 * Shows a dialog whose title depends on bleType 2 or 3 and offers two actions: ble_goumai opens
 * DrivesInfoActivity for that model and leaves the dialog open, while ble_research calls the back
 * hook and then dismisses.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.DrivesInfoActivity;

public class SelectBleDlg_first_noData extends Dialog implements View.OnClickListener {

	int bleType;

	public SelectBleDlg_first_noData(Context context, int bleType) {
		super(context, R.style.dialog);
		this.bleType = bleType;
		setContentView(R.layout.selectbledlg_first_nodata);
		findViewById(R.id.ble_research).setOnClickListener(this);
		findViewById(R.id.ble_goumai).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title);
		// Any bleType other than 2 or 3 keeps the title set in the layout.
		if (bleType == 2) {
			tv.setText(R.string.ble_selecttitle_44);
		} else if (bleType == 3) {
			tv.setText(R.string.ble_selecttitle_4);
		}

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ble_goumai:
			Intent i = new Intent(getContext(), DrivesInfoActivity.class);
			i.putExtra("showMore", true);
			// bleModelId is only added for types 2 and 3; for other types the activity gets
			// showMore alone.
			if (bleType == 2) {
				i.putExtra("bleModelId", 2);
			} else if (bleType == 3) {
				i.putExtra("bleModelId", 3);
			}
			getContext().startActivity(i);

			break;

		case R.id.ble_research:
			// back runs before dismiss, so a subclass override sees the dialog still showing.
			back(true);
			dismiss();
			break;
		}
	}

	/**
	 * Empty hook called with true from ble_research; subclasses override it to react before the
	 * dialog closes.
	 */
	public void back(boolean dissmiss) {

	}
}
