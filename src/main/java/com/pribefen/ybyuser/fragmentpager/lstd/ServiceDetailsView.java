/*
 * Shows one service's details from servicedetailsview_layout and starts its payment. onCreateView
 * inflates the layout and fills it from the given ServiceModel. It then runs
 * SingleFuwuDwtailsService, whose response is posted to a Handler so that handleMessage redraws
 * with the fetched model on the handler's thread. updateView rebuilds the row of doctor tiles each
 * time and tracks them in fuwuListView, which the pay button's left-key handler uses to disable
 * them briefly. A pay click opens a phone popup or a payment popup chosen by Constant.appID. One
 * of those payment popups leads to CwPlay, whose purchase result comes back through the same
 * Handler.
 */
package com.pribefen.ybyuser.fragmentpager.lstd;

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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.DoctorMode;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;
import com.pribefen.ybyuser.fragmentpager.popup.DoctorDetailsPopup;
import com.pribefen.ybyuser.fragmentpager.webserver.SingleFuwuDwtailsService;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务详情
 * 绑定layout ：R.layout.servicedetailsview_layout
 */

public class ServiceDetailsView implements View.OnKeyListener,
		View.OnFocusChangeListener, Handler.Callback,View.OnClickListener {

	public ServiceDetailsView() {
		super();
	}

	public static ServiceDetailsView newInstance() {
		return new ServiceDetailsView();
	}
	
	MyApplication application;
	RelativeLayout serverRelat;
	FrameLayout doctorList,parentFrame;
	LinearLayout waitView ;
	HorizontalScrollView scrollView;
	TextView name, sevPriceNow, sevIntroduction, tel, sevProIntroduction,sevZhuanjie;
	FrameLayout doctorItem, frame;
	FrameLayout.LayoutParams doctorItemParams;
	RelativeLayout pay;
	ImageView roundAngleImageView;
	LinearLayout progressBar1;
	int widthDispay, heightDispay;
	LinearLayout.LayoutParams layoutParams;
	Activity activity;
	/**
	 * Holds the doctor tiles now inside doctorList; updateView removes exactly these before adding
	 * new ones, so repeated updates do not pile up tiles.
	 */
	ArrayList<FrameLayout> fuwuListView = new ArrayList<FrameLayout>();
	// 数据
	ServiceModel serviceModel;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * The current user's phone, set in onCreateView and attached as the pay view's tag before the
	 * phone popup opens.
	 */
	String strtel="";
	Handler handler ;
	/**
	 * The order of steps matters here: frame must be inflated before initGeneralView looks up
	 * views in it, and scrollView must be set before doctorList is found inside it. userid and
	 * sevid are used only for the request.
	 */
	public FrameLayout onCreateView(Activity activity,ServiceModel serviceModel,int userid,int sevid,FrameLayout parentFrame) {
		application = (MyApplication) activity.getApplication();
		this.parentFrame=parentFrame;
		this.serviceModel=serviceModel;
		this.activity=activity;
		// Handler(Callback) binds to the calling thread's looper, so response and payment messages
		// are handled on the thread that called onCreateView.
		handler=new Handler(this);
		initImageLoader();
		frame = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.servicedetailsview_layout, null);
		serverRelat = (RelativeLayout) frame.findViewById(R.id.serverRelat);
		progressBar1=(LinearLayout) frame.findViewById(R.id.progressBar1);
		
		waitView=(LinearLayout) frame.findViewById(R.id.waitView);
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		widthDispay = metrics.widthPixels;
		heightDispay = metrics.heightPixels;
		
		
		
		initGeneralView();
		
		strtel=MyApplication.getUser().getTel();
		SingleFuwuDwtailsService service = new SingleFuwuDwtailsService(activity, serviceModel.getFuwu_id(),
				userid,sevid,MyApplication.getUserId()) {
			@Override
			public void handleResponse(SingleFuwuDwtailsService.ResObj obj) {
				// RET_CODE 1 posts the fetched model as message 1, and RET_CODE 2 posts message 2
				// for an error toast. Any other code posts nothing, which leaves progressBar1 and
				// waitView as the layout set them.
				if (obj.getRET_CODE() == 1) {
					Log.e("RelativeLayout", ServiceDetailsView.this.serverRelat.getHeight() + "==="
							+ ServiceDetailsView.this.serverRelat.getWidth());
					ServiceDetailsView.this.handler.obtainMessage(1, obj.getServiceModel()).sendToTarget();
				}else if(obj.getRET_CODE() == 2){
					ServiceDetailsView.this.handler.obtainMessage(2).sendToTarget();
				}
			}
		};
		service.excute();
		
		initGeneralView();
		doctorList = (FrameLayout) scrollView.findViewById(R.id.doctorList);
		// This first draw uses the model passed in; the tile sizes come from
		// scrollView.getWidth(), which stays 0 until the view has been laid out.
		updateView(serviceModel);
		
		// Keeping the scroll view itself unfocusable lets D-pad focus land on the tiles and the
		// pay button instead.
		scrollView.setFocusable(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		return frame;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, downsampled by integer factors, decoded as
		// RGB_565 (2 bytes per pixel), cleared before loading and faded in over 100 ms.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(
						ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	public void initGeneralView() {
		name = (TextView) frame.findViewById(R.id.name);
		sevIntroduction = (TextView) frame.findViewById(R.id.sevIntroduction);
		tel = (TextView) frame.findViewById(R.id.tel);
		sevProIntroduction = (TextView) frame.findViewById(R.id.sevProIntroduction);
		sevZhuanjie = (TextView) frame.findViewById(R.id.sevZhuanjie);
		sevPriceNow = (TextView) frame.findViewById(R.id.sevPriceNow);
		roundAngleImageView = (ImageView) frame.findViewById(R.id.roundAngleImageView);
		
		scrollView = (HorizontalScrollView) frame.findViewById(R.id.scrollView);
		pay = (RelativeLayout) frame.findViewById(R.id.pay);
		
		// Gives the pay button focus first.
		pay.requestFocus();
		pay.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 左键时暂时禁止医生条目获取焦点
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					// While the tiles are unfocusable, the left key's focus search skips them;
					// returning false lets normal key handling go on.
					for (int i = 0; i < fuwuListView.size(); i++) {
						fuwuListView.get(i).setFocusable(false);
					}
					// The tiles become focusable again 200 ms later through pay's message queue.
					pay.postDelayed(new Runnable() {
						public void run() {
							for (int i = 0; i < fuwuListView.size(); i++) {
								fuwuListView.get(i).setFocusable(true);
							}
						}
					}, 200);
				}

				return false;
			}
		});
		pay.setOnClickListener(this);
	}

	
	
	
	@SuppressWarnings("deprecation")
	public void updateView(ServiceModel serviceModel) {
		name.setText(serviceModel.getSevName());
		sevIntroduction.setText(serviceModel.getSevIntroduction());
		tel.setText(serviceModel.getSevTel());
		sevZhuanjie.setText(serviceModel.getSevZhuanjie());
		sevProIntroduction.setText(serviceModel.getSevProIntroduction());
		try {
			// A price containing "-1" hides the price field, and onClick treats that same price as
			// the phone path. Exceptions, such as one from a null price, leave the field
			// unchanged.
			if(serviceModel.getSevPriceNow().contains("-1")){
				sevPriceNow.setVisibility(View.INVISIBLE);
			}else {
				sevPriceNow.setText(serviceModel.getSevPriceNow());
			}
		} catch (Exception e) {
		}
		imageLoader.displayImage(serviceModel.getSevBgPic(), roundAngleImageView, options);
		for (FrameLayout oldItem : fuwuListView) {
			doctorList.removeView(oldItem);
		}
		fuwuListView.clear();
		for (int i = 0; i < serviceModel.getDoctorList().size(); i++) {
			doctorItem = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.service_doctor_item_layout, null);
			imageLoader.displayImage(serviceModel.getDoctorList().get(i).getImageHead(),
					(ImageView) doctorItem.findViewById(R.id.headImage), options);
			((TextView) doctorItem.findViewById(R.id.doctorName)).setText(serviceModel.getDoctorList().get(i).getName());
			((TextView) doctorItem.findViewById(R.id.docFeature)).setText(serviceModel.getDoctorList().get(i).getDocFeature());
			// The tag carries the DoctorMode that the click listener reads back to open the
			// details popup.
			doctorItem.setTag(serviceModel.getDoctorList().get(i));
			
			// Tiles are squares 20% of the scroll width, stacked from the left of a FrameLayout
			// and offset by margins. Example with width 1000: each tile is 200x200 and the left
			// margins are 20, 240 and 460, leaving 20 px gaps. The last tile also gets a right
			// margin of 40.
			doctorItemParams = new FrameLayout.LayoutParams((int) (scrollView.getWidth() * 0.2F),
					(int) (scrollView.getWidth() * 0.2F));
			if (serviceModel.getDoctorList().size() - 1 == i) {
				doctorItemParams.setMargins(scrollView.getWidth() / 5 * i + (i + 1) * 20, 0, 40, 0);
			} else {
				doctorItemParams.setMargins(scrollView.getWidth() / 5 * i + (i + 1) * 20, 0, 0, 0);
			}
			doctorItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DoctorDetailsPopup().getDoctorDetailsPopup(activity, v, (DoctorMode)v.getTag());
				}
			});
			doctorItem.setLayoutParams(doctorItemParams);
			doctorList.addView(doctorItem);
			fuwuListView.add(doctorItem);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.pay) {
			// The phone path passes the user's id and the service id; its phoneNumber override
			// does nothing.
			if(serviceModel.getSevPriceNow() != null && serviceModel.getSevPriceNow().contains("-1")){
				v.setTag(strtel);
				new DocPhonePopup(){
					@Override
					public void phoneNumber(Context activity, String number) {
						
					}}.getPhonePopup(activity, v, MyApplication.getUser().getId(), serviceModel.getFuwu_id());
			}else if(serviceModel != null ) {
				// appID 99 opens ALiPayPopup, and appID 1033 with Constant.ChuangWei set opens
				// ChuangWeiPayPopup. Every other case opens WeiXinPayPopup.
				if(Constant.appID==99){
					new ALiPayPopup(){
						@Override
						public void setResult(boolean result) {}}.show(v,
								serviceModel.getFuwu_id(),serviceModel.getType(),serviceModel.getSevName());
				}else if(Constant.appID==1033	&& Constant.ChuangWei){
					new ChuangWeiPayPopup(){
						@Override
						public void CwBack(YCSPPayBySev.ResObj obj) {
							// Only a non-null order response starts CwPlay and shows the toast.
							if (obj!=null) {
								//调用支付
								ServiceDetailsView.this.CwPlay(obj);
								Toast.makeText(ServiceDetailsView.this.activity, "调起创维支付界面", -1).show();
							}
						}
						@Override
						public void setResult(boolean result) {
						}}.show(activity, v, serviceModel.getFuwu_id(),serviceModel.getType(),serviceModel.getSevName());
				}else{
					new WeiXinPayPopup(){
						@Override
						public void setResult(boolean result) {
						}}.show(v, serviceModel.getFuwu_id(),serviceModel.getType(),serviceModel.getSevName());
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The fetched model replaces the field, so later pay clicks use the server data; the
			// view then shows waitView and hides progressBar1.
			serviceModel=(ServiceModel)msg.obj;
			updateView(serviceModel);
			waitView.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			Toast.makeText(activity, "服务器无法处理请求！请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 5:
		case 6:
			// Messages 5 and 6 carry the payment result text from CwPlay and are shown as a toast.
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;

		}
		return false;
	}
	/**
	 * Builds OrderData from the order response: trade id, the service name as both name and
	 * sub-name, a product type, a JSON special-type string with a notify_url, and the pay amount.
	 * It then starts the CcApi purchase.
	 */
	private void CwPlay(YCSPPayBySev.ResObj obj){
		
		OrderData orderData=new OrderData();
		orderData.setappcode("YOUR_APP_CODE");
		orderData.setTradeId(obj.getSkyworthorderId());//编号
		orderData.setProductName(obj.getServiceName());//商品名称
		orderData.setProductsubName(obj.getServiceName());//商品子名称
		orderData.setProductType("虚拟");//商品类型
		JSONObject specialTypes = new JSONObject();
		try {
			specialTypes.put("notify_url", "http://pay.example/notify.ashx");//回调地址
			orderData.setSpecialType(specialTypes.toString());//附加参数
		} catch (JSONException e){
			e.printStackTrace();
		}
		orderData.setamount(obj.getPricePay());//价格
		CcApi ccapi=new CcApi(activity);
		ccapi.purchase(orderData, new CcApi.PurchaseCallBack() {
			@Override
			public void pBack(int resultCode, String arg1, String arg2, String message,
					double arg4, String arg5, String arg6) {
				// resultCode 0 posts message 5 and any other code posts message 6; an empty
				// message, as judged by StringUtils.strIsNull, is replaced by the default success
				// or failure text.
				if (resultCode == 0) {
					if (StringUtils.strIsNull(message)) {
						handler.obtainMessage(5, "支付成功").sendToTarget();
					} else {
						handler.obtainMessage(5, message).sendToTarget();
					}
				} else {
					if (StringUtils.strIsNull(message)) {
						handler.obtainMessage(6, "支付失败").sendToTarget();
					} else {
						handler.obtainMessage(6, message).sendToTarget();
					}
				}

			}
		});
	}

}
