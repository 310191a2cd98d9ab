/*
 * Runs a payment screen for one program: the user picks WeChat or Alipay, the activity asks
 * JMGetPayServer for a QR code, and a broadcast later reports the payment. Five panels (method
 * choice, loading, QR code, payment result, failure) are switched by making one visible and hiding
 * the rest. Clicking a method shows the loading panel and sends the request; its reply reaches the
 * handler as code 1, which shows the QR panel or the failure panel. An "ACTION_PAYVIDEO_MSG"
 * broadcast, registered in onCreate and unregistered in onDestroy, arrives as code 2 and shows the
 * result panel, whose confirm button returns resultCode_video_pay to the caller.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.VideoPayInfo;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.webserver.JMGetPayServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class VideopayActivity extends Activity implements View.OnClickListener {
    /**
     * Result code handed to setResult when the user confirms the payment result.
     */
    public static final int resultCode_video_pay = 2;

    /**
     * The five panels: QR code (layout_fk), payment result (layout_fkuan), loading, failure
     * (layout_sb) and method choice.
     */
    private View layout_fkuan, layout_fk, load, layout_sb, select_payby;
    private ImageView weix_bayby, aliyunpay, erwma;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    private TextView weiewm_text, pay_je, pay_time, ererr_msg, pay_video, fk_msg;
    private Button btn_qued, btn_cx;
    private int jmid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_pay_layout);
        initImageLoader();
        select_payby = findViewById(R.id.select_payby);
        load = findViewById(R.id.load);
        layout_fk = findViewById(R.id.layout_fk);
        layout_fkuan = findViewById(R.id.layout_fkuan);
        layout_sb = findViewById(R.id.layout_sb);
        weix_bayby = (ImageView) findViewById(R.id.weix_bayby);
        aliyunpay = (ImageView) findViewById(R.id.aliyunpay);
        weix_bayby.setOnClickListener(this);
        aliyunpay.setOnClickListener(this);
        erwma = (ImageView) findViewById(R.id.erwma);
        weiewm_text = (TextView) findViewById(R.id.weiewm_text);
        pay_je = (TextView) findViewById(R.id.pay_je);
        pay_time = (TextView) findViewById(R.id.pay_time);
        ererr_msg = (TextView) findViewById(R.id.ererr_msg);
        pay_video = (TextView) findViewById(R.id.pay_video);
        fk_msg = (TextView) findViewById(R.id.fk_msg);
        btn_qued = (Button) findViewById(R.id.btn_qued);
        btn_qued.setOnClickListener(this);
        btn_cx = (Button) findViewById(R.id.btn_cx);
        btn_cx.setOnClickListener(this);
        // jmid defaults to 0 when the extra is missing; name is shown on the QR panel.
        jmid = getIntent().getIntExtra("jmid", 0);
        name = getIntent().getStringExtra("name");
        broadCoastRecevie = new MsgBroadCoastRecevie();
        // Registered with a broadcast permission, so only senders holding that permission can
        // deliver; onDestroy must unregister it.
        registerReceiver(broadCoastRecevie, new IntentFilter("ACTION_PAYVIDEO_MSG"),
                "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
    }

    private MsgBroadCoastRecevie broadCoastRecevie;

    private class MsgBroadCoastRecevie extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The VideoPayInfo payload is passed through the handler, where the panels are
            // switched.
            if (intent.getAction().equals("ACTION_PAYVIDEO_MSG")) {
                VideoPayInfo info = (VideoPayInfo) intent.getSerializableExtra("VideoPayInfo");
                handler.obtainMessage(2, info).sendToTarget();

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadCoastRecevie);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                JMGetPayServer.ResObj obj = (JMGetPayServer.ResObj) msg.obj;
                if (obj.getRET_CODE() == 1) {
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_sb.setVisibility(View.GONE);
                    layout_fkuan.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.VISIBLE);
                    // payType was set in onClick before the request, so the label matches the
                    // chosen method: 5 Alipay, anything else WeChat.
                    if (payType == 5) {
                        weiewm_text.setText("支付宝扫描二维码支付");
                    } else {
                        weiewm_text.setText("微信扫描二维码支付");
                    }

                    // Price is shown with 元 and time with 天 (days).
                    pay_je.setText(obj.getPrice() + "元");
                    pay_time.setText(obj.getTime() + "天");
                    pay_video.setText(name);
                    // The QR image comes from the URL in the reply; the yymrt drawable stands in
                    // while loading, when the URL is empty, or on failure.
                    imageLoader.displayImage(obj.getQrc_image(), erwma, options);
                } else if (obj.getRET_CODE() == 0) {
                    select_payby.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    layout_sb.setVisibility(View.VISIBLE);
                    layout_fkuan.setVisibility(View.GONE);
                    layout_fk.setVisibility(View.GONE);

                    ererr_msg.setText(obj.getError());
                    // Focus goes to the button that closes the screen.
                    btn_cx.requestFocus();
                }

                break;

            case 2:
                VideoPayInfo info = (VideoPayInfo) msg.obj;
                select_payby.setVisibility(View.GONE);
                load.setVisibility(View.GONE);
                layout_sb.setVisibility(View.GONE);
                layout_fkuan.setVisibility(View.VISIBLE);
                layout_fk.setVisibility(View.GONE);
                fk_msg.setText(info.getInfo());
                // Focus goes to the confirm button, which returns the result to the caller.
                btn_qued.requestFocus();
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.weix_bayby:
            select_payby.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            layout_fk.setVisibility(View.GONE);
            layout_fkuan.setVisibility(View.GONE);
            layout_sb.setVisibility(View.GONE);
            // Set before the request so the handler can label the QR panel; 6 is WeChat.
            payType = 6;
            getPayInfo(6);
            break;

        case R.id.aliyunpay:
            select_payby.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            layout_fk.setVisibility(View.GONE);
            layout_fkuan.setVisibility(View.GONE);
            layout_sb.setVisibility(View.GONE);
            payType = 5;
            getPayInfo(5);
            break;
        case R.id.btn_qued:
            // Adds resultCode true to this activity's launching intent and returns it with
            // resultCode_video_pay.
            setResult(resultCode_video_pay, getIntent().putExtra("resultCode", true));
            finish();
            break;
        case R.id.btn_cx:
            finish();
            break;

        default:
            break;
        }

    }

    private int payType;// 5 支付宝 6 微信

    /**
     * The reply, success or failure, is posted whole to the handler as code 1.
     */
    private void getPayInfo(final int paytype) {
        new JMGetPayServer(MyApplication.getUserId(), jmid, paytype) {

            @Override
            public void handleResponse(JMGetPayServer.ResObj obj) {
                VideopayActivity.this.handler.obtainMessage(1, obj).sendToTarget();
            }
        }.excute();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Same caching and fade as the other screens, plus the yymrt placeholder for loading,
        // empty URL and failure.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.yymrt)
                .showImageForEmptyUri(R.drawable.yymrt).showImageOnFail(R.drawable.yymrt).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    private String name;

    /**
     * Encodes content as a QR bitmap with size argument 400 and shows it in image; if encoding
     * throws, the trace is printed and the image is left as it was.
     */
    public void sweep(ImageView image, String content) {
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(content, 400, this);
            image.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
