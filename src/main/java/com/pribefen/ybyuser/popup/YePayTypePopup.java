/*
 * Shows a full-screen popup that loads a payment summary for one item and lets the user pay it
 * from their account balance. show() builds the popup through onCreate, which starts a
 * YCSPPayBySev request with pay type 3. The request's callback posts its result to the handler,
 * which fills the text views and keeps the result in yeresObj. Pressing the button sends a
 * YuePaybySev request for that result's pay id. On success the shared MyApplication user balances
 * are updated and saved, setResult(true) is called, and the popup closes.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pribefen.ybyuser.webserver.YuePaybySev;

public abstract class YePayTypePopup {
    private PopupWindow mPopupWindow;
    private Activity mContext;
    private TextView play_docNamme;
    private TextView play_ze;
    private TextView play_yh;
    private TextView play_yf;
    private Button btn_ye;
    private int type;
    private String docId;
    private boolean isPlay=false;
    private String goodId;
    int pay_rr;
    /**
     * Summary from the first request; null until message 1 arrives, and the pay button does
     * nothing while it is null.
     */
    private YCSPPayBySev.ResObj yeresObj;
    /**
     * Must run before the popup is shown, because mContext, goodId and the views are all set here;
     * goodsId is stored as text, so 42 becomes "42".
     */
    private void onCreate(Activity context,int goodsId,int type,String docId) {

        this.mContext = context;
        this.goodId=goodsId+"";
        this.type=type;
        this.docId=docId;
        View view = LayoutInflater.from(context).inflate(
                R.layout.yepaytype_layout, null);
        // FILL_PARENT in both directions makes the popup cover the whole window, and
        // showAtLocation with CENTER and a zero offset places it there.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // 是否允许外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        // 是否获得焦点
        mPopupWindow.setFocusable(true);
        // A background drawable is set so the outside-touch and focus settings can dismiss the
        // popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        play_docNamme = (TextView) view.findViewById(R.id.play_docNamme);
        play_ze = (TextView) view.findViewById(R.id.play_ze);
        play_yh = (TextView) view.findViewById(R.id.play_yh);
        play_yf = (TextView) view.findViewById(R.id.play_yf);

        btn_ye=(Button) view.findViewById(R.id.btn_ye);
        // The summary request starts only after the text views are bound, because the handler
        // writes into them when the reply arrives.
        loadHDPlay();
        btn_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the button unclickable before paying blocks a second payment request;
                // PlayYe's callback makes it clickable again.
                if(yeresObj!=null){
                    btn_ye.setClickable(false);
                    PlayYe();
                }
            }
        });
    }
    /**
     * This Handler uses the looper of the thread that constructs this object, so the views and
     * toasts are handled there rather than in the service callbacks. Messages 1 and 2 come from
     * loadHDPlay, and 3 and 4 come from PlayYe.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    yeresObj= (YCSPPayBySev.ResObj) msg.obj;
                    // The result is always kept, but the views are filled only when the pay type
                    // is 3, matching the type requested in loadHDPlay.
                    if(yeresObj.getPayType()==3){
                        play_docNamme.setText(yeresObj.getServiceName());
                        play_ze.setText(yeresObj.getTotlePrice()+mContext.getResources().getString(R.string.yuan));
                        play_yh.setText(yeresObj.getMoneyGrand()+mContext.getResources().getString(R.string.yuan));
                        play_yf.setText(yeresObj.getPricePay()+mContext.getResources().getString(R.string.yuan));
                    }
                    break;
                case 2:
                    String error_ye= (String) msg.obj;
                    // The toast and dismiss happen only when StringUtils.strIsNull accepts the
                    // error text; otherwise the popup stays open with empty fields.
                    if(!StringUtils.strIsNull(error_ye)){
                        Toast.makeText(mContext,error_ye , Toast.LENGTH_SHORT).show();
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
                case 3:
                    BusinessMode businessMode= (BusinessMode) msg.obj;
                    if(businessMode!=null){
                        // Copies the new balances onto the shared user object and saves it through
                        // userSV, so other screens see the amounts after payment.
                        MyApplication.instance.user.setMoneyAccount(businessMode.getMoneyAccount());
                        MyApplication.instance.user.setMoneyGrand(businessMode.getMoneyGrand());
                        MyApplication.instance.userSV.update(MyApplication.instance.user);
                        String mssg=businessMode.getTxtInfo();
                        if(!StringUtils.strIsNull(mssg)){
                            Toast.makeText(mContext,mssg , Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext,"支付成功!" , Toast.LENGTH_SHORT).show();
                        }
                        // setResult(true) is reached only on a successful payment with a non-null
                        // BusinessMode, and the popup is dismissed afterwards.
                        isPlay=true;
                        setResult(isPlay);
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
                case 4:
                    String error2= (String) msg.obj;
                    if(!StringUtils.strIsNull(error2)){
                        Toast.makeText(mContext,error2 , Toast.LENGTH_SHORT).show();
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Subclasses receive the payment outcome here; this class only calls it with true.
     */
    public abstract void setResult(boolean isPlay);

    public void show(Activity context, View v, int goodsId,int type,String docId) {
        onCreate(context,goodsId, type,docId);
        mPopupWindow.showAtLocation(v, Gravity.CENTER,0, 0);
    }
    //加载红包支付界面信息
    void loadHDPlay(){
        // Asks for the current user's payment data for goodId, with 3 as the pay type and the type
        // given to show().
        new YCSPPayBySev(MyApplication.instance.user.getId(),goodId,3,type) {
            @Override
            public void handleResponse(YCSPPayBySev.ResObj resObj) {
                // Only codes 1 and 0 post a message, so any other code leaves the popup unchanged.
                if(resObj.getRET_CODE()==1){
                    handler.obtainMessage(1,resObj).sendToTarget();
                }else if(resObj.getRET_CODE()==0){
                    String error= resObj.getError();
                    handler.obtainMessage(2,error).sendToTarget();
                }

            }
        }.excute();
    }
    ///余额支付
    void PlayYe(){
        // Uses the pay id from the loaded summary, so this must only run once yeresObj is set, as
        // the click guard ensures.
        new YuePaybySev(yeresObj.getPayId()) {
            @Override
            public void handleResponse(YuePaybySev.ResObj resObj) {
                // The button is made clickable again for every reply, including codes that post no
                // message.
                btn_ye.setClickable(true);
                if(resObj.getRET_CODE()==1){
                    handler.obtainMessage(3,resObj.getBusinessMode()).sendToTarget();
                }else if(resObj.getRET_CODE()==0){
                    handler.obtainMessage(4,resObj.getError()).sendToTarget();
                }

            }
        }.excute();
    }
    /**
     * Draws a QR code for the given text at size 800 into the image view; it needs mContext, so
     * call it after show(). Any exception is printed and the image stays as it was.
     */
    public void sweep(ImageView iv,String stringSeep) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(stringSeep, 800,mContext);
            iv.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
