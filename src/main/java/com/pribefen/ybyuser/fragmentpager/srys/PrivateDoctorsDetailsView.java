/*
 * Builds a doctor service detail screen and handles its one action button. onCreateView inflates
 * the layout, fills it from the PrivateDoctorModel passed in, loads the doctor image and starts a
 * detail request whose result comes back through handler. The pay button is the only focus target:
 * its key listener scrolls the content, and its click listener opens either a phone popup or one
 * of three payment popups, chosen by the price text and Constant settings. On the ChuangWei path,
 * the popup's server response becomes an OrderData purchase, and its outcome returns to handler as
 * a toast. onCreateView must run before any click or key event, because it sets the activity,
 * model and views those listeners use.
 */
package com.pribefen.ybyuser.fragmentpager.srys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.PrivateDoctorModel;
import com.pribefen.ybyuser.fragmentpager.webserver.GetPrivateDocDetail;
import com.pribefen.ybyuser.popup.ALiPayPopup;
import com.pribefen.ybyuser.popup.ChuangWeiPayPopup;
import com.pribefen.ybyuser.popup.DocPhonePopup;
import com.pribefen.ybyuser.popup.WeiXinPayPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateDoctorsDetailsView implements View.OnClickListener,
		View.OnKeyListener {
	MyApplication application;
	TextView name;
	TextView titleName;
	TextView departName;
	TextView hospital;
	TextView docGoodat;
	TextView docProfession;
	TextView tigongshang;
	TextView orgIntroduction;
	TextView price;
	TextView sevProIntroduction;
	RelativeLayout pay;
	/**
	 * Starts as the caller's model; message 0 replaces it with the server copy. Only later clicks
	 * see that copy, because the text views are bound once in onCreateView.
	 */
	PrivateDoctorModel privateDoctorModel;
	/**
	 * Filled from the logged-in user's phone number in onCreateView and set as the clicked view's
	 * tag before the phone popup opens.
	 */
	String strtel = "";
	private static final String TAG = "PrivateDoctorsDetailsView";
	Activity activity;
	ImageView imageview;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	RelativeLayout relativeLayout;
	ScrollView scrollView;

	public static PrivateDoctorsDetailsView newInstance() {
		return new PrivateDoctorsDetailsView();
	}

	public View onCreateView(Activity activity,
			PrivateDoctorModel privateDoctorModel) {
		application = (MyApplication) activity.getApplication();
		this.privateDoctorModel = privateDoctorModel;
		this.activity = activity;
		// Must run before displayImage below, which uses the imageLoader and options it sets up.
		initImageLoader();
		relativeLayout = (RelativeLayout) LayoutInflater.from(activity)
				.inflate(R.layout.privatedoctorsdetailsview_layout, null);
		name = (TextView) relativeLayout.findViewById(R.id.name);
		titleName = (TextView) relativeLayout.findViewById(R.id.titleName);
		departName = (TextView) relativeLayout.findViewById(R.id.departName);
		hospital = (TextView) relativeLayout.findViewById(R.id.hospital);
		docGoodat = (TextView) relativeLayout.findViewById(R.id.docGoodat);
		docProfession = (TextView) relativeLayout
				.findViewById(R.id.docProfession);
		tigongshang = (TextView) relativeLayout.findViewById(R.id.tigongshang);
		orgIntroduction = (TextView) relativeLayout
				.findViewById(R.id.orgIntroduction);
		sevProIntroduction = (TextView) relativeLayout
				.findViewById(R.id.sevProIntroduction);
		pay = (RelativeLayout) relativeLayout.findViewById(R.id.pay);
		scrollView = (ScrollView) relativeLayout.findViewById(R.id.scrollView);

		imageview = (ImageView) relativeLayout.findViewById(R.id.imageview);
		// An unfocusable scroll view leaves the pay button as the focus target, so the pay
		// button's onKey handles D-pad scrolling.
		scrollView.setFocusable(false);
		imageLoader.displayImage(privateDoctorModel.getDoc_ico(), imageview,
				options);
		pay.setOnKeyListener(this);
		pay.setOnClickListener(this);

		price = (TextView) relativeLayout.findViewById(R.id.price);
		// Any price string containing "-1" (for example "-1" or "-10") hides the price, and
		// onClick then takes the phone-popup path instead of payment.
		if (privateDoctorModel.getSevPriceNow().contains("-1")) {
			price.setVisibility(View.GONE);
		} else {
			price.setText("￥" + privateDoctorModel.getSevPriceNow() + "元");
		}

		name.setText(privateDoctorModel.getDoc_name());
		titleName.setText(privateDoctorModel.getDoc_title());
		departName.setText(privateDoctorModel.getDoc_depart());
		hospital.setText(privateDoctorModel.getDoc_hosName());
		docGoodat.setText(privateDoctorModel.getDoc_goodat());
		docProfession.setText(privateDoctorModel.getDoc_profession());
		tigongshang.setText("本服务由：" + privateDoctorModel.getOrgName() + " 提供");
		orgIntroduction.setText(privateDoctorModel.getOrgIntroduction());
		sevProIntroduction.setText(privateDoctorModel.getSevProIntroduction());

		application = (MyApplication) activity.getApplication();
		strtel = MyApplication.getUser().getTel();

		// The anonymous subclass forwards the response to handler rather than touching fields
		// directly, so the model swap and the toast run on the handler's thread.
		new GetPrivateDocDetail(activity, MyApplication.getUserId(),
				privateDoctorModel.getSevId()) {
			@Override
			public void handleResponse(GetPrivateDocDetail.ResObj resObj) {
				// A RET_CODE of 1 passes the server model as message 0; any other code sends
				// message 1, which shows the network-error toast.
				if (resObj.getRET_CODE() == 1) {
					PrivateDoctorsDetailsView.this.handler.obtainMessage(0,resObj.getPrivateDoctorModel()).sendToTarget();
				} else {
					PrivateDoctorsDetailsView.this.handler.sendEmptyMessage(1);
				}
			}
		}.excute();
		return relativeLayout;
	}

	/**
	 * Images are cached in memory and on disk, rotated per EXIF, subsampled by an integer factor
	 * and decoded as RGB_565 (2 bytes per pixel). The view is cleared before each load and the
	 * image fades in over 100 ms.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
	/**
	 * Message codes: 0 swaps in the detail model, 1 shows a fixed network error, and 5 and 6 show
	 * the purchase result text in msg.obj. The no-argument Handler binds to the looper of the
	 * thread that constructs this object.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
                privateDoctorModel=(PrivateDoctorModel) msg.obj;
				break;
			case 1:
				Toast.makeText(activity, "网络异常，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
			case 6:
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Consumes D-pad up and down so focus never leaves the pay button. Only key-down scrolls,
		// so one press scrolls 200 pixels.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, -200);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				scrollView.scrollBy(0, 200);
			return true;
		default:
			return false;
		}
	}
	@Override
	public void onClick(View view) {
		// The click is logged before branching, so both the phone path and the payment paths are
		// recorded.
		HBUploadLog.getInstance().upload("click", "点击购买服务", "服务详情界面",
				System.currentTimeMillis(), 0L);
		if (privateDoctorModel.getSevPriceNow().contains("-1")) {
			// The phone popup receives the user's number through the view's tag, together with the
			// user id and service id.
			view.setTag(strtel);
			new DocPhonePopup() {
				@Override
				public void phoneNumber(Context c, String strtel) {

				}
			}.getPhonePopup(activity, view, MyApplication.getUser().getId(),
					privateDoctorModel.getSevId());
		} else {
			if (privateDoctorModel != null) {
				// The popup type depends only on Constant: appID 99 gets ALiPayPopup; appID 1033
				// gets ChuangWeiPayPopup when ChuangWei is set; every other case gets
				// WeiXinPayPopup.
				if(Constant.appID == 99){
					new ALiPayPopup() {
						@Override
						public void setResult(boolean isOK) {
						}
					}.show(view, privateDoctorModel.getSevId(),
							privateDoctorModel.getType(), privateDoctorModel.getDoc_name());
				}else if(Constant.appID == 1033 && Constant.ChuangWei){
					new ChuangWeiPayPopup() {
						@Override
						public void CwBack(YCSPPayBySev.ResObj obj){
							// A null response starts no purchase and shows no toast.
							if(obj!=null){
								PrivateDoctorsDetailsView.this.CwPlay(obj);
								Toast.makeText(PrivateDoctorsDetailsView.this.activity, "调起创维支付界面", 0).show();
							}
						}

						@Override
						public void setResult(boolean isOK) {
						}
					}.show(activity, view, privateDoctorModel.getSevId(),
							privateDoctorModel.getType(), privateDoctorModel.getDoc_name());
				}else{
					new WeiXinPayPopup() {
						@Override
						public void setResult(boolean isOK) {
						}
					}.show(view, privateDoctorModel.getSevId(),
							privateDoctorModel.getType(), privateDoctorModel.getDoc_name());
				}
			}
		}
	}
	/**
	 * Copies the server order into OrderData and starts a CcApi purchase. The result is not
	 * handled here; it is posted to handler as message 5 or 6.
	 */
	private void CwPlay(YCSPPayBySev.ResObj obj){
		OrderData orderdata = new OrderData();
		orderdata.setappcode("YOUR_APP_CODE");
		orderdata.setTradeId(obj.getSkyworthorderId()); //订单号
		orderdata.setProductName(obj.getServiceName()); //服务名字
		orderdata.setProductsubName(obj.getServiceName());  //服务名字
		orderdata.setProductType("虚拟");
		JSONObject specialType = new JSONObject();
		// If put throws, the special type stays unset and the purchase still goes ahead.
		try {
			specialType.put("notify_url", "http://payment.example/notify/pay.ashx");
			orderdata.setSpecialType(specialType.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		orderdata.setamount(obj.getPricePay()); //价格

		CcApi ccApi = new CcApi(activity);
		ccApi.purchase(orderdata, new CcApi.PurchaseCallBack() {
			@Override
			public void pBack(int result, String tradeId, String skyworthId, String msg, double oPrice, String pricepoint, String specialType) {
				// A result of 0 posts message 5, and anything else posts 6. An empty msg is
				// replaced by a default success or failure text, so the toast is never blank.
				if(result==0){
					if(StringUtils.strIsNull(msg)){
						handler.obtainMessage(5,"支付成功").sendToTarget();
					}else{
						handler.obtainMessage(5,msg).sendToTarget();
					}
				}else{
					if(StringUtils.strIsNull(msg)){
						handler.obtainMessage(6,"支付失败").sendToTarget();
					}else{
						handler.obtainMessage(6,msg).sendToTarget();
					}
				}
			}
		});
	}
}
