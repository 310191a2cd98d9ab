/*
 * Builds one row of a tip list from a TishiM and shows its text. A buy button opens
 * DrivesBuyActivity with driveId 60.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.model.TishiM;

public class TishiView extends LinearLayout{
	
	Context context;
	TishiM tishiM;
	TextView camera_tv;
	TextView tv_buy;
	View r_tishi;
	ImageView camera_iv;
	int index;

	public TishiView(Context context,TishiM tishiM,int index) {
		super(context);
		this.tishiM=tishiM;
		this.index=index;
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.tishi_item, this);
		camera_iv= (ImageView) findViewById(R.id.camera_iv);
		camera_tv= (TextView) findViewById(R.id.camera_tv);
		tv_buy= (TextView) findViewById(R.id.tv_buy);
		r_tishi= findViewById(R.id.r_tishi);
		// Only tip type 2 shows the camera icon and the buy button; every other type removes both
		// with GONE.
		if(tishiM.gettType()==2){
			camera_iv.setVisibility(View.VISIBLE);
			tv_buy.setVisibility(View.VISIBLE);
		}else{
			camera_iv.setVisibility(View.GONE);
			tv_buy.setVisibility(View.GONE);
		}
		// r_tishi is shown only when index is 0 or less, for example on the first row, and is
		// removed from later rows.
		if(index<=0){
			r_tishi.setVisibility(View.VISIBLE);
		}else{
			r_tishi.setVisibility(View.GONE);
		}
		camera_tv.setText(tishiM.getText());
		tv_buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, DrivesBuyActivity.class).putExtra("driveId", 60));
			}
		});
	}

}
