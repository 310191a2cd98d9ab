/*
 * Builds the detail panel for one service: it inflates a layout, fills its text, prices, city list
 * and pictures from the passed model, and returns the root for the caller to add. Two timers and a
 * handler drive the top picture cycle and the marquee reset. Timers send messages, and the handler
 * makes every view change. A detail request runs when the view is created and stores its result
 * through the same handler. The pay button scrolls the page on up and down keys. On click it opens
 * a phone popup or one of three payment popups.
 */
package com.pribefen.ybyuser.fragmentpager.zjjy;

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
import com.pribefen.ybyuser.fragmentpager.webserver.GetHaiWaiServiceDetail;
import com.pribefen.ybyuser.popup.ALiPayPopup;
import com.pribefen.ybyuser.popup.ChuangWeiPayPopup;
import com.pribefen.ybyuser.popup.DocPhonePopup;
import com.pribefen.ybyuser.popup.WeiXinPayPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.downPic.AsyncImageTaskSC;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HaiWaiDetailView implements View.OnClickListener, View.OnKeyListener {
	Activity activity;
	MyApplication application;
	FrameLayout framLayout;
	DisplayImageOptions options;
	protected ImageLoader imageLoader;
	int width;
	int height;
	LinearLayout other_service_detail;
	// 简介
	TextView sevIntroduction;
	// 预订流程
	TextView sevPro;
	// 实时上架用
	TextView sevTime;
	// 价格
	TextView sevPriceNow;
	LinearLayout citysLinear;
	TextView servicename;
	//联系电话
	String strtel="";
	// 跑马灯显示
	TextView sevOrgIntroduction;
	int toptitleHeight;
	ScrollView titleFrame;
	Timer timerTimer;
	Timer topTimer;
	int scrollDistance;
	int scrollHeight;
	ImageView imageview;
	int scrollheight;
	int textHeight;
	FrameLayout framlayout;
	RelativeLayout pay;
	TextView price;
	LinearLayout progressBar1;
	/**
	 * Both timers post here so view changes run on this handler's thread. what: 0 hides progress,
	 * 1 advances the top picture, 2 resets the marquee, 3 stores the fetched model (views are not
	 * refreshed), 4 shows a network toast, 5 and 6 show the payment result.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressBar1.setVisibility(View.INVISIBLE);
				break;
			case 1:
				topInder++;
				if (pics.length > 1) {
					imageview.startAnimation(alphaAnimation);
				}
				if (topInder > 1000) {
					topInder = 0;
				}
				break;
			case 2:
				sevOrgIntroduction.scrollTo(0, 0);
				break;
			case 3:
				otherServicesModel = (OtherServicesModel) msg.obj;
				break;
			case 4:
				Toast.makeText(activity, "网络异常，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
			case 6:
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);

	public static HaiWaiDetailView newInstance() {
		return new HaiWaiDetailView();
	}

	int topInder;// 滚动次数
	String[] pics;
	OtherServicesModel otherServicesModel;
	FrameLayout health_service_top;

	public FrameLayout onCreateView(Activity activity,
			OtherServicesModel otherServicesModel) {
		application= (MyApplication) activity.getApplication();
		framLayout = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.healthexaminationview_layout, null);
		this.activity = activity;
		this.otherServicesModel = otherServicesModel;
		initImageLoader();
		application= (MyApplication) activity.getApplication();
		strtel=MyApplication.getUser().getTel();
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Panel width is five sixths of the screen, so 1920 px wide gives 1600; it sizes the title
		// area, the marquee box and the intro images.
		width = outMetrics.widthPixels * 5 / 6;
		height = outMetrics.heightPixels;
		progressBar1 = (LinearLayout) framLayout
				.findViewById(R.id.progressBar1);
		sevTime = (TextView) framLayout.findViewById(R.id.sevTime);
		sevPro = (TextView) framLayout.findViewById(R.id.sevPro);
		other_service_detail = (LinearLayout) framLayout
				.findViewById(R.id.other_service_detail);
		sevPriceNow = (TextView) framLayout.findViewById(R.id.sevPriceNow);
		citysLinear = (LinearLayout) framLayout.findViewById(R.id.citysLinear);
		scrollView = (ScrollView) framLayout.findViewById(R.id.scrollView);
        TextView  jiage=(TextView) framLayout.findViewById(R.id.jiage);
		pay = (RelativeLayout) framLayout.findViewById(R.id.pay);
		// All key handling goes through the pay button, which takes focus here, so up and down
		// scroll the page rather than move focus.
		pay.setOnKeyListener(this);
		pay.setOnClickListener(this);
		pay.requestFocus();
		// Pressing left from the pay button returns focus to the title tab at
		// MedicalServiceActivity.currIndex.
		pay.setNextFocusLeftId(MedicalServiceActivity.titleList.get(
				MedicalServiceActivity.currIndex).getId());

		price = (TextView) framLayout.findViewById(R.id.price);
		// A price containing "-1" means no price is shown; the same test in onClick turns the
		// button into a phone contact action.
		if (otherServicesModel.getSevPriceNow().contains("-1")) {
			price.setVisibility(View.GONE);
		} else {
			price.setText(otherServicesModel.getSevPriceNow());
		}

		sevIntroduction = (TextView) framLayout
				.findViewById(R.id.sevIntroduction);
		servicename = (TextView) framLayout.findViewById(R.id.servicename);
		imageview = (ImageView) framLayout.findViewById(R.id.imageview);

		servicename.setText(otherServicesModel.getSevName());
		pics = otherServicesModel.getSevTopPic();
		if (pics.length > 0) {
			if (imageview != null) {
				// topInder is still 0 here, so the first picture shows; later pictures come from
				// onAnimationStart.
				imageLoader.displayImage(pics[topInder % pics.length],
						imageview, options);
			}
		}

		FrameLayout titleFramelayout = (FrameLayout) framLayout
				.findViewById(R.id.titleFramelayout);
		// The top picture area takes 35% of the screen height, so 1080 px gives 378.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
				(int) (0.35f * height));
		titleFramelayout.setLayoutParams(param);

		sevOrgIntroduction = (TextView) framLayout
				.findViewById(R.id.sevOrgIntroduction);

		sevOrgIntroduction.setText(otherServicesModel.getTopTxt());
		titleFrame = (ScrollView) framLayout.findViewById(R.id.titleFrame);
		// The marquee box is half the panel width and a fifth of the screen height, so 1600 by
		// 1080 gives 800 by 216, inset 50 px left and 20 px below.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width / 2, height / 5);
		p.setMargins(50, 0, 0, 20);
		titleFrame.setLayoutParams(p);
		titleFrame.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								// The listener is removed on its first call because the sizes only
								// need measuring once after the first layout pass.
								titleFrame
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								
								toptitleHeight = titleFrame.getHeight();
								textHeight = sevOrgIntroduction.getHeight();
								Log.e("toptitle", toptitleHeight + "=========" + sevOrgIntroduction.getHeight());
								// With a 216 px box, scrollDistance becomes 50 - 216 = -166, which
								// shifts the text down by 166 px before message 2 returns it to 0.
								sevOrgIntroduction.scrollTo(0, (scrollDistance = (50 - toptitleHeight)));
								handler.sendEmptyMessage(2);
							}
						});

		startTimers();
		// Timers stop while the view is off the window and start again when it is re-attached.
		framLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (topTimer == null) {
					startTimers();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (topTimer != null) {
					topTimer.cancel();
					topTimer = null;
				}
				if (timerTimer != null) {
					timerTimer.cancel();
					timerTimer = null;
				}
			}
		});

		sevTime.setText(otherServicesModel.getSevTime());
		sevIntroduction.setText(otherServicesModel.getSevIntroduction());
		sevPro.setText(otherServicesModel.getSevProIntroduction());
		// The same "-1" rule as above hides both the price value and its label.
		if (otherServicesModel.getSevPriceNow() != null&&otherServicesModel.getSevPriceNow().contains("-1")) {
			sevPriceNow.setVisibility(View.GONE);
			jiage.setVisibility(View.GONE);
		} else
			sevPriceNow.setText(otherServicesModel.getSevPriceNow());
		sevTime.setText(otherServicesModel.getSevTime());
		// Cities are prepended, so {"A","B","C"} shows as "C、B、A".
		updateCityList(otherServicesModel.getCitys());
		updateImage(otherServicesModel.getSevIntroPic(), width);
		// The fade goes from full to 10% opacity over one second and then back, so one picture
		// change takes two seconds.
		alphaAnimation.setDuration(1000);
		alphaAnimation.setRepeatCount(1);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The next picture is swapped in when the fade starts, at index topInder %
				// pics.length; with 3 pictures and topInder 4 that is pics[1].
				if (pics.length > 0) {
					if (imageview != null) {
						imageLoader.displayImage(pics[topInder
								% pics.length], imageview, options);
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// A failed request (RET_CODE other than 1) only shows the network toast; the panel keeps
		// the model it was built with.
		new GetHaiWaiServiceDetail(activity, MyApplication.getUserId(),
				otherServicesModel.getId()) {

			@Override
			public void handleResponse(GetHaiWaiServiceDetail.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(3, resObj.getOtherServicesModel())
							.sendToTarget();
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}.excute();

		return framLayout;
	}

	void startTimers() {
		// Cancels any earlier timers so a repeated onCreateView or re-attach does not stack them.
		// TimerTask runs off the UI thread, hence it only sends messages.
		if (topTimer != null) {
			topTimer.cancel();
			topTimer = null;
		}
		topTimer = new Timer();
		// After a 10 second delay, the top picture advances every 10 seconds.
		topTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 10000, 10000);

		if (timerTimer != null) {
			timerTimer.cancel();
			timerTimer = null;
		}
		timerTimer = new Timer();
		// Every 100 ms the marquee text is scrolled back to the top.
		timerTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 100, 100);
	}

	LinearLayout cityItem;
	TextView city;
	String citys = "";

	/**
	 * Appends one new text row to citysLinear on each call, and builds on this.citys from earlier
	 * calls; an empty array still adds a row.
	 */
	public void updateCityList(String[] citys) {
		for (int i = 0; i < citys.length; i++) {
			if (i == 0) {
				this.citys = citys[i];
			} else {
				this.citys = citys[i] + "、" + this.citys;
			}
		}
		cityItem = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.textview_layout, null);
		city = (TextView) cityItem.findViewById(R.id.textview);
		city.setText(this.citys);
		citysLinear.addView(cityItem);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Pictures are cached in memory and on disc, decoded at 2 bytes per pixel with RGB_565,
		// and scaled down by an integer sample factor. Each view is cleared before loading and the
		// picture fades in over 100 ms.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				// 设置图片在下载前是否重置，复位
				.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
				.build();
	}

	/**
	 * Adds one picture row per URL, in array order, each sized to imageWidth.
	 */
	public void updateImage(String[] picStr, int imageWidth) {
		for (int i = 0; i < picStr.length; i++) {
			other_service_detail.addView(
					addImageView(picStr[i].trim(), imageWidth));
		}
	}

	private View addImageView(String picStr, int imageWidth) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.other_service_dateil_imagview, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
		// The task is not kept; the row is returned as soon as the task is built.
		new AsyncImageTaskSC(imageview,
				imageWidth, picStr.trim());
		return view;
	}

	ScrollView scrollView;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Scrolling happens only on key down. Both down and up events return true, so up and
			// down keys never move focus away from the pay button.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				scrollView.scrollBy(0, -200);
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				scrollView.scrollBy(0, 200);
			}
			return true;
		default:
			break;
		}
		return false;
	}

		@Override
		public void onClick(View v) {
			// The phone popup gets the user's phone number through the view's tag, and gets the
			// user id and service id as arguments.
			if (otherServicesModel.getSevPriceNow().contains("-1")) {
				v.setTag(strtel);
				new DocPhonePopup() {
					
					@Override
					public void phoneNumber(Context context, String tel) {
						
					}

					
				}.getPhonePopup(activity, v, MyApplication
						.getUser().getId(), otherServicesModel.getId());
			
			}else
			if (otherServicesModel != null) {
				// The popup is chosen by Constant.appID: 99 opens ALiPayPopup, 1033 with
				// Constant.ChuangWei opens ChuangWeiPayPopup, and any other value opens
				// WeiXinPayPopup.
				if (Constant.appID==99) {
					new ALiPayPopup() {
						@Override
						public void setResult(boolean isOk) {

						}
					}.show(v, otherServicesModel.getId(),otherServicesModel.getType(),otherServicesModel.getSevName());
				} else if(Constant.appID==1033&&Constant.ChuangWei){
					new ChuangWeiPayPopup(){

						@Override
						public void CwBack(YCSPPayBySev.ResObj resObj) {
							if (resObj!=null) {
								// Only a non-null result from the popup starts the CcApi purchase.
								CwPlay(resObj);
								Toast.makeText(activity, "调起创维支付界面",-1).show();
							}
						}

						@Override
						public void setResult(boolean isOk) {}
						
					}.show(activity,v, otherServicesModel.getId(),otherServicesModel.getType(),otherServicesModel.getSevName());
				}else{
					new WeiXinPayPopup(){

						@Override
						public void setResult(boolean isOk) {}
						
					}.show(v,otherServicesModel.getId(),otherServicesModel.getType(),otherServicesModel.getSevName());
				}
			}
		}
		/**
		 * Builds an order from the popup's result, puts the service name into both name fields and
		 * adds a notify_url JSON object. It then starts the purchase, whose callback reports back
		 * through handler messages 5 and 6.
		 */
		private void CwPlay(YCSPPayBySev.ResObj resObj){
			OrderData mOrderData = new OrderData();
			mOrderData.setappcode("YOUR_APP_CODE");
			mOrderData.setTradeId(resObj.getSkyworthorderId());
			mOrderData.setProductName(resObj.getServiceName());
			mOrderData.setProductsubName(resObj.getServiceName());
			mOrderData.setProductType("虚拟");
			JSONObject jsonObject =new JSONObject();
			try {
				jsonObject.put("notify_url", "http://www.vendor.example/payPage/notify.ashx");
				mOrderData.setSpecialType(jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The amount comes from the server result, not from the price shown in this panel.
			mOrderData.setamount(resObj.getPricePay());
			new CcApi(activity).purchase(mOrderData, new CcApi.PurchaseCallBack() {
				@Override
				public void pBack(int resultCode, String productId, String skyworthOrderId,
				                  String productName, double amount, String notifyUrl, String extraData) {
					// Result code 0 means success. The toast shows the product name, or a default
					// success or failure text when the name is empty.
					if (resultCode == 0) {
						if(StringUtils.strIsNull(productName)){
						handler.obtainMessage(5, "支付成功").sendToTarget();
					}else{
						handler.obtainMessage(5,productName).sendToTarget();
					}
					}else if(resultCode != 0){
						if (StringUtils.strIsNull(productName)) {
							handler.obtainMessage(6, "支付失败")
									.sendToTarget();
						} else {
							handler.obtainMessage(6,
									productName).sendToTarget();
						}
					}
				}
			});
		}
}
