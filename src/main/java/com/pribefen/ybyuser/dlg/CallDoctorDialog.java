/*
 * Runs a modal call flow for one doctor. Showing the dialog runs button_call, which checks the
 * device clock, the network and the camera (plus far-field voice for one app ID). It then either
 * requests the doctor's details at once or polls the IM login every 200 ms through mHandler. The
 * HTTP reply, handled in initHttp's handleResponse, fills mBindData and either opens QueueActivity
 * or, when no camera is present, shows a QR code. The triggering button is disabled during the
 * flow and re-enabled on dismiss, which also stops the handler and the HTTP client.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.callcenter.utils.NetConnectIMUtil;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DocDetailBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class CallDoctorDialog extends BaseDialog {

	View buttonView;
	String itemsTitle;
	UserData mBindData;
	@BindView(R.id.guide_iv)
	MyLoadingImage guideIv;
	@BindView(R.id.progressText)
	TextView progressText;
	@BindView(R.id.progressLog)
	LinearLayout progressLog;
	@BindView(R.id.weChatCall)
	LinearLayout weChatCall;
	@BindView(R.id.image)
	ImageView image;

	/**
	 * initHttp runs here so mHttpControl exists before show(); mDocid is read later, when the
	 * request body is built.
	 */
	public CallDoctorDialog(View button, String itemsTitle, int mDocid) {
		// The context comes from the button, so the dialog attaches to the button's activity.
		super(button.getContext(), R.style.MyDialog);
		this.buttonView = button;
		this.itemsTitle = itemsTitle;
		this.mDocid = mDocid;
		initHttp();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_dialog_layout);


		// Binding must follow setContentView so the ids resolve; the bound views stay null until
		// onCreate has run.
		ButterKnife.bind(this);
	}

	@Override
	public void show() {
		super.show();
		// Dialog.show() runs onCreate on first display, so progressText is bound before
		// button_call writes to it.
		button_call(buttonView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the 200 ms login poll and drops every pending delayed runnable. shutdownNow keeps
		// pending requests from reaching handleResponse after the dialog closes.
		mHandler.removeCallbacksAndMessages(null);
		buttonView.setClickable(true);
		mHttpControl.shutdownNow();
		finishCurrentActivity();
	}

	/**
	 * Only acts when the button belongs to WelcomeActivity; the finish is posted to the button's
	 * queue, so it runs after the current dismiss call returns.
	 */
	public void finishCurrentActivity(){
		if (buttonView!=null&& buttonView.getContext() instanceof WelcomeActivity){
			buttonView.post(new Runnable() {
				@Override
				public void run() {
					((Activity) buttonView.getContext()).finish();
				}
			});
		}
	}
	/**
	 * Encodes url as a QR bitmap sized to R.dimen.ewm_h pixels; on any exception the trace is
	 * printed and the image is left unchanged.
	 */
	public void sweep(ImageView image,String url) {
		try {
			Bitmap qrCodeBitmap = EncodingHandler.createChinaQRCode(url,
					buttonView.getContext().getResources().getDimensionPixelSize(R.dimen.ewm_h),buttonView.getContext());

			image.setImageBitmap(qrCodeBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	void button_call(final View buttonView) {

		// With no camera, every later check is skipped and the lookup starts at once; the reply
		// then shows a QR code instead of opening the queue.
		if (!MyApplication.iSCameras()) {
			mHandler.sendEmptyMessage(1);
			return;
		}


		// Stays unclickable until a failure branch's delayed runnable, the lookup reply or dismiss
		// re-enables it.
		buttonView.setClickable(false);
		// Any year before 2018 is treated as a wrong clock; the dialog closes after 2000 ms.
		if (TimeHelper.getCurrentYear() < 2018) {
			progressText.setText("系统时间错误");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					buttonView.setClickable(true);
					dismiss();
				}
			}, 2000);
			// Each exit stores a short reason under R.id.tag_log on the button.
			buttonView.setTag(R.id.tag_log, "系统时间错误");
			return;

		}
		if (!NetConnectIMUtil.isNetworkConnected()) {
			progressText.setText("网络未连接!");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					buttonView.setClickable(true);
					dismiss();
				}
			}, 3000);
			buttonView.setTag(R.id.tag_log, "网络未连接");
			return;
		}
		// When Constant.appID equals 1057, the checks are the camera and getFarSpeechStatus()
		// returning 1. An exception from that call is only logged and the flow continues. Other
		// app IDs test CameraManager.isCameraCanUse instead.
		if (Constant.appID==1057){

			if (!MyApplication.iSCameras()){
				progressText.setText("亲爱的用户：\\n您好，无法检测到摄像头，\\n请在设置->系统->通用设置->摄像头模式，打开摄像头。".replace("\\n","\n"));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 3000);
				buttonView.setTag(R.id.tag_log, "未检测到摄像头");
				return;
			}
			try {
			if (MyApplication.instance.mWalleveCommonApi.getFarSpeechStatus()!=1){
				progressText.setText("亲爱的用户：\\n您好，检测不到远场语音，\\n请在设置->系统->人工智能，打开远场语音。".replace("\\n","\n"));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 3000);
				buttonView.setTag(R.id.tag_log, "未检测到MIC");
				return;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{
			if (!CameraManager.isCameraCanUse()) {
				progressText.setText("亲爱的用户：你的摄像头不可用，建议插拔一下摄像头！");
				LineMonitor.getInstance().realeaeSDK();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 2000);
				buttonView.setTag(R.id.tag_log, "摄像头不可用");
				return;
			}
		}

		//已登录则请求医生详情，否则等待登录
		if (MyApplication.getUser() != null&&IMClient.getInstance().isLogin()) {//已登录
			mHandler.sendEmptyMessage(1);
		} else {
			if (NetConnectIMUtil.isNetworkConnected()) {
				progressText.setText("请稍等....");
				// Starts the login poll and a 30000 ms timeout side by side, which allows up to
				// 150 polls. A successful login moves on to message 1. The timeout's dismiss
				// clears every pending message, including the poll.
				mHandler.sendEmptyMessageDelayed(2, 200);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 30000);
				buttonView.setTag(R.id.tag_log, "请稍等");
			} else {
				progressText.setText("网络不稳定，稍后再试");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 2000);
				buttonView.setTag(R.id.tag_log, "网络未连接");
			}
		}
	}

	/**
	 * The handler ignores what 0, which is also the code used to send server error text.
	 */
	private static final int CONNECT_SUCCESS = 0;

	//1 请求医生详情，2 循环检测登录状态
	int mDocid;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the dialog.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					progressText.setText("正在为你寻找客服");
					getTuijianDoc();//呼叫
					break;
				case CONNECT_SUCCESS:
					break;
				case 2:
					//已登录则执行 case 1
					if (MyApplication.getUser()!=null&&IMClient.getInstance().isLogin()) {
						mHandler.sendEmptyMessage(1);
					} else {
						// Removing first keeps at most one poll message queued, even if message 2
						// was sent twice.
						mHandler.removeMessages(2);//登陆成功立即拨打。未登陆，200毫秒检测一次
						mHandler.sendEmptyMessageDelayed(2, 200);//登陆成功立即拨打。未登陆，200毫秒检测一次
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 获取医生详情 呼叫医生
	 */
	void getTuijianDoc() {
		// Both ids are sent as strings. A JSONException is only logged, and the partly filled body
		// is still posted.
		JSONObject mlist = new JSONObject();
		try {
			mlist.put("docId", "" + mDocid);
			//登陆id
			mlist.put("uid", "" + MyApplication.getUserId());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply arrives in handleResponse, which picks this request out by the same path
		// string.
		mHttpControl.sendTextPost("/ybysys/rest/docController/getDocDetailByDocId", mlist.toString());
	}

	private HttpControl mHttpControl;

	private void initHttp() {
		// Requests are AES-encrypted and replies AES-decoded, as set by the HttpControl flags.
		mHttpControl = new HttpControl(Constant.serverIPserver,HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE) {

			@Override
			public void handleResponse(String url, JSONObject response, String requestData) {
				try {

					Log.e(url+"网络请求", response.toString());

					Log.e(url+"网络请求", requestData.toString());


					if (url.equals("/ybysys/rest/docController/getDocDetailByDocId")) {
						int status = response.getInt("status");
						boolean lookupSucceeded = false;

						// Re-enabled as soon as any reply to this path arrives, whatever its
						// status.
						buttonView.setClickable(true);
						if (status ==1) {
							final DoctorM mDoctorM = JsonHelper.getObjectMapper().readValue(response.toString(),
									DocDetailBean.class).getData();
							if (mDoctorM.getOnline() == 1) {// 如果是在线
								// Only an online doctor whose txCode passes minLength with 2 gets
								// bound. Otherwise the failure text goes through message 0 and
								// getCallDoctorRespose.
								if (TextYbyUtils.minLength(mDoctorM.getTxCode(),2)) {
									mBindData = new UserData();
									lookupSucceeded = true;
									mBindData.setDocAccount(mDoctorM.getTxCode());
									mBindData.setDocUid(mDoctorM.getDocId());
									mBindData.setCustom(itemsTitle);
									// The price becomes an integer in hundredths through its
									// decimal string. For example, 12.5 gives "12.5", then 1250.
									// This avoids the binary rounding that multiplying a double by
									// 100 could cause.
									mBindData.setDocPrice(new BigDecimal(String.valueOf(mDoctorM.getDocPrice())).movePointRight(2).intValue());
									mBindData.setDocType(mDoctorM.getRole());
									mBindData.setDepartName(mDoctorM.getDepartName());
									mBindData.setDocName(mDoctorM.getDocName());

									// Text changes are posted through mHandler so they run on the
									// handler's thread.
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											progressText.setText(mDoctorM.getDocName()+"" + "已到位，即将为自动你呼叫");
										}
									});
									// Subclasses receive the same text that is shown on screen.
									getCallDoctorRespose(mDoctorM.getDocName()+"" + "已到位，即将为自动你呼叫");

									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											// When no camera is present, the progress area is
											// hidden and weChatCall is shown. A QR code is then
											// drawn from hosId, the URL-encoded call title and
											// hospital name, and docId. The return leaves the
											// dialog open.
											if (!MyApplication.iSCameras()) {
												progressLog.setVisibility(View.GONE);
												weChatCall.setVisibility(View.VISIBLE);


											String	hosId = "hosId=" + Constant.hosId;
												String callName = "&callName=" + Uri.encode(itemsTitle);
												String	hosName="&hosName=" + Uri.encode(mDoctorM.getHosName());
												String docidS="&docId=" + mDocid;

												String url="https://api.vendor.example/userxcx?"+hosId+callName+hosName+docidS;

												Log.e("呼叫二维码",url);

												sweep(image,url);

												return;
											}
											// 已呼叫
											if (!QueueActivity.openQueueActivity) {
												// Launch is skipped while
												// QueueActivity.openQueueActivity is true; the
												// dialog then closes through the generic 1000 ms
												// dismiss below.
												getContext().startActivity(
														new Intent(getContext(),
																QueueActivity.class).putExtra("mUserData",
																mBindData));
												dismiss();
											}
										}
									}, 1000);

								} else {
									mHandler.obtainMessage(0,"获取失败").sendToTarget();
									getCallDoctorRespose("获取失败");
								}
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressText.setText(mDoctorM.getDocName()+ "" + "不在线");
									}
								});
								getCallDoctorRespose(mDoctorM.getDocName()+ "" + "不在线");
							}
						} else {

							// For any status other than 1, the server's msg goes to the handler,
							// which ignores it; the view shows fixed failure text.
							String msg = response.getString("msg");

							mHandler.obtainMessage(0, msg).sendToTarget();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									progressText.setText("获取失败");
								}
							});

							getCallDoctorRespose("获取失败");
						}
						// Only the camera-less success keeps the dialog open; every other outcome
						// closes it after 1000 ms.
						if (!MyApplication.iSCameras()&&lookupSucceeded){
							return;
						}

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dismiss();
							}
						}, 1000);


					}
				} catch (Exception e) {
					// Parse and field errors are only logged, so no dismiss is scheduled from this
					// reply.
					e.printStackTrace();
				}
			}
		};
	}

	//供子类重写
	public void getCallDoctorRespose(String response){
	}
}
