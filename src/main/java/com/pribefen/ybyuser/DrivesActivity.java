/*
 * Shows one product's detail screen in full screen. The product id comes from the "driveId" intent
 * extra, with 60 when it is absent. DriverInfoServer fetches the model, and updateView fills the
 * name, price, sales and description texts, then loads an image page into the WebView half a
 * second later. The driveModel field is the shared state: the pay click and the QR helper both
 * read it, and the pay click does nothing until a response has stored it. D-pad handlers move
 * focus from the pay button to a scrollable description panel and scroll that panel. Page entry
 * and exit are reported to the app's user-operation counter under page code 49.
 */
package com.pribefen.ybyuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.SCPaybyActivity;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.DriverInfoServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class DrivesActivity extends Activity implements View.OnClickListener {

	private MyApplication application;

	private ImageButton bar_title_btn_left;
	private Button btn_more;

	private TextView device_sale_num, device_price, device_price_old,
			drive_txt, drive_info, drive_name;
	private View pay, layout_sc, pbar;
	DriveInfo driveModel;

	WebView layout_webView;
	/**
	 * Bound to the thread that constructs the activity. Message 1 refreshes the views from
	 * driveModel, and every other code is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				updateView();
				break;
			default:
				break;
			}
		};
	};
	int driveId = 60;

	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	ImageView progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.drivesinfo_layout);
		application = (MyApplication) getApplication();
		application.acticitys.add(this);
		setView();
		addListener();

		// Read after setView so that all views exist before any response can arrive; a missing
		// extra keeps 60.
		driveId = getIntent().getIntExtra("driveId", 60);

		if (driveModel == null)
			load();
		else {

			// Defers the refresh until the web view has been laid out. The listener removes
			// itself, so message 1 is sent only once.
			ViewTreeObserver vto = layout_webView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					layout_webView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					handler.sendEmptyMessage(1);
				}
			});
		}
		
		progress = (ImageView) findViewById(R.id.progress);

		// The progress image's background must be an AnimationDrawable in the layout, or this cast
		// throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) progress
				.getBackground();
		animationDrawable.start();

	}

	/** 统计数据开启传 */
	@Override
	protected void onResume() {
		try {
			// Reports entry (1) for page code 49. A failure is only printed and does not stop the
			// resume.
			MyApplication.instance.userOpreationSV.add(
					49, "", 1);// 用户调到页面
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MyApplication.instance.userOpreationSV.add(
					49, "", 2);// 用户调出页面
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * 设置控件
	 */
	private void setView() {
		pbar = findViewById(R.id.pbar);
		upWebView();
		layout_sc = findViewById(R.id.layout_sc);


		bar_title_btn_left = (ImageButton) findViewById(R.id.bar_title_btn_left);
		btn_more = (Button) findViewById(R.id.btn_more);


		drive_name = (TextView) findViewById(R.id.drive_name);
		device_sale_num = (TextView) findViewById(R.id.sales_volume);
		device_price = (TextView) findViewById(R.id.true_value);
		device_price_old = (TextView) findViewById(R.id.virtual_price);
		// The strike-through marks the old price beside the current one.
		device_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		drive_txt = (TextView) findViewById(R.id.drive_txt);

		drive_info = (TextView) findViewById(R.id.drive_info);
		pay = findViewById(R.id.pay);
		bar_title_btn_left.setNextFocusDownId(R.id.layout_sc);
		pay.requestFocus();
		pay.requestFocus();
		// Left on the pay button reveals the description panel and gives it focus. It also makes
		// the web view unfocusable so that later D-pad keys reach the panel. Both the press and
		// the release of Left are consumed, and other keys fall through.
		pay.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isConsum = true;
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					layout_sc.setVisibility(View.VISIBLE);
					layout_sc.setFocusable(true);
					layout_webView.setFocusable(false);
					layout_sc.requestFocus();

				} else {
					isConsum = false;

				}

				return isConsum;
			}
		});

		layout_sc.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isConsum = true;
				// Scrolls 200 px on each press, in either direction. The matching release is
				// consumed too, without scrolling.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						layout_sc.scrollBy(0, 200);
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						layout_sc.scrollBy(0, -200);
				} else {
					isConsum = false;
				}
				return isConsum;
			}
		});
	}

	public void upWebView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getApplicationInfo().flags = ApplicationInfo.FLAG_DEBUGGABLE;
			WebView.setWebContentsDebuggingEnabled(false);
		}
		layout_webView = (WebView) findViewById(R.id.layout_webView);
		layout_webView.setVisibility(View.VISIBLE);
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView.
		layout_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings webSettings = layout_webView.getSettings();
		// A wide viewport combined with overview mode fits the page width to the view.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
	}

	/**
	 * 加载数据
	 */
	void load() {
		new DriverInfoServer(driveId) {

			@Override
			public void handleResponse(ResObj resObj) {
				// RET_CODE 1 stores the model and fills the views. Any other code hides the detail
				// panel and shows pbar instead.
				if (resObj.getRET_CODE() == 1) {

					driveModel = resObj.getModel();
					updateView();
				} else {
					layout_sc.setVisibility(View.GONE);
					pbar.setVisibility(View.VISIBLE);

				}
			}
		}.excute();
	}

	private String[] imgUrl;

	/**
	 * 加载view控件显示数据
	 */
	private void updateView() {
		if (driveModel != null) {

			drive_name.setText(driveModel.getName());
			drive_txt.setText(driveModel.getDetails());
			device_price.setText(driveModel.getTrue_value() + "");
			device_price_old.setText(driveModel.getVirtual_price() + "");
			// A sales text equal to this exact literal hides the counter; any other text is shown
			// as it is.
			if ("已售：0".equals(driveModel.getSales_volume())) {
				device_sale_num.setVisibility(View.INVISIBLE);
			} else {
				device_sale_num.setText(driveModel.getSales_volume());
			}
			drive_info.setText(driveModel.getDetails());
			imgUrl = driveModel.getImg();

			// The web page loads 500 ms later, posted through drive_name so it runs on the UI
			// thread. setWebView loads only when the model carried an image array.
			drive_name.postDelayed(new Runnable() {

				@Override
				public void run() {
					setWebView(driveModel.getDriveId());
				}
			}, 500);
			if (progress != null)
				progress.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载网页内容
	 * 
	 * @param goodid
	 */
	private void setWebView(int goodid) {

		String url = null;
		if (imgUrl != null) {
			// Only the model's id and the app id form the query; the entries of imgUrl serve as a
			// presence check and are not sent.
			url = "http://www.app-host.example/webPages/goodsImages.aspx?id=" + goodid
					+ "&appId=" + Constant.appID;
			layout_webView.loadUrl(url);
		}
	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		bar_title_btn_left.setOnClickListener(this);
		btn_more.setOnClickListener(this);

		pay.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		Intent itn = null;
		switch (v.getId()) {
		case R.id.bar_title_btn_left:
			finish();
			break;
		// Opens the payment screen with the product id under "goodsId". Before the model loads,
		// this click does nothing.
		case R.id.pay: {

			if (driveModel != null) {
				itn = new Intent(this, SCPaybyActivity.class);
				itn.putExtra("goodsId", driveModel.getDriveId());
				startActivity(itn);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws a QR code of the sale URL, at size 400, into iv when that URL is non-empty. driveModel
	 * must already be loaded before this is called.
	 */
	public void sweep(ImageView iv) {
		try {

			if (!StringUtils.strIsNull(driveModel.getSaleUrl())) {
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
						driveModel.getSaleUrl(), 400, this);
				iv.setImageBitmap(qrCodeBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		switch (keyCode) {

		// Back closes the screen on key release and is consumed; every other key goes to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			isConsumed = super.onKeyUp(keyCode, event);
			break;
		}
		return isConsumed;
	}

}
