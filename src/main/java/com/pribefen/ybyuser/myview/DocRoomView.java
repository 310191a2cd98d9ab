/*
 * Builds one row for a doctor: it inflates docroom_item into itself, then fills the icon, title,
 * feature and name from the given DoctorM. The icon is loaded through Universal Image Loader from
 * the server base URL plus the doctor's icon path. initImageLoader must run before setViewData
 * because it creates the loader and options that setViewData uses.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DoctorM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DocRoomView extends LinearLayout implements OnClickListener
{

	private Context context;
	private View doc_room;
	private ImageView doc_img;
	private DoctorM doctorM;
	private TextView docroom_zc;
	private TextView docroom_sc;
	private TextView docroom_name;

	public DocRoomView(Context context,DoctorM doctorM)
	{
		super(context);
		this.context = context;
		this.doctorM = doctorM;
		// Must precede setViewData: a null imageLoader would throw on the first line of its try
		// block and leave every text field unset.
		initImageLoader();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.docroom_item, this);
		doc_room = findViewById(R.id.doc_room);
		doc_room.setOnClickListener(this);
		doc_room.setTag(doctorM);
		doc_img = (ImageView) findViewById(R.id.doc_img);
		docroom_zc= (TextView) findViewById(R.id.docroom_zc);
		docroom_sc= (TextView) findViewById(R.id.docroom_sc);
		docroom_name= (TextView) findViewById(R.id.docroom_name);
		setViewData();
	
	}

	private void setViewData()
	{
	     //设置ImageView参数项显示图片
		try{
			imageLoader.displayImage("http://www.healthserver.example/"+doctorM.getDocIco(), doc_img, options);
			docroom_zc.setText(doctorM.getTitleName());
			docroom_sc.setText(doctorM.getDocFeature());
			// Only exactly 1 shows "在线"; every other value shows "离线".
			if(doctorM.getOnline()==1)
			{
				docroom_name.setText(doctorM.getDocName()+" 咨询室   (在线)");	
			}else{
				docroom_name.setText(doctorM.getDocName()+" 咨询室   (离线)");	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v)
	{
		// With only a default branch, every click ends here without effect.
		switch (v.getId())
		{
			default:
				break;
		}
	}
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		 // Caches in memory and on disc, honours EXIF orientation, downsamples by an integer
		 // factor, decodes as RGB_565 (2 bytes per pixel instead of 4), clears the view before
		 // loading and fades the image in over 100 ms.
		 options = new DisplayImageOptions.Builder()
		 .cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}
}
