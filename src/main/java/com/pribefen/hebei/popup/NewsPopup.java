/*
 * Shows a centered popup inflated from news_popup. It is built either from a given drawable, or
 * from a HintPopBean whose type picks title and content text or an image loaded through the
 * application's Glide helper. The popup lives in a static field, so the static dismiss() closes
 * whichever popup was created last, whether called from a click, from another instance or from a
 * message sent to mHandler. Showing dims the host activity window, and the shared dismiss listener
 * restores full opacity and then calls the subclass's ondismiss(). The context given to creatView
 * must be an Activity, because it is cast to one to reach its window.
 */
package com.pribefen.hebei.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribefen.hebei.bean.HintPopBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.myview.BackButton2;
import com.pribefen.ybyuser.popup.GuidePopupE;
import com.pribefen.ybyuser.util.HBUploadLog;

public abstract class NewsPopup {

	/**
	 * Static so dismiss() and the dismiss listener can reach it; each creatView call replaces it
	 * with a new popup.
	 */
	static GuidePopupE mPopupWindow;
	View view;
	BackButton2 gyszll, zixun;
	ScrollView comment_lay;
	LinearLayout title_lay;
	TextView title, comment;
	ImageView main_bg;
	/**
	 * Static and overwritten by each creatView, so the dismiss listener and jump() act on the
	 * context set last.
	 */
	static Context context;
	int width, height;
	int error = 0;
	CallDoctorDialog callDoctorDialog;
	CallGuideDoctorDialog mCallGuideDoctorDialog;
	/**
	 * Set when the instance is created, not when the popup is shown, and sent as the start time of
	 * the browse log.
	 */
	long hbstarttime=System.currentTimeMillis();

	/**
	 * Reads the default display size in pixels; the popup dimensions are fractions of these
	 * values.
	 */
	public static int getScreenWidth(Context paramContext) {
		WindowManager localWindowManager = (WindowManager) paramContext
				.getSystemService(Context.WINDOW_SERVICE);
		return localWindowManager.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Context paramContext) {
		WindowManager localWindowManager = (WindowManager) paramContext
				.getSystemService(Context.WINDOW_SERVICE);
		return localWindowManager.getDefaultDisplay().getHeight();
	}

	/**
	 * Drawable variant: shows only the image and the close button, sized to three fifths of the
	 * screen each way, e.g. 1080x1920 gives 648x1152.
	 */
	public void creatView(View rootview, Context context, Drawable drawable) {
		this.context = context;
		View popupView = LayoutInflater.from(rootview.getContext()).inflate(
				R.layout.news_popup, null);
		height = getScreenHeight(this.context);
		width = getScreenWidth(this.context);
		main_bg = (ImageView) popupView.findViewById(R.id.main_bg);
		title_lay = (LinearLayout) popupView.findViewById(R.id.title_lay);
		comment_lay = (ScrollView) popupView.findViewById(R.id.comment_lay);
		title = (TextView) popupView.findViewById(com.pribefen.lib.R.id.title);
		view = popupView.findViewById(R.id.view);
		comment = (TextView) popupView.findViewById(R.id.comment);
		gyszll = (BackButton2) popupView.findViewById(R.id.gyszll);
		zixun = (BackButton2) popupView.findViewById(R.id.zixun);

		main_bg.setVisibility(View.VISIBLE);
		main_bg.setImageDrawable(drawable);

		// Closing also logs a browse event spanning from instance creation to the click.
		gyszll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				HBUploadLog.getInstance().upload("browse", "", "上传视频弹框", hbstarttime, System.currentTimeMillis());

			}
		});
		mPopupWindow = new GuidePopupE(popupView, width * 3 / 5, height * 3 / 5);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		Activity activity = (Activity) this.context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Dims the host window while the popup is up; the dismiss listener puts it back to 1.
		lp.alpha = 0.9f;
		activity.getWindow().setAttributes(lp);
		try {
			mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
		}
		mPopupWindow.setOnDismissListener(onDismissListener);

	}

	/**
	 * Bean variant: type 1 shows the title and scrolling content text, types 2 and 3 load the
	 * image from getImg(), and any other type leaves those views as the layout defines them. A doc
	 * id other than -1 also reveals the consult button and its separator view.
	 */
	public void creatView(View rootview, final Context context, final HintPopBean msg) {
		this.context = context;
		View popupView = LayoutInflater.from(rootview.getContext()).inflate(R.layout.news_popup, null);
		height = getScreenHeight(this.context);
		width = getScreenWidth(this.context);
		main_bg = (ImageView) popupView.findViewById(R.id.main_bg);
		title_lay = (LinearLayout) popupView.findViewById(R.id.title_lay);
		comment_lay = (ScrollView) popupView.findViewById(R.id.comment_lay);
		title = (TextView) popupView.findViewById(com.pribefen.lib.R.id.title);
		view = popupView.findViewById(R.id.view);
		comment = (TextView) popupView.findViewById(R.id.comment);
		gyszll = (BackButton2) popupView.findViewById(R.id.gyszll);
		zixun = (BackButton2) popupView.findViewById(R.id.zixun);

		if (msg.getType() == 1) {
			if (msg.getDocId() != -1) {
				view.setVisibility(View.VISIBLE);
				zixun.setVisibility(View.VISIBLE);
			}

			title_lay.setVisibility(View.VISIBLE);
			comment_lay.setVisibility(View.VISIBLE);
			comment.setText(msg.getContent());
			title.setText(msg.getTitle());
		} else if (msg.getType() == 2) {
			if (msg.getDocId() != -1) {
				view.setVisibility(View.VISIBLE);
				zixun.setVisibility(View.VISIBLE);
			}

			main_bg.setVisibility(View.VISIBLE);
			MyApplication.instance.onGlideLoad(main_bg, msg.getImg());
		} else if (msg.getType() == 3) {
			if (msg.getDocId() != -1) {
				view.setVisibility(View.VISIBLE);
				zixun.setVisibility(View.VISIBLE);
			}
			
			main_bg.setVisibility(View.VISIBLE);
			MyApplication.instance.onGlideLoad(main_bg, msg.getImg());
		}


		gyszll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		zixun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (msg.getDocId() == 0) {// 为0时使用导诊医生对话框
					mCallGuideDoctorDialog = new CallGuideDoctorDialog(v, msg.getTitle());
					mCallGuideDoctorDialog.show();
				} else {
					// Any other id opens the dialog for that specific doctor.
					callDoctorDialog = new CallDoctorDialog(v, msg.getTitle(), msg.getDocId());
					callDoctorDialog.show();
				}
				// dismiss() fires onDismissListener, which calls ondismiss.
				dismiss();
			}
		});

			// Full-screen popups cover the whole display on a black image background with no
			// dimming; otherwise the size is three fifths as in the drawable variant.
			float alpha = 0.9f;
			if (msg.getIsfull()) {
				mPopupWindow = new GuidePopupE(popupView, width * 5 / 5, height * 5 / 5);
				main_bg.setBackgroundColor(context.getResources().getColor(R.color.black0));
				alpha = 1.0f;
			} else {
				mPopupWindow = new GuidePopupE(popupView, width * 3 / 5, height * 3 / 5);
			}
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			Activity activity = (Activity) context;
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = alpha;
			activity.getWindow().setAttributes(lp);

		try {
			mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			// Besides restoring opacity, clears the global popupWindowShow flag, which the static
			// dismiss() also clears.
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
			Constant.popupWindowShow = false;
		}
		// Posted so the focus request runs after the current work on the UI thread, once the popup
		// view has been attached.
		gyszll.post(new Runnable() {
			@Override
			public void run() {
				gyszll.requestFocus();
			}
		});
		mPopupWindow.setOnDismissListener(onDismissListener);

	}

	/**
	 * Opens the consultation list, then closes the popup through the static dismiss().
	 */
	private void jump() {
		context.startActivity(new Intent(context,
				MultiConsultationListActivity.class));
		NewsPopup.dismiss();
	}

	/**
	 * Does nothing until some popup has been created; otherwise dismisses the last one created and
	 * clears the global flag.
	 */
	public static void dismiss() {

		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow = false;
		}
	}

	/**
	 * Subclass hook, run from the dismiss listener after the window opacity has been restored.
	 */
	public abstract void ondismiss();

	/**
	 * Shared by both creatView variants; restores the opacity of the Activity held in the static
	 * context.
	 */
	PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			Activity activity = (Activity) context;
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1f; // 0.0 完全透明,1.0完全不透明
			activity.getWindow().setAttributes(lp);
			mPopupWindow.dismiss();
			ondismiss();
		}
	};

    /**
     * Bound to the looper of the thread that creates the instance; a message with what equal to 1
     * closes the popup, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            	dismiss();
            }
        }
    };
}
