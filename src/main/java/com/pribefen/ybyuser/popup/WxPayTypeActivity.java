/*
 * Full-screen activity that requests a payment order for the goods named in its intent. It shows
 * the service name, total, discount and amount to pay, plus a QR code built from the returned
 * payment URL. loadHDPlay sends the request, and its response is forwarded to the handler as
 * message 1 (order data) or message 2 (error text). Each failure also schedules another request
 * three seconds later, until five attempts have failed, and then the activity finishes. sweep
 * turns the URL into an 800-pixel QR bitmap.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

public class WxPayTypeActivity  extends Activity implements OnClickListener {
    private TextView play_docNamme,play_ze,play_yh,play_yf;
    private ImageView wxPlayewm;
    private int type;
    private String goodId;
    private String docId;
    int pay_rr;
    private YCSPPayBySev.ResObj wxresObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wxpaytype_layout);
        goodId=getIntent().getStringExtra("goodId");
        // type falls back to 0 when the intent has no "type" extra; goodId and docId are null when
        // their extras are absent.
        type=getIntent().getIntExtra("type",0);
        docId=getIntent().getStringExtra("docId");

        play_docNamme=(TextView) findViewById(R.id.play_docNamme);
        play_ze=(TextView) findViewById(R.id.play_ze);
        play_yh=(TextView) findViewById(R.id.play_yh);
        play_yf=(TextView) findViewById(R.id.play_yf);
        wxPlayewm=(ImageView) findViewById(R.id.wxPlayewm);
        loadHDPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    void loadHDPlay() {
        // The constant 1 passed here matches the getPayType() check in the handler, so only
        // responses carrying that value are rendered.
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
                            // Stops retrying once the activity is destroyed. pay_rr starts at 0,
                            // so failures 1 to 4 each trigger another request. The fifth failure
                            // raises pay_rr to 5 and finishes the activity: five requests in all,
                            // three seconds apart.
                            if (isDestroyed()) return;
                            pay_rr++;
                            if (pay_rr<5){
                               loadHDPlay();
                            }else{
                                finish();

                            }

                        }
                    }, 3000);
                }
            }
        }.excute();
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();

    }
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * activity, the main thread, where the TextViews and ImageView may be changed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    wxresObj = (YCSPPayBySev.ResObj) msg.obj;
                    // A response with any pay type other than 1 leaves the fields unchanged. The
                    // QR code is drawn only when StringUtils.strIsNull reports the URL as
                    // non-empty.
                    if (wxresObj!=null){
                    if (wxresObj.getPayType() == 1) {
                        play_docNamme.setText(wxresObj.getServiceName());
                        play_ze.setText(wxresObj.getTotlePrice()+ getResources().getString(R.string.yuan));
                        play_yh.setText(wxresObj.getMoneyGrand()+ getResources().getString(R.string.yuan));
                        play_yf.setText(wxresObj.getPricePay()+ getResources().getString(R.string.yuan));
                        String url= wxresObj.getWeiXinPayUrl();
                        if (!StringUtils.strIsNull(url)){
                            sweep(wxPlayewm,url);
                        }

                    }
                    }
                    break;

                case 2:
                    String error = (String) msg.obj;
                    if (!StringUtils.strIsNull(error))
                        Toast.makeText(WxPayTypeActivity.this,error,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void  sweep(ImageView iv,String stringSeep)  {
        Bitmap qrCodeBitmap;
        try {
            // An encoding failure is printed and leaves the ImageView's previous image in place.
            qrCodeBitmap = EncodingHandler.createQRCode(stringSeep, 800, WxPayTypeActivity.this);
            iv.setImageBitmap(qrCodeBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
