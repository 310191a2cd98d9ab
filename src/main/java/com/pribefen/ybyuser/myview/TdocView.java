/*
 * Shows one recommended doctor as a card and turns a click on it into a move to that doctor's
 * consultation. A click goes through easyToDocView to jumpTODocView, which shows the host
 * activity's loading spinner, stops the current call through mAtivityInterface, and waits on a
 * background thread for the shared static isCall flag, or about five seconds. It then posts
 * message 1 to mHandler, which opens the doctor or starts a call by doctor type; message 2 then
 * finishes the host activity. The purchase paths (queue check, doctor detail, Alipay, WeChat,
 * ChuangWei, Xiaomi and balance payment) call jumpTODocView once a purchase is reported as
 * successful.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.control.VideoCallControl;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.DocDetailBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.popup.ALiPayPopup;
import com.pribefen.ybyuser.popup.ChuangWeiPayPopup;
import com.pribefen.ybyuser.popup.FreeConsuPopup;
import com.pribefen.ybyuser.popup.WeiXinPayPopup;
import com.pribefen.ybyuser.popup.XiaoMiPayPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.LoadWEPlay;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;
import com.pribefen.ybyuser.webserver.getUserQueue;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TdocView extends LinearLayout{
	
	View mView;
	DoctorM doc;
	CircleImageView doc_ioc;
	TextView doc_name;
	TextView doc_title;
	TextView doc_dep;
	TextView doc_good;
	RatingBar ratingBar1;
	TextView doc_price;
	TextView tv_kx;
	TextView doc_hos;
	View onclickview;
    /**
     * The wait loop in jumpTODocView stops as soon as this reads true. It is volatile, so that
     * thread sees a write made on another thread.
     */
    public static volatile boolean   isCall=false;
    HttpControl mHttpControl;
    Context context;
    VideoCallControl mAtivityInterface;
    Activity mactivity;
    /**
     * This is the order created by loadQBPlay and read by Play for its pay id, so Play must only
     * run after it is set.
     */
    private YCSPPayBySev.ResObj qbresObj1;
    /**
     * This holds only the most recent waiting thread started by jumpTODocView.
     */
    Thread thread;
    public  DoctorM getDoc() {
		return doc;
	}
	public TdocView(Context context, DoctorM doctorM
			,Activity mactivity,int itemHigth,boolean canClick,VideoCallControl mAtivityInterface) {
		super(context);
		this.mAtivityInterface=mAtivityInterface;
		this.mactivity=mactivity;
		this.context=context;
		this.doc=doctorM;
		// This must run before any request, so that mHttpControl exists when loadDocDetail sends.
		initHttp();
		this.mView = LayoutInflater.from(context).inflate(R.layout.tuijdoc_item, this);
		// A positive itemHigth forces the card's height; zero or a negative value keeps the height
		// from the layout.
		if(itemHigth>0){
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,itemHigth);
			mView.setLayoutParams(layoutParams);
		}
		doc_ioc= (CircleImageView) findViewById(R.id.doc_ioc);
		doc_name= (TextView) findViewById(R.id.doc_name);
		doc_title= (TextView) findViewById(R.id.doc_title);
		doc_dep= (TextView) findViewById(R.id.doc_dep);
		doc_good= (TextView) findViewById(R.id.doc_good);
		ratingBar1= (RatingBar) findViewById(R.id.ratingBar1);
		// The rating bar is kept out of focus, so focus lands on the click target rather than the
		// stars.
		ratingBar1.setFocusable(false);
		onclickview= findViewById(R.id.onclickview);
		doc_price= (TextView) findViewById(R.id.doc_price);
		tv_kx= (TextView) findViewById(R.id.tv_kx);
		doc_hos= (TextView) findViewById(R.id.doc_hos);
		// This needs the views found above, so it must stay after the findViewById calls.
		setDocInfo(doctorM);
		if(!canClick){
			onclickview.setFocusable(false);
			onclickview.setClickable(false);
		}
		onclickview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks are blocked for 3000 ms, so repeated presses inside three seconds do not
				// start several jumps.
				onclickview.setClickable(false);
				onclickview.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						onclickview.setClickable(true);
					}
				}, 3000);
				HBUploadLog.getInstance().upload("click", "点击推荐医生", "推荐医生界面", System.currentTimeMillis(), 0);
				MyToast.printlog("TdocView", "点击了推荐的医生 ");
				easyToDocView();
			}
		});
		// For appID 1030 the card clicks itself while it is being built, so the jump starts as
		// soon as the view exists.
		if(Constant.appID==1030){
			onclickview.performClick();
		}
	}

	//已经点击医生界面，但是未跳转，就开始跳转
	public void jumpTODocView(){
		// Both views are looked up in the host activity, so that activity's layout must contain
		// guide_loading_rl and guide_iv.
		final View where_show= mactivity.findViewById(R.id.guide_loading_rl);
		final View guide_iv= mactivity.findViewById(R.id.guide_iv);
		Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
		operatingAnim.setInterpolator(new LinearInterpolator());
		guide_iv.setAnimation(operatingAnim);
		where_show.setVisibility(View.VISIBLE);
		MyToast.printlog("TdocView", "准备跳转医生界面");
		GuideEasyActivity.jumpTODocView=true;
		mAtivityInterface.terminate();
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// This polls once a second and exits when isCall is true, or after five tries. The
				// worst case is about 5 s plus the 3 s delay below, so about 8 s. If isCall is
				// already true, only the 3 s delay applies.
				for (int i = 0; !isCall&&i < 5; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				MyToast.printlog("TdocView", "现在跳转医生界面 ");
				mHandler.sendEmptyMessageDelayed(1, 3000);
			}
		});
		thread.start();
		
	}
	
	/**
	 * The Handler binds to the looper of the thread that builds the view, so the waiting thread
	 * and the payment callbacks reach the views and startActivity through it.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyToast.makeText("接收到handler进行跳转医生界面"+TdocView.this.doc.getDocType());
				// Doctor type 0 sets role 2 and passes the doctor as the "doc" extra to a new
				// GuideEasyActivity. Type 1 starts through the control. Any other type starts
				// nothing, but the activity is still finished two seconds later.
				if(TdocView.this.doc.getDocType()==0){
					TdocView.this.doc.setRole(2);
					Intent intent=new Intent(TdocView.this.mactivity,GuideEasyActivity.class);
					intent.putExtra("doc", TdocView.this.doc);
					TdocView.this.mactivity.startActivity(intent);
				}else if(TdocView.this.doc.getDocType()==1){
					mAtivityInterface.start(TdocView.this.doc);	
				}
				// The host activity is finished 2000 ms after the new screen or call has been
				// started.
				mHandler.sendEmptyMessageDelayed(2, 2000);
				break;
			case 2://准备跳转界面，关闭上一个Activity
                MyToast.makeText("关闭之前的GuideEasyActivity");
			    TdocView.this.mactivity.finish();				
				break;
			case 3:
				final BusinessMode businessMode=(BusinessMode) msg.obj;
				// When a BusinessMode is present, its account and grand amounts are copied to the
				// cached user and saved through userSV before the jump.
				if(businessMode!=null){
					MyApplication.getUser().setMoneyAccount(businessMode.getMoneyAccount());
					MyApplication.getUser().setMoneyGrand(businessMode.getMoneyGrand());
					MyApplication.instance.userSV.update(MyApplication.getUser());
				}
				MyToast.makeText("余额支付成功");
				MyToast.printlog("TdocView", "付款成功开始跳转医生界面  ");
				mAtivityInterface.terminate();
				jumpTODocView();
				break;
			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * Both branches end in jumpTODocView; when WHisMonthly is false, the current call is also
	 * terminated first.
	 */
	public void easyToDocView(){
		if(MyApplication.instance.WHisMonthly){
			jumpTODocView();
		}else{
			mAtivityInterface.terminate();
			jumpTODocView();
			

		}
	}
	
	/**
	 * This asks for the doctor's queue and picks a path from the reply. If the doctor is online
	 * and already serving this user, it jumps at once. Otherwise, when freeConsu is set, remaining
	 * purchases jump directly, a price of 0 opens the free popup, and any other price starts
	 * WeChat binding payment. Without freeConsu, it falls back to loadDocDetail. A RET_CODE other
	 * than 1 only shows a network toast.
	 */
	private void loadDocQueue() {
		new getUserQueue(doc.getDocId()+"") {

			@Override
			public void handleResponse(ResObj obj) {
				if(obj.getRET_CODE()==1){
					if(obj.getDocOnline()==1){
						if(obj.getNowUser()!=null){
							// A uid of 0 is excluded, so an unset served user never matches the
							// current user.
							if(obj.getNowUser().getUid()!=0&&obj.getNowUser().getUid()==MyApplication.getUserId()){
								jumpTODocView();
								return ;
							}
						}
					}
					if(Constant.freeConsu){//有赠送次数,才可以免费使用
						if(doc.getBuyNumber()>0){
							MyToast.makeText("还有购买次数，直接跳转 ");
							mAtivityInterface.terminate();
							jumpTODocView();
							return ;
						}
						if(doc.getDocPrice()==0){
							FreeConsuPopup freeConsuPopup=new FreeConsuPopup() {
								@Override
								public void freeConsu() {
									MyToast.makeText("付款成功开始跳转医生界面 ");
									mAtivityInterface.terminate();
									jumpTODocView();
								}

								@Override
								public void quxiao() {
									
								}
							};
							freeConsuPopup.getFreeConsuPopup(context, mView, doc.getDocId()+"", doc.docName);
							return;
						}
						new LoadWEPlay(mView, Constant.weixinBindText+"(￥:"+doc.getDocPrice()+"元)",
								 doc.getDocId()+"" , 1,doc.getDocName()) {
								@Override
								public void updateView() {
								}
								@Override
								public void loadpaySucc() {
									//购买服务成功
									jumpTODocView();
								}
								
							}.Play();
					}else{
						loadDocDetail();
					}
				}else{
					Toast.makeText(mactivity
							, "网络异常！请稍后重新点击",  Toast.LENGTH_SHORT).show();
				}
			}
		}.excute();
	}
	/**
	 * The docId and uid are sent as strings; the reply is handled in initHttp's handleResponse,
	 * matched by this same address. If a put fails, the body is still sent without that key.
	 */
	private void loadDocDetail() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("docId", doc.getDocId()+"");
			jObject.put("uid", MyApplication.getUserId()+"");

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		mHttpControl.sendTextPost(
				"/ybysys/rest/docController/getDocDetailByDocId", jObject.toString());
	
	}
	public void initHttp() {
		// Only replies for the doctor-detail address with status 1 are acted on. The body is
		// parsed into DocDetailBean, and the decision is posted to mHandler to run on its thread.
		// A buyNumber above 0 jumps straight to the doctor; otherwise payment starts. Any parse or
		// missing-key exception is logged and the click has no further effect.
		mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {

			@Override
			public void handleResponse(String address, JSONObject response,
					String error) {
				try {

					if (address
							.equals("/ybysys/rest/docController/getDocDetailByDocId")
							&& response.getInt("status") == 1) {
						
						final DocDetailBean docDetailBean = JsonHelper.getObjectMapper().readValue(
								response.toString(),
								DocDetailBean.class);
					
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(docDetailBean.getData().getBuyNumber()>0){
									MyToast.printlog("TdocView", "loadDocDetail（）还有购买次数"+docDetailBean.getData().getBuyNumber());
									jumpTODocView();
									return;
								}
								payToDocView();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(address, e.toString());
				}
			}
		};

		
	}
	/**
	 * The payment popup is chosen by Constant.appID: 99 uses Alipay, and 1033 with ChuangWei set
	 * uses the ChuangWei popup, whose created order is paid through CwPlay. 105 uses the Xiaomi
	 * popup when thirdPayProxy supports it, and WeChat otherwise. Any other appID uses WeChat.
	 * Each popup calls jumpTODocView only on a true result, and a null doc does nothing.
	 */
	private void payToDocView() {
		if(doc!=null){	
			if(Constant.appID==99){//支付宝支付
				new ALiPayPopup(){

					@Override
					public void setResult(boolean result) {
						if (result) {
							jumpTODocView();
						}
					}
					
				}.show(mView, doc.getDocId(), 1,doc.docName);
		
			}else if((Constant.appID==1033)&&Constant.ChuangWei){
				new ChuangWeiPayPopup() {
					@Override
					public void setResult(boolean result) {
						if (result) {
							jumpTODocView();//完成支付之后的动作
						}
					}
					@Override
					public void CwBack(YCSPPayBySev.ResObj obj) {
						if(obj!=null){
							CwPlay(obj);
						}
					}
				}.show(mactivity,mView, doc.getDocId(), 1,doc.docName);
			}else if(Constant.appID==105){//小米支付
				if (MyApplication.instance.thirdPayProxy.isSupportFeature()) {
					new XiaoMiPayPopup() {
						@Override
						public void setResult(boolean result) {
							if (result) {
								jumpTODocView();
							}
						}
						@Override
						public void XMBack(YCSPPayBySev.ResObj obj) {
							if(obj!=null){
								XMPlay(obj);
							}
						}
					}.show(mactivity,mView, doc.getDocId(), 1,doc.docName);
	        }else {
	        	new WeiXinPayPopup() {
					@Override
					public void setResult(boolean result) {
						if (result) {
							jumpTODocView();
						}
					}
				}.show(mView, doc.getDocId(), 1,doc.docName);
	        }
			}else if(Constant.appID==105){
				((GuideEasyActivity)mactivity).where_pay=2;
				
				new LoadWEPlay(mView, Constant.weixinBindText+"(￥:"+doc.getDocPrice()+"元)",
						"" + doc.getDocId(), 1,doc.getDocName()) {
					@Override
					public void updateView() {
					}
					@Override
					public void loadpaySucc() {
						//购买服务成功
						jumpTODocView();
					}
					
				}.Play();
			}
			
			
			
			else{//微信支付
				MyToast.printlog("TdocView", "购买吧");
				new WeiXinPayPopup(){

					@Override
					public void setResult(boolean result) {
						if (result) {
							jumpTODocView();
						}
					}
					
				}.show(mView, doc.getDocId(), 1,doc.docName);
			}
			
		}
	}

	void setDocInfo(DoctorM doc){
		doc_name.setText(doc.getDocName());
		doc_title.setText(doc.getTitleName());
		doc_hos.setText(doc.getHosName());
		doc_dep.setText(doc.getDepartName());
		doc_good.setText(doc.getDocGoodat());
		try {
			// An icon holding "http:" or "https:" loads as given; otherwise it is resolved against
			// serverIP, so "img/a.png" becomes serverIP + "/img/a.png". Any exception, such as a
			// null icon, is swallowed, and the image is left unloaded.
			if(doc.getDocIco().contains("http:")||doc.getDocIco().contains("https:")){
				Glide.with(context).load(doc.getDocIco()).into(doc_ioc);
			}else{
				Glide.with(context).load(Constant.serverIP+"/"+doc.getDocIco()).into(doc_ioc);
			}
		} catch (Exception e) {
		}
		ratingBar1.setRating(doc.getDocGrade());
		// A price of 0 hides the label with INVISIBLE, which keeps its space in the layout, even
		// though the text is set to free.
		if(doc.getDocPrice()==0){
			doc_price.setVisibility(View.INVISIBLE);
			doc_price.setText("免费");
		}else{
			doc_price.setVisibility(View.VISIBLE);
			doc_price.setText(doc.getDocPrice()+context.getResources().getString(R.string.yuan) );
		}
		// Offline shows the lixiang string. A queue of 0 or less, or exactly 1, shows kx. Only
		// counts above 1 show a number, for example 3 gives "排队人数:3".
		if(doc.getOnline()==0){
			tv_kx.setText(context.getResources().getString(R.string.lixiang));
		}else if(doc.getQueueCount()<=0){
			tv_kx.setText(context.getResources().getString(R.string.kx));
		}else{
			if(doc.getQueueCount()>1){
				tv_kx.setText("排队人数:"+doc.getQueueCount());
			}else{
				tv_kx.setText(context.getResources().getString(R.string.kx));
			}
		}
	}
	//创维支付
	private void CwPlay(YCSPPayBySev.ResObj obj) {
		// The ChuangWei order reuses the created order's trade id and service name, which serves
		// as both product and sub-name, and its pay price. The notify URL is passed as JSON in the
		// special type field.
		CcApi api = new CcApi(mactivity);
		OrderData orderData = new OrderData();
		orderData.setappcode("YOUR_APP_CODE");
		orderData.setTradeId(obj.getSkyworthorderId());
		orderData.setProductName(obj.getServiceName());
		orderData.setProductsubName(obj.getServiceName());
		orderData.setProductType("虚拟");
		JSONObject json = new JSONObject();
		try {
			json.put("notify_url", "http://pay.example/kukaiPayPage/notify.ashx");
			orderData.setSpecialType(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderData.setamount(obj.getPricePay());
 
		api.purchase(orderData, new CcApi.PurchaseCallBack() {
			@Override
			public void pBack(int resultCode, String appcode, String productsubName, String productNmae, double amount, String skyworthOrderID, String OtherOrderID) {
				// A resultCode of 0 counts as paid; every other code takes the failure branch, and
				// the product name or a fallback text is sent as message 3.
				if (resultCode == 0) {
					if(StringUtils.strIsNull(productNmae)){
						mHandler.obtainMessage(3, "支付成功").sendToTarget();
					}else{
						mHandler.obtainMessage(3, productNmae).sendToTarget();
					}
					jumpTODocView();
				} else {
					if(StringUtils.strIsNull(productNmae)){
						mHandler.obtainMessage(3, "支付失败").sendToTarget();
					}else{
						mHandler.obtainMessage(3, productNmae).sendToTarget();
					}
				}
			}
		});
	}
	//小米支付
	private void XMPlay(YCSPPayBySev.ResObj obj) {
		// The price is turned into integer cents by rounding price times 100, so 12.5 becomes
		// 1250. Success jumps to the doctor, while an error is only printed.
		MyApplication.instance.thirdPayProxy.createOrderAndPay(Long.parseLong("0000000000000000000"), obj.getXiaomiorderId(), obj.getServiceName(), Math.round(obj.getPricePay() * 100d),obj.getServiceName(), "小米支付", new PayCallback() {
			@Override
			public void onSuccess(PayOrder payOrder) {
				System.out.println(payOrder.toString());
				jumpTODocView();
			}
			@Override
			public void onError(int errorCode, String info) {
				System.out.println("code==" + errorCode + "  message==" + info);
			}
		});
	}
	void loadQBPlay(final String docId) {
		// This creates a balance order for docId. On success it stores the order in qbresObj1 and
		// pays it with Play. On failure it sends message 2, which finishes the host activity, and
		// retries after one second, again on each failure.
		new YCSPPayBySev(MyApplication.getUserId(), docId, 3, 1,1,doc.docName) {

			@Override
			public void handleResponse(ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					MyToast.makeText("创建订单成功");
					qbresObj1=obj;
					Play();
				}else{
					mHandler.obtainMessage(2, obj.getError()).sendToTarget();
					MyToast.makeText("创建订单失败" + obj.getError());
					mView.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadQBPlay(docId);
						}
					}, 1000);
					
				}
			}
		}.excute();

	}
	
	void Play() {
		// The order is paid by the pay id saved in qbresObj1. RET_CODE 1 sends the returned
		// BusinessMode as message 3, which updates the balance and jumps. RET_CODE 0 sends
		// messages 4 and 5, and other codes send nothing.
		new YuePaybySev(qbresObj1.getPayId()) {
			@Override
			public void handleResponse(ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					MyToast.makeText("付款成功 ");
					mHandler.obtainMessage(3, obj.getBusinessMode()).sendToTarget();
				}else if(obj.getRET_CODE() == 0){
					MyToast.makeText("付款失败 ");
					mHandler.obtainMessage(4, obj.getError()).sendToTarget();
					mHandler.sendEmptyMessageDelayed(5, 1000);
				}
			}
		}.excute();
	}
	
}
