/*
 * Shows one product's detail screen and starts its purchase. initAllMembersView reads a DriveInfo
 * from the intent and fills the header, price, introduction image strip and an optional looping
 * video; it also picks the contact that the consult button reaches. The buy button goes through
 * loadWEPlay to newPaySev, which posts an order through the HttpControl built in initHttp.
 * handleResponse parses the reply into NewPaySev, and paySevRespoae then hands the order to one
 * payment channel. A progress overlay (progressLog and progressText), the clickable state of
 * productPay and delayed runnables on mHandler tie these steps together on screen.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.myview.ReflectIRelativeLayout;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.popup.ScanTheQrCodePopup;
import com.pribefen.ybyuser.popup.SimpleWeiXinPay;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.response.PaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.pribefen.ybyuser.util.SysUtil;
import com.maywide.gdpay.GDApi;
import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommodityPageAcivity extends BasicActivity {
    public static final String TAG = "CommodityPageAcivity";
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.main_doc_ico)
    CircleImageView mainDocIco;
    @BindView(R.id.product_introduce_pic)
    LinearLayout productIntroducePic;
    @BindView(R.id.product_introduce)
    TextView productIntroduce;
    @BindView(R.id.call_doctor)
    LinearLayout callDoctor;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.guide_iv)
    MyLoadingImage guideIv;
    @BindView(R.id.consult_doc)
    PersonalView consultDoc;
    @BindView(R.id.product_pay)
    PersonalView productPay;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.progress_log)
    LinearLayout progressLog;
    @BindView(R.id.personal_gb_back)
    PersonalView personalGbBack;
    @BindView(R.id.bootVideo)
    TXCloudVideoView bootVideo;
    View fouseView;
    private HttpControl mHttpControl;
    DriveInfo driveModel;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    UserData mBindData;
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> spMap;
    DoctorM mDoctorM;
    String orderId;
    int pay_rr;
    /**
     * Taken when the activity object is constructed, so the browse record uploaded in onDestroy
     * spans from creation to destruction.
     */
    long hbstarttime = System.currentTimeMillis();
    int doing = 0;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        init();
        // driveModel is dereferenced right below with no null check, so every caller must put a
        // DriveInfo under "DriveInfo".
        driveModel = (DriveInfo) getIntent().getSerializableExtra("DriveInfo");
        // The consult area is hidden only when the caller explicitly passes callDoctor=false; a
        // missing extra defaults to true and leaves it shown.
        if(!getIntent().getBooleanExtra("callDoctor",true)){
            callDoctor.setVisibility(View.GONE);
        }

        MyApplication.instance.onGlideLoading(headIcon, driveModel.getIco());
        intIntroduceImage(driveModel.getImagesTV());
        productName.setText(driveModel.getName());
        productIntroduce.setText(driveModel.getIntroduce());
        // A unit suffix is appended only when the unit name is non-null and not blank, e.g. price
        // 12.5 with unit "盒" shows "特惠价：12.5元/盒", otherwise "特惠价：12.5元".
        if(driveModel.getUnit_name()!=null&&!driveModel.getUnit_name().trim().equals("")){
            productPrice.setText("特惠价：" + driveModel.getPrice() + "元/"+driveModel.getUnit_name());
        }else {
            productPrice.setText("特惠价：" + driveModel.getPrice() + "元");
        }
        // A price of exactly 0 hides the buy button, so free items can only be consulted about.
        if(driveModel.getPrice()==0){
            productPay.setVisibility(View.GONE);
        }
        mDoctorM =driveModel.getmDoctorM();
        // For app IDs 1064 and 1094 the product's own contact is replaced by a fixed service
        // account, so the consult button reaches that account whatever the product carries.
        if (Constant.appID==1064||Constant.appID==1094) {
            mDoctorM =new DoctorM();
            mDoctorM.setDocId(5414);
            mDoctorM.setDocName("智慧养老商城客服");
            mDoctorM.setRole(3);
            mDoctorM.setTxCode("00000000-0000-0000-0000-000000000000@im.service.example");
            mDoctorM.setDocIco("/webUpload/doc/20190903/20190903105156701.jpg");
        }
        // A docId of 0 is treated like no contact: the default service avatar is shown instead of
        // loading an icon.
        if(mDoctorM ==null||mDoctorM.getDocId()==0){
            //默认客服头像
            mainDocIco.setImageResource(R.drawable.kefu_deauf);
        }else {
            MyApplication.instance.onGlideLoading(mainDocIco, mDoctorM.getDocIco());
        }
        // The intro video starts only when the URL passes TextYbyUtils.minLength with 3, so a null
        // or very short value leaves the video view idle.
        if (TextYbyUtils.minLength(driveModel.getIntroduceVideo(),3)){
            startTXVodPlayer(driveModel.getIntroduceVideo());
        }
    }

    @Override
    protected void onDestroy() {
        // The player exists only if startTXVodPlayer ran, so it is stopped and the video view
        // destroyed only in that case; stopPlay(true) is given before the view is torn down.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            bootVideo.onDestroy();
        }
        // mSoundPool is created in init(), which initAllMembersView calls, so release here assumes
        // that setup ran.
        mSoundPool.release();
        super.onDestroy();
        // The browse record is uploaded after super.onDestroy, with the construction time and the
        // current time as its start and end.
        HBUploadLog.getInstance().upload("browse","","商品详情页",hbstarttime,System.currentTimeMillis());
    }

    public void startTXVodPlayer(String url) {
        // playUrl is kept in a field because the listener below restarts playback from it when a
        // restart event arrives.
        playUrl = url;
        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(bootVideo);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // With setMaxCacheItems(4), up to four played videos stay cached, so the repeated restarts
        // below can reuse the cache.
        config.setMaxCacheItems(4); // 缓存播放过的视频
        mLivePlayer.setRenderMode(0); // 设置铺满
        mLivePlayer.setConfig(config); // 设置缓存

        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);
        mLivePlayer.startPlay(playUrl);
    }

    TXVodPlayer mLivePlayer;
    String playUrl;
    /**
     * Keeps the intro video looping: each of the three listed events restarts the same URL, and
     * every negative event code also shows the player's EVT_MSG text as a toast. A negative code
     * in the list, such as -2301, therefore both restarts and toasts.
     */
    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            Log.w(TAG, "receive event: " + event + ", " + param.getString("EVT_MSG"));
            switch (event) {
                // 网络断连、播放结束或文件不存在时重新播放
                case -2301:
                case 2006:
                case -2303:
                    Log.e(TAG, "播放结束");
                    mLivePlayer.startPlay(playUrl);
                    break;
                case 2005:
                    int progress   = param.getInt("EVT_PLAY_PROGRESS_MS");
                    int duration   = param.getInt("EVT_PLAY_DURATION_MS");
                    int playable   = param.getInt("EVT_PLAYABLE_DURATION_MS");
                    break;
                default:
                    break;
            }
            if (event < 0) {
                Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run; the views are null until
        // this binding happens.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.commodity_page_acivity;
    }

    @OnClick({R.id.consult_doc, R.id.product_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With a usable contact (txCode passing minLength 2) the queue screen opens with a
            // UserData for that contact; otherwise a CallGuideDoctorDialog is shown for this
            // product name.
            case R.id.consult_doc:
                if (mDoctorM != null && TextYbyUtils.minLength(mDoctorM.getTxCode(), 2)) {
                    mBindData = new UserData();
                    mBindData.setDocAccount(mDoctorM.getTxCode());
                    mBindData.setDocUid(mDoctorM.getDocId());
                    mBindData.setCustom("商品咨询");
                    mBindData.setDocType(mDoctorM.getRole());
                    // When the contact's name is an empty string, the hospital name is shown as
                    // the caller name instead; a null name would throw here.
                    if (mDoctorM.getDocName().equals("")) {
                        mBindData.setCallName(mDoctorM.getHosName());
                    } else {
                        mBindData.setCallName(mDoctorM.getDocName());
                    }
                    mBindData.setDocName(mDoctorM.getDocName());
                    // QueueActivity.openQueueActivity is a static flag, so a second tap while a
                    // queue screen is open starts nothing.
                    if (!QueueActivity.openQueueActivity) {
                        startActivity(new Intent(this, QueueActivity.class).putExtra("mUserData", mBindData));
                    }
                } else {
                    mCallGuideDoctorDialog = new CallGuideDoctorDialog(view, driveModel.getName());
                    mCallGuideDoctorDialog.show();
                }
                HBUploadLog.getInstance().upload("click","点击呼叫客服"+driveModel.getDriveId(),"商品详情页",System.currentTimeMillis(),   0);
                break;
            case R.id.product_pay:
                // A product with buyAble 1 shows a "cannot buy" notice for 2 seconds and sends no
                // order.
                if (driveModel.getBuyAble()==1) {//buyAble 为1 表示禁止购买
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
                }else {
                    // The product is serialized to JSON and stored on the buy button under
                    // R.id.tag_log before the order request goes out.
                    String obj2Json = JsonHelper.getInstance().Obj2Json(driveModel);
                    productPay.setTag(R.id.tag_log, obj2Json);
                    // The price goes out in cents, rounded to the nearest one, e.g. 12.5 becomes 1250.
                    loadWEPlay(driveModel.getDriveId(), driveModel.getType(), Math.round(driveModel.getPrice() * 100));
                    HBUploadLog.getInstance().upload("click","点击购买商品"+driveModel.getDriveId(),"商品详情页",System.currentTimeMillis(),   0);
                }
                break;
        }
    }

    /**
     * Builds a horizontal strip of image tiles from a ';'-separated list. Each tile gets the full
     * ImageModel list plus its own index. A trimmed string of one character or less, or null, adds
     * no tiles.
     */
    public void intIntroduceImage(String images) {
        ArrayList<ImageModel> imageModelList = new ArrayList<>();
        if (images != null && images.trim().length() > 1) {
            String[] split = images.trim().split(";");
            for (String str : split) {
                imageModelList.add(new ImageModel(str));
            }
            for (int i = 0; i < split.length; i++) {
                ReflectIRelativeLayout view = new ReflectIRelativeLayout(this);
                // Tile width is widthPixels * 91 / 521 in integer math, e.g. 1920 gives 174720 /
                // 521 = 335 px; the height fills the strip.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPixels * 91 / 521, ViewGroup.LayoutParams.MATCH_PARENT);
                // Only tiles after the first get a 20 px left margin, so the gap sits between
                // tiles and not before the first one.
                if (i > 0) {
                    layoutParams.leftMargin = 20;
                }
                view.setLayoutParams(layoutParams);
                view.initView(null, imageModelList, i);
                productIntroducePic.addView(view);
            }
        }
    }

    /**
     * Holds the request id of the last gateway request built in goToPay.
     */
    String requestid;

    /**
     * Disables the buy button and shows the "placing order" overlay before the request goes out.
     * The button becomes clickable again after 2 seconds whether or not a reply has arrived, which
     * limits repeated taps. The type argument appears only in the debug toast; the order itself is
     * sent with a fixed type.
     */
    void loadWEPlay(int payId, int type, int price) {
        productPay.setClickable(false);
        progressText.setText("正在下单");
        progressLog.setVisibility(View.VISIBLE);
        MyToast.weiXinPAyText(payId + "" + "==" + type);
        newPaySev(price,driveModel.getName(),payId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                productPay.setClickable(true);
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1122 with RESULT_OK is handled; the extras' "back" value from 0 to 3
        // selects the outcome, and each of those values is logged.
        if (requestCode == 1122 && resultCode == RESULT_OK) {
            Bundle b = intent.getExtras();
            b.getString("Out_trade_no");
            // Cleared here to match the true set just before dalsariaPay is launched.
            Constant.popupWindowShow = false;
            switch (b.getInt("back")) {
                case 0:
                    Log.i("dbpay", "还未支付");
                    break;
                case 1:
                    Log.i("dbpay", "支付成功");
                    // On success, a QR popup points to the server's address page for the field
                    // orderId with utype=1, so the buyer can enter a delivery address.
                    String url = Constant.serverIP + "/ybysys/webpage/mobile/address.html?orderId="+orderId+"&utype=1";
                    ScanTheQrCodePopup aaa = new ScanTheQrCodePopup(){
                        @Override
                        public void paySucc() {
                        }
                        @Override
                        public void back() {
                        }
                    };
                    aaa.show(productPay,url,"请使用微信扫描二维码设置收货地址");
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
     * Builds the order body: discountPrice and price are both the cent amount, e.g. 1250 for 12.5
     * yuan, with one item and a fixed type of 3. paySevRespoae later reads payId, type, goodsName
     * and price from the paras JSON, so these key names must stay in step with it.
     */
    void newPaySev(float price,String goodsName,int payId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", Constant.appID);
            jsonObject.put("discountPrice", price);
            jsonObject.put("price", price);
            jsonObject.put("numberOfGoods", 1);
            jsonObject.put("uid",MyApplication.getUserId());
            jsonObject.put("utype",1);
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("payId", payId);
            jsonObject.put("type", 3);
            // App 1075 sends no payType, and paySevRespoae routes that app to the goToPay gateway
            // path instead.
            if (Constant.appID != 1075) {
                jsonObject.put("payType", Constant.payType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jsonObject.toString());
    }

    private void init() {
        // This pool allows up to five streams on the music stream and is released in onDestroy;
        // the sounds below play through SoundPoolHelp.sp instead.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<Integer, Integer>();
    }

    /**
     * Stream id returned by the last play call in playSound.
     */
    int turnSignal = 0;

    /**
     * Blocks the calling thread for 300 ms before playing. SoundPool.load works asynchronously,
     * and this pause gives a just-loaded sample time to become ready. Volume follows the music
     * stream's current level relative to its maximum, e.g. level 6 of 15 plays at 0.4 on both
     * channels.
     */
    public void playSound(int sound, int loop) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager mgr = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        turnSignal = SoundPoolHelp.sp.play(sound,
                volume, volume, 1, loop, 1f);
    }

    private void initHttp() {
        // Requests go to Constant.serverIPserver with AES encryption and decoding, and every reply
        // comes back to handleResponse, which chooses a branch by the request path.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String url, JSONObject jsonObject, String paras) {
                try {
                    Log.e("网络请求", url);
                    // A reply with no "status" throws here; the outer catch only prints it, so
                    // neither branch runs.
                    int status = jsonObject.getInt("status");
                    // This branch handles a recommended contact and keeps the user informed. Text
                    // updates are posted through mHandler, not set on the views directly. Whatever
                    // the status, the overlay is hidden 1 second later, or 2 seconds later if
                    // parsing fails.
                    if (url.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        try {
                            //5 秒后恢复可点击，防止重复点击出现多个队列
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    consultDoc.setClickable(true);
                                }
                            }, 5000);
                            // Status 1 with a usable contact queues a call. Status 1 with an
                            // unusable txCode, and status 3 ("offline"), play a sound instead. Any
                            // other status shows the server's msg.
                            switch (status) {
                                case 1:
                                    GetTuijianDoc docList = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), GetTuijianDoc.class);
                                    DoctorM doctor = docList.getDoctor();
                                    if (TextYbyUtils.minLength(doctor.getTxCode(), 2)) {
                                        mBindData = new UserData();
                                        mBindData.setDocAccount(doctor.getTxCode());
                                        mBindData.setDocUid(doctor.getDocId());
                                        mBindData.setCustom("商品咨询");
                                        mBindData.setDocType(doctor.getRole());
                                        mBindData.setDocName(doctor.getDocName());
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressText.setText("客服已到位，即将为自动你呼叫");
                                            }
                                        });
                                        // The 1 second delay leaves the "service is ready" text on
                                        // screen before the queue opens; the open is again guarded
                                        // by the static openQueueActivity flag.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!QueueActivity.openQueueActivity) {
                                                    startActivity(new Intent(CommodityPageAcivity.this, QueueActivity.class).putExtra("mUserData", mBindData));
                                                    progressLog.setVisibility(View.GONE);
                                                    final int id = SoundPoolHelp.sp.load(CommodityPageAcivity.this, R.raw.mashanglai, 1);
                                                    // playSound sleeps 300 ms, so it runs on a new
                                                    // thread here and does not hold up the UI thread.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playSound(id, 0);
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }, 1000);


                                    } else {
                                        mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                        int id = SoundPoolHelp.sp.load(CommodityPageAcivity.this, R.raw.xiabanle, 1);
                                        // Unlike the success path, this call runs playSound on the
                                        // thread that delivers the response, including its 300 ms
                                        // sleep.
                                        playSound(id, 0);
                                    }
                                    break;
                                case 3:
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText("客服不在线");
                                        }
                                    });
                                    int id = SoundPoolHelp.sp.load(CommodityPageAcivity.this, R.raw.xiabanle, 1);
                                    playSound(id, 0);
                                    break;
                                default:
                                    String msg = jsonObject.getString("msg");
                                    mHandler.obtainMessage(0, msg).sendToTarget();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText("客服获取失败");
                                        }
                                    });
                                    break;
                            }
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
                    } else if (url.equals("/ybysys/rest/commonAppController/newPaySev")) {
                        // Only status 1 order replies are parsed and passed on; other statuses
                        // fall through with no UI change in this branch.
                        if (status == 1) {
                            NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), NewPaySev.class);
                            // paras holds the original request body, so payId, type, goodsName and
                            // price can be read back from what newPaySev sent.
                            paySevRespoae(newPaySev, new JSONObject(paras));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Picks a payment channel for a new order, in this order: Dalsaria payload, payType 13, app
     * 1075 gateway, QR code payload, otherwise a "no payment method" toast.
     */
    public void paySevRespoae(NewPaySev jsonObject, JSONObject jsonObject1) {
        // The overlay is hidden first, before status is read, so a reply that is not status 1
        // still clears the "placing order" text.
        productPay.post(new Runnable() {
            @Override
            public void run() {
                progressLog.setVisibility(View.GONE);
            }
        });
        try {
            int status = jsonObject.status;
            final int payId = jsonObject1.getInt("payId");
            final int type = jsonObject1.getInt("type");
            final String goodsName = jsonObject1.getString("goodsName");
            int price = jsonObject1.getInt("price");
            DecimalFormat df = new DecimalFormat("#####0.00");
            // price is the cent amount from the request, e.g. 1250 / 100f formatted with
            // "#####0.00" gives "12.50", and this string is used both for display and as the
            // payment amount.
            final String prePrice = df.format(price / 100f);
            switch (status) {
                case 1:
                    productPay.setClickable(true);
                    // This local shadows the orderId field, so the address link in
                    // onActivityResult reads the field, which only the JSONObject overload
                    // assigns.
                    final String orderId = jsonObject.getOrderId();
                    productPay.post(new Runnable() {
                        @Override
                        public void run() {
                            if(jsonObject.getPayType_DB_TV()!=null){
                                MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                                // popupWindowShow is set to true just before launching this
                                // payment; onActivityResult sets it back to false when the result
                                // arrives.
                                Constant.popupWindowShow = true;
                                MyApplication.instance.dalsariaPay(CommodityPageAcivity.this, payId + "", goodsName, prePrice + "", "购买商品", jsonObject.getPayType_DB_TV().getDangbeiorderId(), "");
                            }else {
                                if(Constant.payType==13){
                                    // The platform call is given the server order id, the product
                                    // and server goods names, and the amount parsed back from
                                    // prePrice; its callback only logs the trade status code.
                                    Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(jsonObject.getOrderId(), goodsName, jsonObject.getGoodsName()
                                            , Double.parseDouble(prePrice)), CommodityPageAcivity.this, new CallbackListener<PayResult>() {
                                        @Override
                                        public void callback(int i, PayResult payResult) {
                                            switch (payResult.getTradeStatus()) {
                                                case "0":
                                                    // TODO 支付成功
                                                    Log.i("pay","支付成功");
                                                    break;
                                                case "1":
                                                    // TODO 支付处理中
                                                    Log.i("pay","订单处理中");
                                                    break;
                                                case "2":
                                                    // TODO 支付失败，余额不足
                                                    Log.i("pay","支付失败，余额不足");
                                                    break;
                                                case "3":
                                                    // TODO 支付失败，用户取消
                                                    Log.i("pay","支付失败，用户取消");
                                                    break;
                                                case "9":
                                                    // TODO 支付失败，其它错误
                                                    Log.i("pay","支付失败，其它错误");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }  else if (Constant.appID == 1075) {
                                    goToPay(jsonObject);
                                } else if (jsonObject.getPayType_WX_SM() != null || jsonObject.getPayType_ZFB_SM() != null||jsonObject.getPayType_New_Ali_TV() != null) {
                                    QrCodePay aaa = new QrCodePay() {
                                        @Override
                                        public void paySucc(boolean paySucc) {
                                            productPay.setFocusable(false);
                                        }

                                        @Override
                                        public void back() {
                                        }
                                    };
                                    aaa.show(productPay, jsonObject, "(￥:" + prePrice + "元)", type, "商品名称:" + goodsName, orderId, payId);
                                } else {
                                    showToast("当前渠道没有设置支付方式");
                                }
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToPay(NewPaySev paySev) {
        // The smart card number comes from the persist.sys.mmcp.smartcard system property; when it
        // is empty, only a toast is shown and no gateway request is built.
        String simId = SysUtil.getSystemProperties(this, "persist.sys.mmcp.smartcard");
        if (!TextUtils.isEmpty(simId)) {
            // Builds one product line with count 1 and unit price equal to the server's total
            // price, so the line fee and the order total stay equal.
            PayContent.OrderInfo.Product p = new PayContent.OrderInfo.Product();
            p.setCount("1");
            p.setFee(paySev.getPayType_HB_GD().getTotlePrice());
            p.setKeyno(simId);
            p.setProductName(paySev.getPayType_HB_GD().getServiceName());
            p.setUnit("1");
            p.setUnit_price(paySev.getPayType_HB_GD().getTotlePrice());
            p.setEqutype("1");

            PayContent.OrderInfo orderInfo = new PayContent.OrderInfo();
            orderInfo.setOrderNo(paySev.getPayType_HB_GD().getOrderId());
            List<PayContent.OrderInfo.Product> productList = new ArrayList<>();
            productList.add(p);
            orderInfo.setProductList(productList);

            PayContent.CustInfo custInfo = new PayContent.CustInfo();
            custInfo.setCardNo(simId);
            custInfo.setCity(paySev.getPayType_HB_GD().getCitycode());


            PayContent cont = new PayContent();
            cont.setCustInfo(custInfo);
            cont.setOrderInfo(orderInfo);
            cont.setRedirectUrl("http://203.0.113.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
            cont.setNoticeAction("http://203.0.113.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
            cont.setTotalFee(paySev.getPayType_HB_GD().getTotlePrice());
            // The data signature comes from the server's gateway payload as is, so the fields
            // above must carry the same order and amount that the server signed.
            cont.setDataSign(paySev.getPayType_HB_GD().getDataSign());

            PayReq req = new PayReq();
            req.setCitycode(paySev.getPayType_HB_GD().getCitycode());
            req.setClientcode(paySev.getPayType_HB_GD().getClientcode());
            req.setClientpwd(paySev.getPayType_HB_GD().getClientpwd());
            req.setRequestid(paySev.getPayType_HB_GD().getRequestid());
            // The request id is also kept in the requestid field after it is placed on the
            // request.
            requestid=paySev.getPayType_HB_GD().getRequestid();
            req.setPayContent(cont);

            GDApi.sendReq(CommodityPageAcivity.this, req);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CommodityPageAcivity.this, "未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
                }

            });

        }
    }

    /**
     * Variant that takes the raw reply JSONObject and chooses a channel by Constant.payType alone:
     * 12 launches dalsariaPay, 13 uses the platform payment, and anything else shows a
     * SimpleWeiXinPay QR popup. It also stores the server order id in the orderId field.
     */
    public void paySevRespoae(JSONObject jsonObject, JSONObject jsonObject1) {
        productPay.post(new Runnable() {
            @Override
            public void run() {
                progressLog.setVisibility(View.GONE);
            }
        });
        try {
            int status = jsonObject.getInt("status");
            final int payId = jsonObject1.getInt("payId");
            // The value is discarded, but a missing "type" key still throws here and skips the
            // rest of the method.
            jsonObject1.getInt("type");
            final String goodsName = jsonObject1.getString("goodsName");
            int price = jsonObject1.getInt("price");
            DecimalFormat df = new DecimalFormat("#####0.00");
            final String prePrice = df.format(price / 100f);
            switch (status) {
                case 1:
                    productPay.setClickable(true);
                    PaySev mPaySev = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), PaySev.class);
                    // Assigning the field here gives onActivityResult the order id that it puts in
                    // the delivery-address link.
                    orderId=mPaySev.getOrderId();
                    productIntroduce.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Constant.payType == 12) {
                                MyToast.makeText("loadWEPlay加载当贝支付所需数据");
                                Constant.popupWindowShow = true;
                                MyApplication.instance.dalsariaPay(CommodityPageAcivity.this, payId + "", goodsName, prePrice + "", "购买商品", mPaySev.getDangbeiorderId(), "");
                            } else if(Constant.payType==13){
                                Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(mPaySev.getOrderId(), goodsName, driveModel.getName()
                                        , Double.parseDouble(prePrice)), CommodityPageAcivity.this, new CallbackListener<PayResult>() {
                                    @Override
                                    public void callback(int i, PayResult payResult) {
                                        switch (payResult.getTradeStatus()) {
                                            case "0":
                                                // TODO 支付成功
                                                Log.i("pay","支付成功");
                                                break;
                                            case "1":
                                                // TODO 支付处理中
                                                Log.i("pay","订单处理中");
                                                break;
                                            case "2":
                                                // TODO 支付失败，余额不足
                                                Log.i("pay","支付失败，余额不足");
                                                break;
                                            case "3":
                                                // TODO 支付失败，用户取消
                                                Log.i("pay","支付失败，用户取消");
                                                break;
                                            case "9":
                                                // TODO 支付失败，其它错误
                                                Log.i("pay","支付失败，其它错误");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                            else {
                                MyToast.makeText("loadWEPlay加载微信支付成功");
                                SimpleWeiXinPay aaa = new SimpleWeiXinPay() {
                                    @Override
                                    public void paySucc() {
                                    }

                                    @Override
                                    public void back() {
                                    }
                                };
                                // The popup shows the server's QR code with the bind text, the
                                // formatted price, the goods name and the order id.
                                aaa.show(productPay, mPaySev.getQrCode(), Constant.weixinBindText + "(￥:" + prePrice + "元)", true, "商品名称:" + goodsName, orderId);
                            }
                        }
                    });

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.personal_gb_back)
    public void onViewClicked() {
        // The back control only closes the screen; the player and sound pool are released in
        // onDestroy.
        finish();
    }
}
