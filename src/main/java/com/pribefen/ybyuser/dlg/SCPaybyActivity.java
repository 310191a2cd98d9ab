/*
 * Runs a full-screen payment screen for one goods item, driven by five panels of which code shows
 * one at a time: select_payby, load, layout_fk, layout_sb and layout_fkuan. A click on a payment
 * view shows the load panel and starts an SCPayBySev request with pay type 1, 3 or 4. Its callback
 * posts a message, and handler switches panels on the main thread. For pay type 3 the user must
 * then press btn_zf, which sends the payId of the stored resObj to YuePaybySev, so btn_zf is only
 * usable after a message 1 has set resObj. On destroy, the time spent on the screen is uploaded as
 * a browse log.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.SCPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public class SCPaybyActivity extends Activity implements View.OnClickListener {
    /**
     * Read from the "goodsId" intent extra in onCreate and sent with every SCPayBySev request; it
     * is 0 when the extra is absent.
     */
    private int goodsId;
    private Button btn_cx ,btn_qued,btn_zf;
    private ImageView weix_bayby,yuerbayby,erwma,aliyunpay;
    /**
     * The panels that onClick and handler toggle; each state change sets all of their visibilities
     * explicitly, so no state depends on what the previous one left visible.
     */
    private View select_payby ,load,layout_fk,layout_fkuan,view_wxpay,view_aliyunpay;
    private View layout_sb,layout_erwma;
    private TextView ererr_msg,tv_msg,fk_msg,fw_name,fw_totlePrice,fw_moneyGrand,fw_pricePay,weiewm_text,tv_name;
    /**
     * Holds the last SCPayBySev response from message 1 or 2; btn_zf reads its payId, so it must
     * be non-null before that button is clicked.
     */
    private SCPayBySev.ResObj resObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.payby_dlglayout_sp);
        view_wxpay = findViewById(R.id.view_wxpay);
        view_aliyunpay= findViewById(R.id.view_aliyunpay);
        // Only one of the two payment views is offered: view_aliyunpay when appID is 99 and
        // ChuangWei is set, view_wxpay otherwise.
        if(Constant.appID == 99  && Constant.ChuangWei){
            view_wxpay.setVisibility(View.GONE);
            view_aliyunpay.setVisibility(View.VISIBLE);
        }else{
            view_wxpay.setVisibility(View.VISIBLE);
            view_aliyunpay.setVisibility(View.GONE);

        }
        weix_bayby = (ImageView) findViewById(R.id.weix_bayby);
        yuerbayby = (ImageView) findViewById(R.id.yuerbayby);
        aliyunpay = (ImageView) findViewById(R.id.aliyunpay);
        weix_bayby.setOnClickListener(this);
        yuerbayby.setOnClickListener(this);
        aliyunpay.setOnClickListener(this);
        select_payby = findViewById(R.id.select_payby);
        load = findViewById(R.id.load);
        layout_fk = findViewById(R.id.layout_fk);
        layout_sb = findViewById(R.id.layout_sb);
        layout_fkuan = findViewById(R.id.layout_fkuan);
        fw_name = (TextView) findViewById(R.id.fw_name);
        fw_totlePrice = (TextView) findViewById(R.id.fw_totlePrice);
        fw_moneyGrand = (TextView) findViewById(R.id.fw_moneyGrand);
        fw_pricePay = (TextView) findViewById(R.id.fw_pricePay);
        erwma = (ImageView) findViewById(R.id.erwma);
        btn_zf = (Button) findViewById(R.id.btn_zf);
        btn_zf.setOnClickListener(this);
        btn_cx = (Button) findViewById(R.id.btn_cx);
        btn_cx.setOnClickListener(this);
        ererr_msg = (TextView) findViewById(R.id.ererr_msg);
        layout_erwma = findViewById(R.id.layout_erwma);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        fk_msg = (TextView) findViewById(R.id.fk_msg);
        btn_qued = (Button) findViewById(R.id.btn_qued);
        btn_qued.setOnClickListener(this);
        weiewm_text = (TextView) findViewById(R.id.weiewm_text);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(getResources().getString(R.string.sp_name));
        // The intent extra is read after the views are bound; any value is passed through to the
        // server unchecked.
        goodsId = this.getIntent().getIntExtra("goodsId",0);

    }
    /**
     * Created during construction on the main thread, so it is bound to the main looper; the
     * network callbacks post here because they may run off the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 is an order response with RET_CODE 1, 2 is a failed order response,
            // 3 is a successful balance payment carrying a BusinessMode, 4 is a plain result
            // string shown in fk_msg.
            switch (msg.what){
                case 1:
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.VISIBLE);
                    layout_fkuan.setVisibility(View.GONE);
                    btn_zf.requestFocus();
                    resObj = (SCPayBySev.ResObj) msg.obj;
                    // Pay type 1 renders the returned pay URL as a QR code and hides btn_zf, so
                    // this path has no in-app confirm step.
                    if(resObj.getPayType() == 1) {
                        layout_erwma.setVisibility(View.VISIBLE);
                        erwma.setVisibility(View.VISIBLE);
                        btn_zf.setVisibility(View.GONE);
                        sweep(erwma,resObj.getWeiXinPayUrl());
                        fw_name.setText(resObj.getServiceName());
                        fw_totlePrice.setText(resObj.getTotlePrice() + getResources().getString(R.string.yuan));
                        fw_moneyGrand.setText(resObj.getMoneyGrand() + getResources().getString(R.string.yuan));
                        fw_pricePay.setText(resObj.getPricePay() + getResources().getString(R.string.yuan));
                    }else if(resObj.getPayType() == 3){
                        layout_erwma.setVisibility(View.VISIBLE);
                        erwma.setVisibility(View.VISIBLE);
                        btn_zf.setVisibility(View.VISIBLE);
                        weiewm_text.setVisibility(View.GONE);
                        fw_name.setText(resObj.getServiceName());
                        fw_totlePrice.setText(resObj.getTotlePrice() + getResources().getString(R.string.yuan));
                        fw_moneyGrand.setText(resObj.getMoneyGrand() + getResources().getString(R.string.yuan));
                        fw_pricePay.setText(resObj.getPricePay() + getResources().getString(R.string.yuan));

                        String ebay = Constant.serverIP+resObj.getIco();
                        erwma.setImageResource(R.drawable.yuer_payby);
                    }else if(resObj.getPayType() == 4){
                        aliPay(resObj.getAliOrder(),resObj.getAliSign());
                    }
                    break;
                case 2:
                    resObj = (SCPayBySev.ResObj) msg.obj;
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.GONE);
                    layout_sb.setVisibility(View.VISIBLE);
                    layout_fkuan.setVisibility(View.GONE);
                    // A null or empty error from the server falls back to the generic fuwuq_mang
                    // string, so the failure panel never shows a blank message.
                    if(resObj.getError() != null && !resObj.getError().isEmpty()){
                        ererr_msg.setText(resObj.getError());
                    }else {
                        ererr_msg.setText(getResources().getString(R.string.fuwuq_mang));
                    }
                    btn_cx.requestFocus();
                    break;
                case 3:
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.GONE);
                    layout_sb.setVisibility(View.GONE);
                    layout_fkuan.setVisibility(View.VISIBLE);
                    BusinessMode businessMode = (BusinessMode) msg.obj;
                    // The account and grand values are copied into the cached user and saved
                    // through userSV; with a null BusinessMode the result panel appears but fk_msg
                    // keeps its old text.
                    if(businessMode!= null){
                        MyApplication.getUser().setMoneyAccount(businessMode.getMoneyAccount());
                        MyApplication.getUser().setMoneyGrand(businessMode.getMoneyGrand());
                        MyApplication.instance.userSV.update(MyApplication.getUser());
                        fk_msg.setText(businessMode.getTxtInfo());
                        btn_qued.requestFocus();
                    }
                    break;
                case 4:
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.GONE);
                    layout_sb.setVisibility(View.GONE);
                    layout_fkuan.setVisibility(View.VISIBLE);
                    String result = (String) msg.obj;
                    fk_msg.setText(result);
                    btn_qued.requestFocus();
                    break;
            }
        }
    };
        @Override
        protected void onResume() {
            super.onResume();

        }

        @Override
        protected void onPause() {
            super.onPause();

        }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hbstarttime is set when the activity object is constructed, so the logged span runs from
        // construction to destroy.
        HBUploadLog.getInstance().upload("browse","","支付界面",hbstarttime,System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weix_bayby:
                HBUploadLog.getInstance().upload("click","点击微信支付","支付界面",System.currentTimeMillis(),0);
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                tv_msg.setText(getResources().getString(R.string.please_zz_js));
                // The last constructor argument is the pay type that handler later reads back from
                // the response with getPayType; this button sends 1.
                new SCPayBySev(Constant.appID, MyApplication.getUserId(), goodsId, 1) {
                    @Override
                    public void handleResponse(SCPayBySev.ResObj obj) {
                        // Any RET_CODE other than 1 is treated as failure and routed to message 2.
                        if (obj.getRET_CODE() == 1) {
                            handler.obtainMessage(1, obj).sendToTarget();
                        } else {
                            handler.obtainMessage(2, obj).sendToTarget();
                        }
                    }
                }.excute();
                break;
            case R.id.yuerbayby:
                HBUploadLog.getInstance().upload("click","点击余额支付","支付界面",System.currentTimeMillis(),0);
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                tv_msg.setText(getResources().getString(R.string.please_zz_js));
                new SCPayBySev(Constant.appID, MyApplication.getUserId(), goodsId, 3) {
                    @Override
                    public void handleResponse(SCPayBySev.ResObj obj) {
                        if (obj.getRET_CODE() == 1) {
                            handler.obtainMessage(1, obj).sendToTarget();
                        } else {
                            handler.obtainMessage(2, obj).sendToTarget();
                        }
                    }
                }.excute();
                break;
            case R.id.btn_zf:
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                tv_msg.setText(getResources().getString(R.string.zz_zf_ing));
                // Uses the payId from the resObj stored by message 1; a RET_CODE that is neither 1
                // nor 0 posts no message, so the load panel stays up.
                new YuePaybySev(resObj.getPayId()) {
                    @Override
                    public void handleResponse(YuePaybySev.ResObj obj) {
                        if (obj.getRET_CODE() == 1) {
                            handler.obtainMessage(3, obj.getBusinessMode()).sendToTarget();
                        } else if (obj.getRET_CODE() == 0) {
                            handler.obtainMessage(4, obj.getError()).sendToTarget();
                        }
                    }
                }.excute();
                break;
            case R.id.btn_cx:
                // Returns to the payment choice after a failure; resObj keeps the last response
                // until a new one arrives.
                select_payby.setVisibility(View.VISIBLE);
                load.setVisibility(View.GONE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                break;
            case R.id.btn_qued:
               finish();
                break;
            // Same flow as the other payment views, but with pay type 4, whose successful response
            // handler passes to aliPay.
            case R.id.aliyunpay:
                HBUploadLog.getInstance().upload("click","点击支付宝支付","支付界面",System.currentTimeMillis(),0);
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                tv_msg.setText(getResources().getString(R.string.please_zz_js));
                new SCPayBySev(Constant.appID, MyApplication.getUserId(), goodsId, 4) {
                    @Override
                    public void handleResponse(SCPayBySev.ResObj obj) {
                        if (obj.getRET_CODE() == 1) {
                            handler.obtainMessage(1, obj).sendToTarget();
                        } else {
                            handler.obtainMessage(2, obj).sendToTarget();
                        }
                    }
                }.excute();
                break;
        }

    }
    public void sweep(ImageView img, String content) {
        try {
            // 生成二维码
            int qrcode_width = 400;
            Bitmap testBitmap = null;
            testBitmap = EncodingHandler.createQRCode(content, qrcode_width, this);
            img.setImageBitmap(testBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Initialized when the instance is constructed, before onCreate runs; onDestroy uses it as the
     * start time of the browse log.
     */
    long hbstarttime=System.currentTimeMillis();
    public void aliPay(String order,String  sign) {
        // onPreExecute and onPostExecute run on the UI thread, so the panels can be changed there
        // directly.
        new AsyncTask<Integer, Object, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.GONE);
                tv_msg.setText(getResources().getString(R.string.please_zz_zfb));
            }

            @Override
            protected void onPostExecute(String result) {
                // Whatever doInBackground returns becomes the text of fk_msg through message 4.
                handler.obtainMessage(4, result).sendToTarget();
            }

            @Override
            protected String doInBackground(Integer... params) {
                return "";
            }
        }.execute();
    }
}
