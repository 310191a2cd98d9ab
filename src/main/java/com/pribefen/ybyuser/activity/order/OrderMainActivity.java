/*
 * Shows the orders for the user id from MyApplication, four per page in one horizontal row, with
 * tabs that filter by order state and a button on each order to pay, reorder, finish, request a
 * refund or fetch doctor details. Every server call goes through one HttpControl, whose
 * handleResponse tells replies apart by endpoint path. Results reach the UI through mHandler
 * message codes: 0 toast, 1 render page, 2 error hint, 3 show loading, 4 hide loading, 5 refetch.
 * The fields pageCurrent, state and orderListBean are shared by the click handlers, the request
 * builders and the handler, so every fetch uses the latest tab and page. paySevRespoae sends a
 * payment to one of several channels, and QrCodePay callbacks, onActivityResult, RefreshEvent and
 * onRestart can each start a refetch.
 */
package com.pribefen.ybyuser.activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.dlg.LoadingWWZhengDialog;
import com.pribefen.ybyuser.event.RefreshEvent;
import com.pribefen.ybyuser.model.DocDetailBean;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.OrderBean;
import com.pribefen.ybyuser.model.OrderListBean;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.myview.OrderItem;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.popup.ScanTheQrCodePopup;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SysUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderMainActivity extends BasicActivity {
    private static final String TAG = "OrderMainActivity";

    @BindView(R.id.orderHs)
    LinearLayout orderHs;
    @BindView(R.id.orderHint)
    TextView orderHint;
    @BindView(R.id.orderUp)
    PersonalView orderUp;
    @BindView(R.id.orderNext)
    PersonalView orderNext;
    /**
     * pageCurrent is 1-based and is sent as it stands. The handler compares page sizes with the
     * literal 4 to decide whether a next page may exist, so pageSize and those checks must change
     * together.
     */
    int pageCurrent = 1, pageSize = 4;
    /**
     * Holds the orders of the page rendered last; it is replaced on each render by handler case 1.
     */
    List<OrderBean> list;
    HttpControl mHttpControl;
    /**
     * Written by handleResponse when a list reply succeeds and read by handler case 1 on the main
     * thread; whenever case 1 is posted, its getData() is non-null.
     */
    OrderListBean orderListBean;
    @BindView(R.id.allOrder)
    PersonalView allOrder;
    @BindView(R.id.orderBack)
    PersonalView orderBack;
    @BindView(R.id.noPayOrder)
    PersonalView noPayOrder;
    @BindView(R.id.yesPayOrder)
    PersonalView yesPayOrder;
    @BindView(R.id.refund)
    PersonalView refund;
    /**
     * Fixed-width, full-height params for the spacers that fill the slots of missing orders on a
     * short page.
     */
    LinearLayout.LayoutParams fixedLp;
    /**
     * Zero width with weight 1, so every gap view built with these params takes an equal share of
     * the row's leftover width.
     */
    LinearLayout.LayoutParams weightLp;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_main;
    }

    /**
     * The animated loading dialog. Message 3 shows it and messages 2 and 4 hide it; list fetches,
     * newPaySev, cancelRefundPaySev and finishOrderSev all post 3.
     */
    Dialog dialog;

    /**
     * initHttp runs first because getOrderListByUid posts through mHttpControl. init then
     * registers for RefreshEvent and builds the dialog and layout params before the first page is
     * requested.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();//初始化
        init();
        getOrderListByUid();
    }

    /**
     * The reply is handled in handleResponse, which chooses a dialog from the doctor's org id and
     * role.
     */
    void getTuijianDoc(String docId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("docId", "" + docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //发送推荐医生请求
        mHttpControl.sendTextPost("/ybysys/rest/docController/getDocDetailByDocId", jsonObject.toString());
    }

    /**
     * Runs on the main thread; message 5 refetches with the current tab filter and page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        mHandler.sendEmptyMessage(5);
    }

    /**
     * Shown with the doctor data when the doctor's org id is 5, and dismissed in onPause.
     */
    LoadingWWZhengDialog mLoadingDialog;

    /**
     * Registers with EventBus, which onDestroy undoes, and builds the layout params and loading
     * dialog that later renders and requests use.
     */
    private void init() {
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingWWZhengDialog(allOrder);

        //填写信息控件大小初始化
        int width = MyApplication.screenWidth * 420 / 1920;

        fixedLp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        // Zero width plus weight 1 means these views share whatever width the fixed-size children
        // leave.
        weightLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        //动画
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.loadingpupop_layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The loading_iv background must be an AnimationDrawable, or this cast fails; the
        // animation is started once here on the reused dialog.
        ImageView div = (ImageView) dialog.findViewById(R.id.loading_iv);
        AnimationDrawable drawable = (AnimationDrawable) div.getBackground();
        drawable.start();

    }

    /**
     * Focus goes to orderUp before orderNext becomes unfocusable, so focus is not left on the
     * button being switched off. cancel_btn_bg marks it as off.
     */
    private void orderNextGone() {
        orderUp.requestFocus();
        orderNext.setFocusable(false);
        orderNext.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.cancel_btn_bg));
    }

    /**
     * Mirror of orderNextGone: focus moves to orderNext first, then orderUp is switched off.
     */
    private void orderUpGone() {
        orderNext.requestFocus();
        orderUp.setFocusable(false);
        orderUp.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.cancel_btn_bg));
    }

    /**
     * Each of the four tabs sets the state filter, highlights itself after ResetBtn clears the
     * others, and restarts at page 1. Previous and next only change pageCurrent, so they keep the
     * current filter. Page limits are not checked here; the handler switches the paging buttons on
     * and off instead.
     */
    @SuppressLint("LongLogTag")
    @OnClick({R.id.orderUp, R.id.orderNext, R.id.orderBack, R.id.allOrder, R.id.noPayOrder,
            R.id.yesPayOrder,R.id.refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //全部订单
            case R.id.allOrder: {
                HBUploadLog.getInstance().upload("click","点击所有订单title","订单主页面",System.currentTimeMillis(),0);
                // An empty state makes getOrderListByUid leave out the state field, so no filter
                // is sent.
                state = "";
                ResetBtn();
                allOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_selec_bg_huang));
                pageCurrent = 1;
                getOrderListByUid();
                break;
            }
            //未付款订单
            case R.id.noPayOrder: {
                HBUploadLog.getInstance().upload("click","点击未支付订单title","订单主页面",System.currentTimeMillis(),0);
                state = "2";
                ResetBtn();
                noPayOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_selec_bg_huang));
                pageCurrent = 1;
                getOrderListByUid();
                break;
            }
            //已付款订单
            case R.id.yesPayOrder: {
                HBUploadLog.getInstance().upload("click","点击已支付订单title","订单主页面",System.currentTimeMillis(),0);
                // Several states go as one comma-separated string. These are the states that
                // RightBtn handles with fill-info, finish-order or doctor lookup.
                state = "3,1,20";
                ResetBtn();
                yesPayOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_selec_bg_huang));
                pageCurrent = 1;
                getOrderListByUid();
                break;
            }
           //退款订单
            case R.id.refund: {
                HBUploadLog.getInstance().upload("click","点击退款订单title","订单主页面",System.currentTimeMillis(),0);
                // Of these states, RightBtn offers a refund request only for 7 and a reorder for
                // 19.
                state="7,19,21";
                ResetBtn();
                refund.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_selec_bg_huang));
                pageCurrent=1;
                getOrderListByUid();
                break;
            }
            //上一页
            case R.id.orderUp: {
                HBUploadLog.getInstance().upload("click","点击上一页","订单主页面",System.currentTimeMillis(),0);
                // The page number changes before the request; the size of the reply then decides
                // which paging buttons stay on.
                pageCurrent--;
                getOrderListByUid();
                break;
            }
            //下一页
            case R.id.orderNext: {
                HBUploadLog.getInstance().upload("click","点击下一页","订单主页面",System.currentTimeMillis(),0);
                // If the next page comes back empty, handler case 1 steps pageCurrent back and
                // switches orderNext off.
                pageCurrent++;
                getOrderListByUid();
                break;
            }
            //返回
            case R.id.orderBack: {
                HBUploadLog.getInstance().upload("click","点击返回","订单主页面",System.currentTimeMillis(),0);
                finish();
                break;
            }


        }
    }

    //重置按钮背景
    private void ResetBtn() {
        // Only the four filter tabs are reset, not the paging or back buttons, so the one tab
        // highlighted afterwards is the only highlighted tab.
        allOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
        noPayOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
        yesPayOrder.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
        refund.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
    }

    /**
     * 添加订单
     */
    void newPaySev(final float price, String goodsName, int payId, final int type) {
        // Places a new order for the same goods. The yuan price is also kept as a string in
        // mPrice, because paySevRespoae(JSONObject) reads the price from mPrice and not from the
        // reply. type is the goods type that RightBtn passes (3 or 8).
        HBUploadLog.getInstance().upload("click","点击再下一单","订单主页面",System.currentTimeMillis(),0);
        mHandler.sendEmptyMessage(3);
        mPrice = String.valueOf(price);
        JSONObject jsonObject = new JSONObject();
        // Converts yuan to integer cents, which are sent as both price and discountPrice. The
        // value is rounded to the nearest cent, so 12.5 becomes 1250.
        int temp = Math.round(price * 100);
        try {
            jsonObject.put("appId", Constant.appID);
            jsonObject.put("discountPrice", temp);
            jsonObject.put("price", temp);
            jsonObject.put("numberOfGoods", 1);
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("utype", 1);
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("payId", payId);
            jsonObject.put("type", type);
            // payType is sent for every appID except 1075, which is also the appID that
            // paySevRespoae routes to goToPay.
            if (Constant.appID != 1075) jsonObject.put("payType", Constant.payType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //与后台交互
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jsonObject.toString());
    }

    /**
     * 申请退款
     */
    void cancelRefundPaySev(String id) {
        // The reply shares a branch with finishOrderSev: a failure refetches and toasts the
        // server's msg, and a success refetches through message 5.
        HBUploadLog.getInstance().upload("click","点击申請退款","订单主页面",System.currentTimeMillis(),0);
        mHandler.sendEmptyMessage(3);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/cancelRefundPaySev", jsonObject.toString());
    }

    /**
     * 完成订单
     */
    void finishOrderSev(String id) {
        // Marks the order as finished on the server. utype 1 matches the other requests, and the
        // reply is handled like a refund request's.
        mHandler.sendEmptyMessage(3);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", id);
            jsonObject.put("utype", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/finishOrderSev", jsonObject.toString());
    }

    /**
     * 刷新订单操作
     */
    void getOrderListByUid() {
        // Shows loading; handleResponse hides it with message 4 before it reads any reply.
        mHandler.sendEmptyMessage(3);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("pageCurrent", pageCurrent);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("utype", 1);
            // state is never null here: it starts as "" and the tabs only assign literals.
            if (!state.equals("")) jsonObject.put("state", state);
            //与后台交互
            mHttpControl.sendTextPost("/ybysys/rest/docController/getOrderListByUid", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 联网操作
     */
    public void initHttp() {
        // The anonymous HttpControl is built once against Constant.serverIPserver with the AES
        // modes. handleResponse is its only callback and branches on serMethod, the endpoint path
        // sent.
        Log.w("mHttpControl", Constant.serverIPserver);
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @SuppressLint("LongLogTag")
            @Override
            public void handleResponse(String serMethod, JSONObject jsonObject, String info) {
                try {
                    Log.e(TAG,serMethod);
                    Log.e(TAG,info);
                    Log.e(TAG,jsonObject.toString());
                    // Loading is hidden for every reply, including endpoints no branch below
                    // handles.
                    mHandler.sendEmptyMessage(4);
                    //刷新列表
                    if (serMethod.equals("/ybysys/rest/docController/getOrderListByUid")) {
                        // Any status other than 1 shows the error hint through message 2 and
                        // leaves the current row untouched.
                        if (jsonObject.getInt("status") != 1)
                            mHandler.sendEmptyMessage(2);
                        else {
                            //获取订单信息
                            orderListBean = JsonHelper.Json2obj(jsonObject.toString(), OrderListBean.class);
                            if (orderListBean.getData() == null) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                // On each successful page, the server's now value is passed to
                                // MyApplication.startServerTime.
                                MyApplication.instance.startServerTime(orderListBean.getNow());
                                mHandler.sendEmptyMessage(1);
                            }

                        }
                    }//获取推荐医生
                    else if (serMethod.equals("/ybysys/rest/docController/getDocDetailByDocId")) {
                        if (jsonObject.getInt("status") != 1) {
                            String msg = jsonObject.getString("msg");
                            // The server's msg travels as msg.obj, and handler case 0 casts it
                            // back to String for the toast.
                            Message msgx = mHandler.obtainMessage(0, msg);
                            msgx.sendToTarget();
                        } else {
                            DocDetailBean mDocDetailBean = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), DocDetailBean.class);
                            final DoctorM mDoctorM = mDocDetailBean.getData();
                            // Dialogs are shown through a view post on the UI thread. isRestart
                            // makes the next onRestart refetch once. Org id 5 is checked before
                            // role 2, and a doctor matching neither gets no dialog.
                            allOrder.post(new Runnable() {
                                @Override
                                public void run() {
                                    isRestart = true;
                                    if (mDoctorM.getOrgId() == 5) {
                                        if (!isFinishing() && mLoadingDialog != null)
                                            mLoadingDialog.show(mDoctorM);
                                    } else if (mDoctorM.getRole() == 2) {
                                        mCallGuideDoctorDialog = new CallGuideDoctorDialog(allOrder, mDoctorM.getDocName());
                                        mCallGuideDoctorDialog.show();
                                    }
                                }
                            });
                        }
                        //新的支付接口
                    } else if (serMethod.equals("/ybysys/rest/commonAppController/newPaySev")) {
                        // A status other than 1 is ignored without a toast; loading is already
                        // hidden.
                        if (jsonObject.getInt("status") == 1) {
                            //购买以后返回的信息
                            NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), NewPaySev.class);
                            // paySevRespoae reads payId, type and goodsName from info parsed as
                            // JSON; a parse failure lands in the outer catch.
                            paySevRespoae(newPaySev, new JSONObject(info));
                        }

                    } else if (serMethod.equals("/ybysys/rest/commonAppController/finishOrderSev") || serMethod.equals("/ybysys/rest/commonAppController/cancelRefundPaySev")) {

                        // On failure the list is refetched directly and the server msg is toasted;
                        // on success message 5 refetches.
                        if (jsonObject.getInt("status") != 1) {
                            getOrderListByUid();
                            String msg = jsonObject.getString("msg");
                            Message msgx = mHandler.obtainMessage(0, msg);
                            msgx.sendToTarget();
                        } else mHandler.sendEmptyMessage(5);
                    }

                } catch (Exception e) {
                    // Failures while parsing or mapping beans are only logged; the loading dialog
                    // was already hidden by message 4.
                    Log.e("mHttpControl", e.toString());
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Carries on the payment right after newPaySev succeeds. payId, type and goodsName come from
     * the JSON, the price comes from mPrice, and orderId is stored in the field so
     * onActivityResult can build the address URL. Channels are tried in order — a DB_TV block in
     * the reply, then payType 13, then appID 1075, else QR codes — and the first match wins.
     */
    public void paySevRespoae(final NewPaySev newPaySev, JSONObject jsonObject) {
        try {
            final int payId = jsonObject.getInt("payId");
            final int type = jsonObject.getInt("type");
            final String goodsName = jsonObject.getString("goodsName");
            final String prePrice = mPrice;
            final String orderId = newPaySev.getOrderId();
            OrderMainActivity.this.orderId = orderId;
            // Queued on the view so that the toasts, popups and payment calls run on the UI
            // thread.
            orderNext.post(new Runnable() {
                @Override
                public void run() {
                    if (newPaySev.getPayType_DB_TV() != null) {
                        MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                        // popupWindowShow is set before dalsariaPay and cleared in
                        // onActivityResult when request 1122 returns RESULT_OK.
                        Constant.popupWindowShow=true;
                       MyApplication.instance.dalsariaPay(OrderMainActivity.this,payId+"",goodsName,prePrice+"","购买商品", newPaySev.getPayType_DB_TV().getDangbeiorderId(),"");
                    }
                   else if(Constant.payType==13){
                        // The amount is parsed back from the price string; for example, mPrice
                        // "12.5" gives 12.5. The callback only logs the trade status and does not
                        // refetch the list.
                        Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(newPaySev.getOrderId(), goodsName, newPaySev.getGoodsName(), Double.parseDouble(prePrice)), OrderMainActivity.this, new CallbackListener<PayResult>() {
                            @Override
                            public void callback(int returnCode, PayResult payResult) {
                                switch (payResult.getTradeStatus()) {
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
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                    else if (Constant.appID == 1075) {
                        goToPay(newPaySev);
                    }
                    //扫码支付
                    else {
                        // A QR payment needs at least one of the WX_SM, ZFB_SM or New_Ali_TV
                        // blocks; with none of them, only a toast appears.
                        if (newPaySev.getPayType_WX_SM() == null && newPaySev.getPayType_ZFB_SM() == null && newPaySev.getPayType_New_Ali_TV() == null) {
                            showToast("当前渠道没有设置支付方式");
                        } else {

                            MyToast.makeText("loadWEPlay加载微信支付成功");
                            // In this overload the list is refetched as the QR popup opens, so the
                            // new order shows up in the row.
                            mHandler.sendEmptyMessage(5);
                            //二维码
                            new QrCodePay() {

                                @Override
                                public void back() {

                                }

                                @Override
                                public void paySucc(boolean isWe) {
                                    // Only a true paySucc acts: type 2 sets MyApplication's
                                    // WHisMonthly flag, and then the list is refetched.
                                    if (isWe) {

                                        if (type == 2) {
                                            //本次购买为包月
                                            MyApplication.instance.WHisMonthly=true;
                                        }
                                        getOrderListByUid();
                                    }
                                }

                            }.show(orderNext, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, payId);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same channel routing, for paying an existing order from its row. The values come from
     * the OrderBean instead of the reply, and the caller sets the orderId field beforehand.
     */
    public void paySevRespoae(final NewPaySev newPaySev, OrderBean orderBean) {
        try {
            final int payId = orderBean.getGoodsId();
            final int type = orderBean.getGoodsType();
            final String goodsName = orderBean.getGoodsName();
            final float price = Float.parseFloat(orderBean.getPrice());
            // At least one integer digit and exactly two decimals: price 12.5 formats as "12.50",
            // and 3 as "3.00".
            DecimalFormat format = new DecimalFormat("#####0.00");
            final String prePrice = format.format(price);
            final String orderId = newPaySev.getOrderId();
            orderNext.post(new Runnable() {
                @Override
                public void run() {
                    if (newPaySev.getPayType_DB_TV() != null) {
                        MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                        Constant.popupWindowShow=true;
                        MyApplication.instance.dalsariaPay(OrderMainActivity.this,payId+"",goodsName,prePrice+"","购买商品", newPaySev.getPayType_DB_TV().getDangbeiorderId(),"");
                    }else if(Constant.payType==13){
                        Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(newPaySev.getOrderId(), goodsName, newPaySev.getGoodsName(), Double.parseDouble(prePrice)), OrderMainActivity.this, new CallbackListener<PayResult>() {
                            @Override
                            public void callback(int returnCode, PayResult payResult) {
                                switch (payResult.getTradeStatus()) {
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
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                    else if (Constant.appID == 1075) {
                        goToPay(newPaySev);
                    }
                    //扫码支付
                    else {
                        // Unlike the JSON overload, this toast shows before the channel check, and
                        // the list is not refetched when the popup opens.
                        MyToast.makeText("loadWEPlay加载微信支付成功");
                        if (newPaySev.getPayType_WX_SM() == null && newPaySev.getPayType_ZFB_SM() == null && newPaySev.getPayType_New_Ali_TV() == null) {
                            showToast("当前渠道没有设置支付方式");
                        } else {
                            //二维码
                            new QrCodePay() {

                                @Override
                                public void back() {

                                }

                                @Override
                                public void paySucc(boolean isWe) {
                                    if (isWe) {

                                        if (type == 2) {
                                            //本次购买为包月
                                            MyApplication.instance.WHisMonthly = true;
                                        }
                                        getOrderListByUid();
                                    }
                                }

                            }.show(orderNext, newPaySev, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, payId);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copied from the HB_GD block of the last request that goToPay built.
     */
    String requestid;

    /**
     * Needs a smart card number from the system property persist.sys.mmcp.smartcard; without one,
     * only a toast is shown. It builds one product with count 1 and a unit price equal to the fee,
     * takes every amount and id from the reply's HB_GD block, and sends the request with
     * GDApi.sendReq.
     */
    private void goToPay(NewPaySev newPaySev) {
        String sim = SysUtil.getSystemProperties(OrderMainActivity.this, "persist.sys.mmcp.smartcard");
        if (!TextUtils.isEmpty(sim)) {
            //智能卡号存在
            PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
            product.setCount("1");
            // The fee, unit price and total fee all use getTotlePrice, which matches a single
            // unit.
            product.setFee(newPaySev.getPayType_HB_GD().getTotlePrice());
            product.setKeyno(sim);
            product.setProductName(newPaySev.getPayType_HB_GD().getServiceName());
            product.setUnit("1");
            product.setUnit_price(newPaySev.getPayType_HB_GD().getTotlePrice());
            product.setEqutype("1");
            PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
            orderInfo.setOrderNo(newPaySev.getPayType_HB_GD().getOrderId());
            List<PayContent.OrderInfo.Product> productList = new ArrayList<>();
            productList.add(product);
            orderInfo.setProductList(productList);
            PayContent.CustInfo custInfo = new PayContent.CustInfo();
            custInfo.setCardNo(sim);
            custInfo.setCity(newPaySev.getPayType_HB_GD().getCitycode());
            PayContent mPayContent = new PayContent();
            mPayContent.setCustInfo(custInfo);
            mPayContent.setOrderInfo(orderInfo);
            mPayContent.setRedirectUrl("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
            mPayContent.setNoticeAction("http://172.31.137.11:81/ybysys/rest/hbgdPayController/innerPayNotify"); // 支付结果通知本系统的接口地址
            mPayContent.setTotalFee(newPaySev.getPayType_HB_GD().getTotlePrice());
            mPayContent.setDataSign(newPaySev.getPayType_HB_GD().getDataSign());

            PayReq mPayReq = new PayReq();
            mPayReq.setCitycode(newPaySev.getPayType_HB_GD().getCitycode());
            mPayReq.setClientcode(newPaySev.getPayType_HB_GD().getClientcode());
            mPayReq.setClientpwd(newPaySev.getPayType_HB_GD().getClientpwd());
            // The city code, client code, password, request id and data sign are all copied from
            // the server's reply, none is computed here.
            mPayReq.setRequestid(newPaySev.getPayType_HB_GD().getRequestid());

            requestid = newPaySev.getPayType_HB_GD().getRequestid();
            mPayReq.setPayContent(mPayContent);
            GDApi.sendReq(OrderMainActivity.this, mPayReq);
        } else {
            // Posting through mHandler keeps the toast on the main looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderMainActivity.this, "未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Request 10 with result 10 only refetches. For request 1122 with RESULT_OK, the extra back
     * decides: 1 refetches and shows a QR code for entering a mailing address for the current
     * orderId, while 0, 2, 3 and other values are only logged.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 10) mHandler.sendEmptyMessage(5);
        else if (requestCode == 1122 && resultCode == RESULT_OK) {

            Bundle b = data.getExtras();
            b.getString("Out_trade_no");
            Constant.popupWindowShow=false;
            int i = b.getInt("back");
            switch (i)
            {
                case 0:
                    Log.i("dbpay","还未支付");
                    break;
                case 1:
                    Log.i("dbpay","支付成功");
                    mHandler.sendEmptyMessage(5);
                    //邮寄地址
                    String url = Constant.serverIP + "/ybysys/webpage/mobile/address.html?orderId=" + orderId + "&utype=1";
                    new ScanTheQrCodePopup() {

                        @Override
                        public void back() {}

                        @Override
                        public void paySucc() { }
                    }.show(orderNext, url, "请使用微信扫描二维码设置收货地址");
                    break;
                case 2:
                    Log.i("dbpay","支付失败");
                    break;
                case 3:
                    Log.i("dbpay","订单信息获取失败");
                    break;
                    default:
                        break;

            }

        }

    }

    /**
     * The current tab's filter: "" for all, "2", "3,1,20" or "7,19,21"; paging keeps it.
     */
    String state = "";
    /**
     * Set when a doctor dialog shows and cleared after the refetch it triggers.
     */
    Boolean isRestart = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches once and then clears the flag, so later restarts do not refetch.
        if (isRestart) {
            mHandler.sendEmptyMessage(5);
            isRestart = false;
        }
    }

    /**
     * Built in a field initializer of the activity, so it is bound to the main looper. Network
     * replies and callbacks post here so that views are touched only on that thread.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    showToast((String) msg.obj);
                    break;
                case 1:
                    // Schedules another hide of the loading dialog one second later, besides the
                    // one handleResponse already sent.
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                    // Page 1 never has a previous page.
                    if (pageCurrent == 1) orderUpGone();
                    // An empty page 1 clears the row and shows the hint. On a later page the old
                    // row stays, pageCurrent steps back and next goes off. For example, an empty
                    // page 3 leaves pageCurrent at 2 with orderUp on, because 3 > 2.
                    if (orderListBean.getData().size() == 0) {
                        if (pageCurrent == 1) {
                            orderHs.removeAllViews();
                            orderHint.setText("当前没有订单~");
                            orderHint.setVisibility(View.VISIBLE);
                            orderNextGone();
                        } else {
                            if (pageCurrent > 2) {
                                orderUp.setFocusable(true);
                                orderUp.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
                            }
                            pageCurrent--;
                            orderNextGone();
                        }
                        return;
                    }
                    // Only a full page of 4 switches next on. If that next page is empty, the
                    // branch above steps back: 4 orders on page 1, then 0 on page 2, returns to 1.
                    if (pageCurrent == 1) {
                        if (orderListBean.getData().size() != 4)
                            orderNextGone();
                        else {
                            orderNext.setFocusable(true);
                            orderNext.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
                        }
                    } else {
                        // Past page 1 there is always a previous page.
                        orderUp.setFocusable(true);
                        orderUp.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
                        if (orderListBean.getData().size() != 4)
                            orderNextGone();
                        else {
                            orderNext.setFocusable(true);
                            orderNext.setBackground(ContextCompat.getDrawable(OrderMainActivity.this, R.drawable.btn_new_trans));
                        }
                    }
                    orderHint.setVisibility(View.GONE);
                    orderHs.removeAllViews();
                    list = orderListBean.getData();
                    for (int i = 0; i < list.size(); i++) {
                        OrderBean orderBean = list.get(i);
                        // The row button's action depends first on the order's state and then on
                        // its goods type.
                        OrderItem orderItem = new OrderItem(OrderMainActivity.this, orderBean) {
                            @Override
                            public void RightBtn(OrderBean orderBean) {
                                switch (orderBean.getState()) {
                                    //再下一单
                                    case 19:
                                    // A reorder places a new order with the same price, name and
                                    // goods id, but only for goods types 3 and 8; other types do
                                    // nothing.
                                    case 4:
                                    case 5:
                                    case 6: {
                                        switch (orderBean.getGoodsType()) {
                                            case 3: {
                                                newPaySev(Float.parseFloat(orderBean.getPrice()), orderBean.getGoodsName(), orderBean.getGoodsId(), 3);
                                                break;
                                            }
                                            case 8: {
                                                newPaySev(Float.parseFloat(orderBean.getPrice()), orderBean.getGoodsName(), orderBean.getGoodsId(), 8);
                                                break;
                                            }
                                        }
                                        break;
                                    }	//支付
                                    case 2:
                                        HBUploadLog.getInstance().upload("click","点击支付","订单主页面",System.currentTimeMillis(),0);

                                        // Paying an existing order re-reads its stored JSON as
                                        // NewPaySev. If parsing fails, the value stays null and
                                        // the click does nothing.
                                        NewPaySev mNewPaySev = null;
                                        try {
                                            mNewPaySev = JsonHelper.getObjectMapper().readValue(orderBean.getOrderJosn().toString(), NewPaySev.class);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (mNewPaySev != null) {
                                            // Set before paying, so the address URL in
                                            // onActivityResult uses this order.
                                            orderId = orderBean.getOrderId();
                                            paySevRespoae(mNewPaySev, orderBean);
                                        }
                                        break;
                                    case 1:
                                    case 3:
                                    case 20:    //已支付，信息未填写
                                    {
                                        switch (orderBean.getGoodsType()) {
                                            case 8: {
                                                // Goods type 8 checks getName2 and type 3 checks
                                                // getName1. An empty name opens the info popup with
                                                // its flag true; otherwise the order is finished.
                                                if (orderBean.getName2().equals("")) {
                                                    HBUploadLog.getInstance().upload("click", "点击填写信息", "订单主页面", System.currentTimeMillis(), 0);
                                                    QrCodePay mQrCodePay = new QrCodePay() {
                                                        @Override
                                                        public void back() {

                                                        }

                                                        @Override
                                                        public void paySucc(boolean isWe) {

                                                        }
                                                    };
                                                    mQrCodePay.show(orderNext, orderBean.getGoodsType(), true, orderBean.getOrderId(), orderBean.getGoodsId());
                                                } else {
                                                    HBUploadLog.getInstance().upload("click", "点击完成订单", "订单主页面", System.currentTimeMillis(), 0);
                                                    finishOrderSev(orderBean.getOrderId());

                                                }
                                                break;
                                            }
                                            case 3: {
                                                if (orderBean.getName1().equals("")) {
                                                    HBUploadLog.getInstance().upload("click", "点击填写信息", "订单主页面", System.currentTimeMillis(), 0);
                                                    QrCodePay mQrCodePay = new QrCodePay() {
                                                        @Override
                                                        public void back() {

                                                        }

                                                        @Override
                                                        public void paySucc(boolean isWe) {

                                                        }
                                                    };
                                                    mQrCodePay.show(orderNext, orderBean.getGoodsType(), true, orderBean.getOrderId(), orderBean.getGoodsId());
                                                } else {
                                                    HBUploadLog.getInstance().upload("click", "点击完成订单", "订单主页面", System.currentTimeMillis(), 0);
                                                    finishOrderSev(orderBean.getOrderId());

                                                }
                                                break;
                                            }
                                            //获取推荐医生
                                            case 1:
                                                // For goods type 1, the goods id is used as the
                                                // doctor id.
                                                getTuijianDoc(String.valueOf(orderBean.getGoodsId()));
                                                break;
                                            default:
                                                break;

                                        }
                                        break;
                                    }
                                    //	申请退款
                                    case 7: {
                                        // Only state 7 sends a refund request.
                                        cancelRefundPaySev(orderBean.getOrderId());
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }


                        };
                        orderHs.addView(orderItem);
                        // The weighted gap goes only between items, never after the last one.
                        if (i != list.size() - 1) {
                            TextView textView = new TextView(OrderMainActivity.this);
                            textView.setLayoutParams(weightLp);
                            orderHs.addView(textView);
                        }
                    }

                    // Pads short pages to keep a full page's spacing: 2 items get two
                    // fixed-and-gap pairs and 3 items get one. For 3 items the row reads item,
                    // gap, item, gap, item, fixed, gap: three gaps, as with 4 items. 1 or 4 items
                    // get no padding.
                    switch (list.size()) {
                        case 2:
                            for (int i = 0; i < 2; i++) {
                                TextView textView = new TextView(OrderMainActivity.this);
                                textView.setLayoutParams(fixedLp);
                                orderHs.addView(textView);
                                textView = new TextView(OrderMainActivity.this);
                                textView.setLayoutParams(weightLp);
                                orderHs.addView(textView);
                            }
                            break;
                        case 3:
                            TextView textView = new TextView(OrderMainActivity.this);
                            textView.setLayoutParams(fixedLp);
                            orderHs.addView(textView);
                            textView = new TextView(OrderMainActivity.this);
                            textView.setLayoutParams(weightLp);
                            orderHs.addView(textView);
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    // The error hint appears over the current row, which is not cleared.
                    if (!isFinishing() && dialog != null) dialog.dismiss();
                    orderHint.setText("出小差了~");
                    orderHint.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (!isFinishing() && dialog != null) dialog.show();
                    break;
                case 4:
                    if (!isFinishing() && dialog != null) dialog.dismiss();
                    break;
                case 5:
                    // The shared refetch path for events, restarts and payment results; it keeps
                    // the current filter and page.
                    getOrderListByUid();
                    break;

                default:
                    break;

            }
        }
    };
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    /**
     * orderId names the order last created or chosen for payment; mPrice is the price string from
     * the last newPaySev.
     */
    String orderId, mPrice;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the doctor loading dialog whenever the screen leaves the foreground while not
        // finishing.
        if (!isFinishing() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in init, so no RefreshEvent reaches a destroyed
        // activity, then shuts down the HttpControl made in initHttp.
        EventBus.getDefault().unregister(this);
        if (mHttpControl != null)
            mHttpControl.shutdown();
    }
}
