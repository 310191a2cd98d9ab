/*
 * Shows a non-cancelable dialog with a message body; pressing confirm dismisses it and then calls
 * the subclass's back().
 */
package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public abstract class DlgAlert extends Dialog {

	public DlgAlert(Context context,String title, String bodyStr ) {
		super(context, R.style.dialog);
		setCancelable(false);
	
		setContentView(R.layout.alertdlg);
		
		TextView vc = (TextView) this.findViewById(R.id.alert_info);
		vc.setText(bodyStr);

		findViewById(R.id.alert_confirm).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
				back();
			}
		});
	}
	
	public abstract void back();

}
