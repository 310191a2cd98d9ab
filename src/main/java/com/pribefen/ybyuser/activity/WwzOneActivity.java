/*
 * Shows a grid of medical departments and a strip of free departments, both fetched over HTTP,
 * plus a button that opens a call-guide dialog. Setup creates mHttpControl, requests the app
 * config and the user's monthly status, then queues message 1 on mHandler, which requests the
 * department list. The single handleResponse callback sorts replies by URL, stores results in
 * fields (departs, free_depart, mBindData, MyApplication's monthly fields) and sends handler
 * messages 0, 97, 98 and 99 that rebuild or toggle views. initHttp must run before any request
 * method, since they all send through mHttpControl.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.AppConfigBean;
import com.pribefen.ybyuser.model.Depart;
import com.pribefen.ybyuser.model.DepartBean;
import com.pribefen.ybyuser.model.DocMonthBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.FreeDocBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.WwzBtnView;
import com.pribefen.ybyuser.myview.WwzFreeBtnView;
import com.pribefen.ybyuser.popup.wwz_hint_Popup;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;

import java.util.List;

import org.json.JSONObject;

public class WwzOneActivity extends BasicActivity implements View.OnClickListener {
    TextView doc_text;
    CircleImageView doc_ioc;

    Button live_btn;

    TextView nokeshi_tv;

    /**
     * Five horizontal rows that hold the department buttons; message 0 fills them and message 99
     * hides the last two.
     */
    LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5;

    /**
     * Width is scaled from a 1920-pixel reference: on a 1280-pixel screen, 1280 * 50 / 1920 gives
     * 33 pixels after integer division.
     */
    LinearLayout.LayoutParams p_tv;

    /**
     * Paid department list, replaced on each successful non-free list reply and read only by
     * message 0.
     */
    List<Depart> departs;

    List<Depart> free_depart;

    ImageLoader imageLoader;

    int number;

    private HttpControl mHttpControl;

    MyApplication myApplication;

    CallGuideDoctorDialog mCallGuideDoctorDialog;

    @BindView(R.id.progressText)
    TextView progressText;        //提示信息

    @BindView(R.id.progressLog)
    LinearLayout progressLog;     //提示区

    @BindView(R.id.wwz_free)
    LinearLayout wwz_free;

    @BindView(R.id.free)
    LinearLayout free;

    @BindView(R.id.free_lin)
    LinearLayout free_lin;

    @BindView(R.id.free_button)
    LinearLayout free_button;

    @BindView(R.id.doc_live_btn)
    Button docLiveBtn;

    @BindView(R.id.title)
    TextView title;

    UserData mBindData; //呼叫导医信息


    /**
     * Central UI dispatcher: 0 rebuilds the department grid, 1 starts a list fetch, 97 hides the
     * status text, 98 shows the hint popup after a delay, and 99 shows the free-department strip.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i;
            switch (msg.what) {
                case 0:
                    ll_1.removeAllViews();
                    ll_2.removeAllViews();
                    ll_3.removeAllViews();
                    ll_4.removeAllViews();
                    ll_5.removeAllViews();

                    // An empty list leaves the status text visible with a "no departments"
                    // message; otherwise the text is hidden one second later by message 97.
                    if (departs.size() == 0) {
                        nokeshi_tv.setText("暂无科室列表...");
                    } else {
                        mHandler.sendEmptyMessageDelayed(97, 1000);
                    }
                    for (int j = 0; j < departs.size(); j++) {
                        WwzBtnView wwzBtnView = new WwzBtnView(WwzOneActivity.this, departs.get(j));
                        TextView tv = new TextView(WwzOneActivity.this);
                        tv.setLayoutParams(p_tv);

                        // The first 20 departments fill the rows in order, four per row.
                        if (j < 4) {
                            ll_1.addView(wwzBtnView);
                        } else if (j < 8) {
                            ll_2.addView(wwzBtnView);
                        } else if (j < 12) {
                            ll_3.addView(wwzBtnView);
                        } else if (j < 16) {
                            ll_4.addView(wwzBtnView);
                        } else if (j < 20) {
                            ll_5.addView(wwzBtnView);
                        } else {
                            // Past 20 entries, buttons are dealt round-robin: j = 20 gives (1) % 5
                            // = 1 → row 1, j = 23 → row 4, j = 24 → 0 → row 5, j = 25 → row 1
                            // again.
                            switch ((j - 19) % 5) {
                                case 0:
                                    ll_5.addView(wwzBtnView);
                                    break;
                                case 1:
                                    ll_1.addView(wwzBtnView);
                                    break;
                                case 2:
                                    ll_2.addView(wwzBtnView);
                                    break;
                                case 3:
                                    ll_3.addView(wwzBtnView);
                                    break;
                                case 4:
                                    ll_4.addView(wwzBtnView);
                                    break;
                            }
                        }
                    }
                    break;
                case 1:
                    // Resetting isFree makes the coming list reply go to departs and message 0
                    // rather than to the free strip.
                    isFree = false;
                    nokeshi_tv.setText("数据获取中");
                    nokeshi_tv.setVisibility(View.VISIBLE);
                    // appID 1072 uses getMyDepartList; every other app uses the general department
                    // list, with the same request body.
                    if (Constant.appID==1072){
                        getMyDepartList(); //科室列表
                    }else {
                        getDocList(); //科室列表
                    }

                    break;
                case 97:
                    nokeshi_tv.setVisibility(View.GONE);
                    break;
                case 99:
                    ll_4.setVisibility(View.GONE);
                    ll_5.setVisibility(View.GONE);
                    free.setVisibility(View.VISIBLE);
                    wwz_free.setVisibility(View.VISIBLE);
                    free_button.setVisibility(View.VISIBLE);
                    free_lin.setVisibility(View.VISIBLE);
                    wwz_free.removeAllViews();
                    // With no free departments the strip is still made visible but stays empty,
                    // and the handler returns early.
                    if (free_depart == null || free_depart.size() == 0) {
                        return;
                    } else {
                        for (i = 0; i < free_depart.size(); i++) {
                            WwzFreeBtnView wwzFreeBtnView = new WwzFreeBtnView(WwzOneActivity.this, free_depart.get(i));
                            wwz_free.addView(wwzFreeBtnView);
                        }
                    }
                    break;
                case 98:
                    // The one-second pause runs on a separate thread so the UI thread is not
                    // blocked; the popup itself is posted back through mHandler because it touches
                    // views.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new wwz_hint_Popup().show(WwzOneActivity.this, doc_text);
                                }
                            });
                        }
                    }.start();
                    break;
            }
        }
    };

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        myApplication = MyApplication.instance;
        MyApplication.addActivity(this);
        // Only appID 1049 gets the limited-free title text.
        if (Constant.appID == 1049) {
            title.setText("在线医生咨询(限免)");
        }
        // HTTP setup comes first so the request calls below have a client to send through.
        initHttp();

        getAppConfig();

        imageLoader = new ImageLoader(this);
        doc_ioc = (CircleImageView) findViewById(R.id.doc_iocn_ci);
        doc_text = (TextView) findViewById(R.id.doc_text_tv);
        nokeshi_tv = (TextView) findViewById(R.id.wwz_one_nokeshi);
        live_btn = (Button) findViewById(R.id.doc_live_btn);
        live_btn.setOnClickListener(this);

        // The message is queued rather than handled at once, so the ll_* rows found below are
        // assigned before the handler builds anything into them.
        mHandler.obtainMessage(1).sendToTarget();
        ll_1 = (LinearLayout) findViewById(R.id.wwz_ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.wwz_ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.wwz_ll_3);
        ll_4 = (LinearLayout) findViewById(R.id.wwz_ll_4);
        ll_5 = (LinearLayout) findViewById(R.id.wwz_ll_5);

        p_tv = new LinearLayout.LayoutParams(MyApplication.screenWidth * 50 / 1920,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The reply updates the monthly-subscription fields on MyApplication (see the getDocMonth
        // branch in initHttp).
        getDocMonth();
    }

    /**
     * Sends the current user id to the monthly-subscription endpoint; the result is handled
     * asynchronously in handleResponse.
     */
    void getDocMonth() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHttpControl.sendTextPost(
                "/ybysys/rest/hbgdPayController/getDocMonth",
                object.toString());
    }

    /**
     * 网络获取科室列表
     */
    void getDocList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for the first page of up to 100 departments, with isFree choosing which reply
            // branch stores the result.
            jsonObject.put("pageSize", 100);
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("isFree", isFree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHttpControl.sendTextPost("/ybysys/rest/docController/getDepartList", jsonObject.toString());
    }

    /**
     * Same request body as getDocList, sent to the per-user department endpoint used when appID is
     * 1072.
     */
    void getMyDepartList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", 100);
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("isFree", isFree);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHttpControl.sendTextPost("/ybysys/rest/docController/getMyDepartList", jsonObject.toString());
    }

    /**
     * Requests configuration for this appID; the reply decides whether the hint popup is shown.
     */
    void getAppConfig() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", Constant.appID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHttpControl.sendTextPost("/ybysys/rest/commonAppController/getAppConfig", jsonObject.toString());

    }


    private void initHttp() {
        // One callback serves every request this activity makes, telling replies apart by resUrl.
        // Any parse or view error is caught and printed at the end, so a bad reply leaves the
        // screen unchanged.
        this.mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            public void handleResponse(String resUrl, org.json.JSONObject resopnse, String response) {
                try {
                    int status = resopnse.getInt("status");

                    Log.e("网络请求", resopnse.toString());
                    Log.e("网络请求", response.toString());
                    // Only the config entry with id 1 matters. Param "on" marks WWZ_POPUP and, for
                    // appID 1049, shows the popup every time; any other value shows it for 1049
                    // only while nothing is stored under WWZ_POPUP, then stores "enter" so it does
                    // not show again.
                    if (resUrl.equals("/ybysys/rest/commonAppController/getAppConfig")) {
                        AppConfigBean dataBean = JsonHelper.getObjectMapper().readValue(resopnse.toString(), AppConfigBean.class);
                        for (int i = 0; i < dataBean.getData().size(); i++) {
                            if (dataBean.getData().get(i).getId() == 1) {
                                if (dataBean.getData().get(i).getParam().equals("on")) {
                                    MyPreferences.setSharedPreferencesString(MyPreferences.WWZ_POPUP, "enter");
                                    if (Constant.appID == 1049) {
                                        mHandler.sendEmptyMessage(98);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(MyPreferences.getSharedPreferencesString(MyPreferences.WWZ_POPUP, "")) && Constant.appID == 1049) {
                                        MyPreferences.setSharedPreferencesString(MyPreferences.WWZ_POPUP, "enter");
                                        mHandler.sendEmptyMessage(98);
                                    }
                                }
                            }
                        }

                    } else if ((!resUrl.equals("/ybysys/rest/docController/getDepartList")) && (!resUrl.equals("/ybysys/rest/docController/getMyDepartList"))) {
                        if (resUrl.equals("/ybysys/rest/hbgdPayController/getDocMonth")) {
                            // Status 1 means the user is on a monthly plan, 2 means not; 3 also
                            // means not, and carries the price and pay id of the first offered
                            // plan. Other statuses leave the fields unchanged.
                            switch (status) {
                                case 1:
                                    myApplication.WHisMonthly = true;
                                    break;
                                case 2:
                                    myApplication.WHisMonthly = false;
                                    break;
                                case 3:
                                    DocMonthBean docMonthBean = JsonHelper.getObjectMapper().readValue(resopnse.toString(), DocMonthBean.class);
                                    myApplication.WHisMonthly = false;
                                    myApplication.WHMonthlyMoney = docMonthBean.getData().get(0).getPrice();
                                    myApplication.WHpayId = docMonthBean.getData().get(0).getId();
                                    break;
                            }

                        } else if (resUrl.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                            // Re-enables the call button whatever the status is.
                            docLiveBtn.setClickable(true);
                            switch (status) {
                                case 1:
                                    GetTuijianDoc mbean = JsonHelper.getObjectMapper().readValue(resopnse.toString(), GetTuijianDoc.class);
                                    DoctorM doc = mbean.getDoctor();
                                    // A doctor whose TxCode fails TextYbyUtils.minLength with 2 is
                                    // treated like a failed lookup.
                                    if (TextYbyUtils.minLength(doc.getTxCode(), 2)) {
                                        mBindData = new UserData();

                                        mBindData.setDocAccount(doc.getTxCode());
                                        mBindData.setDocUid(doc.getDocId());
                                        mBindData.setCustom("医生问诊");
                                        mBindData.setDocType(doc.getRole());
                                        mBindData.setDocName(doc.getDocName());
                                        mHandler.post(new Runnable() {
                                            public void run() {
                                                progressText.setText(" 客服已到位，即将为自动你呼叫");
                                            }
                                        });
                                        // QueueActivity opens after a one-second delay so the
                                        // status text can be read, and only if its static
                                        // openQueueActivity flag says none is open yet.
                                        mHandler.postDelayed(new Runnable() {
                                            public void run() {
                                                if (!QueueActivity.openQueueActivity) {
                                                    Intent in = new Intent(WwzOneActivity.this, QueueActivity.class);
                                                    in.putExtra("mUserData", mBindData);
                                                    startActivity(in);
                                                    progressLog.setVisibility(View.GONE);
                                                }
                                            }
                                        }, 1000);

                                    } else {

                                        mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                    }

                                    break;
                                case 3:
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            progressText.setText("没有导医在线");
                                        }
                                    });

                                    break;
                                default:
                                    // Any other status passes the server's msg text to message 0
                                    // and shows a failure status.
                                    String msg = resopnse.getString("msg");
                                    mHandler.obtainMessage(0, msg).sendToTarget();
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            progressText.setText("导医获取失败");
                                        }
                                    });
                                    break;
                            }
//加载页删除
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    // Every reply on this URL hides the progress area after one
                                    // second, including success, where the delayed QueueActivity
                                    // launch may already have hidden it.
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 1000);

                        }
                    } else {

                        // Any non-1 status keeps the grid as it was and only replaces the status
                        // text with a failure message.
                        if (status == 1) {

                            // A successful list restores the paid layout (rows 4 and 5 shown, free
                            // strip hidden) before either branch below repaints.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    free.setVisibility(View.GONE);
                                    wwz_free.setVisibility(View.GONE);
                                    free_button.setVisibility(View.GONE);
                                    free_lin.setVisibility(View.GONE);
                                    ll_4.setVisibility(View.VISIBLE);
                                    ll_5.setVisibility(View.VISIBLE);
                                }
                            });

                            DepartBean departBean = JsonHelper.getObjectMapper().readValue(resopnse.toString(), DepartBean.class);
                            // isFree, as it is when the reply arrives, decides whether the list
                            // feeds the paid grid (message 0) or the free strip (message 99).
                            if (!isFree) {
                                departs = departBean.getData();
                                mHandler.obtainMessage(0).sendToTarget();
                            } else {
                                isFree = false;
                                free_depart = departBean.getData();
                                mHandler.obtainMessage(99).sendToTarget();
                            }
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nokeshi_tv.setText("数据获取失败，请稍后再试。。。");
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.wwz_one_layout;
    }

    @Override
    public void onClick(View v) {
        // Each click is logged before its action runs.
        switch (v.getId()) {
            case R.id.back:
                HBUploadLog.getInstance().upload("click", "点击退出", "科室列表页面", System.currentTimeMillis(), 0);
                finish();
                break;

            case R.id.shuaxin:
                HBUploadLog.getInstance().upload("click", "点击刷新", "科室列表页面", System.currentTimeMillis(), 0);
                // Refresh runs the same path as the first load: message 1 re-requests the list and
                // message 0 rebuilds the grid.
                mHandler.obtainMessage(1).sendToTarget();
                break;
            case R.id.doc_live_btn:
                // The dialog is created again on each click, anchored to the clicked view.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(v, "呼叫导医");
                mCallGuideDoctorDialog.show();
                HBUploadLog.getInstance().upload("click", "点击呼叫客服", "科室列表页面", System.currentTimeMillis(), 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Shutting down mHttpControl after the base teardown stops replies from arriving for this
        // activity.
        super.onDestroy();
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        // Logs the time on the page, from the activity's construction (hbstarttime) to now.
        HBUploadLog.getInstance().upload("browse", "", "科室列表页面", hbstarttime, System.currentTimeMillis());
    }

    /**
     * Read when building list requests and when routing list replies; message 1 and the free-list
     * reply both set it back to false.
     */
    private Boolean isFree=false;
    FreeDocBean freeDocBean = null;

    /**
     * Set when the activity instance is created, so the logged browse time starts there.
     */
    long hbstarttime = System.currentTimeMillis();

}
