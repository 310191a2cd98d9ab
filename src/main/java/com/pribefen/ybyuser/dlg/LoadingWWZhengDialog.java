/*
 * Shows a modal wait dialog for a call to a doctor that is started from a button, checks that the
 * device can make the call, and then starts it. show posts onto the button's view, shows the
 * dialog, stores the doctor and runs button_call. button_call disables the button and then either
 * fails with a message and a timed dismiss, or passes the work to the handler. The handler starts
 * the call through startWeiWen once a user exists. dismiss frees the button and stops the polling.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.callcenter.utils.NetConnectIMUtil;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.util.TimeHelper;

public class LoadingWWZhengDialog extends Dialog {
	@BindView(R.id.guide_iv)
	MyLoadingImage guideIv;
	@BindView(R.id.progressText)
	TextView progressText;

	/**
	 * Set inside the posted show runnable before button_call runs, so startWeiWen reads the doctor
	 * from the latest show.
	 */
	DoctorM weiDoc;
	/**
	 * Supplies the dialog's context and the queue that show posts to. It stays unclickable while a
	 * check or call is pending and is re-enabled on dismiss.
	 */
	View buttonView;

	/**
	 * Message 1 starts the consultation. Message 2 polls every 200 ms until getUser returns a
	 * user, then sends 1.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressText.setText("请稍等");
				startWeiWen();
				break;
			case 2:
				if (MyApplication.getUser() != null) {
					mHandler.sendEmptyMessage(1);
				} else {
					// Removing any queued 2 before posting a new one keeps only one poll pending
					// at a time.
					mHandler.removeMessages(2);
					mHandler.sendEmptyMessageDelayed(2, 200);
				}
				break;
			}
		}

	};

	public LoadingWWZhengDialog(View view) {
		super(view.getContext(), R.style.MyDialog);
		buttonView=view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_wwzheng_dialog);
		ButterKnife.bind(this);
		// Because cancelling is off, the back key cannot close the dialog, so it closes only
		// through dismiss.
		setOnKeyListener(mOnKeyListener);
		setCancelable(false);
	}

	public void show(final DoctorM weiDoc) {
		// Posting defers the show until the button's view queue runs it. weiDoc is assigned before
		// button_call so that later handler messages see it.
		buttonView.post(new Runnable() {
			@Override
			public void run() {
				LoadingWWZhengDialog.super.show();
				LoadingWWZhengDialog.this.weiDoc = weiDoc;
				button_call(buttonView);
			}
		});
	}

	/**
	 * The delayed failure runnables call this method. IllegalArgumentException is swallowed, since
	 * Dialog.dismiss can throw it when the window is no longer attached to the window manager.
	 */
	public void dismiss() {
		try {
			mHandler.removeMessages(2);
			buttonView.setClickable(true);
			finishCurrentActivity();
			super.dismiss();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the checks in order: camera rules by app ID, then network, then clock. The first check
	 * to fail shows its text, writes a tag_log on the button, and schedules re-enable and dismiss
	 * after 2 s, or 3 s in the 1057 branch.
	 */
	void button_call(final View buttonView) {
		buttonView.setClickable(false);
		// App ID 1049 fails only when no camera is found, and it skips the usability test that the
		// last branch makes.
		if (Constant.appID==1049&&!MyApplication.iSCameras()) {
			progressText.setText(("亲爱的用户：\\n"
					+ "您好，无法检测到摄像头，\\n"
					+ "为保证服务质量，\\n"
					+ "请插上摄像头或购买我们推荐的摄像头。").replace("\\n",
							"\n"));
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					buttonView.setClickable(true);
					dismiss();
				}
			}, 2000);
			buttonView.setTag(R.id.tag_log, "未检测到摄像头");
			return;
		} else if(Constant.appID==1057){
			if (MyApplication.iSCameras()) {
				try {
					if (MyApplication.instance.mWalleveCommonApi
							.getFarSpeechStatus() != 1) {
						progressText.setText(("亲爱的用户：\\n"
								+ "您好，检测不到远场语音，\\n"
								+ "请在设置->系统->人工智能，打开远场语音。").replace(
										"\\n", "\n"));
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
			} else {

				progressText.setText(("亲爱的用户：\\n" + "您好，无法检测到摄像头，\\n"
						+ "请在设置->系统->通用设置->摄像头模式，打开摄像头。")
						.replace("\\n", "\n"));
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
		} else if (Constant.appID != 1049) {
			if (MyApplication.iSCameras()) {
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
			} else {
				progressText.setText(("亲爱的用户：\\n"
						+ "您好，无法检测到摄像头，\\n"
						+ "为保证服务质量，\\n"
						+ "请插上摄像头或购买我们推荐的摄像头。").replace("\\n", "\n"));
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 2000);
				buttonView.setTag(R.id.tag_log, "未检测到摄像头");
				return;
			}
		}

		if (!NetConnectIMUtil.isNetworkConnected()) {
			progressText.setText("网络未连接!");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					buttonView.setClickable(true);
					dismiss();
				}
			}, 2000);
			buttonView.setTag(R.id.tag_log, "网络未连接");
			return;
		}
		// Any current year below 2018 fails as a wrong system clock.
		if (TimeHelper.getCurrentYear()<2018)
		{
			progressText.setText("系统时间错误");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					buttonView.setClickable(true);
					dismiss();
				}
			}, 2000);
			buttonView.setTag(R.id.tag_log, "系统时间错误");
			return;
		}
		// With a user present, message 1 starts the call at once. Otherwise message 2 polls every
		// 200 ms, and a runnable posted 20 s ahead re-enables the button and dismisses the dialog.
		if (MyApplication.getUser() != null) {
			mHandler.sendEmptyMessage(1);
		} else {
			// The network is read again here, so the else branch runs only if the connection
			// dropped after the check above.
			if (NetConnectIMUtil.isNetworkConnected()) {
				progressText.setText("请稍等....");
				mHandler.sendEmptyMessageDelayed(2, 200);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonView.setClickable(true);
						dismiss();
					}
				}, 20000);
				buttonView.setTag(R.id.tag_log, "请稍等,正在处理中。。");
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

	public void finishCurrentActivity() {
		// Only a WelcomeActivity host is finished, and the finish is posted to the button's queue
		// instead of running inside dismiss.
		if (buttonView != null&&buttonView.getContext() instanceof WelcomeActivity) {
			buttonView.post(new Runnable() {
				@Override
				public void run() {
					((Activity) buttonView.getContext()).finish();
				}
			});
		}
	}

	DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
			// Only the search key is consumed; every other key passes on to the dialog's default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			return false;
		}
	};

	public void startWeiWen() {
		// An account that still has two or more characters after trimming goes to the app's
		// startWWZ. Otherwise the doctor's details are packed into UserData and sent to
		// QueueActivity under the extra mUserData.
		if (weiDoc.getAccount() != null && weiDoc.getAccount().trim().length() > 1) {
			MyApplication.instance.startWWZ(weiDoc);
		} else {
			UserData userData = new UserData();
			userData.setDocAccount(weiDoc.getTxCode());
			userData.setDocUid(weiDoc.getDocId());
			userData.setCustom("在医生列表的呼叫");
			// Price is sent in hundredths, rounded to the nearest one: 12.5 becomes 1250, 19.99 1999.
			userData.setDocPrice(Math.round(weiDoc.getDocPrice() * 100));
			userData.setDocType(weiDoc.getRole());
			userData.setDepartName(weiDoc.getDepartName());
			userData.setDocName(weiDoc.getDocName());
			getContext().startActivity(new Intent(getContext(), QueueActivity.class).putExtra("mUserData",
					userData));
		}
	}
}
