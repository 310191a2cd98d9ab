/*
 * Finds a recommended doctor for the user and hands the call off, all driven from show(). show()
 * runs button_call, which checks the device, network and clock. It then either sends what 1 to
 * mHandler or, when the user or IM login is not ready, polls with what 2 every 200 ms until it is.
 * What 1 posts a lookup through the HttpControl built in initHttp, and handleResponse turns the
 * reply into a UserData, then opens QueueActivity or, without a camera, shows a QR code. dismiss()
 * clears every pending message and runnable and re-enables buttonView.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.CameraManager;
import com.pribefen.callcenter.utils.NetConnectIMUtil;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveBean;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.TimeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CallGuideDoctorDialog extends Dialog {

    private static final String TAG = "CallGuideDoctorDialog";
    /**
     * Call label sent as custom and callName in UserData and encoded into the QR link; null when
     * the DoctorM constructor gets a callType other than 1 or 2.
     */
    String itemsTitle;
    /**
     * View that opened the dialog: it supplies the context, is disabled while a lookup is pending,
     * and gets a tag_log tag naming the reason for the last early exit.
     */
    View buttonView;
    /**
     * Label spliced into every progress message, such as "正在为你寻找"+text; the third constructor
     * replaces this default.
     */
    String text="客服";
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper and every
     * message and posted runnable runs there; what 1 starts the lookup and what 2 polls for login.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    progressText.setText("正在为你寻找"+text);
                    getTuijianDoc();
                    break;
                case 2:
                    //等待用户登录完成
                    if(MyApplication.getUser()!=null&&IMClient.getInstance().isLogin()){
                        // Login is ready, so the lookup starts; a 60 s timeout posted by
                        // button_call stays pending until a later dismiss() clears it.
                        mHandler.sendEmptyMessage(1);
                    }else{
                        // Removing any queued what 2 first keeps at most one poll pending, even if
                        // what 2 was sent twice.
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2,200);
                    }
                    break;
            }
        }
    };

    /**
     * Call data built from the looked-up doctor and handed to QueueActivity as the mUserData
     * extra.
     */
    UserData mBindData;
    /**
     * Doctor given to the DoctorM constructor, otherwise null; when set it is passed as the mydoc
     * extra and makes myzxHint visible in the QR view.
     */
    DoctorM mydocDoctorM;

    /**
     * These bound views stay null until onCreate binds them, which Dialog.show() triggers on first
     * display.
     */
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.progressLog)
    LinearLayout progressLog;
    @BindView(R.id.weChatCall)
    LinearLayout weChatCall;


    @BindView(R.id.guide_iv)
    MyLoadingImage guideIv;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.myzx_hint)
    TextView myzxHint;

    /**
     * Each constructor ends with initHttp, so mHttpControl exists before show() can send a
     * request.
     */
    public CallGuideDoctorDialog(View buttonView, String itemsTitle){
        super(buttonView.getContext(), R.style.MyDialog);
        this.buttonView=buttonView;
        this.itemsTitle=itemsTitle;
        initHttp();
    }


    public CallGuideDoctorDialog(View buttonView,DoctorM item,int callType) {
        super(buttonView.getContext(), R.style.MyDialog);
        this.buttonView=buttonView;
        mydocDoctorM=item;
        // callType 1 gives "预约" + name + "(" + id + ")"; for example, name A and id 7 give 预约A(7).
        // Type 2 uses "医生列表" instead, and any other value leaves itemsTitle null.
        switch (callType){
            case 1:
                itemsTitle ="预约"+item.getDocName()+"("+item.getDocId()+")";
                break;
            case 2:
                itemsTitle ="医生列表"+item.getDocName()+"("+item.getDocId()+")";
                break;
        }
        initHttp();
    }

    public CallGuideDoctorDialog(View buttonView, String itemsTitle,String text){
        super(buttonView.getContext(), R.style.MyDialog);
        this.buttonView=buttonView;
        this.itemsTitle=itemsTitle;
        this.text=text;
        initHttp();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_dialog_layout);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
    }




    @Override
    public void show() {
        super.show();
        // Runs after super.show() because that call triggers onCreate, and button_call writes to
        // progressText.
        button_call(buttonView);
    }

    @Override
    public void dismiss() {
        // Dismiss can run more than once, from timeouts, from the response handler and from
        // QueueActivity launch, so each step must tolerate repeats. The what 2 poll and every
        // pending delayed Runnable are removed here.
        try{
            mHandler.removeCallbacksAndMessages(null);
            buttonView.setClickable(true);
            // If the host is a WelcomeActivity it is finished too; the finish is posted to
            // buttonView, so it runs after this dismiss.
            finishCurrentActivity();
            super.dismiss();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }



    //视频通话测试
    void button_call(final View buttonView) {
        // Without a camera, the device, network, clock and login checks are all skipped: the
        // lookup starts at once and buttonView stays clickable.
        if(MyApplication.iSCameras()==false){
            mHandler.sendEmptyMessage(1);
            return ;
        }
        // The button stays disabled until a failure runnable, the lookup response or dismiss()
        // turns it back on.
        buttonView.setClickable(false);
        // appID 1049 skips the device checks below; 1057 checks far-field speech, and any other
        // appID checks that the camera can be used.
        if(Constant.appID!=1049){
            if(Constant.appID==1057){
                if (!MyApplication.iSCameras()) {
                    progressText.setText("亲爱的用户：\\n您好，无法检测到摄像头，\\n请在设置->系统->通用设置->摄像头模式，打开摄像头。".replace("\\n","\n"));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setClickable(true);
                            dismiss();
                            // After dismissing, load() requests device details, and that reply
                            // opens CommodityPageAcivity.
                            load();
                        }
                    },3000);
                    buttonView.setTag(R.id.tag_log,"未检测到摄像头");
                    return;
                }else {
                    try {
                        // A getFarSpeechStatus() value other than 1 counts as missing; an
                        // exception from the call is only logged, and the flow continues as if the
                        // check passed.
                        if(MyApplication.instance.mWalleveCommonApi.getFarSpeechStatus()!=1){
                            progressText.setText("亲爱的用户：\\n您好，检测不到远场语音，\\n请在设置->系统->人工智能，打开远场语音。".replace("\\n","\n"));
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    buttonView.setClickable(true);
                                    dismiss();
                                    load();
                                }
                            },3000);
                            buttonView.setTag(R.id.tag_log,"未检测到MIC");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Log.i(TAG,"MyApplication.iSCameras()>"+MyApplication.iSCameras());
                if (!MyApplication.iSCameras()) {
                    progressText.setText("亲爱的用户：\\n您好，无法检测到摄像头，\\n为保证服务质量，\\n请插上摄像头或购买我们推荐的摄像头。".replace("\\n","\n"));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setClickable(true);
                            dismiss();
                            load();
                        }
                    },2000);
                    buttonView.setTag(R.id.tag_log,"未检测到摄像头");
                    return;
                }else if(!CameraManager.isCameraCanUse()){
                    progressText.setText("亲爱的用户：你的摄像头不可用，建议插拔一下摄像头！");
                    LineMonitor.getInstance().realeaeSDK();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonView.setClickable(true);
                            dismiss();
                        }
                    },2000);
                    buttonView.setTag(R.id.tag_log,"摄像头不可用");
                    return;
                }
            }
        }

        // Each failure below shows a message, tags buttonView with the reason and closes 2000 ms
        // later, re-enabling the button.
        if(!NetConnectIMUtil.isNetworkConnected()){
            progressText.setText("网络未连接!");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setClickable(true);
                    dismiss();
                }
            },2000);
            buttonView.setTag(R.id.tag_log,"网络未连接");
            return ;

        }
        // A year before 2018 is treated as a wrong device clock.
        if(TimeHelper.getCurrentYear()<2018){
            progressText.setText("系统时间错误");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setClickable(true);
                    dismiss();
                }
            },2000);
            buttonView.setTag(R.id.tag_log,"系统时间错误");
            return ;
        }

        // The lookup needs both a user and an IM login; otherwise what 2 polls every 200 ms.
        if(MyApplication.getUser()!=null&&IMClient.getInstance().isLogin()){
            mHandler.sendEmptyMessage(1);
        }else{//进入登录环节
            if(NetConnectIMUtil.isNetworkConnected()){
                progressText.setText("请稍等....");
                mHandler.sendEmptyMessageDelayed(2,200);
                // Gives up after 60 * 1000 = 60000 ms if login never completes. dismiss() removes
                // this Runnable.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonView.setClickable(true);
                        dismiss();
                    }
                },60*1000);
                buttonView.setTag(R.id.tag_log,"请稍等");

            }else{
                progressText.setText("网络不稳定，稍后再试");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonView.setClickable(true);
                        dismiss();
                    }
                },2000);
                buttonView.setTag(R.id.tag_log,"网络未连接");
            }
        }

    }
    /**
     * Posts uid, channelTag and hosId as JSON to getTuijianDoc, and the reply arrives in
     * handleResponse; a JSONException skips the remaining puts, but the request is still sent.
     */
    void getTuijianDoc(){
        JSONObject mJsonObject=new JSONObject();
        try {
            mJsonObject.put("uid",MyApplication.getUserId());
            mJsonObject.put("channelTag", Constant.channelTag);
            mJsonObject.put("hosId", Constant.hosId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuijianDoc",mJsonObject.toString());

    }
    /**
     * Receives each status text that progressText also shows; it is called directly from
     * handleResponse, not through mHandler, so it runs on the HTTP callback thread.
     */
    public void getTuijianDocRespose(String msg){

    }

    //服务器http 接口处理
    private HttpControl mHttpControl;

    /**
     * 初始化
     */
    private void initHttp() {

        // The anonymous subclass routes replies by path: getTuijianDoc drives the call flow and
        // getBleDetailByBleId opens the product page. Any exception, including a parse failure, is
        // only logged, and one thrown before the re-enable post leaves buttonView disabled.
        mHttpControl = new HttpControl(Constant.serverIPserver,HttpControl.AES_ENCRYPT,HttpControl.AES_DECODE) {

            @Override
            public void handleResponse(String mUrlString, JSONObject mJsonObject, String response) {
                try {
                    Log.e(mUrlString+"网络请求", mJsonObject.toString());
                    Log.e(mUrlString+"网络请求", response.toString());
                    if (mUrlString.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        int status = mJsonObject.getInt("status");
                        // The button is re-enabled for every doctor lookup response, whatever its
                        // status, on the UI thread (this runs on the HTTP thread).
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                buttonView.setClickable(true);
                            }
                        });
                        // Status 1 carries a doctor, 3 shows the none-online text, and any other
                        // value shows the failure text.
                        switch (status) {
                            case 1: {
                                DoctorM mDoctorM=JsonHelper.getObjectMapper().readValue(mJsonObject.toString(), GetTuijianDoc.class).getDoctor();
                                // The doctor is used only if its txCode passes
                                // TextYbyUtils.minLength with 2; the txCode becomes docAccount in
                                // UserData.
                                if(TextYbyUtils.minLength(mDoctorM.getTxCode(),2)){
                                    mBindData=new UserData();
                                    mBindData.setDocAccount(mDoctorM.getTxCode());
                                    mBindData.setDocUid(mDoctorM.getDocId());
                                    mBindData.setCustom(itemsTitle);
                                    mBindData.setCallName(itemsTitle);
                                    mBindData.setDepartName(mDoctorM.getDepartName());
                                    mBindData.setDocType(mDoctorM.getRole());
                                    mBindData.setDocName(mDoctorM.getDocName());
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText(text+"已到位，即将为自动你呼叫");
                                        }
                                    });
                                   getTuijianDocRespose(text+"已到位，即将为自动你呼叫");
                                    // This 1000 ms runnable is queued before the dismiss posted at
                                    // the end of the handler with the same delay, so it runs
                                    // first; its own dismiss() then removes that later runnable.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            //没有摄像头时显示微信呼叫二维码
                                            if(MyApplication.iSCameras()==false){
                                                progressLog.setVisibility(View.GONE);
                                                String url = "https://qr.example/userxcx";
                                                String hosId = "hosId=" + Constant.hosId;
                                                // The query is hosId, callName and hosName, the last
                                                // two URI-encoded; for example, hosId 5 and title "A
                                                // B" give ?hosId=5&callName=A%20B&hosName=…
                                                String callName="&callName="+Uri.encode(itemsTitle);
                                                String hosName = "&hosName=" + Uri.encode(mDoctorM.getHosName());
                                                String sweepUrl = url + "?" + hosId + callName + hosName;
                                                Log.e("呼叫二维码", sweepUrl);
                                                sweep(image, sweepUrl);
                                                if (mydocDoctorM != null) {
                                                    String myzx_hint = myzxHint.getContext().getResources().getString(R.string.myzx_hint);
                                                    myzxHint.setText(Html.fromHtml(myzx_hint));
                                                    ivBack.setVisibility(View.GONE);
                                                    myzxHint.setVisibility(View.VISIBLE);

                                                }
                                                weChatCall.setVisibility(View.VISIBLE);
                                                // Returning leaves the dialog open on the QR code,
                                                // because the closing dismiss at the end of the
                                                // handler is skipped for status 1 without a camera.
                                                return;
                                            }else if(!QueueActivity.openQueueActivity){
                                                getContext().startActivity(new Intent(getContext(), QueueActivity.class).putExtra("mUserData", mBindData).putExtra("mydoc",mydocDoctorM));
                                                dismiss();
                                            }
                                        }
                                    },1000);

                                }else{
                                    mHandler.obtainMessage(0,"获取失败").sendToTarget();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText(text+"获取失败");
                                        }
                                    });
                                    // Without a camera, the final dismiss below is skipped for
                                    // status 1, so this failure path closes the dialog itself.
                                    if(!MyApplication.iSCameras()){
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismiss();
                                            }
                                        },1000);
                                    }
                                    getTuijianDocRespose("获取失败");
                                }
                                break;
                            }
                            case 3: {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressText.setText("没有"+text+"在线");
                                    }
                                });
                                getTuijianDocRespose("没有"+text+"在线");
                                break;
                            }
                            default: {
                                if(mJsonObject.has("msg")){
                                    String msg=mJsonObject.getString("msg");
                                    mHandler.obtainMessage(0,msg).sendToTarget();
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressText.setText(text+"获取失败");
                                    }
                                });
                                getTuijianDocRespose(text+"获取失败");
                                break;
                            }

                        }
                        // Closes after 1 s on every path except a status 1 reply without a camera,
                        // where the QR branch or the failure case above decides instead.
                        if(MyApplication.iSCameras()||status!=1){
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            },1000);
                        }
                    }else if(mUrlString.equals("/ybysys/rest/docController/getBleDetailByBleId")){
                        // Reply to load(): the body is parsed as DriveBean, and its DriveInfo is
                        // passed to CommodityPageAcivity before the dialog closes on the UI
                        // thread.
                        DriveInfo mDriveInfo=JsonHelper.getObjectMapper().readValue(mJsonObject.toString(), DriveBean.class).getData();
                        Intent mIntent = new Intent(getContext(), CommodityPageAcivity.class);
                        mIntent.putExtra("DriveInfo", mDriveInfo);
                        getContext().startActivity(mIntent);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

    }
    /**
     * Requests details for bleId 60; the reply is handled in the getBleDetailByBleId branch of
     * handleResponse.
     */
    void load() {
        Log.i(TAG, "MyApplication.load()>");
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("bleId", 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleDetailByBleId", mJsonObject.toString());
    }
    /**
     * Does nothing unless buttonView is non-null and its context is a WelcomeActivity, which is
     * then finished from a runnable posted to buttonView.
     */
    public void finishCurrentActivity(){
        if(buttonView!=null) {
            if (buttonView.getContext() instanceof WelcomeActivity) {
                buttonView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) buttonView.getContext()).finish();
                    }
                });

            }
        }
    }

    /**
     * Encodes url as a QR bitmap sized by R.dimen.ewm_h and sets it on imageView; an encoding
     * error is only logged and leaves the image unchanged.
     */
    public void sweep(ImageView imageView,String url) {
        try{
            Bitmap qrCodeBitmap = EncodingHandler.createChinaQRCode(url, buttonView.getContext().getResources().getDimensionPixelSize(R.dimen.ewm_h),buttonView.getContext());
            imageView.setImageBitmap(qrCodeBitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
