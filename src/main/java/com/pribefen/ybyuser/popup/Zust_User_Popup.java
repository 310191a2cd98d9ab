/*
 * Shows a contact-card popup for one user with options to call, delete or cancel. creatView()
 * inflates the card, loads the avatar, wires the three actions and shows the window centred on the
 * anchor at a size derived from the screen. Calling starts VideoCallerActivity with one call
 * session per list entry, and deleting opens Delete_Popup. Each action ends in dismiss(), which
 * also finishes the host when the anchor's context is a WelcomeActivity. The window sits in a
 * static field, so dismiss() closes whichever window was created most recently by any instance.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.activity.VideoCallerActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.TvListBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Zust_User_Popup {
	Context context;
	View mView;
	int width;
	int height;
	CircleImageView icon;
	TextView comment, hujiao, shanchu, quxiao;
	static GuidePopupE mPopupWindow;
	List<TvListBean> list;
	int error = 0;
	/**
	 * Reads the default display's size in pixels, which creatView uses to size the popup.
	 */
	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	public void creatView(final View v, final Context context,
			final List<TvListBean> list, final String icon_url,
			final String name, final String wxid) {
		this.context = context;
		this.list = list;
		this.mView = v;
		View currentView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.zust_user_popup, null);
		height = getScreenHeight(context);
		width = getScreenWidth(context);
		initImageLoader();
		icon = (CircleImageView) currentView.findViewById(R.id.icon);
		comment = (TextView) currentView.findViewById(R.id.comment);
		hujiao = (TextView) currentView.findViewById(R.id.hujiao);
		shanchu = (TextView) currentView.findViewById(R.id.shanchu);
		quxiao = (TextView) currentView.findViewById(R.id.quxiao);
		comment.setText(name);
		// A URL containing "http" is used as given; any other URL is treated as a server-relative
		// path and prefixed with Constant.serverIPserver. Backslashes become slashes in both
		// cases, so "img\a.png" becomes serverIPserver + "img/a.png".
		if(icon_url.contains("http")){
		imageLoader.displayImage(icon_url.replace("\\", "/"), icon, options);
		}else{
		imageLoader.displayImage(Constant.serverIPserver+icon_url.replace("\\", "/"), icon, options);
		}
		hujiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list means there is no one to call, so the tap does nothing and the
				// popup stays open.
				if (list.size() == 0) {
					return;
				}
				Log.e("呼叫", "1111");
				List<CallSession> sessionList = new ArrayList<CallSession>();
				// Each TvListBean becomes one session, with the bean as callee and the signed-in
				// IM account, avatar and nickname as caller.
				for (TvListBean bean : list) {
					CallSession ss = new CallSession();
					ss.setCalleeAccount(bean.getTxCode());
					Log.e("呼叫", "1111" +bean.getTxCode() );
					ss.setCallerAccount(IMClient.getInstance().getAccount());
					ss.setCallerIcon(MyApplication.headimgurl);
					ss.setCallerName(MyApplication.nickname);
					ss.setCalleeUid(bean.getUid());
					sessionList.add(ss);
				}
				for (CallSession session : sessionList) {
					Log.e("呼叫", "2222" + session.getCalleeAccount());
				}
				Intent intent = new Intent(context, VideoCallerActivity.class);

				intent.putExtra("sessionList",
						(Serializable) sessionList);
				intent.putExtra("name", name);
				// The raw icon_url is passed, not the slash-normalized or prefixed form used for
				// the avatar.
				intent.putExtra("icon", icon_url);
				
				Log.e("呼叫", icon_url+"=11="+"2222" +sessionList.toString());
				Log.e("呼叫", "2222" +sessionList.size());
				context.startActivity(intent);
				Log.e("呼叫", "3333");
				// Dismissal goes through mHandler, so it runs after this click handler returns
				// rather than inside it.
				mHandler.sendEmptyMessage(1);
			}

		});

		shanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The delete popup is shown on the same anchor before this one closes; dismiss()
				// may then finish a WelcomeActivity host.
				new Delete_Popup().creatView(v, context, wxid, name);
				dismiss();
			}

		});

		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		// Width is 2/7 and height 7/10 of the screen, using integer division; for example,
		// 1920x1080 gives 548x756.
		mPopupWindow = new GuidePopupE(currentView, width * 2 / 7 , height * 7 / 10);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// Setting a background is what lets outside touches and the back key close this window on
		// older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any exception from showAtLocation is discarded, so creatView returns normally even if
		// the window was not shown.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				dismiss();
				break;
			}
		}

	};

	@SuppressWarnings("deprecation")
	private void jump() {
		Intent intent2 = new Intent(context, MultiConsultationListActivity.class);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		context.startActivity(intent2);
		dismiss();
	}

	public void dismiss() {
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
			// The shared flag is cleared only when a window exists; finishCurrentActivity() runs
			// either way.
			Constant.popupWindowShow = false;
		}
		finishCurrentActivity();
	}

	public void finishCurrentActivity() {
		if (null == mView) {
			return;
		}
		if (mView.getContext() instanceof WelcomeActivity) {
			// Posting defers finish() until the current event has been handled, after the popup
			// has been dismissed.
			mView.post(new Runnable() {
				public void run() {
					((Activity) mView.getContext()).finish();
				};
			});
		}
	}
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disc, decoded as RGB_565 at two bytes per pixel and
		// stretched to the view size; the 100 ms fade-in applies only to images served from the
		// memory cache.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(100, false, false, true))
				.build();
	}

}
