/*
 * Builds a row of focus views, puts a scaled border on the lift container, and asks the server for
 * the getWxBind state, showing the returned value on the bind button. initAllMembersView creates
 * the HTTP client before making the request, so the response handler exists when getWxBind posts.
 * Clicks on three panels open a call dialog anchored at the clicked view. The bind button opens a
 * popup whose callback writes the entered text to that same button, and back finishes the
 * activity. Server replies and UI updates meet through the phone field and mHandler.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.ZhuLaoBean;
import com.pribefen.ybyuser.myview.ZhuLaoFocusView;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.popup.BindPhonePopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuLaoActivity extends BasicActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp must run before getWxBind, which uses mHttpControl.
        initHttp();
        // The border's background and its effect scale of 1.1 are set before it is attached to
        // lift.
        border = new BorderView<LinearLayout>(this);
        border.setBackgroundResource(R.drawable.border_f);
        border.getEffect().setScale(1.1f);
        border.attachTo(lift);

        // Widths are screenWidth*18/1920 and screenWidth*40/1920 with integer division. For
        // example, a 1280 px screen gives 12 and 26 px.
        lp = new LinearLayout.LayoutParams(MyApplication.instance.screenWidth*18/1920, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2 = new LinearLayout.LayoutParams(MyApplication.instance.screenWidth*40/1920, ViewGroup.LayoutParams.MATCH_PARENT);
        getdata();
        // For each index, a focus view is added for the matching beanList entry. One spacer goes
        // before the first view and one after every view except the last, so n entries produce n
        // spacers. The loop counts by list but reads beanList, so beanList must hold at least as
        // many entries.
        for (int i = 0; i < list.size(); i++) {

            if (i == 0){
                TextView txt = new TextView(ZhuLaoActivity.this);
                txt.setLayoutParams(lp);
                linlayout.addView(txt);
            }
            ZhuLaoBean zhuLaoBean = beanList.get(i);
            linlayout.addView(new ZhuLaoFocusView(ZhuLaoActivity.this,zhuLaoBean));
            if (i != list.size()-1) {
                TextView txt = new TextView(ZhuLaoActivity.this);
                txt.setLayoutParams(lp);
                linlayout.addView(txt);
            }
        }
        getWxBind();
    }

    /**
     * Message 0 switches the border drawable to border_red. The same handler also carries UI work
     * posted from the HTTP callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                    border.setBackgroundResource(R.drawable.border_red);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only DPAD_DOWN triggers the swap, and the key event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mHandler.sendEmptyMessage(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhu_lao;
    }
    List<ZhuLaoBean> beanList;
    LinearLayout.LayoutParams lp;
    LinearLayout.LayoutParams lp2;
    private void getdata() {
        beanList = new ArrayList<>();
        list = new ArrayList<>();
        beanList.add(zhuLaoBean);

        list = new ArrayList<>();
        list.add(R.drawable.details_zxy_one);
        list = new ArrayList<>();
    }
    List<Integer> list;


    LinearLayout linlayout;
    LinearLayout lift;
    BorderView border;
    ZhuLaoBean zhuLaoBean;

    private HttpControl mHttpControl;
    String phone;
    LinearLayout one;
    LinearLayout two;
    LinearLayout three;
    Button bind;
    Button back;

    /**
     * Sends the user id as the "uid" key. handleResponse matches the reply by this same path as
     * its sequenceID.
     */
    void getWxBind() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", jo.toString());
    }

    CallGuideDoctorDialog mCallGuideDoctorDialog;
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String sequenceID, JSONObject jo, String errMsg) {
                try {
                    int status = jo.getInt("status");
                    if (sequenceID.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        if (status == 1) {
                            int isBind = jo.getInt("isBind");
                            if (isBind == 1) {
                                MyApplication.headimgurl=jo.getString("headimgurl");
                                MyApplication.nickname = jo.getString("nickname");
                                MyApplication.tvName = jo.getString("tvName");
                                MyApplication.wxid = jo.getString("wxid");
                                phone=jo.getString("wxid");
                                // The button text is set through mHandler so the change runs on
                                // mHandler's thread, whatever thread delivered the reply.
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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one:
                // All three panels open the same dialog anchored at the clicked view, with an
                // empty second argument. Each click builds a new dialog and replaces the field.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.two:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.three:
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, "");
                mCallGuideDoctorDialog.show();
                break;
            case R.id.bind:
                BindPhonePopup bindPhonePopup = new BindPhonePopup() {
                    @Override
                    public void back(String s) {
                        // An empty string from the popup leaves both phone and the button
                        // unchanged.
                        if (!s.equals("")) {
                            phone = s;
                            bind.setText(phone);
                        }
                    }
                };
                // The popup is given the back button and the application instance.
                bindPhonePopup.creatView(back,MyApplication.instance);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
