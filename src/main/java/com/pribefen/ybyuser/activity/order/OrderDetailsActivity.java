/*
 * Shows one order taken from the launching Intent: it first loads the doctor or goods detail the
 * order needs, then fills the views and picks the action buttons from the order's goods type and
 * state. Each server call posts 4 to mHandler to show the loading dialog and sends a JSON body
 * through mHttpControl. handleResponse posts 2 to hide the dialog, matches the request path, then
 * stores the parsed bean and posts 1 to redraw through setView, or posts 0 with the server
 * message. Cancel, refund, cancel-refund, finish and remove calls all end by fetching the order
 * again and posting RefreshEvent. Payment goes through one of two paySevRespoae overloads, which
 * choose a pay path from the NewPaySev fields and from global Constant values.
 */
package com.pribefen.ybyuser.activity.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.callcenter.im.IManager;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.event.RefreshEvent;
import com.pribefen.ybyuser.model.DocDetailBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveBean;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.OrderBean;
import com.pribefen.ybyuser.model.OrderInfoBean;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.popup.BaseSelectPopup;
import com.pribefen.ybyuser.popup.HintScPopup;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SysUtil;
import com.pribefen.ybyuser.util.TimeHelper;
import com.maywide.gdpay.GDApi;
import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen state lives in the bound views plus three beans: orderBean, and mDoctorM or driverM
 * depending on goods type. Button actions are chosen by comparing the text that setView wrote into
 * orderCancelText and orderChangeText, so the labels in setView and onViewClicked must stay
 * identical.
 */
public class OrderDetailsActivity extends BasicActivity {
    public static final int JUMP = 10;
    @BindView(R.id.orderBack)
    PersonalView orderBack;
    @BindView(R.id.orderCountDown)
    TextView orderCountDown;
    @BindView(R.id.orderDocIco)
    ImageView orderDocIco;
    @BindView(R.id.orderDocName)
    TextView orderDocName;
    @BindView(R.id.orderDocTime)
    TextView orderDocTime;
    @BindView(R.id.orderDocJiGou)
    TextView orderDocJiGou;
    @BindView(R.id.orderDocNumber)
    TextView orderDocNumber;
    @BindView(R.id.orderDocKeShi)
    TextView orderDocKeShi;
    @BindView(R.id.orderDocJianJie)
    TextView orderDocJianJie;
    @BindView(R.id.orderMoney)
    TextView orderMoney;
    @BindView(R.id.orderHint)
    TextView orderHint;
    @BindView(R.id.orderAddresses)
    PersonalView orderAddresses;
    @BindView(R.id.orderCancel)
    PersonalView orderCancel;
    @BindView(R.id.orderCancelText)
    TextView orderCancelText;
    @BindView(R.id.orderChange)
    PersonalView orderChange;
    @BindView(R.id.orderChangeText)
    TextView orderChangeText;
    @BindView(R.id.orderCallDoc)
    PersonalView orderCallDoc;
    @BindView(R.id.orderCallDocText)
    TextView orderCallDocText;
    @BindView(R.id.orderAddressesText)
    TextView orderAddressesText;

    @BindView(R.id.orderShop)
    PersonalView orderShop;
    /**
     * Price of the last order placed through newPaySev, stored as a String. The JSON overload of
     * paySevRespoae reads it as the shown and charged amount, so it is only filled after a
     * re-order.
     */
    String mPrice;
    /**
     * Set from orderBean just before the "pay now" path starts paying for an existing order.
     */
    String orderId;
    View fouseView;
    String state = "";

    /**
     * Built in initHttp and shut down in onDestroy; all requests and their replies go through this
     * one instance.
     */
    HttpControl mHttpControl;
    DoctorM mDoctorM;
    /**
     * Starts as the Serializable extra "orderBean" and is replaced whenever a getOrderInfo reply
     * carries data, so it always holds the latest copy that setView draws.
     */
    OrderBean orderBean;
    private static final String TAG = "OrderDetailsActivity";
    /**
     * Built without a Looper argument, so it runs on the thread that builds the activity, the main
     * thread; the HTTP reply code reaches the views only through these codes. 0 toasts the String
     * in msg.obj, 1 runs setView, 2 hides and 4 shows the loading dialog; any other code is
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载失败
                case 0: {
                    String msgs = (String) msg.obj;
                    showToast(msgs);
                }
                break;
                // 成功回调
                case 1: {
                    setView();
                }
                break;
                //隐藏进度条
                case 2: {
                    // A finishing activity must not show or dismiss its dialog, so both dialog
                    // codes check isFinishing first.
                    if(!isFinishing()) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }
                break;
                case 4: {
                    if(!isFinishing()) {
                        if(dialog!=null){
                            dialog.show();
                        }
                    }
                }
                break;
            }

        }
    };
    /**
     * Handle to the payment countdown task. setView cancels it before drawing so that only one
     * countdown runs, and onDestroy cancels it so it stops posting to dead views.
     */
    Future checkHeartthread;
    Dialog dialog;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        initHttp();
        // The Intent must carry "orderBean"; without it orderBean is null and the switch below
        // fails at once.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        // Doctor orders load the doctor detail into mDoctorM; types 2, 3 and 8 load the goods
        // detail into driverM. Any other type sends no request, so nothing in this method leads to
        // setView.
        switch (orderBean.getGoodsType()) {
            case 1://医生
                getDocDetailByDocId(orderBean.getGoodsId());
                break;
            case 2://机构
            case 3://健康小屋
            case 8://蓝牙设备
                getBleDetailByBleId(orderBean.getGoodsId());
                break;
        }
    }
    private void init(){
        // Built once and reused by every request; codes 4 and 2 on mHandler only show and dismiss
        // it.
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.loadingpupop_layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ImageView iv = (ImageView) dialog.findViewById(R.id.loading_iv);
        // The layout's loading image must have an AnimationDrawable background, or this cast
        // throws; the animation is started once here and keeps running across show and dismiss.
        AnimationDrawable animationDrawable1 = (AnimationDrawable) iv.getBackground();
        animationDrawable1.start();
    }

    /**
     * Must run only after the detail reply: type 1 reads mDoctorM and types 2, 3 and 8 read
     * driverM. A later getOrderInfo reload redraws with the new orderBean but keeps the detail
     * loaded the first time.
     */
    private void setView() {
        switch (orderBean.getGoodsType()) {
            case 1://医生
                MyApplication.instance.onGlideLoad(orderDocIco,orderBean.getIco());
                orderDocName.setText(orderBean.getGoodsName());
                orderDocTime.setText("下单时间:" + orderBean.getAddTime());
                orderDocNumber.setText("订单编号:" + orderBean.getOrderId());
                orderDocJianJie.setText("医生简介:" + mDoctorM.getDocProfession());
                orderDocJiGou.setText("机构:" + mDoctorM.getHosName());
                orderDocKeShi.setText("科室:" + mDoctorM.getDepartName());
                orderDocJianJie.setText("擅长:" + mDoctorM.getDocGoodat());
                orderMoney.setText("总金额:" + orderBean.getPrice() + "元");
                orderShop.setVisibility(View.VISIBLE);
                break;
            case 2://机构
                MyApplication.instance.onGlideLoad(orderDocIco,orderBean.getIco());
                orderDocName.setText(orderBean.getGoodsName());
                orderDocTime.setText("下单时间:" + orderBean.getAddTime());
                orderDocNumber.setText("订单编号:" + orderBean.getOrderId());
                orderDocJianJie.setText("商品介绍:" + driverM.getIntroduce());
                orderMoney.setText("总金额:" + orderBean.getPrice() + "元");
                break;
            case 3://健康小屋
                MyApplication.instance.onGlideLoad(orderDocIco,orderBean.getIco());
                orderDocName.setText(orderBean.getGoodsName());
                orderDocTime.setText("下单时间:" + orderBean.getAddTime());
                orderDocNumber.setText("订单编号:" + orderBean.getOrderId());
                orderDocJianJie.setText("商品介绍:" + driverM.getIntroduce());
                orderMoney.setText("总金额:" + orderBean.getPrice() + "元");
                orderShop.setVisibility(View.VISIBLE);
                // For type 3 the address row appears only when the order already holds a name1;
                // with an empty name1 it stays hidden.
                if (!orderBean.getName1().equals("")) {
                    orderAddressesText.setText("收货地址");
                    orderAddresses.setVisibility(View.VISIBLE);
                }
                break;
            case 8://蓝牙设备
                // Type 8 uses the name2 group of fields instead, and the same row is relabelled
                // for booking details.
                if (!orderBean.getName2().equals("")) {
                    orderAddressesText.setText("预约信息");
                    orderAddresses.setVisibility(View.VISIBLE);
                }
                MyApplication.instance.onGlideLoad(orderDocIco,orderBean.getIco());
                orderDocName.setText(orderBean.getGoodsName());
                orderDocTime.setText("下单时间:" + orderBean.getAddTime());
                orderDocNumber.setText("订单编号:" + orderBean.getOrderId());
                orderDocJianJie.setText("商品介绍:" + driverM.getIntroduce());
                orderMoney.setText("总金额:" + orderBean.getPrice() + "元");
                break;
        }
        // This local shadows the state field; only the order's numeric state drives the switch
        // below.
        int state = orderBean.getState();
        // Cancels the countdown from an earlier draw, so a reload into a state other than 2 leaves
        // no timer running.
        if (checkHeartthread != null) {
            checkHeartthread.cancel(true);
        }
        // No button is reset before this switch, so each case sets only the visibilities and
        // labels it needs. Whatever a case leaves alone keeps its earlier value from the layout or
        // from an earlier draw.
        switch (state) {
            case 2:// 待付款
                orderCancel.setVisibility(View.VISIBLE);
                orderChange.setVisibility(View.VISIBLE);
                orderChangeText.setText("立即付款");
                orderCallDoc.setVisibility(View.VISIBLE);
                if (checkHeartthread != null) {
                    checkHeartthread.cancel(true);
                }
                // 每秒刷新支付倒计时，超时后重新拉取订单
                checkHeartthread = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        long payTime = TimeHelper.getTime(orderBean.getEffectivePayTime());
                        long sTime = MyApplication.instance.serverTime;
                        long ss = (payTime - sTime) / 1000;
                        Log.e("OrderDetailsActivity", payTime + "---" + sTime);
                        Log.e("OrderDetailsActivity", "*****" + ss);

                        final long finalSs = ss;
                        // The task runs on a pool thread, so the text change and the follow-up
                        // request are posted to the main thread through the view.
                        orderCountDown.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalSs > 0) {
                                    orderCountDown.setText("支付倒计时：" + TimeHelper.secondToTime(finalSs));
                                } else {
                                    getOrderInfo(orderBean.getOrderId());
                                    EventBus.getDefault().post(new RefreshEvent());
                                }

                            }
                        });
                    }
                }, 0, 1000, TimeUnit.MILLISECONDS);
                break;
            // States 1, 3 and 20 share one layout: the cancel button becomes a refund request, and
            // the main button's label depends on the goods type. Type 2 hides both buttons, and
            // type 1 gets the call action.
            case 1:
            case 3:
            case 20:
                orderCancel.setVisibility(View.VISIBLE);
                orderCancelText.setText("退款申请");
                orderChange.setVisibility(View.VISIBLE);
                switch (orderBean.getGoodsType()) {
                    case 1://医生
                        orderChangeText.setText("立即呼叫");
                        break;
                    case 2://机构
                        orderCancel.setVisibility(View.GONE);
                        orderChange.setVisibility(View.GONE);
                        break;
                    case 3://健康小屋
                        // Goods ids 100 and 101 of type 3 get neither button. Other type 3 goods
                        // get "fill in info" until name1 is set, then "confirm complete".
                        if (orderBean.getGoodsId() == 100 || orderBean.getGoodsId() == 101) {
                            orderChange.setVisibility(View.GONE);
                            orderCancel.setVisibility(View.GONE);
                        } else {
                            if (orderBean.getName1().equals("")) {
                                orderChangeText.setText("填写信息");
                            } else {
                                orderChangeText.setText("确认完成");
                            }
                        }
                        break;
                    case 8://蓝牙设备
                        if (orderBean.getName2().equals("")) {
                            orderChangeText.setText("填写信息");
                        } else {
                            orderChangeText.setText("确认完成");
                        }
                        break;
                }
                orderCallDoc.setVisibility(View.VISIBLE);
                break;
            // State 7 offers only the cancel-refund action, which onViewClicked matches by its
            // label.
            case 7:
                orderCancel.setVisibility(View.GONE);
                orderChange.setVisibility(View.VISIBLE);
                orderChangeText.setText("取消退款");
                orderCallDoc.setVisibility(View.VISIBLE);
                break;
            // In state 4 only types 3 and 8 keep a re-order button; every other type hides the
            // main button.
            case 4:
                orderCancel.setVisibility(View.GONE);
                orderChange.setVisibility(View.VISIBLE);
                if (orderBean.getGoodsType() == 3 || orderBean.getGoodsType() == 8) {
                    orderCallDoc.setVisibility(View.VISIBLE);
                    orderChangeText.setText("再次下单");
                } else {
                    orderChange.setVisibility(View.GONE);
                }
                break;
            // States 5 and 6 change the visibility of the label text, not of the orderChange
            // container, so the container keeps whatever visibility it had before.
            case 5:
            case 6:
                orderCancel.setVisibility(View.GONE);
                switch (orderBean.getGoodsType()) {
                    case 3://健康小屋
                    case 8://蓝牙设备
                        orderChangeText.setVisibility(View.VISIBLE);
                        orderChangeText.setText("再次下单");
                        break;
                    default:
                        orderChangeText.setVisibility(View.GONE);
                        break;
                }
                orderCallDoc.setVisibility(View.VISIBLE);
                break;
            case 19:
                // State 19 is the only case that makes the hint visible, with the
                // refunded-to-original-account text.
                orderHint.setVisibility(View.VISIBLE);
                orderHint.setText("已退款至您的原支付账户");
                orderCancel.setVisibility(View.GONE);
                orderChangeText.setText("再次呼叫");
                orderCallDoc.setVisibility(View.VISIBLE);
                break;
            case 21:
                orderHint.setText("失败原因：" + orderBean.getRefundFailedReason());
                orderCancel.setVisibility(View.GONE);
                orderChangeText.setText("再次呼叫");
                orderCallDoc.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every order action below follows one pattern: show the dialog, build a JSON body around
     * orderId and post it to its own path. handleResponse recognises the reply by that path, and
     * on success fetches the order again.
     */
    void cancelRefundPaySev(String orderId) {
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/cancelRefundPaySev", jsonObject.toString());

    }
    /**
     * utype 1 goes with the refund and finish requests here, and newPaySev sends the same value.
     */
    void refundPaySev(String orderId) {
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("utype", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/refundPaySev", jsonObject.toString());

    }
    void finishOrderSev(String orderId) {
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("utype", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/finishOrderSev", jsonObject.toString());

    }
    /**
     * The reply replaces orderBean and redraws the page. Besides the action replies, the countdown
     * task also calls this once per second after the pay time has run out.
     */
    void getOrderInfo(String id) {
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getOrderInfo", jsonObject.toString());
    }
    /**
     * Sent when the user confirms "cancel order" in onViewClicked; success refreshes the order the
     * same way as the other actions.
     */
    void removePaySev(String id) {
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/removePaySev", jsonObject.toString());
    }

    //通过商品id获取机构详情
    void getBleDetailByBleId(int id) {
        // The reply fills driverM, which setView reads for goods types 2, 3 and 8 and which the
        // goods-detail click passes on.
        mHandler.sendEmptyMessage(4);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bleId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleDetailByBleId", jsonObject.toString());
    }

    /**
     * Goods detail for non-doctor orders. It stays null for doctor orders, so the goods-detail
     * click does nothing there.
     */
    DriveInfo driverM;

    /**
     * 通过医生id获取医生详情
     *
     * @param docId 医生id
     */
    void getDocDetailByDocId(int docId) {
        // The user id is sent as a String, built by concatenating it with an empty string, while
        // docId stays numeric.
        mHandler.sendEmptyMessage(4);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("docId", docId);
            jsonObject.put("uid", "" + MyApplication.getUserId());
            mHttpControl.sendTextPost("/ybysys/rest/docController/getDocDetailByDocId", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void initHttp() {
        Log.w("mHttpControl", Constant.serverIPserver);
        // The server base comes from Constant, and the two HttpControl flags set the AES handling
        // of requests and replies. handleResponse below is the single entry point for every reply.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {

            @Override
            public void handleResponse(String file, JSONObject jsonObject, String data) {
                try {
                    Log.e(TAG, file);
                    Log.e(TAG, data);
                    Log.e(TAG, jsonObject.toString());
                    // The dialog is hidden before the path is examined, so every reply clears it,
                    // including replies for paths not matched below and replies whose parsing
                    // fails.
                    mHandler.sendEmptyMessage(2);
                    if (file.equals("/ybysys/rest/docController/getOrderInfo")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            // If parsing yields null, or the reply has no data, orderBean keeps
                            // its old value and no redraw happens.
                            OrderInfoBean orderInfoBean = JsonHelper.Json2obj(jsonObject.toString(), OrderInfoBean.class);
                            if (orderInfoBean != null) {
                                if (orderInfoBean.getData() != null) {
                                    orderBean = orderInfoBean.getData();
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    } else if (file.equals("/ybysys/rest/docController/getDocDetailByDocId")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            // readValue throws on a body that does not fit DocDetailBean; the
                            // catch at the end only logs it, and no toast appears.
                            DocDetailBean docDetailBean = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), DocDetailBean.class);
                            mDoctorM = docDetailBean.getData();
                            mHandler.sendEmptyMessage(1);
                        }
                    } else if (file.equals("/ybysys/rest/docController/getBleDetailByBleId")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            DriveBean driverDetailBean = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), DriveBean.class);
                            driverM = driverDetailBean.getData();
                            mHandler.sendEmptyMessage(1);
                        }
                    } else if (file.equals("/ybysys/rest/commonAppController/removePaySev")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            // On success the order is fetched again so that setView redraws in the
                            // new state; RefreshEvent tells other subscribers to reload.
                            getOrderInfo(orderBean.getOrderId());
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }else if (file.equals("/ybysys/rest/commonAppController/newPaySev")) {
                        // Only a successful new order is handled; a failed one posts no toast.
                        // paySevRespoae then reads payId, type and goodsName from the data string,
                        // so those fields must be present in it.
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), NewPaySev.class);
                            paySevRespoae(newPaySev, new JSONObject(data));
                        }
                    }else if (file.equals("/ybysys/rest/commonAppController/finishOrderSev")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            getOrderInfo(orderBean.getOrderId());
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }else if (file.equals("/ybysys/rest/commonAppController/cancelRefundPaySev")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            getOrderInfo(orderBean.getOrderId());
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }else if (file.equals("/ybysys/rest/commonAppController/refundPaySev")) {
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            String msg = jsonObject.getString("msg");
                            android.os.Message mes = mHandler.obtainMessage(0, msg);
                            mes.sendToTarget();
                        } else {
                            getOrderInfo(orderBean.getOrderId());
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }
                } catch (Exception e) {
                    Log.e("mHttpControl", e.toString());
                    e.printStackTrace();
                }
            }
        };
    }

    CallGuideDoctorDialog mCallGuideDoctorDialog;
    /**
     * Filled by goToPay from the pay request it builds.
     */
    String requestid;
    /**
     * Taken when the activity object is built; onDestroy uploads the span up to destruction as a
     * browse record.
     */
    long hbstarttime = System.currentTimeMillis();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","订单详情页面",hbstarttime,System.currentTimeMillis());
        // Without this cancel, the scheduled task would keep posting to the views of a destroyed
        // activity every second.
        if (checkHeartthread != null) {
            checkHeartthread.cancel(true);
        }
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        // A dialog still showing when the activity is destroyed is dismissed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @OnClick({R.id.orderBack, R.id.orderChange, R.id.orderCallDoc, R.id.orderAddresses,R.id.orderShop,R.id.orderCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderShop:
                // Needs the goods detail; for doctor orders driverM is never loaded, so the tap
                // does nothing.
                if (driverM != null) {
                    HBUploadLog.getInstance().upload("click","点击商品详情"+driverM.getName(),"订单详情页面",System.currentTimeMillis(),0);
                    Intent intentss = new Intent(MyApplication.instance, CommodityPageAcivity.class);
                    intentss.putExtra("DriveInfo", driverM);
                    startActivity(intentss);
                }
                break;
            case R.id.orderAddresses:
                // Builds a multi-line text in which each empty field prints "无" instead of its
                // value, with lines ending in "\n\r". The HintScPopup then shows the text with a
                // title matching the goods type.
                StringBuffer stringBuffers = new StringBuffer();
                switch (orderBean.getGoodsType()) {
                    case 3://健康小屋
                        HBUploadLog.getInstance().upload("click","点击收货地址","订单详情页面",System.currentTimeMillis(),0);
                        if (orderBean.getName1().equals("")) {
                            stringBuffers.append(" 姓    名：无\n\r");
                        } else {
                            stringBuffers.append(" 姓    名：" + orderBean.getName1() + "\n\r");
                        }
                        if (orderBean.getAddress1().equals("")) {
                            stringBuffers.append("收货地址：无\n\r");
                        } else {
                            stringBuffers.append("收货地址：" + orderBean.getAddress1() + "\n\r");
                        }
                        if (orderBean.getTel1().equals("")) {
                            stringBuffers.append("收货电话：无\n\r");
                        } else {
                            stringBuffers.append("收货电话：" + orderBean.getTel1() + "\n\r");
                        }
                        if (orderBean.getPackageNumber().equals("")) {
                            stringBuffers.append("快递单号：无\n\r");
                        } else {
                            stringBuffers.append("快递单号：" + orderBean.getPackageNumber() + "\n\r");
                        }

                        if (orderBean.getPackageCompany().equals("")) {
                            stringBuffers.append("快递公司：无");
                        } else {
                            stringBuffers.append("快递公司：" + orderBean.getPackageCompany());
                        }
                        new HintScPopup() {}.creatView(view, MyApplication.instance,
                                stringBuffers.toString(), "收货信息");
                        break;
                    case 8://蓝牙设备
                        HBUploadLog.getInstance().upload("click","点击预约信息","订单详情页面",System.currentTimeMillis(),0);
                        if (orderBean.getName2().equals("")) {
                            stringBuffers.append(" 预约人姓名：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append(" 预约人姓名：" + orderBean.getName2() + "\n\r");
                        }
                        if (orderBean.getTel2().equals("")) {
                            stringBuffers.append("预约人手机：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append("预约人手机：" + orderBean.getTel2() + "\n\r");
                        }
                        if (orderBean.getAddress2().equals("")) {
                            stringBuffers.append("预约人地址：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append("预约人地址：" + orderBean.getAddress2() + "\n\r");
                        }
                        if (orderBean.getSex2().equals("")) {
                            stringBuffers.append("预约人性别：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append("预约人性别：" + orderBean.getSex2() + "\n\r");
                        }
                        if (orderBean.getAge2().equals("")) {
                            stringBuffers.append("预约人年龄：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append("预约人年龄：" + orderBean.getAge2() + "\n\r");

                        }
                        if (orderBean.getIdcard2().equals("")) {
                            stringBuffers.append("预约人身份证：" + "无" + "\n\r");
                        } else {
                            stringBuffers.append("预约人身份证：" + orderBean.getIdcard2() + "\n\r");
                        }
                        if (orderBean.getTestTime2().equals("")) {
                            stringBuffers.append("预约时间：" + "无");
                        } else {
                            stringBuffers.append("预约时间：" + orderBean.getTestTime2());
                        }
                        new HintScPopup() {}.creatView(view, MyApplication.instance,
                                stringBuffers.toString(), "预约信息");
                        break;
                    default:
                        orderChangeText.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.orderBack:
                HBUploadLog.getInstance().upload("click","点击返回","订单详情页面",System.currentTimeMillis(),0);
                this.finish();
                break;
            case R.id.orderCallDoc:
                HBUploadLog.getInstance().upload("click","点击咨询客服","订单详情页面",System.currentTimeMillis(),0);
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view,orderBean.getGoodsName());
                mCallGuideDoctorDialog.show();
                break;
            case R.id.orderCancel:
                // The action is chosen by the label text. setView writes "退款申请" for states 1, 3
                // and 20, and any label other than the two compared here does nothing.
                if(orderCancelText.getText().toString().equals("取消订单")){
                    HBUploadLog.getInstance().upload("click","点击取消订单","订单详情页面",System.currentTimeMillis(),0);
                    new BaseSelectPopup() {
                        @Override
                        public void onaffirm() {
                            HBUploadLog.getInstance().upload("click","确认取消订单","订单详情页面",System.currentTimeMillis(),0);
                            removePaySev(orderBean.getOrderId());
                        }

                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, OrderDetailsActivity.this, "确认是否取消订单？");
                }else if(orderCancelText.getText().toString().equals("退款申请")){
                    HBUploadLog.getInstance().upload("click","点击退款申请","订单详情页面",System.currentTimeMillis(),0);
                    new BaseSelectPopup() {
                        @Override
                        public void onaffirm() {
                            HBUploadLog.getInstance().upload("click","确认申请退款","订单详情页面",System.currentTimeMillis(),0);
                            refundPaySev(orderBean.getOrderId());
                        }

                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, OrderDetailsActivity.this, "确认是否申请退款？");
                }
                break;
            case R.id.orderChange:
                HBUploadLog.getInstance().upload("click","点击填写信息","订单详情页面",System.currentTimeMillis(),0);
                // The same label is used for both types. With no name yet, the QrCodePay form
                // opens for this order id; otherwise the order is finished instead.
                if (orderChangeText.getText().toString().equals("填写信息")) {
                    switch (orderBean.getGoodsType()) {
                        case 3://健康小屋
                            if (orderBean.getName1().equals("")) {
                                QrCodePay payOrder = new QrCodePay() {

                                    @Override
                                    public void paySucc(boolean isSucc) {
                                    }

                                    @Override
                                    public void back() {
                                    }
                                };
                                payOrder.show(orderChangeText,orderBean.getGoodsType(),true,orderBean.getOrderId());
                            } else  finishOrderSev(orderBean.getOrderId());
                            break;
                        case 8://蓝牙设备
                            if (orderBean.getName2().equals("")) {
                                QrCodePay payOrder = new QrCodePay() {
                                    @Override
                                    public void back() {

                                    }

                                    @Override
                                    public void paySucc(boolean isSucc) {
                                    }
                                };
                                payOrder.show(orderChangeText,orderBean.getGoodsType(),true,orderBean.getOrderId());
                            } else finishOrderSev(orderBean.getOrderId());
                            break;
                    }
                }
                else if (orderChangeText.getText().toString().equals("立即呼叫")) {
                    // mDoctorM is filled for doctor orders before this label can appear. orgId 5
                    // starts startWWZ; otherwise only role 2 opens the call dialog, and other
                    // roles only log the click.
                    if (mDoctorM.getOrgId() == 5) {
                        MyApplication.instance.startWWZ(mDoctorM);
                        HBUploadLog.getInstance().upload("click","点击呼叫微问诊医生"+mDoctorM.getDocName(),"订单详情页面",System.currentTimeMillis(),0);
                    } else {
                        HBUploadLog.getInstance().upload("click","点击呼叫医生"+mDoctorM.getDocName(),"订单详情页面",System.currentTimeMillis(),0);
                        if (mDoctorM.getRole() == 2) {
                            mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, mDoctorM.getDocName());
                            mCallGuideDoctorDialog.show();
                        }
                    }
                } else if (orderChangeText.getText().toString().equals("立即付款")) {
                    HBUploadLog.getInstance().upload("click","点击立即付款","订单详情页面",System.currentTimeMillis(),0);
                    // The order's stored JSON is parsed back into a NewPaySev. If parsing fails
                    // the value stays null and nothing happens after the logged click.
                    NewPaySev newPaySev = null;
                    try {
                        newPaySev = JsonHelper.getObjectMapper().readValue(orderBean.getOrderJosn().toString(), NewPaySev.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (newPaySev != null) {
                        orderId = orderBean.getOrderId();
                        paySevRespoae(newPaySev,orderBean);
                    }

                }else if (orderChangeText.getText().toString().equals("确认完成")) {
                    HBUploadLog.getInstance().upload("click","点击确认完成","订单详情页面",System.currentTimeMillis(),0);
                    finishOrderSev(orderBean.getOrderId());
                }else if (orderChangeText.getText().toString().equals("取消退款")) {
                    HBUploadLog.getInstance().upload("click","点击取消退款","订单详情页面",System.currentTimeMillis(),0);
                    new BaseSelectPopup() {
                        @Override
                        public void onaffirm() {
                            cancelRefundPaySev(orderBean.getOrderId());
                        }

                        @Override
                        public void ondismiss() {

                        }
                    }.creatView(view, OrderDetailsActivity.this, "确认是否取消退款？");
                }else if (orderChangeText.getText().toString().equals("再次下单")) {
                    // Price is parsed with Float.parseFloat, so a price that is not a number
                    // throws here. The goods id is passed as the payId of the new order.
                    HBUploadLog.getInstance().upload("click","点击再次下单","订单详情页面",System.currentTimeMillis(),0);
                   switch (orderBean.getGoodsType()) {
                        case 3://健康小屋
                            newPaySev(Float.parseFloat(orderBean.getPrice()), orderBean.getGoodsName(), orderBean.getGoodsId(), 3);
                            break;
                        case 8://蓝牙设备
                            newPaySev(Float.parseFloat(orderBean.getPrice()), orderBean.getGoodsName(), orderBean.getGoodsId(), 8);
                            break;
                    }
                }
        break;
    }
}


    /**
     * Reached from the newPaySev reply. payId, type and goodsName come from the reply data, and
     * the price comes from mPrice, which newPaySev stored. The try covers only this setup; the
     * posted Runnable runs later, so its exceptions are not caught here.
     */
    public void paySevRespoae(NewPaySev newPaySev, JSONObject jsonObject) {

        try {
        int payId = jsonObject.getInt("payId");
        int type = jsonObject.getInt("type");
        String goodsName = jsonObject.getString("goodsName");
        String prePrice = mPrice;
        // RefreshEvent is posted before any payment starts, so other subscribers can see the order
        // that was just created.
        EventBus.getDefault().post(new RefreshEvent());
        String orderId = newPaySev.getOrderId();
        orderCancel.post(new Runnable() {
            @Override
            public void run() {
                // The pay path is chosen in this order: a non-null getPayType_DB_TV goes to
                // dalsariaPay; otherwise Constant.payType 13 uses Commplatform; otherwise appID
                // 1075 uses goToPay. Any other case shows the QR popup when one of three pay types
                // is set, and a toast when none is.
                if (newPaySev.getPayType_DB_TV() != null) {
                    MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                    Constant.popupWindowShow = true;
                    MyApplication.instance.dalsariaPay(OrderDetailsActivity.this, payId + "", goodsName, prePrice + "", "购买商品", newPaySev.getPayType_DB_TV().getDangbeiorderId(), "");
                } else {
                    if (Constant.payType == 13) {
                        // The amount is prePrice parsed as a double, and the order id and names
                        // come from the reply.
                        Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(newPaySev.getOrderId(), goodsName, newPaySev.getGoodsName(), Double.parseDouble(prePrice)), OrderDetailsActivity.this, new CallbackListener<PayResult>() {

                            public void callback(int code, PayResult result) {
                                // The trade status only picks a log line. The order is neither
                                // fetched again nor refreshed from this callback.
                                switch (result.getTradeStatus()) {
                                    case "0":
                                        Log.i("pay", "支付成功");
                                        break;
                                    case "1":
                                        Log.i("pay", "订单处理中");
                                        break;
                                    case "2":
                                        Log.i("pay", "支付失败，余额不足");
                                        break;
                                    case "3":
                                        Log.i("pay", "支付失败，用户取消");
                                        break;
                                    case "9":
                                        Log.i("pay", "支付失败，其它错误");
                                        break;
                                }
                            }
                        });
                    } else if (Constant.appID == 1075) {
                        goToPay(newPaySev);
                    } else {
                        MyToast.makeText("loadWEPlay加载微信支付成功");
                        if (newPaySev.getPayType_WX_SM() != null || newPaySev.getPayType_ZFB_SM() != null ||newPaySev.getPayType_New_Ali_TV()!=null) {
                            new QrCodePay() {

                                @Override
                                public void paySucc(boolean isSucc) {
                                    if (isSucc) {
                                        // After a successful pay, type 2 also sets WHisMonthly on
                                        // the application; every success then posts RefreshEvent.
                                        if (type == 2) {
                                            MyApplication.instance.WHisMonthly = true;
                                        }
                                        EventBus.getDefault().post(new RefreshEvent());
                                    }
                                }

                                @Override
                                public void back() {
                                }
                            }.show(orderCancel, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, orderBean.getGoodsId());
                        } else showToast("当前渠道没有设置支付方式");
                    }
                }

            }
        });

} catch(
        Exception e)

        {
        e.printStackTrace();
        }

}

    /**
     * 下单
     *
     * @param price     价格
     * @param goodsName 商品名称
     * @param payId     商品id
     * @param type      商品类型
     */
    void newPaySev(float price, String goodsName, int payId, int type) {
        // Code 1 redraws at once with the current orderBean. The new order's reply is handled by
        // paySevRespoae, not by setView.
        mHandler.sendEmptyMessage(4);
        mHandler.sendEmptyMessage(1);
        // 获取商品金额，记录实际支付金额
        mPrice = String.valueOf(price);

        JSONObject jsonObject = new JSONObject();
        // The price is sent in hundredths of a yuan, rounded to the nearest one, so 12.5
        // becomes 1250. price and discountPrice carry the same value.
        int priceInt = Math.round(price * 100);
        try {
            jsonObject.put("appId", Constant.appID);
            jsonObject.put("discountPrice", priceInt);
            jsonObject.put("price", priceInt);
            jsonObject.put("numberOfGoods", 1);
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("utype", 1);
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("payId", payId);
            jsonObject.put("type", type);
            // payType is left out when appID is 1075, the same case in which paySevRespoae takes
            // the goToPay path.
            if(Constant.appID!=1075) {
                jsonObject.put("payType", Constant.payType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jsonObject.toString());
    }

    /**
     * Pays for an order that already exists. payId, type, name and price all come from the order,
     * so it does not rely on mPrice. QR success fetches the order again, and a back press only
     * posts RefreshEvent.
     */
    public void paySevRespoae(NewPaySev newPaySev, OrderBean orderBean) {
        try {
            int payId = orderBean.getGoodsId();
            int type = orderBean.getGoodsType();
            String goodsName = orderBean.getGoodsName();
            // Float.parseFloat throws on a price that is not a number; the outer catch logs it and
            // no payment starts.
            float money = Float.parseFloat(orderBean.getPrice());
            // Keeps two decimals for display and for the Commplatform amount: "12.5" becomes
            // "12.50" and "7" becomes "7.00".
            DecimalFormat df = new DecimalFormat("#####0.00");
            String prePrice = df.format(money);//保留小数点后两位小数
            String orderId = newPaySev.getOrderId();
            orderHint.post(new Runnable() {
                @Override
                public void run() {
                    // The branch order matches the JSON overload; only the data source and the QR
                    // callbacks differ.
                    if (newPaySev.getPayType_DB_TV() != null) {
                        MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                        Constant.popupWindowShow = true;
                        MyApplication.instance.dalsariaPay(OrderDetailsActivity.this, payId + "", goodsName, prePrice + "", "购买商品", newPaySev.getPayType_DB_TV().getDangbeiorderId(), "");
                    } else {
                        if (Constant.payType == 13) {
                            Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(newPaySev.getOrderId(), goodsName, newPaySev.getGoodsName(), Double.parseDouble(prePrice)), OrderDetailsActivity.this, new CallbackListener<PayResult>() {

                                public void callback(int code, PayResult result) {
                                    switch (result.getTradeStatus()) {
                                        case "0":
                                            Log.i("pay", "支付成功");
                                            break;
                                        case "1":
                                            Log.i("pay", "订单处理中");
                                            break;
                                        case "2":
                                            Log.i("pay", "支付失败，余额不足");
                                            break;
                                        case "3":
                                            Log.i("pay", "支付失败，用户取消");
                                            break;
                                        case "9":
                                            Log.i("pay", "支付失败，其它错误");
                                            break;
                                    }
                                }
                            });
                        } else if (Constant.appID == 1075) {
                            goToPay(newPaySev);
                        }
                        else {
                            MyToast.makeText("loadWEPlay加载微信支付成功");
                            if (newPaySev.getPayType_WX_SM() != null || newPaySev.getPayType_ZFB_SM() != null||newPaySev.getPayType_New_Ali_TV()!=null) {
                                new QrCodePay() {

                                    @Override
                                    public void paySucc(boolean isSucc) {
                                        if (isSucc) {
                                            if (type == 2) {
                                                MyApplication.instance.WHisMonthly = true;
                                            }
                                            // After a successful pay the order is fetched again,
                                            // so the page leaves the pending state and its
                                            // countdown is cancelled by the redraw.
                                            getOrderInfo(orderBean.getOrderId());
                                            EventBus.getDefault().post(new RefreshEvent());
                                        }
                                    }

                                    @Override
                                    public void back() {
                                        EventBus.getDefault().post(new RefreshEvent());
                                    }

                                }.show(orderDocJiGou, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, orderBean.getGoodsId());
                            } else showToast("当前渠道没有设置支付方式");
                        }
                    }




                }
            });

        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }
    // 读取智能卡号，有卡号时通过 GDApi 发起支付请求
    private void goToPay(NewPaySev paySev) {
        // An empty or missing smart-card property skips the request and shows a toast; the toast
        // goes through mHandler so that it appears on the main thread.
        String smartcard = SysUtil.getSystemProperties(this, "persist.sys.mmcp.smartcard");
        if (!TextUtils.isEmpty(smartcard)) {
            // getPayType_HB_GD must be non-null here, since every field of the request is read
            // from it. The single product has count 1, and both its fee and unit price equal the
            // total price.
            PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
            product.setCount("1");
            product.setFee(paySev.getPayType_HB_GD().getTotlePrice());
            product.setKeyno(smartcard);
            product.setProductName(paySev.getPayType_HB_GD().getServiceName());
            product.setUnit("1");
            product.setUnit_price(paySev.getPayType_HB_GD().getTotlePrice());
            product.setEqutype("1");
            PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
            orderInfo.setOrderNo(paySev.getPayType_HB_GD().getOrderId());
            List<PayContent.OrderInfo.Product> productList = new ArrayList<>();
            productList.add(product);
            orderInfo.setProductList(productList);
            PayContent.CustInfo custInfo = new PayContent.CustInfo();
            custInfo.setCardNo(smartcard);
            custInfo.setCity(paySev.getPayType_HB_GD().getCitycode());
            PayContent payContent = new PayContent();
            payContent.setCustInfo(custInfo);
            payContent.setOrderInfo(orderInfo);
            payContent.setRedirectUrl("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
            payContent.setNoticeAction("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
            payContent.setTotalFee(paySev.getPayType_HB_GD().getTotlePrice());
            payContent.setDataSign(paySev.getPayType_HB_GD().getDataSign());
            PayReq payReq = new PayReq();
            // City, client code, password and request id are copied from the server reply
            // unchanged; the request id is also kept in requestid.
            payReq.setCitycode(paySev.getPayType_HB_GD().getCitycode());
            payReq.setClientcode(paySev.getPayType_HB_GD().getClientcode());
            payReq.setClientpwd(paySev.getPayType_HB_GD().getClientpwd());
            payReq.setRequestid(paySev.getPayType_HB_GD().getRequestid());
            requestid = paySev.getPayType_HB_GD().getRequestid();
            payReq.setPayContent(payContent);
            // Hands the request to GDApi with this activity as the context; no result is handled
            // in this class.
            GDApi.sendReq(OrderDetailsActivity.this, payReq);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderDetailsActivity.this, "未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_details;
    }
}
