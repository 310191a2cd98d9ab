/*
 * Shows the pay-back layout and keeps the most recently created instance in a static field.
 * Nothing here clears the field.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pribefen.ybyuser.R;

public class PayBackActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_back_activity_layout);
		mPayBackActivity=this;
	}
	
	public	static PayBackActivity mPayBackActivity;
}
