/*
 * Shows a device detail screen: the name and info come from the local BLEModel picked by the
 * intent id, and extra detail is requested from the server. HttpControl posts the request with AES
 * settings, and its handleResponse parses the JSON into a DriveBean. Status 1 calls updateView,
 * which, once driverM is set, fills the text and appends one image row per URL to layout_l. Any
 * other outcome hides the content and shows pbar. onDestroy uploads a browse record covering the
 * time from hbstarttime to destruction, and sweep renders driverM's URL as a QR code.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.BLEModel;
import com.obrolix.BlesConfig;
import com.google.zxing.WriterException;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveBean;
import com.pribefen.ybyuser.model.DriverM;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.downPic.AsyncImageTaskSC;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivesInfoActivity extends Activity implements View.OnClickListener {
	private ImageButton bar_title_btn_left;
	private  View pbar;
	private MyApplication application;
	private View layout_l;
	private Button btn_more;
	private TextView drive_name;
	private TextView drive_txt;
	private BLEModel model;
	private TextView drive_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		initHttp();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		setContentView(R.layout.drivesinfo_layout);
		// Without the bleModelId extra, model 3 is shown.
		model = BlesConfig.get(getIntent().getIntExtra("bleModelId", 3));
		setView();
		addListener();
	}

	private HttpControl mHttpControl;
	private DriverM driverM;
	private String []  imgUrl;
	@SuppressWarnings("serial")
	private void initHttp() {
		// Only the getBleDetailByBleId path is handled. Status 1 refreshes the view. Any other
		// status hides the content and shows pbar, posted through layout_sc to run on the UI
		// thread. Parse errors are printed and handled the same way.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE) {
			@Override
			public void handleResponse(String path, JSONObject object,
					String response) {
				try {
					Log.e(path+ "网络请求", object.toString());
					Log.e(path+ "网络请求", response.toString());
					if (path
							.equals("/ybysys/rest/docController/getBleDetailByBleId")) {
						DriveBean mdbean = JsonHelper.getObjectMapper()
								.readValue(object.toString(), DriveBean.class);
						

						if (mdbean.getStatus() == 1) {
							updateView();
							}else{
								layout_sc.post(new Runnable() {
									@Override
									public void run() {
										layout_sc.setVisibility(View.GONE);
										pbar.setVisibility(View.VISIBLE);
									}
								});
							}
					
					}

				} catch (Exception e) {
					e.printStackTrace();
					layout_sc.post(new Runnable() {
						@Override
						public void run() {
							layout_sc.setVisibility(View.GONE);
							pbar.setVisibility(View.VISIBLE);
						}
					});
				}

			}

		};

	}
	private View layout_sc;
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Set when the activity object is created, so the uploaded browse span runs from construction
	 * to onDestroy.
	 */
	long hbstarttime =System.currentTimeMillis();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HBUploadLog.getInstance().upload(
				"browse", "", "商品详情界面", hbstarttime,
				System.currentTimeMillis());
	}
	private void setView() {
		pbar = findViewById(R.id.pbar);
		layout_sc = findViewById(R.id.layout_sc);
		bar_title_btn_left = (ImageButton) findViewById(R.id.bar_title_btn_left);
		btn_more = ((Button) findViewById(R.id.btn_more));
		drive_name = (TextView)findViewById(R.id.drive_name); 
		drive_txt = (TextView)findViewById(R.id.drive_txt);
		drive_info = (TextView)findViewById(R.id.drive_info);
		drive_name.setText(model.getName());
		drive_txt.setText(model.getInfo());
		// The request is sent only after the local name and info are filled, so the screen shows
		// model text while the server detail loads.
		load();
		layout_sc.requestFocus();
		
	}

	void load() {
		JSONObject mJSONObject = new JSONObject();
		try {
			// The request body is always {"bleId":60}; the intent's bleModelId only picks the
			// local BLEModel.
			mJSONObject.put("bleId", 60);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/docController/getBleDetailByBleId", mJSONObject.toString()); 
	}

	private void updateView() {
		if (driverM != null) {
			drive_info.setText(driverM.getText());
			imgUrl = driverM.getImg();
		setImageView();
		}
	}

	private void setImageView() {
		if (imgUrl != null) {
			// The container's current width is read once and passed to each AsyncImageTaskSC. Each
			// path is trimmed and appended to serverIP after a "/".
			final int width =	layout_l.getWidth();
			for (int i = 0; i < imgUrl.length; i++) {
			((ViewGroup) layout_l).addView(addImageView(imgUrl[i].trim(), width));
			}
		}

	}

	private View addImageView(String imgurl ,int width) {
		// Inflated with no parent, so the row gets default layout params when addView attaches it.
		View v = LayoutInflater.from(this).inflate(R.layout.drive_imgitem_layout,
				null);
		ImageView imageview = (ImageView) v.findViewById(R.id.img_drive);
		new AsyncImageTaskSC(imageview, width ,Constant.serverIP + "/"
				+imgurl.trim());
		return v;
	}

	private void addListener() {
		bar_title_btn_left.setOnClickListener(this);
		btn_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bar_title_btn_left:
			finish();
			break;
		}
	}


	/**
	 * Draws driverM's URL as a 400-pixel QR code into the given ImageView. An empty URL leaves the
	 * image unchanged, and encoding errors are only printed.
	 */
	public void sweep(ImageView i) {
			try {
				if(!StringUtils.strIsNull(driverM.getUrl())){
				Bitmap qr = EncodingHandler.createQRCode(driverM.getUrl(), 400,this);
				i.setImageBitmap(qr);
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
	}


}
