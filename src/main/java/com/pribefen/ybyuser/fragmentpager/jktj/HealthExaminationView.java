/*
 * Builds a detail page for one service and wires its behaviour: onCreateView inflates the layout,
 * fills the text, price, city and picture views from the given OtherServicesModel, sets up the
 * WebView and returns the FrameLayout for the caller to host. Timers, the detail request and the
 * payment callback post numbered messages to one handler, which swaps the top picture, resets the
 * intro text, stores the refreshed model, shows a toast or loads the detail pictures. The pay
 * button scrolls the page on D-pad up and down. A click opens a phone popup or a payment popup.
 * onCreateView must run first, because it sets the activity and every view field the other methods
 * use.
 */
package com.pribefen.ybyuser.fragmentpager.jktj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.fragmentpager.webserver.getOtherServiceDetail;
import com.pribefen.ybyuser.popup.ALiPayPopup;
import com.pribefen.ybyuser.popup.ChuangWeiPayPopup;
import com.pribefen.ybyuser.popup.DocPhonePopup;
import com.pribefen.ybyuser.popup.WeiXinPayPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a View itself: newInstance returns a bare object and all fields stay null until onCreateView
 * runs.
 */
public class HealthExaminationView implements View.OnClickListener,View.OnKeyListener{
	MyApplication application;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Filled from the logged-in user and set as the clicked view's tag before the phone popup
	 * opens.
	 */
	String strtel = "";
	FrameLayout framLayout;
	/**
	 * Five sixths of the screen width, e.g. 1920 px gives 1600; it sizes the title frame and the
	 * title scroll box.
	 */
	int width;
	int height;
	LinearLayout progressBar1;
	TextView city,price;
	LinearLayout cityItem;
	ImageView imageview,iv;
	FrameLayout framlayout,health_service_top;
	Activity activity;
	WebView layout_webView;
	OtherServicesModel otherServicesModel;
	LinearLayout layout_l;
	LinearLayout other_service_detail;
	LinearLayout citysLinear;
	ScrollView titleFrame;
	ScrollView scrollView;
	TextView sevTime,sevPro,sevOrgIntroduction,sevPriceNow,sevIntroduction;
	int scrollheight;
	RelativeLayout pay;
	TextView servicename;
	int toptitleHeight;
	int scrollDistance;
	int textHeight;
	int scrollHeight;
	/**
	 * Picture counter; the shown picture is pics[topInder % pics.length], so with 3 pictures the
	 * ticks show 1, 2, 0, 1 and so on.
	 */
	int topInder;
	/**
	 * Top picture URLs from the model; its length is read without a null check, so the model must
	 * supply an array.
	 */
	String[] pics;
	

	/**
	 * Created with the object, so it posts to the looper of the thread that constructs it; view
	 * changes from timers and callbacks all go through here.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressBar1.setVisibility(View.INVISIBLE);
				break;
			case 1://介绍页换图
				// The counter moves first and the animation's start listener then loads the
				// picture, so the swap happens as the fade begins; with one picture the counter
				// still moves but nothing animates.
				topInder++;
				if(pics.length > 1)imageview.startAnimation(aa);
			// Keeps the counter bounded; at one tick per 10 s it resets after about 2.8 hours.
			if(topInder > 1000){
				topInder = 0;
			}
				break;
			case 2://介绍页滑动
				// Sent every 100 ms, so the intro text is pinned to its top and any offset set
				// elsewhere lasts at most one tick.
				sevOrgIntroduction.scrollTo(0,0);
				break;
			case 3:
				// Later reads (click handling, message 5) use this server copy; views already
				// filled from the earlier model are not refreshed.
				otherServicesModel = (OtherServicesModel)msg.obj;
				break;
			case 4:
				Toast.makeText(activity,"网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
				break;
			case 5:

			// App 50 lists the intro pictures as image rows; every other app shows the WebView
			// page for the service id. msg.obj is not read here.
			if(Constant.appID == 50){
				updateImage(otherServicesModel.getSevIntroPic(), width);
			}else{
				layout_webView.setVisibility(View.VISIBLE);
				setWebView(otherServicesModel.getId());	
			}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Fades from full to 10% alpha over 1000 ms, then plays once reversed, so one cycle fades out
	 * and back over 2 s.
	 */
	AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
	Timer topTimer;
	Timer timerTimer;
	public static HealthExaminationView newInstance() {
		return new HealthExaminationView();
	}
	
	public FrameLayout onCreateView(Activity activity,OtherServicesModel otherServicesModel) {
		application = (MyApplication) activity.getApplication();
		framLayout = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.healthexaminationview_layout, null);
		this.activity = activity;
		this.otherServicesModel = otherServicesModel;
		initImageLoader();
		strtel = MyApplication.getUser().getTel();
		DisplayMetrics dm = new DisplayMetrics();
		 
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 width = dm.widthPixels*5/6;
		 height = dm.heightPixels;

		 progressBar1 = (LinearLayout) framLayout.findViewById(R.id.progressBar1);
		 sevTime = (TextView)framLayout.findViewById(R.id.sevTime);
		 sevPro = (TextView)framLayout.findViewById(R.id.sevPro);
		 other_service_detail = (LinearLayout)framLayout.findViewById(R.id.other_service_detail);
		 layout_l = (LinearLayout)framLayout.findViewById(R.id.layout_l);
		 sevPriceNow = (TextView)framLayout.findViewById(R.id.sevPriceNow);
		 citysLinear = (LinearLayout)framLayout.findViewById(R.id.citysLinear);
		 scrollView = (ScrollView)framLayout.findViewById(R.id.scrollView);
		 TextView jiage = (TextView)framLayout.findViewById(R.id.jiage);
		 pay = (RelativeLayout)framLayout.findViewById(R.id.pay);
		 pay.setOnKeyListener(this);
		 pay.setOnClickListener(this);
		 pay.requestFocus();
		 // D-pad left from the pay button goes to the current tab in the activity's static title
		 // list, which must already hold currIndex.
		 pay.setNextFocusLeftId(MedicalServiceActivity.titleList.get(MedicalServiceActivity.currIndex).getId());
		 price = (TextView)framLayout.findViewById(R.id.price);
		 // A price containing "-1" marks a service with no price; here the price is read without a
		 // null check.
		 if(otherServicesModel.getSevPriceNow().contains("-1")){
				price.setVisibility(View.GONE);
			}else{
			 price.setText(otherServicesModel.getSevPriceNow());
			}
		 sevIntroduction = (TextView)framLayout.findViewById(R.id.sevIntroduction);
		 servicename = (TextView)framLayout.findViewById(R.id.servicename);
		 imageview = (ImageView)framLayout.findViewById(R.id.imageview);
		 servicename.setText(otherServicesModel.getSevName());
		 pics = otherServicesModel.getSevTopPic();
		 // topInder is still 0, so the first picture shows at once, before any tick.
		 if(pics.length > 0 && imageview != null)imageLoader.displayImage(pics[topInder%pics.length], imageview, options);
		 ((FrameLayout) framLayout.findViewById(R.id.titleFramelayout))
				.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(height*0.35f)));
		sevOrgIntroduction = (TextView)framLayout.findViewById(R.id.sevOrgIntroduction);
		sevOrgIntroduction.setText(otherServicesModel.getTopTxt());
		titleFrame = (ScrollView)framLayout.findViewById(R.id.titleFrame);
		// Half the page width by one fifth of the screen height, 50 px left margin and 20 px
		// bottom margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width/2, height/5);
		lp.setMargins(50, 0, 0, 20);
		titleFrame.setLayoutParams(lp);
		titleFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removed first so the measure runs on the first layout only; otherwise every
				// later layout pass would scroll the text again.
				titleFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				toptitleHeight = titleFrame.getHeight();
				textHeight = sevOrgIntroduction.getHeight();
				Log.e("toptitle", toptitleHeight+"========="+sevOrgIntroduction.getHeight());
				// For a 216 px box this is -166, so the text is drawn 166 px down, 50 px above the
				// box's bottom, until message 2 puts it back at 0.
				scrollDistance = 50 - toptitleHeight;
				sevOrgIntroduction.scrollTo(0,scrollDistance);
				handler.sendEmptyMessage(2);
			}
		});
		
		 // The tickers run while the page is on screen: they start when it is attached and stop when
		 // it is left or its screen ends, which both detach it.
		 framLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				startTimers();
			}
			@Override
			public void onViewDetachedFromWindow(View v) {
				// Attach always comes before detach, so both timers exist here.
				topTimer.cancel();
				timerTimer.cancel();
				// Drops ticks already queued so no fade or scroll runs after the page leaves the
				// window.
				handler.removeMessages(1);
				handler.removeMessages(2);
			}
		 });
		 sevTime.setText(otherServicesModel.getSevTime());
		 sevIntroduction.setText(otherServicesModel.getSevIntroduction());
		 sevPro.setText(otherServicesModel.getSevProIntroduction());
		 if(otherServicesModel.getSevPriceNow() != null && otherServicesModel.getSevPriceNow().contains("-1")){
				sevPriceNow.setVisibility(View.GONE);
				jiage.setVisibility(View.GONE);
			}else{
				sevPriceNow.setText(otherServicesModel.getSevPriceNow());
			}
		 sevTime.setText(otherServicesModel.getSevTime());
		 updateCityList(otherServicesModel.getCitys());
		 upWebView();
		// Queued before the detail request starts, so it normally runs with the model passed in,
		// not the server copy.
		handler.sendEmptyMessage(5);
		aa.setDuration(1000);
		aa.setRepeatCount(1);
		aa.setRepeatMode(Animation.REVERSE);
		aa.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(pics.length > 0 && imageview != null)imageLoader.displayImage(pics[topInder%pics.length], imageview, options);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		 // The response is handed to the handler rather than touching views; RET_CODE 1 means
		 // success, anything else shows the network-error toast.
		 new getOtherServiceDetail(activity, MyApplication.getUserId(), otherServicesModel.getId()){

				@Override
				public void handleResponse(getOtherServiceDetail.ResObj resObj) {
					if(resObj.getRET_CODE() == 1){
						handler.obtainMessage(3, resObj.getOtherServicesModel()).sendToTarget();
					}else{
						handler.sendEmptyMessage(4);
					}
				}
			}.excute();
		return framLayout;
		
	}
	/**
	 * Cancels any earlier timers first so a re-attach never stacks tickers; the picture tick
	 * starts after 10 s and repeats every 10 s, the scroll tick every 100 ms.
	 */
	void startTimers() {
		 if(topTimer != null){
				topTimer.cancel();
				topTimer = null;
			}
			topTimer = new Timer();
			topTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// 需要做的事:发送消息
					handler.obtainMessage(1).sendToTarget();
				}
			}, 10000, 10000);

			
			if(timerTimer != null){
				timerTimer.cancel();
				timerTimer = null;
			}
			timerTimer = new Timer();
			timerTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// 需要做的事:发送消息
					handler.obtainMessage(2).sendToTarget();
				}
			}, 100, 100);
	}
	public void upWebView()
	{

		
		layout_webView = (WebView)framLayout.findViewById(R.id.layout_webView);
		// Loading the URL in the same view and returning true keeps every link inside this
		// WebView.
		layout_webView.setWebViewClient(new WebViewClient() {    // 不调用系统浏览器，在本应用中显示页面
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {    
			    view.loadUrl(url);
			    return true; 
			   }
			  });
		WebSettings wsetting = layout_webView.getSettings();
		// Together with overview mode, this fits a wide page to the view's width.
		wsetting.setUseWideViewPort(true);
		wsetting.setLoadWithOverviewMode(true);
		wsetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		wsetting.setJavaScriptEnabled(true);
	}
	private void initImageLoader() {
		this.imageLoader = ImageLoader.getInstance();
		// Cached in memory and on disk, stretched to the view's exact size, decoded as RGB_565 at
		// 2 bytes per pixel and faded in over 200 ms.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(200, false, false, true))
				.build();
	}
	String citys = "";
	/**
	 * Joins the names in reverse order, e.g. {"A","B","C"} gives "C、B、A"; an empty array keeps the
	 * previous field value and still adds a row.
	 */
	public void updateCityList(String[] users) {
		for (int i = 0; i < users.length; i++) {
			if (i == 0) {
				citys = users[i];
			} else {
				citys = users[i] + "、" + citys;
			}
		} 
		cityItem = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.textview_layout, null);
			city = (TextView) cityItem.findViewById(R.id.textview);
			city.setText(citys);
			// Each call adds one more row; earlier rows are not removed.
			citysLinear.addView(cityItem);
	}
	public void updateImage(String[] pics, int imgWidth) {
		for (int i = 0; i < pics.length; i++) {
			 other_service_detail.addView(addImageView(pics[i].trim(),imgWidth));
		}

	}
	private void setWebView(int sevId) {
		// The page address is the server base plus the service id; the scroll then moves the outer
		// page 200 px up.
		layout_webView.loadUrl(Constant.serverIP+"/webPages/serviceImages.aspx?sevId="+ sevId);
		scrollView.scrollBy(0, -200);
	}
	private View addImageView(String pic, int width) {
	View v = LayoutInflater.from(activity).inflate(R.layout.other_service_dateil_imagview, null);
	// The field is overwritten on each call, so it holds the last row's image.
	iv = (ImageView) v.findViewById(R.id.imageview);
	// A failure from displayImage is printed and the row is still returned, left empty.
	try{
		imageLoader.displayImage(pic.trim(), iv, options);
	}
			catch (Exception e) {
			e.printStackTrace();
			}
	return v;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (msg.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, -200);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (msg.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, 200);
			break;
		default:
			return false;
		}
		return true;
	}
	@Override
	public void onClick(View v) {
		// No-price services open the phone popup; priced ones open a payment popup.
		if(otherServicesModel.getSevPriceNow().contains("-1")){
		v.setTag(strtel);
		DocPhonePopup dp = new DocPhonePopup() {
			
			@Override
			public void phoneNumber(Context mcontext, String phone) {
				
			}
		};
		dp.getPhonePopup(activity, v, MyApplication.getUser().getId(), otherServicesModel.getId());
		}else{
			if(otherServicesModel != null ){
				// App 99 uses ALiPayPopup, app 1033 with Constant.ChuangWei uses
				// ChuangWeiPayPopup, and all others use WeiXinPayPopup.
				if(Constant.appID == 99){
					new ALiPayPopup() {
						
						@Override
						public void setResult(boolean result) {
							
						}
					}.show(v, otherServicesModel.getId(), otherServicesModel.getType(), otherServicesModel.getSevName());
				}else if(Constant.appID == 1033&& Constant.ChuangWei){
					new ChuangWeiPayPopup() {
						
						@Override
						public void setResult(boolean result) {
							
						}
						@Override
						public void CwBack(YCSPPayBySev.ResObj resObj) {
							// Only a non-null server reply starts the purchase and shows the
							// toast.
							if(resObj != null){
								CwPlay(resObj);
								Toast.makeText(activity, "调起创维支付界面", -1).show();
							}
						}
					}.show(activity,v, otherServicesModel.getId(), otherServicesModel.getType(), otherServicesModel.getSevName());
				}else{
				new WeiXinPayPopup() {
					
					@Override
					public void setResult(boolean result) {
						
					}
				}.show(v, otherServicesModel.getId(), otherServicesModel.getType(), otherServicesModel.getSevName());
				}
			}
		}
	}
	/**
	 * Builds an order from the server reply: its order id as trade id, the service name as both
	 * name and sub-name, and its price as amount. It then starts the purchase through CcApi.
	 */
	private void CwPlay(YCSPPayBySev.ResObj resObj) {
		OrderData oData = new OrderData();
		oData.setappcode("YOUR_APP_CODE");
		oData.setTradeId(resObj.getSkyworthorderId());
		oData.setProductName(resObj.getServiceName());
		oData.setProductsubName(resObj.getServiceName());
		oData.setProductType("虚拟");
		JSONObject jo = new JSONObject();
		try {
			// put declares a checked JSONException, hence the catch; on failure the order goes out
			// without the special type.
			jo.put("notify_url", "http://www.paynotify.example/kukaiPayPage/notify.ashx");
			oData.setSpecialType(jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		oData.setamount(resObj.getPricePay());
		new CcApi(activity).purchase(oData, new CcApi.PurchaseCallBack() {
			
			@Override
			public void pBack(int status, String amount, String outTradeNo,
					String outTradeTime, double price, String message,
					String customerMsg) {
				// Status 0 posts message 5, any other posts 6; the payload is outTradeTime when
				// StringUtils finds it non-empty, otherwise a fixed success or failure text.
				if(status == 0 ){
					if(StringUtils.strIsNull(outTradeTime)){
						handler.obtainMessage(5, "支付成功").sendToTarget();
					}else{
						handler.obtainMessage(5, outTradeTime).sendToTarget();
					}
				}else{
					if(StringUtils.strIsNull(outTradeTime)){
						handler.obtainMessage(6, "支付失败").sendToTarget();
					}else{
						handler.obtainMessage(6, outTradeTime).sendToTarget();
					}
				}
			}
		});
		
	}
}
