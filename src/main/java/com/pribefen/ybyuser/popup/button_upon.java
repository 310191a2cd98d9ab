/*
 * Abstract full-screen popup that shows a title and a QR code built from a given string, and
 * tracks its visibility in the global Constant.popupWindowShow. Each show call stores the anchor,
 * activity, content and title id, then initView builds a fresh popup window that show displays.
 * Clicks on any of the five wired views, a key on the close image or an outside touch dismiss it.
 * The dismiss listener clears the flag, unregisters the user-info receiver if one exists and
 * uploads a browse log. Subclasses implement back(), which runs only after a user-info update
 * broadcast closes the popup.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;

public abstract class button_upon implements View.OnClickListener {
    PopupWindow mPopupWindow;
    RelativeLayout linear1;
    LinearLayout linear2, linear3, linear4;
    ImageView call_finish, iamg;
    TextView titles;
    int screenWidth;
    int screenHeigh;
    int titleId;
    String ewmUrl;
    View v;
    iNfoBroadRecever broadRecever;
    Activity activity;

    private  void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.button_upon_pop, null);
        iamg = (ImageView) view.findViewById(R.id.iamg);
        titles = (TextView) view.findViewById(R.id.titles);
        linear1 = (RelativeLayout) view.findViewById(R.id.pop_out1);
        call_finish = (ImageView) view.findViewById(R.id.call_finish);
        linear2 = (LinearLayout) view.findViewById(R.id.pop_out2);
        linear3 = (LinearLayout) view.findViewById(R.id.pop_out3);
        linear4 = (LinearLayout) view.findViewById(R.id.pop_out4);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
        call_finish.setOnClickListener(this);
        call_finish.requestFocus();
        // While the close image has focus, this fires on every key event, down or up, for any key.
        // It returns false so the event still propagates, which means the first key press closes
        // the popup.
        call_finish.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Constant.popupWindowShow=false;
                mPopupWindow.dismiss();
                return false;
            }
        });
        titles.setText(activity.getResources().getString(titleId));
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        Constant.popupWindowShow=true;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Constant.popupWindowShow = false;
                MyToast.makeText("up=Constant.popupWindowShow=" + Constant.popupWindowShow);
                if (broadRecever != null) {
                    activity.unregisterReceiver(broadRecever);
                    broadRecever = null;
                }
                HBUploadLog.getInstance().upload("browse","","上传病例页面",hbstarttime,System.currentTimeMillis());
            }
        });
        sweep(iamg, ewmUrl);
        // Only the user-info title registers a receiver, and the permission argument limits
        // delivery to senders that hold that permission.
        if (titleId == R.string.ewm_userinfo) {
            broadRecever = new iNfoBroadRecever();
            activity.registerReceiver(broadRecever, new IntentFilter("ACTION_UPDATE_USER_INFO_MSG"), "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
        }
    }

    public abstract void back();

    /**
     * All five clickable views share this handler, so any of them closes the popup.
     */
    @Override
    public void onClick(View v) {
        Constant.popupWindowShow=false;
        mPopupWindow.dismiss();
    }

    /**
     * Set once when the object is created and never reset by show, so every showing of one
     * instance logs this same start time in the dismiss listener.
     */
    long hbstarttime=System.currentTimeMillis();

    /**
     * Must be called first, because initView reads v, activity, ewmUrl and titleId. Each call
     * creates a new popup window and, for the user-info title, a new receiver.
     */
    public void show(View v, Activity activity, String ewmUrl, int titleId) {
        this.v = v;
        this.ewmUrl = ewmUrl;
        this.titleId = titleId;
        this.activity = activity;
        initView();
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        MyToast.makeText("3=popupWindowShow=" + Constant.popupWindowShow);
        Constant.popupWindowShow=true;
    }

    //生成二维码
    public void sweep(ImageView view, String content) {
        // The QR bitmap's size is the ewm_h dimension in pixels; if encoding throws, the trace is
        // printed and the image view keeps its previous content.
        Bitmap bitmap = null;
        try {
            int ewm_h = activity.getResources().getDimensionPixelSize(R.dimen.ewm_h);
            bitmap = EncodingHandler.createQRCode(content, ewm_h,activity);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class iNfoBroadRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            UpdateUserInfoM updateUserInfoM = (UpdateUserInfoM) intent.getSerializableExtra("UpdateUserInfoM");
            // Dismissing first runs the dismiss listener, which clears the flag and unregisters
            // this receiver, and only then does back() run.
            if ("ACTION_UPDATE_USER_INFO_MSG".equals(action)) {//用户信息更新
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    back();
                }
            }
        }
    }

}
