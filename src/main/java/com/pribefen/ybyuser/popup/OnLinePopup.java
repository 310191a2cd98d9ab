/*
 * Shows a full-screen prompt that, based on whether a camera is present and whether an account is
 * opened, either offers a camera purchase, opens a registration page, or launches an external
 * video-call app. creatView inflates the layout, fills the texts for the current case, wires click
 * and back-key listeners, and shows the window. A static show flag and a static window are shared
 * across instances, so only one prompt is up at a time and the static dismiss() closes whichever
 * was shown last. Subclasses receive the outcome through callBack, which the dismiss listener also
 * calls with false.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.myview.PopupButton;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.ToastUtil;
import com.pribefen.ybyuser.util.downPic.AsyncImageTask;

import java.util.Calendar;

/**
 * 全屏提示弹出框：没有摄像头时提示购买，未开户时提示开户，否则启动可视电话。
 */
public abstract class OnLinePopup {
    View mView;
    TextView tips;
    TextView goumai;
    TextView guanle;
    PopupButton gyszll;
    ImageView meiyoushexiangtou;
    PopupButton quxiao;

    View rmsg;
    /**
     * Static so that dismiss() can reach it without an instance; each creatView call replaces it
     * with the newly built window.
     */
    static GuidePopupE mPopupWindow;
    int kti=1;

    /**
     * The activity is stored before the show check, so even a rejected second call overwrites
     * mactivity.
     */
    public void creatView(View view,Activity activity,FeedbackHelper helper) {
        this.mactivity=activity;
        MyToast.makeText("准备弹出提示");
        // Guards against stacking prompts: while show is true, any further call returns at once
        // without building a view.
        if(show){
            return;
        }
        show=true;
        MyToast.makeText("弹出提示=show");
        mView = LayoutInflater.from(view.getContext()).inflate(R.layout.on_line_popup_layout,null);
        goumai= (TextView) mView.findViewById(R.id.goumai);
        guanle= (TextView) mView.findViewById(R.id.guanle);
        quxiao= (PopupButton) mView.findViewById(R.id.quxiao);
        tips= (TextView) mView.findViewById(R.id.tips);
        mView.findViewById(R.id.gyszll).setFocusable(true);
     if(!MyApplication.iSCameras()){//没有摄像头
            // For this appID no popup is built at all; show is reset before returning because no
            // dismiss listener will ever run to clear it.
            if(Constant.appID == 1047) {//提示没有摄像头
                ToastUtil.showToast(view.getContext(),"还未插入摄像头，请插入后再试!", 0,Calendar.getInstance().getTimeInMillis());
                show=false;
                return;
            }
            meiyoushexiangtou= (ImageView) mView.findViewById(R.id.meiyoushexiangtou);
            // Loads the picture asynchronously from the server address joined with an image path
            // read from preferences, defaulting to an empty path.
            new AsyncImageTask(meiyoushexiangtou, Constant.serverIP+"/"+ MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_+5,""));
            goumai.setText("立即购买");
            if(Constant.appID==1023){
                mView.findViewById(R.id.gyszll).setVisibility(View.GONE);
                mView.findViewById(R.id.gyszll).setFocusable(false);
            }

            guanle.setText("知道了");
            tips.setText("");
       } else {

            // A missing "openAccount" preference counts as not opened, so a fresh install always
            // lands in the open-account texts.
            if(MyPreferences.getSharedPreferencesBoolean("openAccount",false)==false) {
                ktswitchBackground();
                goumai.setText("立即开通");
                guanle.setText("取          消");
            }else{
                if(MyApplication.instance.getJZVersion().compareTo("1.0.0.109")<0) {
                    goumai.setText("启动");
                    guanle.setText("取消");
                }else {
                    goumai.setText("启动");
                    guanle.setText("取消");
                }
            }

       }
        mView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLinePopup.dismiss();
            }
        });
        // Returning false leaves the back key unconsumed, so the window's own handling still runs
        // after this dismiss.
        mView.findViewById(R.id.quxiao).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                    OnLinePopup.dismiss();
                    Constant.popupWindowShow=false;
                }
                return false;
            }
        });

        mView.findViewById(R.id.gyszll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera state is checked again at click time rather than reusing the earlier
                // result, so plugging a camera in while the prompt is open changes what the button
                // does.
                if(!MyApplication.iSCameras()){
                    Intent intent = new Intent(mView.getContext(), DrivesBuyActivity.class);

                    DriveInfo driveInfo = new DriveInfo();

                    driveInfo.setIntroduce("720P最高分辨率，客厅大于3米范围接近真人比例成像，立体感强，恍如面对面的近距离亲切交流。");
                    driveInfo.setDriveId(60);
                    driveInfo.setIco("/upload/device/ebian/C10-052WS主图.jpg;/upload/device/ebian/C10-052WS主图3.jpg");
                    driveInfo.setImg(null);
                    driveInfo.setName("音视频一体化高清摄像头");
                    driveInfo.setSaleUrl_skyworth(null);
                    driveInfo.setPrice(119f);
                    driveInfo.setType(3);
                    driveInfo.setOldPrice("169");

                    // DrivesBuyActivity receives a fixed product description built above, plus two
                    // boolean flags, and is started for result with request code 1.
                    intent.putExtra("DriveInfo",driveInfo);
                    intent.putExtra("isav",true);
                    intent.putExtra("state",true);

                    ((Activity)mView.getContext()).startActivityForResult(intent,1);
                    // callBack(false) runs here and again from the dismiss listener, so subclasses
                    // see false twice on this path.
                    callBack(false);
                    OnLinePopup.dismiss();

                }else {
                    if(MyPreferences.getSharedPreferencesBoolean("openAccount",false)==false) {//没有开户
                        tips.setText("请先开户");
                        // The registration URL carries the IPTV id and area code from the
                        // application's IPTV info, and is handed over by broadcast rather than
                        // opened in-app.
                        String url = "http://203.0.113.10:33200/EPG/jsp/tools/mobliePlatform/en/register.jsp?itvId=" + MyApplication.instance.getIPTVInfoMode().getIPTV() + "&areaId=" + MyApplication.instance.getIPTVInfoMode().getAREA_CD() + "&appNames=com.pribefen.ybyuser";
                        MyToast.printlog("OnLinePopup",url);
                        Intent intent1 = new Intent("com.android.action.OPEN_URL");
                        intent1.putExtra("jumpURL", url);
                        mView.getContext().sendBroadcast(intent1);

                        MyToast.makeText(url);
                        // callBack(true) comes first, then dismiss triggers onDismiss which calls
                        // callBack(false), so subclasses see true followed by false.
                        callBack(true);
                        OnLinePopup.dismiss();
                    }else if(MyApplication.instance.getJZVersion().compareTo("1.0.0.109")<0){
                        tips.setText("很抱歉！机顶盒可视电话版本过低，无法与医生视频通话，请升级可视电话版本。");
                        // On both logged-in paths the tip text is changed and the external app is
                        // launched, but the prompt stays open.
                        startAppJianZActivity();
                    } else {
                        tips.setText("很抱歉！机顶盒可视电话未登录，请先打开家真软件登录");
                        startAppJianZActivity();
                    }
                }
            }
        });

        mView.findViewById(R.id.gyszll).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                    OnLinePopup.dismiss();
                 }
                return false;
            }
        });

        // 弹出框铺满整个屏幕
        int width = ((Activity)mView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mView.getContext()).getWindowManager().getDefaultDisplay().getHeight();
        mPopupWindow = new GuidePopupE(mView, width, height);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // Every way the window closes passes through this listener, which clears both the global
        // popup flag and show, then reports false.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                Constant.popupWindowShow=false;
                show=false;
                callBack(false);
            }
        });
        // If showing throws, show is reset so a later call can try again.
        try {
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } catch (Exception e){
            e.printStackTrace();
            show=false;
        }
        MyToast.makeText("看看有没有提示");
        // show is true only when the window is actually visible after showAtLocation.
        if(mPopupWindow.isShowing()){
            show=true;
        }
    }

    /**
     * Called with true only after the registration page is requested, otherwise with false.
     */
    public abstract void callBack(boolean isOk);

    /**
     * Safe to call when nothing was ever shown; exceptions from dismissing an already detached
     * window are swallowed.
     */
    public  static void dismiss(){
        if(mPopupWindow!=null){
            try{
                mPopupWindow.dismiss();

            }catch (Exception e){
            }
        }
    }
    Activity mactivity;
    /**
     * Launches a fixed launcher activity of another package by explicit component name; if it is
     * not installed, the error text is shown as a toast.
     */
    public void startAppJianZActivity() {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName("com.huawei.iptv.stb.videotalk.activity", "com.huawei.iptv.stb.videotalk.activity.ChildMainActivity");
                intent.setComponent(cn);
                mView.getContext().startActivity(intent);
            }  catch (Exception e) {
                e.printStackTrace();
                MyToast.makeText(e.toString());
            }
    }
    /**
     * Posts a runnable that calls this method again after 3000 ms, so once started it keeps
     * rescheduling itself every 3 seconds on mView.
     */
    public void ktswitchBackground(){
        mView.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  ktswitchBackground();
                              }
                          }, 1000*3);
    }
    /**
     * Shared across all instances; set in creatView and cleared on dismiss, on a failed show, or
     * when no popup is built.
     */
    public static boolean show=false;
}
