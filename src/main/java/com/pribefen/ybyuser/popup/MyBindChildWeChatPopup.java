/*
 * Abstract full-screen popup that shows a QR code built from a WeChat address plus the current
 * user id. The code leads to binding or, in display mode 2, to a ranking query. It has unbind and
 * skip buttons. show() and TYJKshow() each rebuild the view and a new HttpControl before doing
 * anything else. When the user is not yet bound, they post getWxBind through HttpControl's
 * scheduled post. The response handler copies the profile into MyApplication's static fields, and
 * a bound result closes the popup. Every close path that reaches back() goes through message 1 on
 * mHandler: back() runs first, then the HTTP helper is shut down, then the window closes.
 * Unbinding posts delWxBind and closes the same way on status 1.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;
import com.pribefen.ybyuser.sweep.EncodingHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码绑定微信的弹框类
 */

public abstract class MyBindChildWeChatPopup {
    PopupWindow mPopupWindow;
    Context context;
    ImageView imageView;
    private HttpControl mHttpControl;
    BackButton2 unbindButton;
    BackButton2 skipButton;
    View view;
    TextView hint;
    int code;
    View mView;
    TextView title;
    TextView comment;
    LinearLayout tyjkContainer;
    LinearLayout zst_txt;

    int error = 0;
    /**
     * Created without a Looper, so messages run on the constructing thread. Message 1 is the close
     * path shared by the skip button and the server responses.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    back();
                    mHttpControl.shutdown();
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Each call builds a fresh view and PopupWindow. This must run before any use of the view
     * fields or mPopupWindow.
     */
    void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.my_bind_child_wechat, null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        title = (TextView) view.findViewById(R.id.title);
        comment = (TextView) view.findViewById(R.id.comment);
        hint = (TextView) view.findViewById(R.id.hint);
        tyjkContainer = (LinearLayout) view.findViewById(R.id.tyjk);
        zst_txt = (LinearLayout) view.findViewById(R.id.zst_txt);
        unbindButton = (BackButton2) view.findViewById(R.id.gyszll);
        skipButton = (BackButton2) view.findViewById(R.id.txyy);
        if (Constant.appID == 1049) {
            tyjkContainer.setVisibility(View.VISIBLE);
        }
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dismiss listener needs mHttpControl, so initHttp must run before the popup can be
        // closed. Both show methods call initHttp right after initView.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHttpControl.shutdown();
            }
        });


    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * isBind 1 shows the unbind button. Any other value starts the getWxBind request instead.
     * displayMode 2 uses the ranking URL and title, displayMode 1 reveals the extra text block,
     * and any other value uses the bind URL with the layout as it stands.
     */
    public void show(Context c, View v, int isBind, int displayMode) {
        this.context = c;
        initView();
        initHttp();
        if (displayMode == 2) {
            title.setText("请用微信完成扫码查询");
            sweep(imageView, Constant.weiXinAddress + "/ybysys/rest/myztcController/getSeniority?uid="
                    + MyApplication.getUserId(), R.dimen.shui_300);
        } else {
            sweep(imageView, Constant.weiXinAddress + "/ybysys/rest/zstController/wxBind?uid="
                    + MyApplication.getUserId(), R.dimen.shui_300);
        }
        if (isBind == 1) {
            unbindButton.setVisibility(View.VISIBLE);
        } else {
            getWxBind();
        }

        if (displayMode == 1) {
            zst_txt.setVisibility(View.VISIBLE);
        } else if (displayMode == 2) {
            title.setText("请用微信完成扫码查询");
        }
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding takes two clicks. The first hides the QR code and extra text and shows
                // the confirmation hint. The second, with the hint visible, sends delWxBind.
                if (hint.getVisibility() == View.VISIBLE) {
                    delWxBind();
                } else {
                    title.setText("是否要解除绑定");
                    zst_txt.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    tyjkContainer.setVisibility(View.INVISIBLE);
                    hint.setVisibility(View.VISIBLE);
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1);
            }
        });
        // Keeping the unbind button unfocusable for 200 ms makes the skip button the one that
        // takes initial focus.
        unbindButton.setFocusable(false);
        skipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                unbindButton.setFocusable(true);
                skipButton.requestFocus();
            }
        }, 200);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }


    /**
     * Always uses the bind URL. Unlike show(), unbind sends delWxBind at once with no confirmation
     * step.
     */
    public void TYJKshow(Context c, View v, int isBind, String docType) {
        this.context = c;
        initView();
        initHttp();
        sweep(imageView, Constant.weiXinAddress + "/ybysys/rest/zstController/wxBind?uid="
                + MyApplication.getUserId(), R.dimen.shui_300);
        if (isBind == 1) {
            unbindButton.setVisibility(View.VISIBLE);
        } else {
            getWxBind();
        }
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delWxBind();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1);
            }
        });
        unbindButton.setFocusable(false);
        skipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                unbindButton.setFocusable(true);
                skipButton.requestFocus();
            }
        }, 200);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * The body is {"uid": <user id>}. If put fails, the error is only logged and an empty object
     * is sent.
     */
    void delWxBind() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/delWxBind", jsonObject.toString());
    }

    void getWxBind() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the scheduled post with 1000 as its last argument. A bound reply closes the popup
        // through message 1.
        mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getWxBind", jsonObject.toString(), 1000);
    }

    private void initHttp() {
        // Responses are routed by request path. Any exception, such as a null body or a missing
        // key, is caught and logged, which leaves the popup open.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String path, JSONObject data, String msg) {
                try {
                    Log.e("网络请求", data.toString());
                    if (path.equals("/ybysys/rest/tyjkController/delWxBind")) {
                        int status = data.getInt("status");
                        if (status == 1) {
                            // Status 1 clears the cached WeChat profile to empty strings and then
                            // closes. Any other status changes nothing.
                            MyApplication.headimgurl = "";
                            MyApplication.nickname = "";
                            MyApplication.tvName = "";
                            MyApplication.wxid = "";
                        }
                        if (status == 1) {
                            MyBindChildWeChatPopup.this.mHandler.sendEmptyMessage(1);
                        }
                    } else if (path.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        // Fields are copied in order even when isBind is not 1. A missing key
                        // stops the copy partway, so earlier fields are already updated.
                        MyApplication.headimgurl = data.getString("headimgurl");
                        MyApplication.nickname = data.getString("nickname");
                        MyApplication.tvName = data.getString("tvName");
                        MyApplication.wxid = data.getString("wxid");
                        int isBind = data.getInt("isBind");
                        if (isBind == 1) {
                            // Closing is posted to mHandler rather than done inside the callback,
                            // so back() and dismiss run on the handler's thread.
                            MyBindChildWeChatPopup.this.mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Encodes content as a QR bitmap whose size is the dimension resource in pixels. On failure
     * the error is logged and the image is left unchanged.
     */
    public void sweep(ImageView iv, String content, int dimen) {
        try {
            Bitmap Bitmap = EncodingHandler.createQRCode(content, context.getResources().getDimensionPixelSize(dimen),
                    context);
            iv.setImageBitmap(Bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the handler's thread when the popup closes through message 1, before HTTP shutdown
     * and dismissal.
     */
    public abstract void back();

}
