/*
 * User steward screen. On creation it builds an HTTP client and queries the current user's WeChat
 * binding. It copies the returned profile values into MyApplication statics and, when the user is
 * bound, shows the value on the bind button. Clicking a steward row opens a call dialog, the bind
 * button opens a phone-binding popup whose callback also updates the button text, and back closes
 * the screen. The phone field is written both by the server response and by the popup callback.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.popup.BindPhonePopup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管家
 */
public class GuanJiaActivity extends BasicActivity {
    @BindView(R.id.call_one)
    LinearLayout call_one;
    @BindView(R.id.bind)
    Button bind;

    String TAG = "GuanJiaActivity";
    @BindView(R.id.back)
    Button back;
    /**
     * 通信控制
     */
    private HttpControl mHttpControl;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    String phone ;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters here: getWxBind sends through mHttpControl, which is still null until
        // initHttp has run.
        initHttp();
        getWxBind();
    }

    /**
     * 查询当前用户的微信绑定信息
     */
    void getWxBind() {
        JSONObject jobj = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request is still sent with
            // whatever the object holds.
            jobj.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // handleResponse matches its first argument against this same path string to choose its
        // branch, so the two strings must stay identical.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", jobj.toString());
    }

    /**
     * 初始化网络请求
     */
    private void initHttp() {
        // Responses to every request made through this client come back through the overridden
        // handleResponse below.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String s, JSONObject jsonObject, String url) {
                try {
                    Log.e(GuanJiaActivity.this.TAG, "" + s.toString());
                    Log.e(GuanJiaActivity.this.TAG, "" + url.toString());
                    Log.e(GuanJiaActivity.this.TAG, "" + jsonObject.toString());
                    // A missing or non-integer status throws, and the catch below then skips the
                    // whole response.
                    int status = jsonObject.getInt("status");
                    if (s.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        if (status == 1) {
                            // The four values are assigned one at a time. If a later key such as
                            // tvName is missing, headimgurl and nickname are already updated while
                            // tvName and wxid keep their old values.
                            MyApplication.headimgurl = jsonObject.getString("headimgurl");
                            MyApplication.nickname = jsonObject.getString("nickname");
                            MyApplication.tvName = jsonObject.getString("tvName");
                            MyApplication.wxid = jsonObject.getString("wxid");
                            // Only an isBind value of 1 changes the button. Any other value leaves
                            // the button's current text.
                            int isBind = jsonObject.getInt("isBind");
                            if (isBind == 1){
                                // The button shows the wxid value. It is stored in phone, the same
                                // field that the popup callback writes.
                                GuanJiaActivity.this.phone=jsonObject.getString("wxid");
                                // The text change is posted to mHandler rather than set directly,
                                // so it runs on that handler's looper instead of the thread
                                // calling handleResponse.
                                GuanJiaActivity.this.mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        GuanJiaActivity.this.bind.setText(GuanJiaActivity.this.phone);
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


    @OnClick({R.id.back,R.id.call_one,R.id.bind, R.id.call_two, R.id.call_three, R.id.call_four, R.id.call_five, R.id.call_six, R.id.call_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                GuanJiaActivity.this.finish();
                break;
            case R.id.call_one:
                // Every call dialog is anchored on call_one, whichever row was clicked. Only
                // call_one passes a different label from the other six.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"大管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.bind:
                new BindPhonePopup() {
                    @Override
                    public void back(String str) {
                        // An empty string from the popup leaves both phone and the button text
                        // unchanged.
                        if (!str.equals("")){
                            GuanJiaActivity.this.phone=str;
                            GuanJiaActivity.this.bind.setText(GuanJiaActivity.this.phone);
                        }
                    }
                }.creatView(back, MyApplication.instance);

                break;
            case R.id.call_two:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.call_three:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.call_four:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.call_five:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.call_six:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.call_server:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(call_one,"助医管家");
                mCallGuideDoctorDialog.show();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guan_jia;
    }
}
