/*
 * Shows a full-screen popup with the order details for pay type 8 and a confirm button, without a
 * QR code. show builds the window, starts the order request and then displays the popup. The
 * request passes the constant 8, and the handler fills the fields only for responses whose pay
 * type is 8. Pressing the button hands the last successful response to the abstract back and
 * closes the popup. A dismissed flag and a cleared handler queue, both set when the popup closes,
 * stop late responses and pending retries from acting on a closed window.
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

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

public abstract class XmPayTypePopup {
    private TextView play_docNamme,play_ze,play_yh,play_yf;
    private Button btn_xm;
    private PopupWindow mPopupWindow;
    private Activity mContext;
    private int type;
    private String goodId;
    private String docId;
    int pay_rr;
    /**
     * Set when the popup is dismissed; the request callback and each scheduled retry check it
     * before doing anything.
     */
    private boolean dismissed;
    private YCSPPayBySev.ResObj xmresObj;
    private  void onCreate(Activity mContext,int goodsId,int type,String docId) {
        this.mContext = mContext;
        goodId=""+goodsId;
        this.type=type;
        this.docId=docId;

        // popupWindow加载的布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.xmpaytype_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Clearing all callbacks and messages drops a retry still waiting out its three seconds,
        // along with any queued render or error message. As a result nothing touches the views
        // after dismissal.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissed=true;
                handler.removeCallbacksAndMessages(null);

            }
        });

        play_docNamme=(TextView) view.findViewById(R.id.play_docNamme);
        play_ze=(TextView) view.findViewById(R.id.play_ze);
        play_yh=(TextView) view.findViewById(R.id.play_yh);
        play_yf=(TextView) view.findViewById(R.id.play_yf);
        btn_xm=(Button) view.findViewById(R.id.btn_xm);
        btn_xm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until message 1 has stored a response. A tap before the order
                // loads, or after only failures, leaves the popup open.
                if (xmresObj!=null){
                  back(xmresObj);
                    if (mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        loadHDPlay();
    }

    public void show(Activity mContext,View v,int goodsId,int type,String docId) {
        onCreate(mContext,goodsId,type,docId);
        // 设置好参数之后再show
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    void loadHDPlay() {
        new YCSPPayBySev(MyApplication.instance.user.getId(), goodId, 8, type) {

            @Override
            public void handleResponse(YCSPPayBySev.ResObj resObj) {
                // A response that arrives after dismissal is ignored, so no message or retry is
                // queued after onDismiss has cleared the handler.
                if (dismissed) {
                    return;
                }
                if (resObj.getRET_CODE() == 1) {
                    handler.obtainMessage(1, resObj).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(2, error).sendToTarget();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dismissed) {
                                return;
                            }
                            // Same counting as the other pay screens: five failed requests in all,
                            // three seconds apart, then the popup is dismissed.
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



    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    xmresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // The response is stored before this check, so a response of another pay type
                    // still enables the button but leaves the text fields unchanged.
                    if (xmresObj.getPayType() == 8) {
                        play_docNamme.setText(xmresObj.getServiceName());
                        play_ze.setText(xmresObj.getTotlePrice()+ mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(xmresObj.getMoneyGrand()+ mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(xmresObj.getPricePay()+ mContext.getResources().getString(R.string.yuan));

                    }
                    break;

                case 2:
                    String error = (String) msg.obj;
                    if (!StringUtils.strIsNull(error))
                        Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Called with the loaded order when the button is pressed, before the popup is dismissed.
     */
    public abstract void back(YCSPPayBySev.ResObj xmresObj );

}
