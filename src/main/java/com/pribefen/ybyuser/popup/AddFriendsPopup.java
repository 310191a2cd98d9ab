/*
 * Shows a centered confirm/cancel dialog for a friend request and posts the user's answer to the
 * setFriends endpoint. creatView inflates the layout, sizes the popup to three fifths of the
 * screen, and builds a fresh HttpControl through initHttp. The buttons send type 1 (confirm) or
 * type 2 (cancel) together with the given id. A response with status 1 on that path calls the
 * abstract back and then dismisses through mHandler, which shuts down the client, clears
 * Constant.popupWindowShow and finishes a WelcomeActivity host. The popup field is static, so all
 * instances share the most recently created window.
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
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddFriendsPopup {
    /**
     * Static: a later creatView on any instance replaces it, and dismiss closes whichever popup
     * was created last.
     */
    static GuidePopupE mPopupWindow;
    View mView;
int error=0;
    Context context;
    private HttpControl mHttpControl;

    TextView queding, quxiao,comment;
    String code;
    int width, height;

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

    }

    public abstract void back();


    public void creatView(View view, final Context context, final int id,String text) {
        this.context = context;
        this.code = code;
        mView = view;
        View rootView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_add_friends, null);
        height = getScreenHeight(context);
        width = getScreenWidth(context);
        initHttp();
        comment=(TextView)rootView.findViewById(R.id.comment);

        quxiao = (TextView) rootView.findViewById(R.id.quxiao);
        queding = (TextView) rootView.findViewById(R.id.queding);
        comment.setText(text);
        // Focus is requested inside a post so that it runs after the view has been attached.
        queding.post(new Runnable() {
            @Override
            public void run() {
                queding.requestFocus();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               setFriends(1,id);
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFriends(2,id);
            }
        });

        // Three fifths of the screen in each direction, with integer division truncating; a 1080 x
        // 1920 screen gives 648 x 1152.
        mPopupWindow = new GuidePopupE(rootView, width*3/5,height*3/5 );
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Held in a local so the listener shuts down the client from this creatView, even if
        // mHttpControl is replaced later.
        final HttpControl http = mHttpControl;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                http.shutdown();
            }
        });

        // Any exception from showing is swallowed, leaving the popup unshown with no error
        // reported.
        try {
            mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }


    }


    /**
     * Message 1 runs dismiss on the Looper of the thread that built this object, so the HTTP
     * callback can close the popup through it.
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

    /**
     * Sends a body such as {"type":1,"id":42}; a JSONException is only printed, and the request
     * still goes out.
     */
    void setFriends(int type,int id){
        JSONObject js = new JSONObject();
        try {
            js.put("type",type);
            js.put("id",id);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/setFriends",js.toString());
    }

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String path, JSONObject object, String response) {
                try {
                    Log.e("网络请求", object.toString());
                    // A missing or non-integer status throws; the exception is printed and the
                    // popup stays open.
                    int suc = object.getInt("status");
                    if (path.equals("/ybysys/rest/tyjkController/setFriends")) {
                        // Any status other than 1 does nothing, so the popup stays open for
                        // another try.
                        if (suc==1){

                            back();
                            // back is called directly inside the callback, before dismiss runs on
                            // mHandler's thread.
                            mHandler.sendEmptyMessage(1);
                                                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

   public void dismiss(){
        // The HTTP client is shut down here and whenever the popup closes. Sending again needs a
        // new creatView, which calls
        // initHttp.
        mHttpControl.shutdown();
       // The flag is cleared only when a popup exists.
       if (mPopupWindow != null) {
           mPopupWindow.dismiss();
           Constant.popupWindowShow = false;
       }

       finishCurrentActivity();
    }
    public void finishCurrentActivity() {
        // Only a WelcomeActivity host is finished, and the finish is posted to the view's queue
        // rather than run immediately.
        if (mView != null && mView.getContext() instanceof WelcomeActivity) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mView.getContext()).finish();
                }
            });
        }
    }
}
