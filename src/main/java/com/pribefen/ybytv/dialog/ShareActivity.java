/*
 * Requests a share record for the current user, the intent's type and the static base64_avatar. On
 * success it shows a QR code of the share page URL; otherwise it shows a failure toast and closes.
 * The request runs in onResume. Its callback builds a ShareM and signals the Handler, which swaps
 * the progress bar for the QR image.
 */
package com.pribefen.ybytv.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.ShareM;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.webserver.ShareSev;

public class ShareActivity extends Activity {

	private ProgressBar pbr;
	private TextView tv_msg;
	private ImageView iv_ewm;
	/**
	 * Static, so it can be set before this activity starts; every load reads it and onDestroy
	 * clears it.
	 */
	public static String base64_avatar;
	private ShareM shareM;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dlglayout);
		pbr = (ProgressBar) findViewById(R.id.pbr);
		iv_ewm = (ImageView) findViewById(R.id.iv_Rwm);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		// Share type from the intent, 0 when the extra is missing.
		type = getIntent().getIntExtra("type", 0);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Draws only once the callback has built shareM.
				if (shareM != null) {
					pbr.setVisibility(View.GONE);
					iv_ewm.setVisibility(View.VISIBLE);
					tv_msg.setText(getResources().getString(R.string.share_msg));
					sweep(iv_ewm, shareM.getUrl());
				}

				break;
			// Failure path: shows a retry message and closes the activity.
			case 2:
				MyToast.makeText("获取数据失败，请重试!");
				finish();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen sends a new request.
		load();
	}

	void load() {

		new ShareSev(MyApplication.getUserId(), type, base64_avatar) {

			@Override
			public void handleResponse(ResObj obj) {
				// Any code other than 1 is treated as failure.
				if (obj.getRET_CODE() == 1) {
					shareM = new ShareM();
					shareM.setTitle("示例应用");
					shareM.setDescription(obj.getTitle());
					// Share link is the server address plus the share page path with the returned
					// id.
					shareM.setUrl(Constant.serverIP + "/hshare/hshare_pc.aspx?id="
							+ obj.getId());
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}

		}.excute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static avatar keeps it out of the next share.
		ShareActivity.base64_avatar = null;
	}

	/**
	 * image 扫码的图片 result 是为二维码数据
	 * 
	 */
	public void sweep(ImageView image, String result) {
		// An encoding failure is only printed, and the image stays unchanged.
		try {

			image.setImageBitmap(EncodingHandler.createQRCode(result, 400, this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
