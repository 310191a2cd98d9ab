/*
 * Shows one recommended product, service or device passed in as a DriveInfo intent extra: its
 * icon, name, introduction, price, a row of introduction images and a looping introduction video.
 * The pay button either shows a not-for-sale notice or starts an order. An order sends two
 * requests, a paySev post through the shared HttpControl and a YCSPPayBySev request, and each
 * success response stores orderId and opens the payment flow chosen by Constant.payType:
 * dalsariaPay for 12, Commplatform uniPayExt for 13, otherwise a WeChat QR popup. When a result
 * with request code 1122 and RESULT_OK comes back, a QR code for entering a delivery address,
 * keyed by that orderId, is shown. The same HttpControl callback also handles a getTuijianDoc
 * response, which builds a UserData for a customer-service call and opens QueueActivity with a
 * voice prompt.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.ImageModel;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.myview.ReflectIRelativeLayout;
import com.pribefen.ybyuser.popup.ScanTheQrCodePopup;
import com.pribefen.ybyuser.popup.SimpleWeiXinPay;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.response.PaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐商品、服务、设备界面
 */

public class CommodityAcivity extends BasicActivity {
    /**
     * Log tag, also used by the video listener when playback ends.
     */
    public static final String TAG = "CommodityAcivity";
    /**
     * Item being shown, read from the "DriveInfo" extra; the click handler and both order paths
     * read it, so it must be set before the pay button can be pressed.
     */
    DriveInfo driveModel;
    @BindView(R.id.guide_iv)
    MyLoadingImage guideIv;
    @BindView(R.id.boot_video)
    TXCloudVideoView bootVideo;
    @BindView(R.id.headIcon)
    ImageView headIcon;
    @BindView(R.id.productPrice)
    TextView productPrice;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.progressLog)
    LinearLayout progressLog;
    @BindView(R.id.personalGbBack)
    PersonalView personalGbBack;
    /**
     * Created only when the item has an introduction video, so onDestroy checks it for null.
     */
    TXVodPlayer mLivePlayer;
    private SoundPool mSoundPool;
    private HttpControl mHttpControl;
    /**
     * Kept so the listener can restart the same video after it ends or the network drops.
     */
    String playUrl;
    @BindView(R.id.productIntroducePic)
    LinearLayout productIntroducePic;
    @BindView(R.id.productIntroduce)
    TextView productIntroduce;
    @BindView(R.id.productName)
    TextView productName;
    DoctorM mDoctorM;
    @BindView(R.id.product_pay)
    PersonalView productPay;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    /**
     * Call target built from a getTuijianDoc response and handed to QueueActivity as the
     * "mUserData" extra.
     */
    UserData mBindData;
    View fouseView;
    /**
     * Written by whichever order response succeeds last (YCSPPayBySev or paySev), and read when
     * building the delivery-address URL in onActivityResult.
     */
    String orderId;
    int pay_rr;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The HTTP client and the SoundPool are created first because later steps and callbacks
        // use mHttpControl and mSoundPool.
        initHttp();
        init();
        // The extra is read without a null check, so this screen must always be started with a
        // DriveInfo under that key.
        driveModel = (DriveInfo) getIntent().getSerializableExtra("DriveInfo");
        MyApplication.instance.onGlideLoading(headIcon, driveModel.getIco());
        intIntroduceImage(driveModel.getImagesTV());
        productName.setText(driveModel.getName());
        productIntroduce.setText(driveModel.getIntroduce());
        // Adds "/unit" to the price only when the unit name has non-blank text; for example price
        // 99 with unit "次" shows "特惠价：99元/次".
        if (driveModel.getUnit_name() != null && !driveModel.getUnit_name().trim().equals("")) {
            productPrice.setText("特惠价：" + driveModel.getPrice() + "元/" + driveModel.getUnit_name());
        } else {
            productPrice.setText("特惠价：" + driveModel.getPrice() + "元");
        }
        // A free item gets no pay button at all.
        if (driveModel.getPrice() == 0) {
            productPay.setVisibility(View.GONE);
        }
        mDoctorM = driveModel.getmDoctorM();
        // The video starts only when TextYbyUtils.minLength accepts the URL with a length of 3.
        if (TextYbyUtils.minLength(driveModel.getIntroduceVideo(), 3)) {
            startTXVodPlayer(driveModel.getIntroduceVideo());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before stopping, so its restart branch cannot call startPlay on
        // a player that is being torn down.
        if (mLivePlayer != null) {
            mLivePlayer.setVodListener(null);
            mLivePlayer.stopPlay(true);
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        // Reports a "browse" record covering the time from hbstarttime, which is set when the
        // activity object is created, until now.
        HBUploadLog.getInstance().upload("browse", "", "推荐商品、服务、设备界面", hbstarttime, System.currentTimeMillis());
    }

    /**
     * Builds a fresh player bound to bootVideo, with up to 4 cache items, full-fill rendering and
     * autoplay; the listener is what makes the video loop.
     */
    public void startTXVodPlayer(String url) {
        playUrl = url;
        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(bootVideo);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setMaxCacheItems(4);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);
        mLivePlayer.startPlay(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.product_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.product_pay:
                // A buyAble of 1 shows the notice for 2 seconds and then hides it; no order is
                // placed, and the button stays clickable.
                if (driveModel.getBuyAble() == 1) {//不可售卖
                    productPay.setClickable(true);
                    progressText.setText("此商品暂时不能购买！");
                    progressLog.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productPay.setClickable(true);
                            progressLog.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    // The price is sent in cents and rounded; for example 12.5 becomes 1250.
                    loadWEPlay(driveModel.getDriveId(), driveModel.getType(), Math.round(driveModel.getPrice() * 100));
                }
                break;

        }
    }

    /**
     * Splits a ";"-separated image list and adds one ReflectIRelativeLayout per entry to
     * productIntroducePic; a null string or a trimmed string of one character or less adds
     * nothing.
     */
    public void intIntroduceImage(final String updateUrl) {
        ArrayList<ImageModel> imageis = new ArrayList<>();
        if (updateUrl != null && updateUrl.trim().length() > 1) {
            // split drops trailing empty entries but keeps inner ones, so "a;;b" yields three
            // entries, the middle one empty.
            String[] len = updateUrl.trim().split(";");
            for (String imageName : len) {
                ImageModel mImageModel = new ImageModel(imageName);
                imageis.add(mImageModel);
            }
            for (int i = 0; i < len.length; i++) {
                ReflectIRelativeLayout reflectIRelativeLayout = new ReflectIRelativeLayout(this);
                // Each tile's width is 91/521 of the screen width in integer math; for example
                // 1920 pixels gives 174720 / 521 = 335 pixels.
                LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(widthPixels * 91 / 521, LinearLayout.LayoutParams.MATCH_PARENT);
                if (i > 0)
                    parames.leftMargin = 20;

                reflectIRelativeLayout.setLayoutParams(parames);
                // Every tile gets the whole image list plus its own index.
                reflectIRelativeLayout.initView(null, imageis, i);
                productIntroducePic.addView(reflectIRelativeLayout);

            }
        }
    }

    // 下单并拉起支付
    void loadWEPlay(int payId, int type, int price) {
        // The button is disabled while ordering and re-enabled after 2 seconds, or earlier when a
        // success response arrives.
        productPay.setClickable(false);
        progressText.setText("正在下单");
        progressLog.setVisibility(View.VISIBLE);
        MyToast.weiXinPAyText(payId + "==" + type);
        // Sends the paySev order with a type of 3, whatever type was passed in; its reply is
        // handled by paySevRespoae through initHttp's callback.
        paySev(payId, 3, price);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                productPay.setClickable(true);
            }
        }, 2000);
        // Places a second order for the same item through YCSPPayBySev (quantity 1,
        // Constant.payType); its response below opens a payment flow on its own, independent of
        // paySev.
        YCSPPayBySev activity = new YCSPPayBySev(MyApplication.getUserId(), payId + "", Constant.payType, type, 1, driveModel.getName()) {
            @Override
            public void handleResponse(ResObj result) {
                // The progress overlay is hidden through a post because this callback may run off
                // the UI thread.
                productPay.post(new Runnable() {
                    @Override
                    public void run() {
                        progressLog.setVisibility(View.GONE);
                    }
                });
                if (result.getRET_CODE() == 1) {
                    productPay.setClickable(true);
                    CommodityAcivity.this.orderId = result.getOrderId();
                    if (Constant.payType == 12) {
                        MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                        // popupWindowShow is cleared again in onActivityResult for request code
                        // 1122.
                        Constant.popupWindowShow = true;
                        MyApplication.instance.dalsariaPay(CommodityAcivity.this, payId + "", result.getServiceName(), result.getTotlePrice() + "", "购买商品", result.getDangbeiorderId(), "");
                    } else if (Constant.payType == 13) {
                        // The amount comes from the server's total price rather than the locally
                        // sent cents; the trade status codes are only logged here.
                        Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(result.getOrderId(), result.getServiceName(),
                                driveModel.getName(), result.getTotlePrice()), CommodityAcivity.this, new CallbackListener<PayResult>() {
                            @Override
                            public void callback(int responseCode, PayResult payResponse) {
                                switch (payResponse.getTradeStatus()) {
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
                    } else {
                        MyToast.makeText("loadWEPlay加载微信支付成功");
                        new SimpleWeiXinPay() {
                            @Override
                            public void back() {
                            }

                            @Override
                            public void paySucc() {
                            }
                        }.show(productPay, result.getWeiXinPayUrl(), Constant.weixinBindText + "(￥:" + result.getTotlePrice() + "元)", true, "商品名称:" + result.getServiceName(), CommodityAcivity.this.orderId);
                    }

                } else {
                    MyToast.makeText("loadWEPlay加载微信支付失败");
                }
            }
        };
        activity.excute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1122 with RESULT_OK is handled, and data is used without a null check,
        // so that result must carry extras.
        if (requestCode == 1122 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String out_trade_no = bundle.getString("Out_trade_no");
            Constant.popupWindowShow = false;
            // The result is read from the "back" int: 0 means not yet paid, 1 paid, 2 failed, 3
            // order info failed, as the log texts say; other values are ignored.
            int back = bundle.getInt("back");
            switch (back) {
                case 0:
                    Log.i("dbpay", "还未支付");
                    break;
                case 1:
                    Log.i("dbpay", "支付成功");
                    // The address page URL carries the user id and the current orderId; if no
                    // order response has succeeded yet, orderId is null and that is what goes into
                    // the URL.
                    String url = Constant.serverIP + "/yby/mobile/address.html?uid=" + MyApplication.getUserId() + "&orderId=" + orderId;
                    new ScanTheQrCodePopup() {
                        @Override
                        public void back() {
                        }

                        @Override
                        public void paySucc() {
                        }
                    }.show(productPay, url, "请使用微信扫描二维码设置收货地址");
                    break;
                case 2:
                    Log.i("dbpay", "支付失败");
                    break;
                case 3:
                    Log.i("dbpay", "订单信息获取失败");
                    break;
            }

        }
    }

/**
 * Builds the paySev JSON body, with the price in cents and a quantity of 1, and posts it;
 * paySevRespoae later reads payId, type, goodsName and price back from the response header under
 * these same keys.
 */
void paySev(int payId, int type, int price){
    JSONObject object = new JSONObject();
    try {
        object.put("payType", Constant.payType);
        object.put("uid", MyApplication.getUserId());
        object.put("utype", 1);
        object.put("goodsName", driveModel.getName());
        object.put("payId", payId);
        object.put("type", type);
        object.put("numberOfGoods", 1);
        object.put("weixinpayType", Constant.weixinpayType);
        object.put("price", price);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    mHttpControl.sendTextPost("/ybysys/rest/commonAppController/paySev", object.toString());
}
    /***
     * 初始化操作
     */
    private void init() {
        // Allows up to 5 simultaneous streams on the music stream.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<Integer, Integer>();
    }

    /**
     * Holds the stream id returned by the last SoundPool.play call.
     */
    int turnSignal = 0;

    /**
     * 播放声音
     *
     * @param soundID
     * @param loop    0不循环,-1循环
     */
    public void playSound(int soundID, int loop) {
        // SoundPool.load returns before the sample is decoded, so this pause gives the freshly
        // loaded sound time to become playable; it blocks whichever thread calls playSound.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager am = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        // 返回当前AudioManager对象的最大音量值
        float audioMaxVolumn = am.getStreamMaxVolume(am.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(am.STREAM_MUSIC);
        // Plays at the current music volume as a fraction of its maximum; for example volume 6 of
        // 15 gives 0.4 on both channels.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        // 参数依次为声音ID、左右声道音量、优先级、循环次数、播放速率
        turnSignal = mSoundPool.play(soundID, volumnRatio, volumnRatio, 1, loop, 1f);
    }


    private HashMap<Integer, Integer> spMap;
    long hbstarttime = System.currentTimeMillis();
    int doing = 0;

    private void initHttp() {
        // The HTTP client is created with the AES encrypt and decode options; every response
        // arrives in handleResponse and is routed by its request path.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String url, JSONObject response, String header) {
                try {
                    Log.e("网络请求", response.toString());
                    // Customer-service lookup: status 1 with a usable txCode starts a call, status
                    // 3 means nobody is online, and any other status shows the server's msg.
                    if (url.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        try {

                            final int status = response.getInt("status");
                            final Runnable runabu = new Runnable() {
                                @Override
                                public void run() {

                                }
                            };

                            mHandler.postDelayed(runabu, 1000 * 5);

                            switch (status) {
                                case 1:
                                    GetTuijianDoc mGetTuijianDoc = null;
                                    mGetTuijianDoc = JsonHelper.getObjectMapper().readValue(response.toString(), GetTuijianDoc.class);
                                    DoctorM doc = mGetTuijianDoc.getDoctor();
                                    // A doctor whose txCode does not pass TextYbyUtils.minLength
                                    // with 2 counts as unavailable and falls through to the
                                    // failure sound.
                                    if (TextYbyUtils.minLength(doc.getTxCode(), 2)) {
                                        mBindData = new UserData();
                                        mBindData.setDocAccount(doc.getTxCode());
                                        mBindData.setDocUid(doc.getDocId());
                                        mBindData.setCustom("商品咨询");
                                        mBindData.setDocType(doc.getRole());
                                        // The call name falls back to the hospital name when the
                                        // doctor name is empty; getDocName must not be null here
                                        // or the catch below handles it as a failure.
                                        if (!doc.getDocName().equals("")) {
                                            mBindData.setCallName(doc.getDocName());
                                        } else {
                                            mBindData.setCallName(doc.getHosName());
                                        }
                                        mBindData.setDocName(doc.getDocName());

                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressText.setText("客服已到位，即将为自动你呼叫");
                                            }
                                        });
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // QueueActivity is not opened a second time while
                                                // its static openQueueActivity flag is set.
                                                if (!QueueActivity.openQueueActivity) {
                                                    startActivity(new Intent(CommodityAcivity.this, QueueActivity.class)
                                                            .putExtra("mUserData", mBindData));
                                                    progressLog.setVisibility(View.GONE);
                                                    final int sound = mSoundPool.load(CommodityAcivity.this, R.raw.mashanglai, 1);
                                                    // playSound sleeps, so it runs on its own thread
                                                    // here to keep that pause off the handler's thread.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playSound(sound, 0);
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }, 1000);

                                    } else {
                                        mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                        int sound = mSoundPool.load(CommodityAcivity.this, R.raw.xiabanle, 1);
                                        // Unlike the success branch, this calls playSound
                                        // directly, so its 300 ms pause happens on the HTTP
                                        // callback thread.
                                        playSound(sound, 0);

                                    }


                                    break;
                                case 3:
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText("客服不在线");
                                        }
                                    });
                                    int sound = mSoundPool.load(CommodityAcivity.this, R.raw.xiabanle, 1);
                                    playSound(sound, 0);

                                    break;

                                default:
                                    String msg = response.getString("msg");
                                    mHandler.obtainMessage(0, msg).sendToTarget();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText("客服获取失败");
                                        }
                                    });

                                    break;
                            }
                            // Every handled status hides the progress overlay 1 second later; on
                            // an exception the delay is 2 seconds.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 1000);

                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressText.setText("客服获取失败，请稍后再试！");
                                }
                            });
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressLog.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                    }else  if (url.equals("/ybysys/rest/commonAppController/paySev")) {
                        // The header string is parsed as JSON; if it is not valid JSON, the outer
                        // catch swallows the error and no payment UI appears.
                        paySevRespoae(response, new JSONObject(header));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
    }

    /**
     * Handles the paySev reply: it always hides the progress overlay, and only status 1 goes on to
     * parse a PaySev and open a payment flow on the UI thread; any other status does nothing more.
     */
    public void paySevRespoae(JSONObject response, JSONObject json) {
        productPay.post(new Runnable() {
            @Override
            public void run() {
                progressLog.setVisibility(View.GONE);
            }
        });
        try {
            int status = response.getInt("status");
            final int payId=json.getInt("payId") ;
            // This local pay_rr hides the field of the same name, so the field is not updated.
            int pay_rr = json.getInt("type");
            final String goodsName=json.getString("goodsName");
            int price=json.getInt("price");
            // Converts cents back to a two-decimal yuan string; for example 1250 gives "12.50" and
            // 5 gives "0.05".
            final String prePrice = new DecimalFormat("#####0.00").format(price/ 100f);
            switch (status) {
                case 1:
                    productPay.setClickable(true);
                    final PaySev mPaySev = JsonHelper.getObjectMapper().readValue(response.toString(), PaySev.class);
                    // Overwrites any orderId stored by the YCSPPayBySev response, so the address
                    // page uses the latest one.
                    orderId= mPaySev.getOrderId();
                    productIntroduce.post(new Runnable() {
                        @Override
                        public void run() {
                            // Pay type 12 goes through dalsariaPay. popupWindowShow stays true
                            // until onActivityResult sees request code 1122 with RESULT_OK.
                            if (Constant.payType == 12) {
                                MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                                Constant.popupWindowShow = true;
                                MyApplication.instance.dalsariaPay(CommodityAcivity.this, payId + "", goodsName, prePrice + "", "购买商品", mPaySev.getDangbeiorderId(), "");
                            } else if (Constant.payType == 13) {
                                // The amount passed to uniPayExt is the formatted yuan string
                                // parsed back to a double, such as 12.5 for "12.50".
                                Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(mPaySev.getOrderId(), goodsName,
                                        driveModel.getName(), Double.parseDouble(prePrice)), CommodityAcivity.this, new CallbackListener<PayResult>() {
                                    @Override
                                    public void callback(int responseCode, PayResult payResponse) {
                                        switch (payResponse.getTradeStatus()) {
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
                            } else {
                                MyToast.makeText("loadWEPlay加载微信支付成功");
                                new SimpleWeiXinPay() {
                                    @Override
                                    public void back() {
                                    }

                                    @Override
                                    public void paySucc() {
                                    }
                                }.show(productPay, mPaySev.getQrCode(), Constant.weixinBindText + "(￥:" + prePrice + "元)", true, "商品名称:" + goodsName, orderId);
                            }
                        }});

                    break;


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getContentViewId() {
        // Layout used by BasicActivity for this screen; the ButterKnife ids above must exist in
        // it.
        return R.layout.commodity_acivity;
    }

    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {

        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // Every player event is logged with its message text.
            Log.w("CommodityAcivity", "receive event: " + event + ", " + param.getString(TXLiveConstants.EVT_MSG));
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                int playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS);
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END
                    || event == -2303) {
                Log.e(TAG, "播放结束");
                mLivePlayer.startPlay(playUrl); /*继续播放*/

            }
            // Any negative event, including the disconnect that was just restarted, is also shown
            // to the user as a short toast.
            if (event < 0) {
                Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }
    };

    public void onViewClicked() {
        finish();
    }
}
