/*
 * Builds one push card from a HealthMachineM and opens a screen when the card's click area is
 * tapped. The constructor inflates the layout into this view and may fix its height. It prepares
 * image options, then branches on getXuya_xutang(). A value of 0 fills the product fields, 1 and 2
 * only swap the background drawable, and any other value leaves the layout as inflated. The click
 * listener branches on the same getter again, so the card's look and its target screen follow one
 * value.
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
import com.pribefen.ybyuser.model.HealthMachineM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 健康一体机 推送消息
 */
public class PushMesView extends LinearLayout
{
	View mView;
	View onclickview;
	ImageView gooods_ico;
	TextView gooods_name;
	TextView gooods_price;
	TextView gooods_info;
	DisplayImageOptions options;
	protected ImageLoader imageLoader;
	HealthMachineM serviceM;

	public PushMesView(final Context context, HealthMachineM serviceM, int height)
	{
		super(context);
		this.serviceM = serviceM;
		mView = LayoutInflater.from(context).inflate(R.layout.push_mes_view_layout, this);
		// A height of zero or less keeps the layout's own height; a positive value such as 200
		// gives a full-width card 200 pixels high.
		if(height > 0)
		{
			LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT,height);
			mView.setLayoutParams(params);
		}
		// Must run before initView, which reads imageLoader and options.
		initImageLoader();

		switch (serviceM.getXuya_xutang())
		{
		case 0:
			initView();
			break;

		case 1:
			findViewById(R.id.background).setBackgroundResource(R.drawable.blood_pressure);
			break;
		case 2:
			findViewById(R.id.background).setBackgroundResource(R.drawable.sugar);
			break;

		default:
			break;
		}

		onclickview = findViewById(R.id.onclickview);

		onclickview.setOnClickListener( new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Cleared on every tap before the branch, even for values that open no screen.
                GuideEasyActivity.terminate = false ;
                Intent intent;

                switch (serviceM.getXuya_xutang())
                {
                case 0:
                    // Value 0 opens the order screen for a result with request code 1, passing the
                    // whole model plus two true flags; the cast means the card must be built with
                    // an Activity context, or the tap throws ClassCastException.
                    intent = new Intent(context, DrivesBuyActivity.class);// 订购
                    intent.putExtra("DriveInfo",PushMesView.this.serviceM);
                    intent.putExtra("isav",true);
                    intent.putExtra("state",true);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;

                case 1:
                    intent = new Intent(context, BloodPruessActivity.class);// 血压
                    context.startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(context, BloodSugarActivity.class);// 血糖
                    context.startActivity(intent);
                	
                    break;

                default:
                    break;
                }
            }
        });
	}

	private void initView()
	{

		gooods_ico = (ImageView) findViewById(R.id.gooods_ico);
		gooods_price = (TextView) findViewById(R.id.gooods_price);
		gooods_info = (TextView) findViewById(R.id.gooods_info);
		// The URL is the server base, a slash and the model's relative icon path; while loading,
		// on an empty URI or on failure, the placeholder set in options is shown.
		imageLoader.displayImage(Constant.serverIP + "/" + serviceM.getIco(), gooods_ico, options);
		// A price of 99 shows as ￥99元; the old price goes unformatted into the info field.
		gooods_price.setText("￥" + serviceM.getPrice() + "元");
		gooods_name = (TextView) findViewById(R.id.gooods_name);
		gooods_name.setText(serviceM.getName());
		gooods_info.setText(serviceM.getOldPrice());
	}

	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		// Caches in memory and on disc, downsamples by a whole-number factor, decodes as RGB_565
		// for half the memory per pixel of ARGB_8888, clears the view before each load and fades
		// in over 100 ms.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ysmrt).showImageForEmptyUri(R.drawable.ysmrt).showImageOnFail(R.drawable.ysmrt).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100)).build();
	}

}
