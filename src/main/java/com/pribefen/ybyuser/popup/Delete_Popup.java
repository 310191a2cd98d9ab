/*
 * Asks the user to confirm deleting one friend and sends the delete request. creatView builds the
 * network control, wires the confirm and cancel buttons and shows the window. Confirming posts the
 * user and friend ids, and a reply with status 1 reaches mHandler, which calls dismiss. dismiss
 * stops the network control, closes the window, clears Constant.popupWindowShow and finishes the
 * host activity when that activity is a WelcomeActivity.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class Delete_Popup{
    /**
     * Static, so all instances share one window reference and each creatView replaces it.
     */
    static GuidePopupE mPopupWindow;
    int width;
    int height;
    TextView comment;		//提示语
    TextView quxiao;		//取消
    TextView queding;		//确定

    Context context;
    String code;
    int error = 0;

    View mView;

    public static int getScreenWidth(Context c) {
        return ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getWidth();
    }
    public static int getScreenHeight(Context c) {
        return ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getHeight();
    }
    public void creatView(View msg,Context c,final String wxid,String name){
        context = c;
        code = code;
        mView = msg;
        View view = LayoutInflater.from(msg.getContext()).inflate(R.layout.delete_popup, null);
        //初始化屏幕宽高
        height=getScreenHeight(c);
        width=getScreenWidth(c);
        //初始化网络管理
        initHttp();
        comment = (TextView) view.findViewById(R.id.comment);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delFriends(wxid);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The name is inserted as given into the warning text.
        comment.setText("您即将删除"+name+"，删除后便无法与他进行通话");
        mPopupWindow = new GuidePopupE(view,width*3/5,height*3/5);
        mPopupWindow.setOutsideTouchable(true);
        // Closing by an outside touch also runs dismiss, so the same cleanup follows every way of
        // closing.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        try {
            mPopupWindow.showAtLocation(msg, Gravity.CENTER, 0, 0);
        }catch (Exception e){

        }
    }

    void delFriends(String wxid){
        JSONObject jo = new JSONObject();
        try{
            jo.put("uid", MyApplication.getUserId());
            jo.put("wxid",wxid);
        }catch(JSONException e){
            e.printStackTrace();
        }
        // Only the reply, handled in initHttp, decides whether the popup closes; any status other
        // than 1 leaves it open.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/delFriends", jo.toString());
    }

    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent only after a successful delete, and it moves the dismissal onto
            // the handler's thread.
            switch (msg.what){
                case 1 :
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    };
    /*
     * 完成取消关闭
     */
    public void dismiss(){
        mHttpControl.shutdown();
        if(mPopupWindow!=null){
            // The listener is removed first because it calls dismiss itself; without this, the
            // window's own dismissal would re-enter this method.
            mPopupWindow.setOnDismissListener(null);
            mPopupWindow.dismiss();
            // The flag is cleared only when a window exists.
            Constant.popupWindowShow = false;
        }
        finishCurrentActivity();
    }
    private HttpControl mHttpControl;
    /**
     * 初始化网络控制
     *
     */
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject j, String response) {
                try {
                    Log.e("网络请求",j.toString());
                    // A reply without a status, or a null JSON object, throws here and is only
                    // logged; other urls and other status values are ignored.
                    int res = j.getInt("status");
                    if(url.equals("/ybysys/rest/tyjkController/delFriends") && res == 1){
                        Delete_Popup.this.mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
    };
    public void finishCurrentActivity(){

        if (mView != null && mView.getContext() instanceof WelcomeActivity) {

            // Finishing is posted to the view's queue, so it runs after the current click or
            // dismiss call returns.
            mView.post(new Runnable() {

                @Override
                public void run() {
                    ((Activity)mView.getContext()).finish();
                }
            });
        }
    }
}
