/*
 * Builds a clickable card for one DriveInfo whose look and click target depend on
 * getXuya_xutang(). Type 0 fills a product card from the item and opens DrivesBuyActivity for a
 * result. Types 1 and 2 swap the background for a blood-pressure or sugar image and open
 * BloodPruessActivity or BloodSugarActivity. Any other value leaves the inflated layout unfilled,
 * and a click then only logs and clears GuideEasyActivity.terminate. initImageLoader must run
 * before initView, because initView uses the loader and options it sets.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class HealthMachineView extends LinearLayout {

	DriveInfo serviceM;
	View mView;
	View onclickview;

	public DriveInfo getServiceM() {
		return serviceM;
	}

	public HealthMachineView(final Context context, final DriveInfo machineM,int heatg) {
		super(context);
		serviceM = machineM;
		mView = LayoutInflater.from(context).inflate(R.layout.health_machine_layout1, this);
		// A positive heatg fixes the card's height in pixels at full width; otherwise the card
		// keeps its existing layout params.
		if(heatg>0){
			LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
					heatg);
			mView.setLayoutParams(p);
		}
		initImageLoader();
		// Types 1 and 2 set only the background; the image, price, name and text views stay as
		// inflated.
		switch(machineM.getXuya_xutang()){
		case 0:
				initView();
			break;
		case 1:
			findViewById(R.id.background).setBackgroundResource(R.drawable.blood_pressure);
			break;
		case 2:
			findViewById(R.id.background).setBackgroundResource(R.drawable.sugar);
			break;
		}
		onclickview = findViewById(R.id.onclickview);
		onclickview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HBUploadLog.getInstance().upload("click","点击了推荐的健康设备","视频会诊app导医界面", System.currentTimeMillis(),0);
				GuideEasyActivity.terminate = false;
				// Only type 0 starts an activity for a result, passing the item with isav and
				// state set to true, which needs an Activity context. Types 1 and 2 start their
				// screens plainly from any context.
				switch(machineM.getXuya_xutang()){
					case 0: {
				Intent intent = new Intent(context,DrivesBuyActivity.class);
				intent.putExtra("DriveInfo", serviceM);
				intent.putExtra("isav", true);
				intent.putExtra("state", true);
				((Activity)context).startActivityForResult(intent, 1);
					}
						break;
					// Each case's braces give its intent its own scope, since all switch cases
					// share one block.
					case 1:{
						Intent intent = new Intent(context,BloodPruessActivity.class);
						context.startActivity(intent);
					}
					break;
					case 2:{
						Intent intent = new Intent(context,BloodSugarActivity.class);
						context.startActivity(intent);
					}
					break;
				}

			}
		});
	}

	private void initView() {
		gooods_ico = (ImageView) findViewById(R.id.gooods_ico);
		gooods_price = (TextView) findViewById(R.id.gooods_price);
		gooods_info = (TextView) findViewById(R.id.gooods_info);
		imageLoader.displayImage(Constant.serverIP + "/" + serviceM.getIco(),gooods_ico, options);
		gooods_price.setText("￥"+serviceM.getPrice()+"元");
		gooods_name = (TextView) findViewById(R.id.gooods_name);
		gooods_name.setText(serviceM.getName());
		// Unlike the food card, the second text shows the item's introduction rather than its old
		// price.
		gooods_info.setText(serviceM.getIntroduce());
	}

	ImageView gooods_ico;
	TextView gooods_info,gooods_price,gooods_name;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// These are the same options as the other cards: ysmrt for loading, empty and failed
		// images, memory and disc caching, integer-factor subsampling, RGB_565 and a 100 ms
		// fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ysmrt)
				.showImageForEmptyUri(R.drawable.ysmrt)
				.showImageOnFail(R.drawable.ysmrt).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
