/*
 * Shows the same payment details and QR code as a full-screen popup over a caller's activity, and
 * reports through the abstract setResult once payment is confirmed by broadcast. show builds the
 * window, registers a receiver for ACTION_QIANBAO_TEXT_MSG, starts the order request and then
 * displays the popup; dismissing the popup unregisters the receiver. Server responses and the
 * broadcast both reach the views through one Handler. Message 1 renders the order and message 2
 * shows an error toast. Message 7 records a user operation, toasts the broadcast text, calls
 * setResult(true) and closes the popup. Failed requests are retried every three seconds while the
 * popup is showing, up to five attempts.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

public abstract class WxPayTypePopup {
    private TextView play_docNamme,play_ze,play_yh,play_yf;
    private ImageView wxPlayewm;
    private PopupWindow mPopupWindow;
    private Activity mContext;
    private int type;
    private String goodId;
    private String docId;
    int pay_rr;
    private YCSPPayBySev.ResObj wxresObj;
    private PayTsBraodCostServer braodCostServer;
    /**
     * Becomes true when the payment broadcast is handled, and is then passed to setResult.
     */
    private boolean isPlay =false;
    /**
     * Intent action the receiver listens for; the sender must attach a serializable BusinessMode
     * extra under the key "BusinessMode".
     */
    public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";
    /**
     * Reached only through show, which needs the mPopupWindow built here before it calls
     * showAtLocation. goodsId is turned into a string, so 12 becomes "12", because the request
     * takes a String id.
     */
    private  void onCreate(Activity mContext,int goodsId,int type,String docId) {
        this.mContext = mContext;
        goodId=""+goodsId;
        this.type=type;
        this.docId=docId;

        // popupWindow加载的布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.wxpaytype_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismissal, whether by an outside tap, a confirmed payment or the last
        // failed retry. It unregisters the receiver that was registered below on the caller's
        // activity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (braodCostServer != null) {
                    mContext.unregisterReceiver(braodCostServer);
                }
            }
        });

        braodCostServer = new PayTsBraodCostServer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_QIANBAO_TEXT_MSG);
        mContext.registerReceiver(braodCostServer, filter);

        play_docNamme=(TextView) view.findViewById(R.id.play_docNamme);
        play_ze=(TextView) view.findViewById(R.id.play_ze);
        play_yh=(TextView) view.findViewById(R.id.play_yh);
        play_yf=(TextView) view.findViewById(R.id.play_yf);
        wxPlayewm=(ImageView) view.findViewById(R.id.wxPlayewm);
        loadHDPlay();
    }

    public void show(Activity mContext,View v,int goodsId,int type,String docId) {
        onCreate(mContext,goodsId,type,docId);
        // 设置好参数之后再show
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }



    void loadHDPlay() {
        // The constant 1 matches the pay-type check in the handler; the retry count is the same as
        // in the activity.
        new YCSPPayBySev(MyApplication.instance.user.getId(), goodId, 1, type) {

            @Override
            public void handleResponse(YCSPPayBySev.ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {

                    handler.obtainMessage(1, resObj).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(2, error).sendToTarget();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry check uses isShowing(), so any dismissal ends the loop.
                        // Otherwise the fifth failure sets pay_rr to 5 and closes the popup after
                        // five requests in all.
                        if (!mPopupWindow.isShowing()) {
                            return;
                        }
                        pay_rr++;
                        if (pay_rr<5){
                           loadHDPlay();
                        }else{
                            mPopupWindow.dismiss();

                        }

                    }
                }, 3000);
                }
            }
        }.excute();
    }



    /**
     * Created without a Looper argument, so it is bound to the thread that constructs this popup
     * object. The request callback and the receiver post here so that the views are updated on
     * that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                   wxresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // Only a response whose pay type is 1, matching the request, fills the fields
                    // and draws the QR code.
                    if (wxresObj.getPayType() == 1) {
                        play_docNamme.setText(wxresObj.getServiceName());
                        play_ze.setText(wxresObj.getTotlePrice()+ mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(wxresObj.getMoneyGrand()+ mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(wxresObj.getPricePay()+ mContext.getResources().getString(R.string.yuan));
                        String url= wxresObj.getWeiXinPayUrl();
                        if (!StringUtils.strIsNull(url)){
                            sweep(wxPlayewm,url);
                        }

                    }
                    break;

                case 7:
                    try {
                        // Records a user operation with fixed codes. A failure there is printed
                        // and does not stop the confirmation from being handled.
                        MyApplication.instance.userOpreationSV.add(48, "", 34);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isPlay =true;
                    BusinessMode mode = (BusinessMode) msg.obj;

                    if (!StringUtils.strIsNull(mode.getTxtInfo()))
                        Toast.makeText(mContext, mode.getTxtInfo(), Toast.LENGTH_SHORT).show();
                  // setResult runs before dismiss, so the subclass learns of the payment while the
                  // popup is still up.
                  setResult(isPlay);
                    mPopupWindow.dismiss();
                    break;
                case 2:
                    String error = (String) msg.obj;
                    if (!StringUtils.strIsNull(error))
                        Toast.makeText(mContext, error,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public abstract void setResult(boolean isPlay );
    public void  sweep(ImageView iv,String stringSeep)  {
        Bitmap qrCodeBitmap;
        try {
            qrCodeBitmap = EncodingHandler.createQRCode(stringSeep, 800, mContext);
            iv.setImageBitmap(qrCodeBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class PayTsBraodCostServer extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // On the payment broadcast, records another user operation and passes the BusinessMode
            // extra to the handler as message 7, where the result is reported and the popup
            // closed.
            if (intent.getAction().equals(ACTION_QIANBAO_TEXT_MSG)) {
                //需要做用户行为记录
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 14);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BusinessMode mode = (BusinessMode) intent
                        .getSerializableExtra("BusinessMode");

                handler.obtainMessage(7, mode).sendToTarget();


            }
        }
    }
}
