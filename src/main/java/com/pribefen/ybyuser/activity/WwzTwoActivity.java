/*
 * Shows the online doctors of one department as a paged horizontal row and lets the user buy a
 * monthly plan or pay to consult a single doctor. Startup reads the department from the intent,
 * requests the first page of doctors and works out the monthly state. It then posts handler
 * messages: message 0 renders weiDocs, message 2 refreshes the monthly banner, and message 3
 * closes the loading dialog and re-enables paging. Every network reply comes back through
 * mHttpControl.handleResponse, which routes by URL either to the doctor list or to paySevRespoae.
 * paySevRespoae picks one payment channel, and channel results arrive through onActivityResult or
 * through callbacks.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybytv.models.MoreImages;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.dlg.LoadingWWZhengDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.model.WeiWenListDoctorBean;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.WwzDocIoc;
import com.pribefen.ybyuser.myview.WwzScrollview;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.SysUtil;
import com.maywide.gdpay.GDApi;
import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class WwzTwoActivity extends BasicActivity implements OnClickListener {
	/**
	 * Set at startup and cleared in onDestroy only while it still points at this instance, so a
	 * newer instance's reference survives an older one's teardown.
	 */
	public static WwzTwoActivity mWwzTwoActivity;
	String TAG = "WwzTwoActivity";

	/**
	 * True only between onResume and the next onPause, onStop or onDestroy.
	 */
	public boolean isDislogShow;

	LoadingWWZhengDialog mLoadingDialog;
	ArrayList<MoreImages> moreImages;
	public WwzDocIoc click_WwzDocIoc;

	int departId;
	String departName;
	DoctorM weiDoc;
	List<DoctorM> weiDocs = new ArrayList<DoctorM>();
	Button back;
	TextView keshiName, nodoc_tv;
	WwzScrollview wwzTwoScrollview;
	LinearLayout wwzTwoBaoyueBtn;
	MyLoadingImage guideIv;
	TextView wwzDocBaoyueTv;
	ImageView wwzTwoGuanggaoBig, wwzTwoHuiIv, wwzTwoGuanggaoSomll;
	ImageView guanggao_big, guanggao_somll;
	LinearLayout wwzTwoHs, progressLog;
	Button wwzTwoLast, wwzTwoNext;
	TextView wwzTwoYeshu, baoyue_tv, depart_tv, progressText;
	LinearLayout doc_layout;
	MyApplication myApplication;
	/**
	 * Every view update driven by a network reply runs here, keyed by msg.what: 0 renders the
	 * doctor page, 2 refreshes the monthly banner, and 3 closes the loading dialog and unlocks the
	 * page buttons.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				judgeBaoyue();
				break;
			case 0:
				// Pager text and next button are chosen from the page size and position. For
				// example, 5 doctors on page 1 of 3 gives "1/3" with next shown, while 3 doctors
				// gives "1/3" with next hidden.
				if (weiDocs.size() == 0) {
					// 展示没有医生
					nodoc_tv.setText("当前科室没有医生在线,稍后再来咨询吧....");
					nodoc_tv.setVisibility(View.VISIBLE);
					next_btn.setVisibility(View.INVISIBLE);
				} else if (weiDocs.size() > 4 && page < total) {
					// 展示几好几页
					yeshu.setText(page + "/" + total);
					next_btn.setVisibility(View.VISIBLE);
					nodoc_tv.setVisibility(View.GONE);
				} else {
					// 展示几好
					yeshu.setText(page + "/" + total);
					nodoc_tv.setVisibility(View.GONE);
					next_btn.setVisibility(View.INVISIBLE);
				}

				// Old cards are cleared first so a page change replaces the row instead of
				// appending to it.
				doc_layout.removeAllViews();
				// zhanshi is raised for every doctor added, online or not, so it stays 0 only when
				// the list is empty. At most 45 cards are added.
				int zhanshi = 0;
				for (int i = 0; i < weiDocs.size(); i++) {
					if (zhanshi >= 45) {
						break;
					}
					if (weiDocs.get(i).getOnline() == 1) {
						zhanshi++;
						// The appID check and the online check all build the same card. In each
						// case the card's goZixun calls zixun(), which ignores its argument and
						// acts on weiDoc as last set by mOnClickListener.
						if (Constant.appID == 1072) {
							WwzDocIoc tempWwzDocIoc = new WwzDocIoc(
									WwzTwoActivity.this, weiDocs.get(i),
									mOnClickListener) {
								public void goZixun(DoctorM mDoctorM) {
									zixun();// 处理逻辑
								};
							};
							doc_layout.addView(tempWwzDocIoc);
							// A spacer of width lp goes between cards but not after the last one.
							// Three doctors give card, gap, card, gap, card.
							if (i != weiDocs.size() - 1) {
								// 左边间隙
								TextView kongbai = new TextView(
										WwzTwoActivity.this);
								kongbai.setLayoutParams(lp);
								doc_layout.addView(kongbai);
							}
						} else {
							WwzDocIoc tempWwzDocIoc = new WwzDocIoc(
									WwzTwoActivity.this, weiDocs.get(i),
									mOnClickListener) {
								public void goZixun(DoctorM mDoctorM) {
									zixun();// 处理逻辑
								};
							};
							doc_layout.addView(tempWwzDocIoc);
							if (i != weiDocs.size() - 1) {
								// 左边间隙
								TextView kongbai = new TextView(
										WwzTwoActivity.this);
								kongbai.setLayoutParams(lp);
								doc_layout.addView(kongbai);
							}
						}

					} else {
						zhanshi++;
						WwzDocIoc tempWwzDocIoc = new WwzDocIoc(
								WwzTwoActivity.this, weiDocs.get(i),
								mOnClickListener) {
							public void goZixun(DoctorM mDoctorM) {
								zixun();// 处理逻辑
							};
						};
						doc_layout.addView(tempWwzDocIoc);
						if (i != weiDocs.size() - 1) {
							TextView kongbai = new TextView(WwzTwoActivity.this);
							kongbai.setLayoutParams(lp);
							doc_layout.addView(kongbai);
						}
					}
				}
				if (zhanshi == 0) {
					nodoc_tv.setText("当前科室没有医生在线,稍后再来咨询吧....");
					nodoc_tv.setVisibility(View.VISIBLE);
					next_btn.setVisibility(View.INVISIBLE);
				}
				// The 500 ms delay leaves the dialog up briefly after rendering. Message 3 then
				// dismisses it, which also sets isback and re-enables both page buttons.
				mHandler.sendEmptyMessageDelayed(3, 500);

				Log.i("msgt", "刷新完" + Calendar.getInstance().getTimeInMillis());
				break;
			case 3:
				dialog.dismiss();
				next_btn.setClickable(true);
				last_btn.setClickable(true);
				break;
			}
		}

	};
	/**
	 * Width is screenWidth * 1675 / 1920. A 1280-pixel screen gives 1116 (integer division).
	 */
	int eachWith;
	ImageLoader imageLoader;
	/**
	 * Spacer width scaled from a 1920-wide design. A 1280-pixel screen gives 1280 * 20 / 1920 = 13
	 * pixels.
	 */
	LinearLayout.LayoutParams lp;
	TextView yeshu;
	WwzScrollview scrollView;
	Button last_btn, next_btn;
	/**
	 * page is 1-based. total stays -1 until the first successful list reply, and onClick ignores
	 * "next" while it is negative. The pager treats total as a page count.
	 */
	int page = 1, total = -1;

	/**
	 * Shown on start and on every page change. Its dismiss listener sets isback.
	 */
	Dialog dialog;
	/**
	 * Back is ignored until the loading dialog has been dismissed at least once; after that it
	 * stays enabled.
	 */
	boolean isback;
	Context mContext;
	private HttpControl mHttpConol;
	private HttpControl mHttpControl_notjiami;
	/**
	 * Records what a channel payment was for: 1 means the monthly plan (set by the plan button
	 * listener), 2 means opening a consultation through click_WwzDocIoc. onActivityResult reads it
	 * on success.
	 */
	public int where_pay;
	String big;
	String somll;

	/**
	 * The order matters: the HTTP clients must exist before the first list request, and big/somll
	 * must be read before initView loads the banner images.
	 */
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		Log.i("msgt", "创建视图" + Calendar.getInstance().getTimeInMillis());
		mWwzTwoActivity = this;
		mContext = this;
		myApplication = MyApplication.instance;
		initHttp();
		initHttps();
		// departId falls back to -1 when the intent carries none. It is sent as is to the list
		// request.
		departId = getIntent().getIntExtra("departId", -1);
		departName = getIntent().getStringExtra("departName");
		mLoadingDialog = new LoadingWWZhengDialog(wwzTwoBaoyueBtn);
		// msg.what 1 has no case in mHandler, so this message changes nothing.
		mHandler.obtainMessage(1).sendToTarget();
		// The stored value holds two image URLs separated by ';'. The first is the large banner
		// and the second the small one.
		String moreimages = MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_ + "5", null);
		if (moreimages != null) {
			big = (moreimages.split(";"))[0];
			somll = (moreimages.split(";"))[1];
		}

		imageLoader = new ImageLoader(WwzTwoActivity.this);
		// initView calls judgeBaoyue, which needs baoyue_tv and monthlyMoney, so both are set
		// inside initView before that call.
		initView();
		// 请求界面

		if (Constant.appID != 1072) {
			// When Constant.appID is 1072 the list comes from getMyListDoctor; for any other value
			// it comes from getDocList. Both use the same request body and the same reply
			// handling.
			getDocList();
		} else {
			getMyListDoctor();
		}
		// For payType 13 the monthly state comes from an async authorization check, and the banner
		// is refreshed through message 2 once it answers. Other pay types refresh the banner at
		// once.
		if (Constant.payType == 13) {
			PaymentSon.CheckZQ(new CallbackListener<AuthResult>() {

				@Override
				public void callback(int code, AuthResult result) {
					Log.i("pay", "获取鉴权:" + code);
					if (code != 0) {
						// 没有开通包月
						myApplication.WHisMonthly = false;
						// A nonzero code marks the user as not monthly. The first returned product
						// id is stored as the plan to buy, and every product is logged.
						for (int i = 0; i < result.productInfos.length; i++) {
							Log.i("pay", "获取鉴权返回" + result.productInfos[i].toString());
							if (i == 0) {
								Constant.TJbaoyue_id = result.productInfos[0].productId;
							}

						}
					} else {
						myApplication.WHisMonthly = true;

					}
					mHandler.obtainMessage(2).sendToTarget();

				}
			});

		} else {
			mHandler.obtainMessage(2).sendToTarget();

		}

	}

	void initView() {

		doc_layout = (LinearLayout) findViewById(R.id.wwz_two_hs);
		depart_tv = (TextView) findViewById(R.id.keshi_name);
		guanggao_big = (ImageView) findViewById(R.id.wwz_two_guanggao_big);
		guanggao_somll = (ImageView) findViewById(R.id.wwz_two_guanggao_somll);
		yeshu = (TextView) findViewById(R.id.wwz_two_yeshu);
		if (big != null) {
			imageLoader.DisplayImage(big, guanggao_big);

		}
		if (somll != null) {
			imageLoader.DisplayImage(somll, guanggao_somll);
			Log.i("msgt", "走的网上获取");
		}

		// Uses the dialog's own layout. Its loading image background must be an AnimationDrawable
		// for the cast below.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.loadingpupop_layout);
		dialog.show();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isback = true;
			}
		});

		AnimationDrawable drawable = (AnimationDrawable) ((ImageView) dialog.findViewById(R.id.loading_iv)).getBackground();
		drawable.start();
		depart_tv.setText(departName);
		baoyue_tv = (TextView) findViewById(R.id.wwz_doc_baoyue_tv);
		nodoc_tv = (TextView) findViewById(R.id.wwz_two_nodoc);
		// monthlyMoney is a snapshot taken here. It stays at -10 until this copy, and the plan
		// button listener refuses to buy while it is -10.
		monthlyMoney = myApplication.WHMonthlyMoney;
		judgeBaoyue();

		scrollView = (WwzScrollview) findViewById(R.id.wwz_two_Scrollview);
		last_btn = (Button) findViewById(R.id.wwz_two_last);
		next_btn = (Button) findViewById(R.id.wwz_two_next);
		last_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);

		// Shows progress and locks the button before newPaySev. paySevRespoae hides the progress
		// again and unlocks the button when the order needs payment.
		wwzTwoBaoyueBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HBUploadLog.getInstance().upload(
						"click", "点击包月",
						"医生列表页面", System.currentTimeMillis(), 0L);
				if (!myApplication.WHisMonthly && myApplication.WHMonthlyMoney != 0) {
					progressLog.setVisibility(View.VISIBLE);
					wwzTwoBaoyueBtn.setClickable(false);
					if (monthlyMoney != -10) {
						where_pay = 1;
						// 去购买
						newPaySev();
					}

				}

			}
		});

		// Spacer placed between doctor cards in message 0.
		lp = new LinearLayout.LayoutParams(MyApplication.screenWidth * 20
				/ 1920, LinearLayout.LayoutParams.MATCH_PARENT);
		eachWith = MyApplication.screenWidth * 1675 / 1920;
		scrollView.setOnScrollListener(new WwzScrollview.OnScrollListener() {

			@Override
			public void onZhongScroll() {
			}

			@Override
			public void onTopScroll() {

			}

			@Override
			public void onBttomScroll() {

			}
		});

	}

	// 请求支付
	void newPaySev() {
		// Orders the monthly plan (type 2). Prices are sent multiplied by 100, and paySevRespoae
		// divides by 100 again for display, so 9.9 is sent as about 990.
		JSONObject object = new JSONObject();
		try {
			object.put("appId", Constant.appID);
			object.put("discountPrice", myApplication.WHMonthlyMoney * 100);
			object.put("price", myApplication.WHMonthlyMoney * 100);

			object.put("numberOfGoods", 1);
			object.put("uid", MyApplication.getUserId());
			object.put("utype", 1);
			object.put("goodsName", "医生包月");
			object.put("payId", myApplication.WHpayId);
			object.put("type", 2);

			// payType is left out of the body when appID is 1075. That app pays through goToPay
			// instead.
			if (Constant.appID != 1075) {
				object.put("payType", Constant.payType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev",
				object.toString());
	}

	/**
	 * Chooses the banner text and the button's focusability. appID 1075 and the pair 1049/1034 are
	 * handled first and return early. The general case checks monthly state, then whether the
	 * snapshot price is above zero.
	 */
	void judgeBaoyue() {
		System.out.println(".instance.WHisMonthly=" + MyApplication.instance.WHMonthlyMoney);
		if (1075 == Constant.appID) {
			if (MyApplication.instance.WHisMonthly) {
				baoyue_tv.setText("尊敬的包月用户，下面的医生免费咨询");
				wwzTwoBaoyueBtn.setFocusable(false);
			} else {
				baoyue_tv.setText("现在包月只需" + myApplication.WHMonthlyMoney + "元");
				wwzTwoBaoyueBtn.setFocusable(true);
			}

			return;
		}
		if (Constant.appID == 1049 || Constant.appID == 1034) {
			baoyue_tv.setText("尊敬的VIP用户，下面的医生免费咨询");
			return;
		}
		// Monthly users get the VIP text and a disabled-looking button, and the hint icon is
		// hidden.
		if (myApplication.WHisMonthly) {
			wwzTwoBaoyueBtn.setFocusable(false);
			findViewById(R.id.wwz_two_hui_iv).setVisibility(View.GONE);
			baoyue_tv.setText("尊敬的VIP用户，下面的医生免费咨询");
			wwzTwoBaoyueBtn.setBackgroundResource(R.drawable.wwz_two_baoyuew_fal);
		} else {
			if (monthlyMoney > 0) {
				baoyue_tv.setText("现在包月只需" + myApplication.WHMonthlyMoney + "元");
				wwzTwoBaoyueBtn.setFocusable(true);
			} else {
				baoyue_tv.setText("免费使用");
				wwzTwoBaoyueBtn.setFocusable(false);
			}

		}
	}

	int number, sun;

	@Override
	protected void onResume() {
		super.onResume();
		isDislogShow = true;
	}

	/**
	 * Requests one page of 5 doctors for the current page and department. The reply is handled by
	 * mHttpControl under this same URL.
	 */
	void getDocList() {
		JSONObject object = new JSONObject();
		try {
			object.put("pageSize", 5);
			object.put("pageCurrent", page);
			object.put("departId", departId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost(
				"/ybysys/rest/docController/getWeiWenListDoctor",
				object.toString());

	}

	void getMyListDoctor() {
		JSONObject object = new JSONObject();
		try {
			object.put("pageSize", 5);
			object.put("pageCurrent", page);
			object.put("departId", departId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/docController/getMyListDoctor",
				object.toString());
	}

	private HttpControl mHttpControl;

	/**
	 * Does nothing until isback becomes true.
	 */
	@Override
	public void onBackPressed() {
		if (isback) {
			finish();
		}
	}

	private void initHttp() {
		// Client without encryption or decoding. Its reply handler ignores responses; only
		// payNotify sends through it.
		mHttpControl_notjiami = new HttpControl(Constant.serverIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {
			@Override
			public void handleResponse(String url, JSONObject object,
					String response) {

			}
		};

		// Main client. handleResponse receives every reply and dispatches on the request URL. Any
		// exception, including a missing "status", sends message 3 so the dialog does not stay
		// open.
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(final String url,
					JSONObject jsonTemporaryADObject, String response) {
				try {

					int status = jsonTemporaryADObject.getInt("status");
					Log.e("网络请求", jsonTemporaryADObject.toString());
					Log.e("网络请求", response.toString());
					if (url
							.equals("/ybysys/rest/docController/getWeiWenListDoctor")
							|| url.equals("/ybysys/rest/docController/getMyListDoctor")) {
						// status 1 parses the whole reply into WeiWenListDoctorBean. For appID
						// 1049 each doctor's price is set to 0, so zixun always goes straight to
						// callDoc.
						if (status == 1) {
							WeiWenListDoctorBean weiWenListDoctorBean = JsonHelper.getObjectMapper()
									.readValue(
											jsonTemporaryADObject.toString(),
											WeiWenListDoctorBean.class);
							final List<DoctorM> docs = weiWenListDoctorBean.getData();
							if (Constant.appID == 1049) {
								for (DoctorM doc : docs) {
									// 定制，免费咨询
									doc.setDocPrice(0f);
								}
							}
							final int newTotal = weiWenListDoctorBean.getTotal();
							// weiDocs and total are replaced in a Runnable on mHandler, so they
							// change on the handler's thread just before message 0 reads them.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									weiDocs = docs;
									total = newTotal;
									mHandler.obtainMessage(0).sendToTarget();
								}
							});
						} else {
							// 无法获取到当前科室的医生列表 弹出框 提示用户
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// The list could not be loaded. Message 3 still closes the
									// dialog and unlocks the buttons.
									nodoc_tv.setText("当前科室没有医生在线，请稍后再试。。。");
									mHandler.obtainMessage(3).sendToTarget();
								}
							});

						}
					} else if (url
							.equals("/ybysys/rest/commonAppController/newPaySev")) {
						// 支付服务
						switch (status) {
						// Reply to either newPaySev. Status 1 means an order was created and goes
						// on to payment; status 3 shows the consultation dialog for weiDoc. Any
						// other status is ignored.
						case 1:
							// 做下一步
							final NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(
									jsonTemporaryADObject.toString(),
									NewPaySev.class);
							paySevRespoae(newPaySev, new JSONObject(response));
							break;

						case 3:
							// 支付失败
							if (mLoadingDialog != null) {
								mLoadingDialog.show(weiDoc);
							}
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(3).sendToTarget();
				}
			}
		};
	}

	/**
	 * Set when the activity object is built. onDestroy sends it with the end time as a browse
	 * record.
	 */
	long hbstarttime = System.currentTimeMillis();

	/**
	 * Reads payId, type, goodsName and price from the JSON passed in. Only newPaySev.status 1
	 * (payment needed) is acted on. One channel is chosen in this order: a returned TV pay type,
	 * then payType 13, then appID 1075, then a QR code popup.
	 */
	public void paySevRespoae(final NewPaySev newPaySev, JSONObject requestJson) {
		wwzTwoBaoyueBtn.post(new Runnable() {

			@Override
			public void run() {
				progressLog.setVisibility(View.GONE);
			}
		});
		try {
			final int payId = requestJson.getInt("payId");
			final int type = requestJson.getInt("type");
			final String goodsName = requestJson.getString("goodsName");
			// price is in hundredths. 990 becomes prePrice "9.90" through price / 100f and the
			// "#####0.00" pattern.
			int price = requestJson.getInt("price");
			DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
			final String prePrice = decimalFormat.format(price / 100f);
			switch (newPaySev.status) {
			case 1: // 需要支付
				wwzTwoBaoyueBtn.setClickable(true);
				final String orderId = newPaySev.getOrderId();

				wwzTwoBaoyueBtn.post(new Runnable() {
					@Override
					public void run() {

						if (newPaySev.getPayType_DB_TV() != null) {
							MyToast.makeText("loadWEPlay加载当贝支付所需数据");
							// Cleared again when the payment result returns to onActivityResult
							// with request code 1122.
							Constant.popupWindowShow = true;
							MyApplication.instance.dalsariaPay(WwzTwoActivity.this, payId
									+ "", goodsName, prePrice + "", "购买商品",
									newPaySev.getPayType_DB_TV()
											.getDangbeiorderId(), "");
						} else if (Constant.payType == 13) {

							// The payment callback only logs the trade status ("0" success, "1"
							// processing, "2" low balance, "3" cancelled, "9" other). Monthly
							// state is not updated here.
							Commplatform.getInstance().uniPayExt(
									PaymentSon.getPayment(
											newPaySev.getOrderId(), goodsName,
											newPaySev.getGoodsName(),
											Double.parseDouble(prePrice)),
									WwzTwoActivity.this,
									new CallbackListener<PayResult>() {

										@Override
										public void callback(int code,
												PayResult result) {
											switch (result.getTradeStatus()) {
											case "0":
												Log.i("pay", "支付成功");
												break;
											case "3":
												Log.i("pay", "支付失败，用户取消");
												break;
											case "1":
												Log.i("pay", "订单处理中");
												break;
											case "2":
												Log.i("pay", "支付失败，余额不足");
												break;
											case "9":
												Log.i("pay", "支付失败，其它错误");
												break;
											default:
												break;
											}
										}
									});
						}

						else if (Constant.appID == 1075) {

							// Pays through the smartcard flow in goToPay.
							goToPay(newPaySev);
						} else {
							MyToast.makeText("loadWEPlay加载微信支付成功");

							// The QR popup needs at least one of the three QR or TV pay types.
							// With none, the user is told no payment method is set and nothing
							// opens.
							if (newPaySev.getPayType_WX_SM() == null
									&& newPaySev.getPayType_ZFB_SM() == null
									&& newPaySev.getPayType_New_Ali_TV() == null) {
								showToast("当前渠道没有设置支付方式");
								return;
							}
							// On success, type 1 (doctor consult) opens the consultation dialog
							// for weiDoc, and type 2 (monthly plan) marks the user monthly and
							// updates the banner.
							new QrCodePay() {

								@Override
								public void paySucc(boolean isPay) {
									if (isPay) {
										// 支付成功
										switch (type) {
										case 1:
											// 结束对话
											mLoadingDialog
													.show(weiDoc);
											break;
										case 2:
											// 处理包月事务

											myApplication.WHisMonthly = true;
											baoyue_tv.setText("已包月");
											wwzTwoBaoyueBtn
													.setFocusable(false);
											break;

										default:
											break;
										}
									}
								}

								@Override
								public void back() {

								}
							}.show(wwzTwoBaoyueBtn, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:"
									+ goodsName, orderId);
						}
					}
				});

				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Paging locks both buttons until message 3 arrives after the new page renders. This stops
		// a second page change while a request is pending.
		switch (view.getId()) {

		case R.id.wwz_two_baoyue_btn:
			HBUploadLog.getInstance().upload(
					"click", "点击包月", "医生列表页面",
					System.currentTimeMillis(), 0L);
			if (!myApplication.WHisMonthly
					&& myApplication.WHMonthlyMoney != 0) {
				// 去购买
				newPaySev();

			}
			break;
		case R.id.wwz_two_last:
			HBUploadLog.getInstance().upload(
					"click", "点击上一页", "医生列表页面",
					System.currentTimeMillis(), 0L);
			next_btn.setClickable(false);
			last_btn.setClickable(false);
			// 重新请求数据
			dialog.show();
			// page is lowered before the request so getDocList sends the new page. Reaching page 1
			// hides the previous button.
			page--;
			if (Constant.appID != 1072) {
				getDocList();
			} else {
				getMyListDoctor();
			}

			if (next_btn.getVisibility() != View.VISIBLE) {
				next_btn.setVisibility(View.VISIBLE);
			}
			if (page == 1) {
				last_btn.setVisibility(View.INVISIBLE);
			}
			break;

		case R.id.wwz_two_next:
			HBUploadLog.getInstance().upload(
					"click", "点击下一页", "医生列表页面",
					System.currentTimeMillis(), 0L);
			// Next is ignored until the first list reply has set total.
			if (total < 0) {
				return;
			}
			next_btn.setClickable(false);
			last_btn.setClickable(false);
			// 重新请求数据
			dialog.show();
			page++;
			if (Constant.appID != 1072) {
				getDocList();
			} else {
				getMyListDoctor();
			}

			if (last_btn.getVisibility() != View.VISIBLE) {
				last_btn.setVisibility(View.VISIBLE);
			}
			// Reaching the last page hides next. With total 3, pressing next on page 2 moves to
			// page 3 and hides it.
			if (page == total) {
				next_btn.setVisibility(View.INVISIBLE);
			}
			break;

		case R.id.back:
			HBUploadLog.getInstance().upload(
					"click", "点击退出", "医生列表页面",
					System.currentTimeMillis(), 0L);
			finish();
			break;

		}

	}

	/**
	 * Orders a single doctor consultation (type 1). docId is sent as payId, and the price is sent
	 * multiplied by 100 as in the monthly order.
	 */
	void newPaySev(final float docPrice, String docName, int docId) {
		JSONObject object = new JSONObject();
		try {
			object.put("appId", Constant.appID);
			object.put("discountPrice", docPrice * 100);
			object.put("price", docPrice * 100);

			object.put("numberOfGoods", 1);
			object.put("uid", MyApplication.getUserId());
			object.put("utype", 1);
			object.put("goodsName", docName);// 医生姓名
			object.put("payId", docId);
			object.put("type", 1);
			if (Constant.appID != 1075) {
				object.put("payType", Constant.payType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev",
				object.toString());
	}

	/**
	 * -10 marks "not yet read". initView replaces it with the application's monthly price.
	 */
	private float monthlyMoney = -10f;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8001 with result 8002 carries an order number and a state. The state is reported
		// to the server through payNotify, and state 1 marks the user monthly. An order query is
		// then sent through mHttpConol.
		if (requestCode == 8001 && resultCode == 8002) {
			Bundle resultb = data.getExtras();
			String orderNo = resultb.getString("orderNo");
			int state = resultb.getInt("resultCode", -1);
			Log.i("onActivityResult", orderNo + "=" + state);
			payNotify(orderNo, state);

			if (state == 1) {
				// 支付成功
				myApplication.WHisMonthly = true;
				judgeBaoyue();
			}
			String redirectUrl = resultb.getString("redirectUrl");
			String payInfo = resultb.getString("payInfo");
			JSONObject request = new JSONObject();
			JSONObject gdRequest = new JSONObject();
			try {
				request.put("orderid", orderNo);
				request.put("syscd", "48");
				gdRequest.put("version", "1");
				gdRequest.put("citycode", "WH");
				gdRequest.put("clientcode", "YOUR_CLIENT_CODE");
				gdRequest.put("clientpwd", "YOUR_CLIENT_PASSWORD");
				gdRequest.put("servicecode", "QUE_ORDERINFO");
				// requestid is the one saved by goToPay. It is null if goToPay has not run.
				gdRequest.put("requestid", requestid);
				gdRequest.put("requestContent", request.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mHttpConol.sendTextPost("/sdpweb/integrate/integate!bossRequest",
					gdRequest.toString());
		}

		// Request 1122 returns a "back" code: 1 success, 2 failure, 3 order info unavailable, 0
		// not yet paid. Only success acts, according to where_pay.
		if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			Constant.popupWindowShow = false;

			String order_Number = bundle.getString("Out_trade_no");

			int back = bundle.getInt("back");
			switch (back) {
			case 1:
				Log.i("dbpay", "支付成功");

				switch (where_pay) {
				case 1:
					// 购买会员
					myApplication.WHisMonthly = true;
					baoyue_tv.setText("已包月");
					wwzTwoBaoyueBtn.setFocusable(false);
					break;
				// click_WwzDocIoc must have been set beforehand, or this call has no card to open.
				case 2:
					// 进入咨询页面
					click_WwzDocIoc.goActivity();
					break;
				}

				break;

			case 2:

				Log.i("dbpay", "支付失败");
				break;
			case 3:
				Log.i("dbpay", "订单信息获取失败");
				break;
			case 0:
				Log.i("dbpay", "还未支付");
				break;
			}

		}
	}

	/**
	 * Saved by goToPay and reused in the order query built in onActivityResult.
	 */
	String requestid;

	/**
	 * Builds one product, one order and the customer info from the smartcard number and the HB_GD
	 * part of the server reply. It then hands the request to GDApi.sendReq. Fee and unit price
	 * both come from the application's monthly price.
	 */
	private void goToPay(NewPaySev newPaySev) {

		String cardno = SysUtil.getSystemProperties(mContext,
				"persist.sys.mmcp.smartcard");

		// Without a smartcard number no payment starts, and the user only sees a toast.
		if (!TextUtils.isEmpty(cardno)) {

			PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
			product.setCount("1"); // 商品数量
			product.setFee(myApplication.WHMonthlyMoney); // 商品金额
			product.setKeyno(cardno);// 智能卡号
			product.setProductName(newPaySev.getPayType_HB_GD().getServiceName()); // 商品名称
			product.setUnit("1"); // 商品单位
			product.setUnit_price(myApplication.WHMonthlyMoney); // 商品单价
			product.setEqutype("1");

			PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
			orderInfo.setOrderNo(newPaySev.getPayType_HB_GD().getOrderId());// 订单编号
			List<PayContent.OrderInfo.Product> productList = new ArrayList<PayContent.OrderInfo.Product>();
			productList.add(product);
			orderInfo.setProductList(productList);

			PayContent.CustInfo custInfo = new PayContent.CustInfo();
			custInfo.setCardNo(cardno); // 设置用户的应用卡号
			custInfo.setCity(newPaySev.getPayType_HB_GD().getCitycode());

			// 总支付内容
			PayContent content = new PayContent();
			content.setCustInfo(custInfo);
			content.setOrderInfo(orderInfo);
			content.setRedirectUrl("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
			content.setNoticeAction("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
			content.setTotalFee(myApplication.WHMonthlyMoney);
			content.setDataSign(newPaySev.getPayType_HB_GD().getDataSign());
			// 支付请求
			PayReq request = new PayReq();
			request.setCitycode(newPaySev.getPayType_HB_GD().getCitycode()); // 设置城市编码
			request.setClientcode(newPaySev.getPayType_HB_GD().getClientcode()); // 设置客户端id
			request.setClientpwd(newPaySev.getPayType_HB_GD().getClientpwd()); // 设置客户端密码
			request.setRequestid(newPaySev.getPayType_HB_GD().getRequestid()); // 设置请求id
			requestid = newPaySev.getPayType_HB_GD().getRequestid();
			request.setPayContent(content);
			// 调用支付界面
			GDApi.sendReq(this, request);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(WwzTwoActivity.this.myApplication,
							"未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Reports an order number and its result state through the non-encrypting client, whose reply
	 * is ignored.
	 */
	public void payNotify(String orderNo, int resultCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderNo", orderNo);
			jsonObject.put("state", resultCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mHttpControl_notjiami.sendTextPost(
				"/ybysys/rest/hbgdPayController/payNotify",
				jsonObject.toString());
	}

	private void initHttps() {
		// Client for the order query in onActivityResult. It only logs what comes back.
		mHttpConol = new HttpControl("http://172.31.252.206:80", HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {
			@Override
			public void handleResponse(String url, JSONObject object,
					String response) {
				try {
					Log.e("广电支付请求参数", response.toString());
					Log.e("广电支付返回数据", object.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		isDislogShow = false;
		// Hides the progress view and closes any open consultation dialog when the activity leaves
		// the foreground.
		progressLog.setVisibility(View.GONE);
		// 关闭医生发起的对话框。
		mLoadingDialog.dismiss();

	}

	@Override
	protected void onStop() {
		super.onStop();
		isDislogShow = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHttpControl_notjiami != null)
			mHttpControl_notjiami.shutdown();
		if (mHttpControl != null)
			mHttpControl.shutdown();
		if (mHttpConol != null)
			mHttpConol.shutdown();
		if (mWwzTwoActivity == this)
			mWwzTwoActivity = null;
		// Removing queued messages and Runnables keeps a pending message 0 or 3 from touching
		// views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		dialog.dismiss();
		isDislogShow = false;
		HBUploadLog.getInstance().upload("browse",
				"", "医生列表页面", hbstarttime, System.currentTimeMillis());
	}

	@Override
	public int getContentViewId() {
		return R.layout.wwz_two_layout;
	}

	/**
	 * Logs the click, then starts a consultation for weiDoc. Monthly users and doctors priced at 0
	 * go straight to callDoc; anyone else gets a type-1 order through newPaySev.
	 */
	public void zixun() {
		HBUploadLog.getInstance().upload(
				"click",
				"点击咨询医生" + weiDoc.getDocName(), "医生列表页面",
				System.currentTimeMillis(), 0L);
		if (MyApplication.instance.WHisMonthly) {
			// 进入到聊天页面
			callDoc(weiDoc);
		} else if (weiDoc.getDocPrice() == 0) {
			// 进入到聊天页面
			callDoc(weiDoc);
		} else {
			// 去购买
			newPaySev(weiDoc.getDocPrice(), weiDoc.getDocName(),
					weiDoc.getDocId());
		}
	}

	OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Each card's tag must hold its DoctorM. It becomes weiDoc, which zixun and the
			// payment callbacks then use.
			weiDoc = (DoctorM) view.getTag();
			zixun();
		}
	};

	public void callDoc(DoctorM doc) {
		// An account that is null or at most one character after trimming opens the call-guide
		// dialog. Otherwise the consultation dialog opens with weiDoc, not with doc.
		if (doc.getAccount() == null || doc.getAccount().trim().length() <= 1) {
			// 打电话
			new CallGuideDoctorDialog(keshiName, doc, 2).show();
			HBUploadLog.getInstance().upload(
					"click",
					"点击医生" + doc.getDocName(), "医生列表页面",
					System.currentTimeMillis(), 0L);
		} else {
			if (mLoadingDialog != null) {
				mLoadingDialog.show(weiDoc);
			}
		}
	}

}
