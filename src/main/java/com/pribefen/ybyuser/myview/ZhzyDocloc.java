/*
 * A doctor card for a focus-driven grid: it inflates docloc_item, fills it from a DocBean (name,
 * department, specialty, icon through ImageLoader, online status) and sizes it from 1920x1080
 * design units. Focusing the inner view scales the card up and highlights its border and consult
 * texts. Staying focused for 3 s delivers Handler message 0, which opens a full-screen details
 * dialog that is built once and then reused. Clicking the card, or the dialog's consult button,
 * calls zixun() to show a CallDoctorDialog. When CameraProvider reports no camera, message 99
 * shows CheckCameraPopup first, and its dismissal then calls zixun. Message 3 reapplies the
 * online-status display.
 */
package com.pribefen.ybyuser.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.model.DocBean;
import com.pribefen.ybyuser.popup.CheckCameraPopup;
import com.pribefen.ybyuser.util.CameraProvider;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;

public class ZhzyDocloc extends RelativeLayout {
	RelativeLayout view;
	CircleImageView doc_ioc;
	TextView doc_name;
	TextView doc_keshi;
	TextView doc_shanchang;
	TextView doc_jianjie;
	LinearLayout biankuang_ll;// 选中边框
	ImageView online_iv;// 在线状态图片
	TextView online_tv;// 在线状态文字
	TextView online_xx_tv;// 在线详细描述
	View prent_view;// 在线view反馈
	TextView jiage_tv;// 价格
	TextView zixun_tv;// 咨询
	View zixun_bg_rl;// 选中背景

	public ZhzyDocloc(Context context, DocBean docBean) {
		super(context);
		mContext = context;
		this.weiDoc = docBean;
		imageLoader = new ImageLoader(context);
		// The outer 360x750 design box holds a centred 340x700 inner view, leaving a margin for
		// the 5% focus scale to grow into.
		this.setLayoutParams(new LayoutParams(
				MyApplication.screenWidth * 360 / 1920,
				MyApplication.screenheight * 750 / 1080));
		view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.docloc_item, null, false);
		LayoutParams params = new LayoutParams(
				MyApplication.screenWidth * 340 / 1920,
				MyApplication.screenheight * 700 / 1080);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		view.setId(View.generateViewId());
		doc_ioc = (CircleImageView) view.findViewById(R.id.doc_icon_iv);
		doc_name = (TextView) view.findViewById(R.id.doc_name_tv);
		doc_keshi = (TextView) view.findViewById(R.id.doc_keshi_tv);
		doc_shanchang = (TextView) view.findViewById(R.id.doc_shanchang_tv);
		doc_jianjie = (TextView) view.findViewById(R.id.doc_jianjie_tv);
		biankuang_ll = (LinearLayout) view.findViewById(R.id.biankuang_ll);
		online_iv = (ImageView) view.findViewById(R.id.doc_online_iv);
		online_tv = (TextView) view.findViewById(R.id.doc_online_tv);
		online_xx_tv = (TextView) view.findViewById(R.id.doc_online_xx_tv);
		prent_view = view.findViewById(R.id.doc_wwz_touming);
		jiage_tv = (TextView) view.findViewById(R.id.wwz_zixun_2_tv);
		zixun_tv = (TextView) view.findViewById(R.id.wwz_zixun_1_tv);
		zixun_bg_rl = view.findViewById(R.id.doc_item_zixun_xuanzhong_bg);

		doc_name.setText(weiDoc.getDocName());
		doc_keshi.setText(weiDoc.getDepartName());
		doc_shanchang.setText("擅长：" + weiDoc.getDocGoodat());
		imageLoader.DisplayImage(weiDoc.getDocIco(), doc_ioc);
		doc_jianjie.setText("简介：");
		jiage_tv.setText("免费呼叫");

		int doc_online = weiDoc.getOnline();
		// Status codes: 0 is offline with the prent_view overlay shown, 1 is online, and 3 is
		// online with a busy label. Any other value, such as 2, leaves the inflated layout's
		// defaults.
		switch (doc_online) {
		case 0:
			online_iv.setImageResource(R.drawable.wwz_doc_offline);
			online_tv.setText("离线");
			online_tv.setTextColor(Color.WHITE);
			online_xx_tv.setVisibility(View.GONE);
			prent_view.setVisibility(View.VISIBLE);
			break;
		case 1:
			online_iv.setImageResource(R.drawable.wwz_doc_online);
			online_tv.setText("在线");
			online_tv.setTextColor(Color.parseColor("#01d1ff"));
			online_xx_tv.setVisibility(View.GONE);
			prent_view.setVisibility(View.GONE);
			break;
		case 3:
			online_iv.setImageResource(R.drawable.wwz_doc_online);
			online_tv.setText("在线");
			online_tv.setTextColor(Color.parseColor("#01d1ff"));
			online_xx_tv.setVisibility(View.VISIBLE);
			online_xx_tv.setText("忙碌");
			prent_view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					try {
						content = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						// Same grow-and-hold scale as the other cards, but over 300 ms. It runs on
						// the outer card, so the border and background scale with it.
						content.setDuration(300);
						content.setFillAfter(true);
						startAnimation(content);
					} catch (Exception e) {
					}
					biankuang_ll.setVisibility(View.VISIBLE);
					zixun_bg_rl.setVisibility(View.VISIBLE);
					jiage_tv.setTextColor(Color.WHITE);
					zixun_tv.setTextColor(Color.WHITE);
					// show the details dialog after the card stays focused for 3 seconds
					handler.sendEmptyMessageDelayed(0, 3000);
				} else {
					// Cancelling message 0 here means the details dialog never opens if focus
					// leaves before the 3 s are up.
					handler.removeMessages(0);
					try {
						content = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						content.setDuration(300);
						startAnimation(content);
					} catch (Exception e) {
					}
					biankuang_ll.setVisibility(View.INVISIBLE);
					zixun_bg_rl.setVisibility(View.INVISIBLE);
					zixun_tv.setTextColor(Color.parseColor("#08cdf7"));
					jiage_tv.setTextColor(Color.parseColor("#7fffffff"));
				}
			}
		});
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click cancels the pending details dialog so it cannot pop up over the call
				// flow.
				handler.removeMessages(0);
				if (!CameraProvider.hasCamera()) {
					handler.obtainMessage(99).sendToTarget();
				} else {
					zixun();
				}
			}
		});
		addView(view);
		IntentFilter filter = new IntentFilter();
		filter.addAction("reciver_INIT_WWZ_DOC");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	DocBean weiDoc;
	Context mContext;
	CallDoctorDialog mCallGuideDoctorDialog;
	ImageLoader imageLoader;
	Dialog dialog;
	ScaleAnimation content;

	/**
	 * Each call builds a new CallDoctorDialog from this view and the doctor's name and id,
	 * replacing the previous reference.
	 */
	void zixun() {
		mCallGuideDoctorDialog = new CallDoctorDialog(this,
				weiDoc.getDocName(), weiDoc.getDocId());
		mCallGuideDoctorDialog.show();
	}

	/**
	 * Handles three message codes on the main thread: 0 opens or refreshes the details dialog, 3
	 * refreshes the card's status, and 99 shows the camera popup.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 99:
				// The anonymous popup subclass chains to zixun on dismissal, so the call still
				// proceeds after the camera notice. It is anchored on doc_name.
				new CheckCameraPopup() {
					@Override
					public void ondismiss() {
						zixun();
					}
				}.show(mContext, doc_name);
				break;
			case 0:
				// The dialog is shown only if the inner view still holds focus when the delayed
				// message arrives.
				if (view.isFocused()) {
					// A dialog built earlier keeps its views and listeners and is simply shown
					// again. Only the status block below is refreshed.
					if (dialog != null) {
						dialog.show();
					} else {
						dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
						dialog.setContentView(R.layout.wwz__doc_xiangqing);
						CircleImageView icon = (CircleImageView) dialog
								.findViewById(R.id.wwz_xiangqing_ico);
						TextView docName = (TextView) dialog
								.findViewById(R.id.wwz_xiangqing_docname);
						TextView shanchang = (TextView) dialog
								.findViewById(R.id.wwz_xiangqing_shanchang);
						TextView jianjie = (TextView) dialog
								.findViewById(R.id.wwz_xiangqing_jianjie);
						TextView jiage = (TextView) dialog
								.findViewById(R.id.wwz_xiangqing_jiage);
						Button zixun = (Button) dialog
								.findViewById(R.id.wwz_xiangqing_zixun_btn);
						JsonHelper jh = JsonHelper.getInstance();
						String jsonStr = jh.Obj2Json(weiDoc);
						// The doctor serialised to JSON by JsonHelper is attached to the consult
						// button under the tag_log key.
						zixun.setTag(R.id.tag_log, jsonStr);
						Button quxiao = (Button) dialog
								.findViewById(R.id.wwz_xiangqing_quxiao);
						imageLoader.DisplayImage(weiDoc.getDocIco(), icon);
						docName.setText(weiDoc.getDocName());
						((TextView) dialog.findViewById(R.id.wwz_xiangqing_keshi_zhicheng)).setText(weiDoc.getDepartName());
						shanchang.setText("擅长：" + weiDoc.getDocGoodat());
						jianjie.setText("简介：");
						jiage.setText("免费呼叫");
						zixun.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Uses the same camera check as a card click. The dialog is
								// dismissed in both branches, after posting 99 or opening the call
								// dialog.
								if (!CameraProvider.hasCamera()) {
									handler.obtainMessage(99).sendToTarget();
									dialog.dismiss();
								} else {
									zixun();
									dialog.dismiss();
								}

							}
						});
						quxiao.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();

							}
						});
						// The first build uses the same focus guard. A show failure is caught and
						// printed instead of crashing the handler.
						if (view.isFocused()) {
							try {
								dialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// The status block runs on every delivery, for new and reused dialogs alike,
					// so the dialog reflects the current getOnline value using the same 0/1/3
					// mapping as the card.
					ImageView online = (ImageView) dialog
							.findViewById(R.id.wwz_xiangqing_online_iv);
					TextView onlineName = (TextView) dialog
							.findViewById(R.id.wwz_xiangqing_online_tv);
					TextView onlineXianxiang = (TextView) dialog
							.findViewById(R.id.wwz_xiangqing_online_xx_tv);
					int doc_online = weiDoc.getOnline();
					switch (doc_online) {
					case 0:
						online.setImageResource(R.drawable.wwz_doc_offline);
						onlineName.setText("离线");
						onlineName.setTextColor(Color.WHITE);
						onlineXianxiang.setVisibility(View.GONE);
						break;
					case 1:
						online.setImageResource(R.drawable.wwz_doc_online);
						onlineName.setText("在线");
						onlineName.setTextColor(Color.parseColor("#01d1ff"));
						onlineXianxiang.setVisibility(View.GONE);
						break;
					case 3:
						online.setImageResource(R.drawable.wwz_doc_online);
						onlineName.setText("在线");
						onlineName.setTextColor(Color.parseColor("#01d1ff"));
						onlineXianxiang.setVisibility(View.VISIBLE);
						onlineXianxiang.setText("忙碌");
						break;
					default:
						break;
					}
				}
				break;

			case 3:
				// Re-reads getOnline and repeats the constructor's mapping, so a DocBean whose
				// status has changed can be redrawn without rebuilding the card.
				int doc_online = weiDoc.getOnline();
				switch (doc_online) {
				case 0:
					online_iv.setImageResource(R.drawable.wwz_doc_offline);
					online_tv.setText("离线");
					online_tv.setTextColor(Color.WHITE);
					online_xx_tv.setVisibility(View.GONE);
					prent_view.setVisibility(View.VISIBLE);
					break;
				case 1:
					online_iv.setImageResource(R.drawable.wwz_doc_online);
					online_tv.setText("在线");
					online_tv.setTextColor(Color.parseColor("#01d1ff"));
					online_xx_tv.setVisibility(View.GONE);
					prent_view.setVisibility(View.GONE);
					break;
				case 3:
					online_iv.setImageResource(R.drawable.wwz_doc_online);
					online_tv.setText("在线");
					online_tv.setTextColor(Color.parseColor("#01d1ff"));
					online_xx_tv.setVisibility(View.VISIBLE);
					online_xx_tv.setText("忙碌");
					prent_view.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				break;

			}

		};
	};
}
