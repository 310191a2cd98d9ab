/*
 * Shows a user's vision-test history as a two-line chart, and lets a new test start only after a
 * plan check and, when needed, a payment. onResume asks the server for tips and records, and the
 * record reply fills three parallel lists that the main-thread handler turns into axes, a left-eye
 * line and a right-eye line. The start button asks for the user's plan. An active plan, or a free
 * first or second plan, goes straight to gostart; otherwise a plan is chosen, getSightData is
 * sent, and its reply leads to newPaySev and one of several payment routes picked by
 * Constant.payType, Constant.appID and the pay fields in the reply. Three HttpControl clients
 * share this activity's fields (the models, type, mPrice, pce), so each later step reads what an
 * earlier response stored.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.event.RefreshEvent;
import com.pribefen.ybyuser.fragmentpager.mode.VisionMode;
import com.pribefen.ybyuser.leafchart.LeafLineChart;
import com.pribefen.ybyuser.leafchart.bean.Axis;
import com.pribefen.ybyuser.leafchart.bean.AxisValue;
import com.pribefen.ybyuser.leafchart.bean.Line;
import com.pribefen.ybyuser.leafchart.bean.PointValue;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.model.getSightDataM;
import com.pribefen.ybyuser.model.getSightMonthM;
import com.pribefen.ybyuser.model.getSightRecordM;
import com.pribefen.ybyuser.model.getSightTipsM;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.popup.SelectTypePopup;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.SysUtil;
import com.maywide.gdpay.GDApi;
import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the three buttons registered in onCreate. Its working state lives in fields
 * that network callbacks fill, so the order in which replies arrive decides what later steps see.
 */
public class EyeTestActivity extends Activity implements View.OnClickListener {
    public String TAG = "EyeTestActivity";
    private LeafLineChart leafLineChart;
    /**
     * Full record list from the last successful getSightRecord reply; each such reply replaces it
     * rather than merging into it.
     */
    private List<VisionMode> mList = new ArrayList<>();
    private TextView leftEye;
    private TextView rightEye;
    private TextView time;
    private TextView title;
    private TextView text_one;
    private TextView text_two;
    private TextView zhuanjia;

    /**
     * Left-eye values, right-eye values and times are parallel lists: index i of each comes from
     * the same record, because they are cleared and filled together. So they always have equal
     * length and hold at most 11 entries.
     */
    private List<String> leftList = new ArrayList<>();
    private List<String> rightList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    private HomeButton startEyeTest;
    private HomeButton eyeTestSetting;
    private HomeButton onLineConSult;
    /**
     * These three are cached by gostart from preferences on each call and are not read anywhere
     * else.
     */
    private String isFirstIn;
    private float distance;
    private int tvSize;
    /**
     * Created with this activity as its context. onResume and onPause forward to it, and onCreate
     * registers a voice command on it.
     */
    FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);

    /**
     * Parsed models of the four sight replies. Each is overwritten by the next successful reply of
     * its kind and read later from posted runnables; for example, sightMonthM is still needed when
     * getSightData answers.
     */
    getSightTipsM sightTipsM = null;
    getSightRecordM sightRecordM = null;
    getSightMonthM sightMonthM = null;
    getSightDataM sightDataM = null;
    /**
     * Client used only for the newPaySev request on the appID 1075 path; its reply goes to
     * goToPay.
     */
    private HttpControl mHttpControl_jiami;
    /**
     * Plan choice from SelectTypePopup. It is null until the user picks, true for the first plan
     * (index 0) and false for the second (index 1). While it is null, the getSightData reply
     * orders nothing.
     */
    Boolean type = null;
    /**
     * Price text set by newPaySev(float, ...) and read by paySevRespoae as the shown and charged
     * price, so that request must be sent before its reply is handled.
     */
    String mPrice = "";
    /**
     * Set when the activity object is built; onDestroy reports the span from here to destruction
     * as a browse log.
     */
    long hbstarttime = System.currentTimeMillis();
    /**
     * First device in the tips reply's bledevice list. It keeps its previous value when that list
     * is null.
     */
    DriveInfo driveInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only one instance is kept: a previous one that is still referenced is finished before
        // this one takes its place.
        if (null != instance) {
            instance.finish();
        }

        // The clients must exist before onResume calls getData, which runs after onCreate returns.
        initHttp();
        instance = this;
        setContentView(R.layout.activity_eye_test);
        application = ((MyApplication) getApplication());
        uid = MyApplication.getUserId();
        leafLineChart = (LeafLineChart) findViewById(R.id.leaf_chart);
        startEyeTest = findViewById(R.id.start_eye_test);
        startEyeTest.setOnClickListener(this);
        eyeTestSetting = findViewById(R.id.eye_test_setting);
        eyeTestSetting.setOnClickListener(this);
        onLineConSult = findViewById(R.id.online_consult);
        onLineConSult.setOnClickListener(this);
        zhuanjia = findViewById(R.id.zhuanjia);
        leftEye = (TextView) findViewById(R.id.left_eye);
        rightEye = (TextView) findViewById(R.id.right_eye);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        text_one = (TextView) findViewById(R.id.text_one);
        text_two = (TextView) findViewById(R.id.text_two);
        main = (RelativeLayout) findViewById(R.id.main);
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("2131230812,0", "返回");

    }

    /**
     * Static reference to the live activity. onCreate sets it, and onDestroy clears it only when
     * it still points at the activity being destroyed, so a newer activity's reference survives an
     * older one's teardown.
     */
    private static EyeTestActivity instance;

    /**
     * Builds the three HTTP clients. Each overrides handleResponse and dispatches on the request
     * path, so a reply is acted on only when both its path and its status match.
     */
    private void initHttp() {
        // Plain client (no encryption, no decoding) used for the four sight endpoints and for
        // payNotify.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE) {
            @Override
            public void handleResponse(String requestURI, JSONObject bodyObject, String responseBody) {
                try {
                    Log.e("网络请求", "加载左侧视频栏目" + bodyObject.toString());
                    // A reply without a status field throws here and is caught below, so nothing
                    // else in this callback runs for it.
                    int status = bodyObject.getInt("status");
                    // Tips reply. The labels are set through handler, which was created on the
                    // main thread together with the activity.
                    if (requestURI.equals("/ybysys/rest/sightController/getSightTips") && status == 1) {
                        sightTipsM = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), getSightTipsM.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                title.setText(sightTipsM.getKeyTxt());
                                text_one.setText(sightTipsM.getTitleTxt());
                                text_two.setText(sightTipsM.getAbstractTxt());
                                if (sightTipsM.getBledevice() != null) {
                                    driveInfo = sightTipsM.getBledevice().get(0);
                                }

                            }
                        });
                    }
                    // Record reply. A null or empty data list leaves the lists and the chart as
                    // they were.
                    if (requestURI.equals("/ybysys/rest/sightController/getSightRecord")) {
                        if (status == 1) {
                            sightRecordM = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), getSightRecordM.class);
                            if (sightRecordM.getData() != null && sightRecordM.getData().size() > 0) {
                                mList.clear();
                                leftList.clear();
                                rightList.clear();
                                timeList.clear();
                                mList = sightRecordM.getData();
                                // At most 11 records are plotted. For example, 15 records start
                                // the loop at index 15 - 11 = 4 and copy records 4 through 14,
                                // which are the last 11 in server order.
                                if (mList.size() <= 11) {
                                    for (int i = 0; i < mList.size(); i++) {
                                        leftList.add(mList.get(i).getSight_l());
                                        rightList.add(mList.get(i).getSight_r());
                                        timeList.add(mList.get(i).getTime());
                                    }
                                } else {//数据大于11个时字段不溢出处理
                                    for (int i = mList.size() - 11; i < mList.size(); i++) {
                                        leftList.add(mList.get(i).getSight_l());
                                        rightList.add(mList.get(i).getSight_r());
                                        timeList.add(mList.get(i).getTime());
                                    }
                                }
                                // Message 0 makes the handler rebuild the whole chart from the
                                // three lists.
                                handler.sendEmptyMessage(0);
                            }
                        }

                    } else if (requestURI.equals("/ybysys/rest/sightController/getSightMonth")) {
                        // Status 1 goes straight to gostart and status 3 opens the purchase path;
                        // any other status does nothing. Here gostart is called inside the
                        // callback itself, not posted to handler.
                        if (status == 1) {//已有会员
                            sightMonthM = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), getSightMonthM.class);
                            gostart();
                        } else if (status == 3) {
                            sightMonthM = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), getSightMonthM.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If either of the first two plans costs 0, the test starts
                                    // without payment. This check expects the data list to hold at
                                    // least two plans.
                                    if (sightMonthM.getData().get(0).getPrice() == 0 ||
                                            sightMonthM.getData().get(1).getPrice() == 0) {
                                        gostart();
                                        return;
                                    }
                                    // For appID 1075 the first plan is bought without a popup: its
                                    // price is stored in pce, and newPaySev(int) sends the order
                                    // through mHttpControl_jiami.
                                    if (Constant.appID == 1075) {
                                        pce = sightMonthM.getData().get(0).getPrice();
                                        EyeTestActivity.this.newPaySev(sightMonthM.getData().get(0).getId());

                                        return;
                                    }


                                    // Otherwise the popup lets the user choose. The choice is
                                    // stored in type so that the getSightData reply knows which
                                    // plan to order, and getIP supplies the device's IPv4 address,
                                    // or null.
                                    popup = new SelectTypePopup() {
                                        @Override
                                        public void confirm(boolean index) {
                                            if (index) {//包月
                                                type = index;
                                                EyeTestActivity.this.getSightData(MyApplication.getUserId(), sightMonthM.getData().get(0).getId(), getIP(EyeTestActivity.this));

                                            } else {//包年
                                                type = index;
                                                EyeTestActivity.this.getSightData(MyApplication.getUserId(), sightMonthM.getData().get(1).getId(), getIP(EyeTestActivity.this));
                                            }
                                        }
                                    }.show(main, sightMonthM, EyeTestActivity.this);
                                }
                            });


                        }
                    } else if (requestURI.equals("/ybysys/rest/sightController/getSightData") && status == 1) {
                        // getSightData reply: orders the plan recorded in type, with order type 3,
                        // through newPaySev(float, ...) on the AES client.
                        sightDataM = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), getSightDataM.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (type != null) {
                                    if (type)//包月
                                    {
                                        newPaySev(sightMonthM.getData().get(0).getPrice(), sightMonthM.getData().get(0).get_name(), sightMonthM.getData().get(0).getId(), 3);
                                    } else//包年
                                    {
                                        EyeTestActivity.this.newPaySev(sightMonthM.getData().get(1).getPrice(), sightMonthM.getData().get(1).get_name(), sightMonthM.getData().get(1).getId(), 3);
                                    }
                                }
                            }
                        });


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Client built with only the server address. It answers only newPaySev replies with status
        // 1 and passes them to goToPay.
        mHttpControl_jiami = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String requestURI, JSONObject bodyObject, String responseBody) {
                try {
                    // the response carries payment credentials, so only the path is logged
                    Log.e("网络请求", "加载左侧视频栏目" + requestURI);
                    int status = bodyObject.getInt("status");
                    // Any other status, or any other path, is dropped without a message to the
                    // user.
                    if (requestURI.equals("/ybysys/rest/commonAppController/newPaySev") && status == 1) {
                        NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), NewPaySev.class);
                        EyeTestActivity.this.goToPay(newPaySev);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        // Client built with AES_ENCRYPT and AES_DECODE. Its newPaySev reply goes to paySevRespoae
        // together with responseBody parsed into a new JSONObject, because that method reads
        // payId, type and goodsName from the raw JSON rather than from the mapped model.
        mHttpControl2 = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {

            @Override
            public void handleResponse(String requestURI, JSONObject bodyObject, String responseBody) {
                try {
                    // the response carries payment credentials, so only the path is logged
                    Log.e("网络请求", "加载左侧视频栏目" + requestURI);
                    int status = bodyObject.getInt("status");
                    if (requestURI.equals("/ybysys/rest/commonAppController/newPaySev") && status == 1) {
                        NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(bodyObject.toString(), NewPaySev.class);
                        //发起支付请求
                        EyeTestActivity.this.paySevRespoae(newPaySev, new JSONObject(responseBody));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

    }

    /**
     * Sends a created order to one payment channel. It reads the order fields, takes the price
     * from mPrice and posts a RefreshEvent. Then, in a runnable posted to eyeTestSetting, it takes
     * the first match: a getPayType_DB_TV entry, then Constant.payType 13, then appID 1075, then a
     * QR-code popup when any scan-type field is set.
     */
    public void paySevRespoae(final NewPaySev newPaySev, JSONObject object) {
        try {
            // getInt or getString throws when a field is missing; the catch at the end prints the
            // error and no payment starts.
            final int payId = object.getInt("payId");
            // This local int from the reply shadows the Boolean field type; it is the value
            // QrCodePay receives.
            final int type = object.getInt("type");
            final String goodsName = object.getString("goodsName");
            // Copying mPrice here fixes the price for the posted runnable even if mPrice changes
            // before the runnable runs.
            final String prePrice = mPrice;
            // Posted before any channel is chosen, so subscribers refresh even when no payment
            // route matches.
            EventBus.getDefault().post(new RefreshEvent());
            final String orderId = newPaySev.getOrderId();
            eyeTestSetting.post(new Runnable() {
                @Override
                public void run() {
                    // Checked first, so this route wins over every other one.
                    // Constant.popupWindowShow is set before MyApplication.dalsariaPay is called.
                    if (newPaySev.getPayType_DB_TV() != null) {
                        MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                        Constant.popupWindowShow = true;
                        MyApplication.instance.dalsariaPay(EyeTestActivity.this, payId + "", goodsName
                                , "" + prePrice, "购买商品", newPaySev.getPayType_DB_TV().getDangbeiorderId(), "");
                        return;
                    }

                    // payType 13 pays through Commplatform.uniPayExt; the price text from mPrice,
                    // for example "19.9", is parsed to a double for the payment.
                    if (Constant.payType == 13) {
                        Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(newPaySev.getOrderId(), goodsName,
                                newPaySev.getGoodsName(), Double.parseDouble(prePrice)), EyeTestActivity.this, new CallbackListener<PayResult>() {
                            @Override
                            public void callback(int code, PayResult data) {
                                // The callback only logs the trade status. No branch starts the
                                // test or notifies the server, and an unlisted status is ignored.
                                switch (data.getTradeStatus()) {
                                    case "0":
                                        //订单支付成功
                                        Log.i("pay", "支付成功");

                                        break;
                                    case "2":
                                        Log.i("pay", "支付失败，余额不足");
                                        break;
                                    case "3":
                                        //订单支付失败，用户取消支付
                                        Log.i("pay", "支付失败，用户取消");
                                        break;
                                    case "9":
                                        //订单支付失败，其它原因导致的异常
                                        Log.i("pay", "支付失败，其它错误");
                                        break;
                                    case "1":
                                        //暂无最终支付状态
                                        Log.i("pay", "订单处理中");
                                        break;

                                }
                            }
                        });
                        return;
                    }

                    // appID 1075 goes through goToPay on this path as well.
                    if (Constant.appID == 1075) {
                        goToPay(newPaySev);
                    } else {

                        MyToast.makeText("loadWEPlay加载微信支付成功");
                        // The QR popup shows when any of the three scan-type fields is set. Its
                        // paySucc(true) starts the test through gostart; other outcomes do nothing
                        // here.
                        if (newPaySev.getPayType_WX_SM() != null || newPaySev.getPayType_ZFB_SM() != null || newPaySev.getPayType_New_Ali_TV() != null) {

                            new QrCodePay() {

                                @Override
                                public void paySucc(boolean is) {
                                    if (is) {
                                        gostart();
                                    }
                                }

                                @Override
                                public void back() {

                                }
                            }.show(eyeTestSetting, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, payId);

                        } else {
                            Log.e(TAG, "当前渠道没有设置支付方式");
                        }

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an order for one item to newPaySev through the AES client, and its reply reaches
     * paySevRespoae. The price is kept as text in mPrice and sent multiplied by 100 and rounded,
     * so 19.9 becomes Math.round(1990.0) = 1990 for both price and discountPrice. payType is added
     * except for appID 1075. If a put fails, the error is only printed and the fields added so far
     * are still sent.
     */
    void newPaySev(float pcee, String goosName, int id, int type) {
        mPrice = String.valueOf(pcee);
        JSONObject jsonObject = new JSONObject();
        int discountPrice = Math.round((pcee) * 100);
        try {
            jsonObject.put("appId", Constant.appID);
            jsonObject.put("discountPrice", discountPrice);
            jsonObject.put("price", discountPrice);
            jsonObject.put("numberOfGoods", 1);
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("utype", 1);
            jsonObject.put("goodsName", goosName);
            jsonObject.put("payId", id);
            jsonObject.put("type", type);
            if (Constant.appID != 1075)
                jsonObject.put("payType", Constant.payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl2.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jsonObject.toString());
    }

    /**
     * Order request used only for appID 1075. Both prices are pce times 100 without rounding, and
     * the goods name and type 2 are fixed. The request goes through mHttpControl_jiami, whose
     * reply reaches goToPay. pce must be set first, as the status-3 handler does.
     */
    private void newPaySev(int id) {
        JSONObject regJSON = new JSONObject();
        try {
            regJSON.put("appId", Constant.appID);
            regJSON.put("discountPrice", pce * 100);
            regJSON.put("price", pce * 100);
            regJSON.put("numberOfGoods", 1);
            regJSON.put("uid", MyApplication.getUserId());
            regJSON.put("utype", 1);
            regJSON.put("goodsName", "爱眼宝包月");
            regJSON.put("payId", id);
            regJSON.put("type", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl_jiami.sendTextPost("/ybysys/rest/commonAppController/newPaySev", regJSON.toString());
    }

    /**
     * Starts a GDApi payment for the order held in the reply's getPayType_HB_GD part. The card
     * number comes from a system property; when it is empty, a toast is shown on the main thread
     * and nothing is sent. The same pce is used as unit price, line fee and total, with a count of
     * 1.
     */
    private void goToPay(NewPaySev newPaySev) {
        String iccid = SysUtil.getSystemProperties(this, "persist.sys.mmcp.smartcard");
        if (TextUtils.isEmpty(iccid)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, "未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
        product.setCount("1");
        product.setFee(pce);
        product.setKeyno(iccid);
        product.setProductName(newPaySev.getPayType_HB_GD().getServiceName());
        product.setUnit("1");
        product.setUnit_price(pce);
        product.setEqutype("1");
        PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
        // Order number, city, client credentials, request id and data signature all come from the
        // server reply unchanged.
        orderInfo.setOrderNo(newPaySev.getPayType_HB_GD().getOrderId());
        List<PayContent.OrderInfo.Product> productList = new ArrayList<>();
        productList.add(product);
        orderInfo.setProductList(productList);
        PayContent.CustInfo custInfo = new PayContent.CustInfo();
        custInfo.setCardNo(iccid);
        custInfo.setCity(newPaySev.getPayType_HB_GD().getCitycode());
        PayContent payContent = new PayContent();
        payContent.setCustInfo(custInfo);
        payContent.setOrderInfo(orderInfo);
        payContent.setNoticeAction("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
        payContent.setTotalFee(pce);
        payContent.setDataSign(newPaySev.getPayType_HB_GD().getDataSign());

        PayReq req = new PayReq();
        req.setCitycode(newPaySev.getPayType_HB_GD().getCitycode());
        req.setClientcode(newPaySev.getPayType_HB_GD().getClientcode());
        req.setClientpwd(newPaySev.getPayType_HB_GD().getClientpwd());
        req.setRequestid(newPaySev.getPayType_HB_GD().getRequestid());
        req.setPayContent(payContent);
        GDApi.sendReq(this, req);
    }

    /**
     * Acts only when requestCode is 8001 and resultCode is 8002. The orderNo and resultCode extras
     * are reported through payNotify, and a resultCode extra of 1 also starts the test. A missing
     * resultCode extra reads as -1, which is still reported but starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8001 && resultCode == 8002) {
            Bundle bundle = data.getExtras();
            String orderNo = bundle.getString("orderNo");
            int resultCode2 = bundle.getInt("resultCode", -1);
            payNotify(orderNo, resultCode2);
            if (resultCode2 == 1) {
                gostart();
            }

            String redirectUrl = bundle.getString("redirectUrl");
            String payInfo = bundle.getString("payInfo");
        }

    }

    private HttpControl mHttpControl;
    private HttpControl mHttpControl2;

    /**
     * Reports a payment result on the plain client. No path in that client's handler matches this
     * endpoint, so the reply is ignored.
     */
    public void payNotify(String orderNo, int resultCode) {
        JSONObject regJSON = new JSONObject();
        try {
            regJSON.put("orderNo", orderNo);
            regJSON.put("state", resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/hbgdPayController/payNotify", regJSON.toString());
    }


    @Override
    protected void onResume() {
        mFeedbackHelper.onResume();
        super.onResume();
        getData();
    }

    @Override
    protected void onPause() {
        mFeedbackHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (this.mHttpControl_jiami != null) {
            mHttpControl_jiami.shutdown();
        }
        if (this.mHttpControl != null) {
            mHttpControl.shutdown();
        }
        if (this.mHttpControl2 != null) {
            mHttpControl2.shutdown();
        }
        HBUploadLog.getInstance().upload("browse", "", "视力检查页面", hbstarttime, System.currentTimeMillis());

    }

    /**
     * Each request helper below sends the uid (plus extra fields) on the plain client. A
     * JSONException is only printed, and the body built so far is still sent.
     */
    void getSightTips(int uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightTips", json.toString());
    }

    void getSightRecord(int uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightRecord", json.toString());
    }

    /**
     * For the four listed appIDs the request adds platform IPTV. The reply is the plan check
     * handled under getSightMonth in handleResponse.
     */
    void getSightMonth(int uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            int appId = Constant.appID;
            if (appId == 1049 || appId == 1072 || appId == 1075 || appId == 1745) {
                json.put("platform", "IPTV");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightMonth", json.toString());
    }

    /**
     * Sends the chosen plan id and the device IP. With org.json, putting a null ip removes the
     * key, so the request then has no ip field.
     */
    void getSightData(int uid, int id, String ip) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("id", id);
            json.put("ip", ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/sightController/getSightData", json.toString());
    }


    /**
     * Reloads uid, which the start button uses, and then requests tips and records.
     */
    private void getData() {
        uid=MyApplication.getUserId();
        getSightTips(MyApplication.getUserId());
        getSightRecord(MyApplication.getUserId());
    }

    /**
     * Rebuilds both axes from the current lists; the handler calls it before the lines are set, so
     * the X labels match the new times.
     */
    private void initLineChart() {
        Axis axisX = new Axis(getAxisValuesX());  //设置X轴的显示
        axisX.setAxisColor(Color.parseColor("#33B5E5")) //设置坐标轴颜色
                .setTextColor(Color.WHITE)  //设置字体颜色
                .setHasLines(true); //是否显示X坐标轴的虚线
        Axis axisY = new Axis(getAxisValuesY());//设置Y轴的显示
        axisY.setAxisColor(Color.parseColor("#33B5E5")) //设置坐标轴颜色
                .setTextColor(Color.WHITE)  //设置字体颜色
                .setHasLines(true) //是否显示Y坐标轴的虚线
                .setShowText(true);//是否显示Y刻度
        leafLineChart.setAxisX(axisX);
        leafLineChart.setAxisY(axisY);
    }

    /**
     * 获取左眼数据线面
     */
    private Line getLeftLine() {
        // Builds one point per left-eye value, with a label on each point; red line, yellow
        // points.
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < leftList.size(); i++) {
            PointValue Pointvalue = new PointValue();
            // Point i sits at (i+1)/11 of the x range: the first at 1/11 and the eleventh at 11/11
            // = 1, matching X label slots 1 to 11.
            Pointvalue.setX((i + 1) / 11f);
            Double aDouble = Double.parseDouble(leftList.get(i));
            // Maps each value to a Y slot. For example, 4.5 gives 45 - 39 = 6, so the label is "6"
            // and y = 6/14, which is the slot labelled "4.5"; 5.3 gives 14 and y = 1. The int cast
            // drops any fraction, the label shows the slot number rather than the value, and text
            // that is not a number makes parseDouble throw NumberFormatException.
            int v = (int) ((aDouble * 10) - 39);
            Pointvalue.setLabel(String.valueOf(v));
            Pointvalue.setY(v / 14f);
            values.add(Pointvalue);
        }
        Line mLeftLine = new Line(values);
        mLeftLine.setLineColor(Color.parseColor("#FB0404")) //设置线的颜色
                .setLineWidth(3) //设置线的宽度
                .setPointColor(Color.YELLOW) //设置点的颜色
                .setCubic(true)//设置是平滑的还是直的
                .setPointRadius(3) //设置点的大小
                .setFill(false)
                .setHasLabels(true)
                .setLabelColor(Color.parseColor("#FB0404"));
        return mLeftLine;
    }

    /**
     * 获取右眼数据线面
     */
    private Line getRightLine() {
        // Uses the same x and y mapping as the left line; its labels are computed but hidden, and
        // its line and point colours differ.
        List<PointValue> values = new ArrayList<PointValue>();
        for (int i = 0; i < rightList.size(); i++) {
            PointValue Pointvalue = new PointValue();
            Pointvalue.setX((i + 1) / 11f);
            Double aDouble = Double.parseDouble(rightList.get(i));
            int v = (int) ((aDouble * 10) - 39);
            Pointvalue.setLabel(String.valueOf(v));
            Pointvalue.setY(v / 14f);
            values.add(Pointvalue);
        }

        Line line = new Line(values);
        line.setLineColor(Color.parseColor("#100F0F")) //设置线的颜色
                .setLineWidth(3) //设置线的宽度
                .setPointColor(Color.MAGENTA) //设置点的颜色
                .setCubic(true)//设置是平滑的还是直的
                .setPointRadius(3) //设置点的大小
                .setFill(false)
                .setLabelColor(Color.parseColor("#FB0404"))
                .setHasLabels(false);//设置是否显示标签

        return line;
    }

    /**
     * 获取Y轴的坐标
     */
    private List<AxisValue> getAxisValuesY() {
        // Builds 15 Y labels. Slot 0 is blank, slots 1 to 10 are "4.0" to "4.9", and slots 11 to
        // 14 are "5.0" to "5.3"; for example, i = 12 gives "5." + (12 - 10 - 1) = "5.1". These
        // slots match v in the line builders.
        List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
        for (int i = 0; i <= 14; i++) {
            AxisValue value = new AxisValue();
            if (i == 0) {
                value.setLabel("");
            } else if (i > 0 && i <= 10) {
                value.setLabel("4." + (i - 1));
            } else {
                value.setLabel("5." + (i - 10 - 1));
            }

            mAxisValues.add(value);
        }

        return mAxisValues;
    }

    /**
     * 获取X轴数据
     */
    private List<AxisValue> getAxisValuesX() {
        // Builds 12 X labels for slots 0 to 11. Slot 0 and any slot past the data are blank, and
        // slot i shows characters 5 to 9 of time i-1; with 3 times, slots 1 to 3 are labelled and
        // 4 to 11 are blank. Each time string needs at least 10 characters for substring(5, 10).
        List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
        for (int i = 0; i <= 11; i++) {
            AxisValue value = new AxisValue();
            if (timeList.size() != 0) {
                if (i == 0) {
                    value.setLabel("");
                } else if (i == 1) {
                    value.setLabel(timeList.get(0).substring(5, 10));
                } else if (timeList.size() > (i - 1)) {
                    value.setLabel(timeList.get(i - 1).substring(5, 10));
                } else {
                    value.setLabel("");
                }

            } else {
                value.setLabel("");
            }

            mAxisValues.add(value);
        }
        return mAxisValues;
    }

    /**
     * Created with the activity, so it runs on the main thread's looper. Message 0 is the only one
     * handled: it redraws the chart and shows the raw lists as text, for example "左眼[4.5, 4.8]".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initLineChart();
                    List<Line> lines = new ArrayList<Line>();
                    lines.add(getLeftLine());
                    lines.add(getRightLine());
                    leafLineChart.setChartData(lines);
                    setXTime();
                    leafLineChart.showWithAnimation(1000);
                    leftEye.setText("左眼" + leftList.toString());
                    rightEye.setText("右眼" + rightList.toString());
                    time.setText("时间" + timeList.toString());

                    break;
                default:
                    break;
            }
        }
    };
    RelativeLayout main;

    private void setXTime() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();
                HBUploadLog.getInstance().upload("click", "点击退出", "视力检查页面", System.currentTimeMillis(), 0);
                break;
            case R.id.eye_test_setting:
                // Opens the settings screen with the stored distance and TV size, or 2 and 50 when
                // they are unset.
                startActivity(new Intent(this, TVSizeSettingActivity.class)
                        .putExtra("tvDistance", MyPreferences.getSharedPreferencesfloat("tvDistance", 2f))
                        .putExtra("tvSize", MyPreferences.getSharedPreferencesInt("tvSize", 50)));
                HBUploadLog.getInstance().upload("click", "点击设置测量环境", "视力检查页面", System.currentTimeMillis(), 0);
                break;
            case R.id.online_consult:
                new CallGuideDoctorDialog(zhuanjia, "眼科专家").show();
                HBUploadLog.getInstance().upload("click", "点击在线眼科专家", "视力检查页面", System.currentTimeMillis(), 0);
                break;
            case R.id.start_eye_test:
                // Starts the plan check for uid, the value read in onCreate or by the last
                // getData.
                getSightMonth(uid);
                HBUploadLog.getInstance().upload("click", "点击开始测量", "视力检查页面", System.currentTimeMillis(), 0);
                break;

        }
    }

    // 判断是否第一次进入
    private void gostart() {
        // The test opens directly only when IS_FIRST_IN is "1" and both distance and size are
        // stored as nonzero. Reading them here with 0 defaults sends unset values to the settings
        // branch, which marks IS_FIRST_IN as "1" and passes 2 and 50 instead.
        isFirstIn = MyPreferences.getSharedPreferencesString(MyPreferences.IS_FIRST_IN, "0");
        distance = MyPreferences.getSharedPreferencesfloat("tvDistance", 0f);
        tvSize = MyPreferences.getSharedPreferencesInt("tvSize", 0);

        Log.d("submit", isFirstIn + "==" + distance + "==" + tvSize);
        if (isFirstIn.equals("1") && distance != 0f && tvSize != 0) {
            startActivity(new Intent(this, StartEyeTestActivity.class));

        } else {
            MyPreferences.setSharedPreferencesString(MyPreferences.IS_FIRST_IN, "1");
            startActivity(new Intent(this, TVSizeSettingActivity.class)
                    .putExtra("tvDistance", MyPreferences.getSharedPreferencesfloat("tvDistance", 2f))
                    .putExtra("tvSize", MyPreferences.getSharedPreferencesInt("tvSize", 50)));
        }
    }

    /**
     * User id used by the start button; refreshed in getData.
     */
    int uid;
    /**
     * Price of the first plan for appID 1075. It is boxed and null until the status-3 handler sets
     * it, and newPaySev(int) and goToPay read it.
     */
    Float pce;
    MyApplication application;
    SelectTypePopup popup;

    /**
     * Returns the first non-loopback IPv4 address found while walking interfaces and their
     * addresses in enumeration order; IPv6 addresses are skipped. A SocketException, or no match,
     * gives null.
     */
    public static String getIP(Context context) {
        Enumeration<NetworkInterface> en;
        try {
            en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface ni = en.nextElement();
                Enumeration<InetAddress> enAddrss = ni.getInetAddresses();
                while (enAddrss.hasMoreElements()) {
                    InetAddress inetAddress = enAddrss.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) { //isLoopbackAddress检测地址是否是回送地址
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
