/*
 * Works like MainBoxView and also fetches the current user's WeChat binding when inflated. If the
 * server reports a binding, the response fields go into MyApplication statics and the wxid is
 * shown in the bind text view.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class MainBoxViewPhoneBind extends MainBoxView {


    public MainBoxViewPhoneBind(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    TextView bind;

    String phone;
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initHttp must run before getWxBind, because getWxBind sends through mHttpControl.
        initHttp();
        getWxBind();
        bind=(TextView) findViewById(R.id.bind);
    }

    void getWxBind(){
        JSONObject json = new JSONObject();
        try {
            json.put("uid" , MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON failed, the stack trace is printed and the request is still sent
        // with whatever the object holds.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", json.toString());
    }

    private HttpControl mHttpControl;


    private void initHttp() {
        // Only a getWxBind response with status 1 and isBind 1 has an effect. A missing key throws
        // JSONException, which is caught, so nothing is updated.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String path, JSONObject response, String body) {
                try {
                    int status = response.getInt("status");
                    if (path.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        if (status==1){
                            int ibind = response.getInt("isBind");
                            if (ibind==1){
                                MyApplication.headimgurl=response.getString("headimgurl");
                                MyApplication.nickname=response.getString("nickname");
                                MyApplication.tvName=response.getString("tvName");
                                MyApplication.wxid=response.getString("wxid");
                                phone=response.getString("wxid");
                                // Posting to mHandler moves the TextView update onto the handler's
                                // thread; by then onFinishInflate has already assigned bind.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bind.setText(phone);
                                    }
                                });
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
