/*
 * Shows a full-screen payment popup for one item and runs its payment steps. show stores the
 * product name and calls onCreate, which inflates the layout, wires the buttons and starts
 * loadCwPlay. A payType 7 reply with RET_CODE 1 reaches handler message 1, which fills the price
 * labels and starts loadQBPlay; a payType 3 reply with RET_CODE 1 (message 2) fills the labels
 * again and swaps the loading view for the details. The pay button runs Play against the stored
 * payType 3 order, and its outcome returns through handler messages 3 and 4. Subclasses receive
 * the final result through setResult and the payType 7 order through CwBack.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChuangWeiPayPopup implements View.OnClickListener, View.OnFocusChangeListener {
    PopupWindow mPopupWindow;
    View rootView;
    View requestView;
    Activity mContext;
    private TextView play_docNamme, play_ze, play_yh, play_yf,
            play_msg;
    private Button btn_fk, btn_qx, chuangwei_play;
    private View layout_load, layout_show;
    /**
     * cwresObj holds the payType 7 order and qbresObj the payType 3 order; each stays null until
     * its request returns RET_CODE 1, and Play and the chuangwei_play button check them before
     * use.
     */
    YCSPPayBySev.ResObj cwresObj, qbresObj;
    private String docId;
    /**
     * Set true by handler messages 3 and 5 and false by message 6; message 3 passes it to
     * setResult.
     */
    private boolean isPlay = false;
    /**
     * Forwarded unchanged to both order requests.
     */
    int type;
    /**
     * Counts failed payType 7 requests for the retry limit in loadCwPlay.
     */
    int pay_rr;
    /**
     * Call only from show, after ProductName is set, because loadCwPlay reads ProductName when it
     * builds the first request.
     */
    protected void onCreate(Activity context, View view, int accpetID, int _type) {
        type = _type;
        requestView = view;
        mContext = context;
        // accpetID becomes the string item id sent with every order request.
        docId = accpetID + "";
        rootView = LayoutInflater.from(view.getContext()).inflate(
                R.layout.changweipayby_layout, null);
        play_docNamme = (TextView) rootView.findViewById(R.id.play_docNamme);
        play_ze = (TextView) rootView.findViewById(R.id.play_ze);
        play_yh = (TextView) rootView.findViewById(R.id.play_yh);
        play_yf = (TextView) rootView.findViewById(R.id.play_yf);
        play_msg = (TextView) rootView.findViewById(R.id.play_msg);
        btn_fk = (Button) rootView.findViewById(R.id.btn_fk);
        btn_qx = (Button) rootView.findViewById(R.id.btn_qx);
        chuangwei_play = (Button) rootView.findViewById(R.id.chuangwei_play);
        chuangwei_play.setOnClickListener(this);
        btn_fk.setOnClickListener(this);
        btn_qx.setOnClickListener(this);
        // Only the cancel button listens for focus, so that onFocusChange can recolour its text.
        btn_qx.setOnFocusChangeListener(this);
        layout_load = rootView.findViewById(R.id.layout_load);
        layout_show = rootView.findViewById(R.id.layout_show);
        // The request starts before the PopupWindow exists; the retry code reads mPopupWindow only
        // inside a runnable delayed by 3 s, after show has created the window.
        loadCwPlay();
        // Initial focus goes to the pay button, so a confirm key press there runs Play.
        btn_fk.requestFocus();
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background is set so that outside touches and the back key can dismiss the window on
        // platform versions that require one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {}
        });
    }

    /**
     * Entry point for callers. ProductName is assigned first because onCreate issues the first
     * request with it; the window is then centred on view.
     */
    public void show(Activity context, View view, int accpetID, int type,String _ProductName) {
       ProductName = _ProductName;
        onCreate(context, view, accpetID, type);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * On RET_CODE 0 the failure text is kept in error and the request is retried after 3 s.
     * pay_rr counts failures: failures 1 to 4 retry, and the fifth dismisses the popup, so at most
     * five requests are made. Any other RET_CODE posts nothing and leaves the loading view up.
     */
    void loadCwPlay() {
        // Sends the user id, item id, payType 7, the caller's type and the product name; the
        // RET_CODE of the reply picks the branch below.
        new YCSPPayBySev(MyApplication.getUserId(), docId, 7, type, 1,ProductName) {
            @Override
            public void handleResponse(ResObj obj) {
               if(obj.getRET_CODE()==1){
                   // Success goes through the handler so the labels are filled on its thread;
                   // message 1 then starts loadQBPlay.
                   ChuangWeiPayPopup.this.handler.obtainMessage(1, obj).sendToTarget();
               }else if(obj.getRET_CODE()==0){
                   ChuangWeiPayPopup.this.error =obj.getError();
                   ChuangWeiPayPopup.this.handler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           // Once the popup has been dismissed, the retry chain stops here.
                           if (!mPopupWindow.isShowing()) {
                               return;
                           }
                          pay_rr++;
                           if(pay_rr<5) {
                               loadCwPlay();
                           }else{
                               mPopupWindow.dismiss();
                           }
                       }
                   },3000);
               }
            }
        }.excute();
    }
    String ProductName ;
    String error ="";
    /**
     * Retries every 3 s until RET_CODE 1 or the popup closes. error keeps the latest failure text so
     * Play can show it if pressed before a balance order has arrived.
     */
    void loadQBPlay() {
        // Same request as loadCwPlay, but for payType 3; this is the order that Play pays.
        new YCSPPayBySev(MyApplication.getUserId(), docId, 3, type, 1,ProductName) {
            @Override
            public void handleResponse(ResObj obj) {
               if(obj.getRET_CODE()==1){
                   // Clears any earlier failure text, so Play will not toast a stale message.
                   ChuangWeiPayPopup.this.error ="";
                   ChuangWeiPayPopup.this.handler.obtainMessage(2, obj).sendToTarget();
               }else if(obj.getRET_CODE()==0){
                   ChuangWeiPayPopup.this.error =obj.getError();
                   rootView.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           if (!mPopupWindow.isShowing()) {
                               return;
                           }
                           loadQBPlay();
                       }
                   },3000);
               }

            }
        }.excute();
    }

    void Play() {
        // Without a payType 3 order nothing is paid, and the latest failure text, if any, is
        // toasted instead. For example, after a RET_CODE 0 reply with error "x", pressing pay
        // shows "x" and returns.
        if(qbresObj==null){
            if(!StringUtils.strIsNull(error)){
                Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Blocks repeat presses while the balance payment is in flight; the response re-enables
        // the button, and a success (message 3) disables it again.
        btn_fk.setClickable(false);
        // Pays using the payId of the payType 3 order.
        new YuePaybySev(qbresObj.getPayId()) {
            @Override
            public void handleResponse(ResObj obj) {
                btn_fk.setClickable(true);
                if (obj.getRET_CODE() == 1) {
                    // On success, the BusinessMode of the reply goes to message 3, which updates
                    // the stored user balances.
                    ChuangWeiPayPopup.this.handler.obtainMessage(3,
                            obj.getBusinessMode()).sendToTarget();
                } else if (obj.getRET_CODE() == 0) {
                    ChuangWeiPayPopup.this.handler.obtainMessage(4, obj.getError()).sendToTarget();
                }
            }
        }.excute();
    }

    /**
     * Created without a Looper, so it handles messages on the thread that constructs the popup.
     * Messages 1 and 2 carry order replies, 3 and 4 carry the Play result, and 5 and 6 carry the
     * CcApi purchase result.
     */
    Handler handler = new Handler() {
        public void handleMessage(
                android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    cwresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // Labels are filled only if the reply really is payType 7; loadQBPlay starts
                    // either way.
                    if (cwresObj.getPayType() == 7) {
                        play_docNamme.setText(cwresObj.getServiceName());
                        play_ze.setText(cwresObj.getTotlePrice()
                                + mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(cwresObj.getMoneyGrand()
                                + mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(cwresObj.getPricePay() + mContext.getResources().getString(R.string.yuan));
                    }
                    loadQBPlay();
                    break;
                case 2:
                    qbresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // These values overwrite the payType 7 figures on the same labels. The details
                    // view appears only here, so the loading view stays up until a payType 3 order
                    // arrives.
                    if (qbresObj.getPayType() == 3) {
                        play_docNamme.setText(qbresObj.getServiceName());
                        play_ze.setText(qbresObj
                                .getTotlePrice() + mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(qbresObj
                                .getMoneyGrand() + mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(qbresObj.getPricePay()
                                + mContext.getResources().getString(R.string.yuan));
                    }
                    layout_load.setVisibility(View.GONE);
                    layout_show.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The button stays focusable but not clickable, so it keeps focus while it
                    // shows the paid text.
                    isPlay = true;
                    btn_fk.setText(mContext.getResources().getString(R.string.play_info));
                    btn_fk.setClickable(false);
                    btn_fk.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_fkcgx));
                    btn_fk.setFocusable(true);
                    BusinessMode mode = (BusinessMode) msg.obj;
                    // The account and grant balances are copied from the reply and saved through
                    // userSV; a null mode skips this, and the toast and dismissal still follow.
                    if (mode != null) {
                        MyApplication.getUser().setMoneyAccount(
                                mode.getMoneyAccount());
                        MyApplication.getUser().setMoneyGrand(
                                mode.getMoneyGrand());
                        MyApplication.instance.userSV
                                .update(MyApplication
                                        .getUser());
                        play_msg.setText(mode.getTxtInfo());
                    }
                    Toast.makeText(mContext, "支付成功", 0).show();
                    // An exception from dismiss or setResult is caught and dropped; if dismiss
                    // throws, setResult is not reached.
                    try {
                        mPopupWindow.dismiss();
                        setResult(isPlay);
                    }catch (Exception e){}
                    break;
                case 4:
                    String error = (String) msg.obj;
                    play_msg.setText(error);
                    break;
                case 5:
                    // Unlike message 3, a CcApi success only marks isPlay and shows text; the
                    // popup stays open and setResult is not called.
                    isPlay = true;
                    String msg1 = (String) msg.obj;
                    play_msg.setText(msg1);
                    Toast.makeText(mContext,"支付成功",0).show();
                    break;
                case 6:
                    String msg2 = (String) msg.obj;
                    play_msg.setText(msg2);
                    isPlay = false;
                    break;
            }
        }
    };
    public abstract void setResult(boolean isSccess);
    public abstract void CwBack(YCSPPayBySev.ResObj cwresObj);
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chuangwei_play:
                // Acts only once the payType 7 order has arrived, and closes the popup before
                // handing that order to CwBack.
                if(cwresObj!=null) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    CwBack(cwresObj);
                }
                break;
            case R.id.btn_fk:
                HBUploadLog.getInstance().upload("click", "点击付款",
                        "创维支付界面Popup", System.currentTimeMillis(), 0);
                Play();
                break;
            case R.id.btn_qx:
                HBUploadLog.getInstance().upload("click", "点击取消支付",
                        "创维支付界面Popup", System.currentTimeMillis(), 0);
                // Cancelling dismisses without calling setResult.
                mPopupWindow.dismiss();
                break;
        }
    }
    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        switch (view.getId()) {
            case R.id.btn_qx:
                Button btnQx = (Button) view;
                if (hasfocus) {
                    btnQx.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    btnQx.setTextColor(mContext.getResources().getColor(R.color.play_qx_moren_color));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a CcApi order from an order reply: the trade id comes from its order id, the name and
     * sub-name from its service name, the amount from PricePay, and a notify URL is wrapped in the
     * JSON special type. The callback maps result code 0 to message 5 and any other code to
     * message 6, using a default text when resultMsg is empty.
     */
    private void CwPlay(final YCSPPayBySev.ResObj obj) {
        OrderData data = new OrderData();
        data.setappcode("COOCAA_APP_CODE");
        //订单编号
        data.setTradeId(obj.getSkyworthorderId());
        //商品名称
        data.setProductName(obj.getServiceName());
        data.setProductsubName(obj.getServiceName());
        data.setProductType("虚拟");
        JSONObject jo=new JSONObject();
        String url= "http://pay.example/kukaiPayPage/ybykukaizf.ashx";
        try {
            jo.put("notify_url",url);
            data.setSpecialType(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.setamount(obj.getPricePay());
        //调用支付
        new CcApi(mContext).purchase(data, new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int resultCapcode, String tradeId,
                              String productName, String resultMsg, double amount,
                              String payType, String extra) {
                if (resultCapcode == 0) {
                    if (StringUtils.strIsNull(resultMsg)) {
                        handler.obtainMessage(5, "支付成功").sendToTarget();
                    } else {
                        handler.obtainMessage(5, resultMsg).sendToTarget();
                    }
                } else {
                    if (StringUtils.strIsNull(resultMsg)) {
                        handler.obtainMessage(6, "支付失败").sendToTarget();
                    } else {
                        handler.obtainMessage(6, resultMsg).sendToTarget();
                    }
                }
            }
        });
    }
}
