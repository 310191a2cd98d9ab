/*
 * Builds a clickable card for one DriveInfo item. It inflates the card layout, can fix its height,
 * and fills the image, price, name and a second text from the item. A click logs the event and
 * opens DrivesBuyActivity for a result. Universal Image Loader fetches the image from
 * Constant.serverIP plus the item's icon path, and getServiceM hands the item back to callers.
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
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class HealthFoodView extends LinearLayout {

	DriveInfo serviceM;


	ImageView gooods_ico;
	TextView gooods_info,gooods_price,gooods_name;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	View onclickview;


	public DriveInfo getServiceM() {
		return serviceM;
	}

	View mView;
	public HealthFoodView(final Context context, DriveInfo machineM,int heatg) {
		super(context);
		serviceM = machineM;
		mView = LayoutInflater.from(context).inflate(R.layout.health_machine_layout1, this);
		// A positive heatg gives this card full-width layout params with exactly that pixel
		// height. Zero or a negative value leaves the params unchanged.
		if(heatg>0){
			LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
					heatg);
			mView.setLayoutParams(p);
		}
		initImageLoader();
		onclickview = findViewById(R.id.onclickview);

		gooods_ico = (ImageView) findViewById(R.id.gooods_ico);
		gooods_price = (TextView) findViewById(R.id.gooods_price);
		gooods_info = (TextView) findViewById(R.id.gooods_info);
		imageLoader.displayImage(Constant.serverIP + "/" + serviceM.getIco(),gooods_ico, options);
		// The price is framed by a yuan sign and suffix, so a price of 12 shows as ￥12元.
		gooods_price.setText("￥"+serviceM.getPrice()+"元");
		gooods_name = (TextView) findViewById(R.id.gooods_name);
		gooods_name.setText(serviceM.getName());
		// gooods_info shows the item's old price here, not a description.
		gooods_info.setText(serviceM.getOldPrice());

		onclickview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HBUploadLog.getInstance().upload("click", "点击推荐的健康食品", "视频会诊app导医界面", System.currentTimeMillis(), 0);
				// Clears the static GuideEasyActivity.terminate flag before the purchase screen
				// opens.
				GuideEasyActivity.terminate = false;
				// The item itself goes in the intent, with isav and state set to true. The context
				// must be an Activity, because starting for a result casts it.
				Intent intent = new Intent(context, DrivesBuyActivity.class);
				intent.putExtra("DriveInfo", serviceM);
				intent.putExtra("isav", true);
				intent.putExtra("state", true);
				((Activity) context).startActivityForResult(intent, 1);
			}
		});
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The display options match the other cards: ysmrt as placeholder for loading, empty and
		// failed loads, memory and disc caching, RGB_565 decoding and a 100 ms fade-in.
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
