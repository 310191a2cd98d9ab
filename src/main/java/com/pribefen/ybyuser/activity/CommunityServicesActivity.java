/*
 * Shows a page of service modules fetched from the server, along with a loading spinner, an update
 * check and a monthly-payment status lookup. Setup resolves the views and the HTTP client, takes
 * itemData, itemsTitle and pageType from the intent or falls back to defaults, and starts a
 * background thread that waits for a user and then begins a repeating menu POST. The response
 * handler fills cSList and stylebg and posts message 0 to mHandler, which hides the loader and
 * builds HomeBuilder. HomeBuilder needs both the menu and the measured ScrollParent height, so
 * whichever of the two arrives second builds it. Lifecycle calls are forwarded to HomeBuilder's
 * listener, and onDestroy stops polling, clears messages and uploads a browse log.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.model.DocMonthBean;
import com.pribefen.ybyuser.model.DocMonthModel;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.response.GetAutoMenueMain;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.HomeBuilder;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityServicesActivity extends BasicActivity  implements View.OnClickListener{
	
    TextView tv_title,tv_time,tip_name_two;
    GetAutoMenueMain mGetAutoMenueMain;
    ImageView loading_iv,main_bg_two;
    HomeBuilder mHomeBuilder;
    /**
     * Handle of the repeating menu request; cancelled after the first status 1 reply or in
     * onDestroy.
     */
    ScheduledFuture getAutoMenueMain;
    ArrayList<ChangeSquare> cSList;
    String itemData,itemsTitle;
    /**
     * pageType stays 0 unless the intent supplies it; ScrollParentHeight is the last measured
     * height of ScrollParent.
     */
    int pageType,ScrollParentHeight;
    /**
     * isHandler means the menu arrived before layout, and isGlobalLayout means layout was measured
     * first; each path checks the other's flag.
     */
    boolean isHandler,isGlobalLayout;
    FrameLayout  ScrollParent;
    Animation animation;
    boolean homeActivity=false;
    private HttpControl mHttpControl;
    /**
     * Background image source taken from the menu response and loaded in message 0.
     */
    String stylebg="";

    @Override
    public int getContentViewId() {
        return R.layout.community_services_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        initHttp();
        // The intent path is taken only when itemData passes minLength(…,1); otherwise the default
        // itemData and title are used with pageType left at 0.
        if(getIntent()!=null&& TextYbyUtils.minLength(getIntent().getStringExtra("itemData"),1)){
            itemData=getIntent().getStringExtra("itemData");
            itemsTitle=getIntent().getStringExtra("itemsTitle");
            pageType=getIntent().getIntExtra("pageType",0);
            getAutoMenueMain();
            tv_title.setText(""+itemsTitle);
        }else{
            itemData="0,0,304,-1";
            itemsTitle="为老服务";
            getAutoMenueMain();
            // Only the default title is drawn underlined and anti-aliased.
            tv_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_title.getPaint().setAntiAlias(true);
            tv_title.setText(""+itemsTitle);
        }
        startAnim();
        if(mHomeBuilder!=null&&mHomeBuilder.getmOnActivityListener()!=null){
            mHomeBuilder.getmOnActivityListener().onCreate(savedInstanceState);
        }
        // Only the presence of the extra counts, not its value; it switches the back key to show a
        // popup.
        homeActivity=getIntent().hasExtra("homeActivity");
        updateApp();
        getDocMonth();
        // Registered last and unregistered at the start of onDestroy.
        EventBusUtil.register(this);
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.services_title);
        loading_iv = (ImageView) findViewById(R.id.loading_popup_iv);
        tip_name_two = (TextView) findViewById(R.id.tip_name_two);
        main_bg_two = (ImageView) findViewById(R.id.main_bg_two);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setVisibility(View.GONE);
        ScrollParent=(FrameLayout)findViewById(R.id.ScrollParent);
        // The listener removes itself on its first callback, so the height is captured once; if
        // the menu is already loaded (isHandler), HomeBuilder is built here.
        ScrollParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ScrollParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(ScrollParentHeight!=ScrollParent.getHeight()){
                    ScrollParentHeight=ScrollParent.getHeight();
                    isGlobalLayout=true;
                    if(isHandler){
                        // mGetAutoMenueMain is set here, because isHandler is set only after a
                        // successful menu reply.
                        mHomeBuilder=new HomeBuilder(cSList,ScrollParentHeight,ScrollParent,null,null,null,mGetAutoMenueMain.getTipname()).Builder();
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });
//appID为1057时，远场语音未就绪则每5秒重试一次初始化
        new Thread(){
            public void run() {
                if (Constant.appID==1057) {
                    // The loop ends only when the status leaves -1, retrying init every 5 seconds
                    // on a thread not tied to this activity's lifecycle.
                    while(MyApplication.instance.mWalleveCommonApi.getFarSpeechStatus()==-1){
                        Log.i(TAG, "mWalleveCommonApi init reset");
                        MyApplication.instance.mWalleveCommonApi.init();//再次尝试初始化
                        try {
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }.start();
    }
    private void startAnim(){
        animation = AnimationUtils.loadAnimation(CommunityServicesActivity.this,R.anim.rotate_loading);
        animation.setInterpolator(new LinearInterpolator());
        // When appID is 1041 the spinner stays still; clearAnimation in message 0 is harmless
        // either way.
        if(Constant.appID!=1041){
            loading_iv.setAnimation(animation);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the back id is handled; any other view id is ignored.
            case R.id.gb_back:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards only after HomeBuilder exists, so resumes before the menu loads are not passed
        // on.
        if(mHomeBuilder!=null&&mHomeBuilder.getmOnActivityListener()!=null){
            mHomeBuilder.getmOnActivityListener().onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mHomeBuilder!=null&&mHomeBuilder.getmOnActivityListener()!=null){
            mHomeBuilder.getmOnActivityListener().onPause();
        }
    }

    /**
     * Set when the activity object is created, so the browse log covers construction to
     * destruction.
     */
    long hbstarttime=System.currentTimeMillis();
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no MAIN-thread event is delivered during
        // teardown.
        EventBusUtil.unregister(this);
        super.onDestroy();
        if(getAutoMenueMain!=null){
            getAutoMenueMain.cancel(true);
        }
        // Drops a pending message 1, so requestFirstFocus cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if(mHomeBuilder!=null&&mHomeBuilder.getmOnActivityListener()!=null){
            mHomeBuilder.getmOnActivityListener().onDestroy();
        }
        HBUploadLog.getInstance().upload("browse","", itemsTitle,hbstarttime,System.currentTimeMillis());
    }
    void getAutoMenueMain(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls once a second for a user, and stops waiting when the activity is
                // destroyed.
                while(!isDestroyed()){//等待用户信息就绪，页面销毁后不再等待
                    if(MyApplication.getUser()!=null){
                        break;
                    }else{
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {e.printStackTrace();}
                    }
                }
                if(isDestroyed()){
                    return;
                }
                // Builds the request body from pageType, itemData, appID and user id each time
                // getReqData is called.
                DataCollection mDataCollection=new DataCollection() {
                    @Override
                    public String getReqData() {
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("pageType",pageType);
                            jsonObject.put("itemData",itemData);
                            jsonObject.put("appid",Constant.appID);
                            jsonObject.put("uid",MyApplication.getUserId());
                        } catch (JSONException e) {e.printStackTrace();}
                        return jsonObject.toString();
                    }
                };
                // Starts a scheduled POST with 3000 as its schedule argument; replies arrive in
                // handleResponse.
                getAutoMenueMain=mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/userTvController/getAutoMenueMain",mDataCollection,3000);
                // Rechecked here because onDestroy may have run before this handle was assigned
                // and so could not cancel it.
                if(isDestroyed()&&getAutoMenueMain!=null){
                    getAutoMenueMain.cancel(true);
                }
            }
        }).start();
    }
    void getDocMonth(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uid",MyApplication.getUserId());
        } catch (Exception e) {e.printStackTrace();}
        // The reply is handled by the getDocMonth branch of handleResponse.
        mHttpControl.sendTextPost("/ybysys/rest/hbgdPayController/getDocMonth", jsonObject.toString());
    }
    private void initHttp(){
        mHttpControl=new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject jsonObject, String body) {
                try {
                    Log.e(url, jsonObject.toString());
                    // getInt throws if status is missing; the catch below then drops the whole
                    // reply.
                    int status = jsonObject.getInt("status");
                    if (url.equals("/ybysys/rest/userTvController/getAutoMenueMain")) {//拿到模块列表
                        if (status == 1) {
                            // Only status 1 is accepted; the items are wrapped in a single
                            // ChangeSquare, message 0 goes to the main thread, and polling stops.
                            mGetAutoMenueMain= JsonHelper.Json2obj(jsonObject.toString(), GetAutoMenueMain.class);
                            cSList= new ArrayList<ChangeSquare>();
                            ChangeSquare cS=new ChangeSquare();
                            cS.setMenueList(mGetAutoMenueMain.getItems());
                            cSList.add(cS);
                            stylebg=mGetAutoMenueMain.getStylebg();
                            mHandler.obtainMessage(0).sendToTarget();
                            getAutoMenueMain.cancel(true);
                        }
                    } else if (url.equals("/ybysys/rest/hbgdPayController/getDocMonth")) {
                        // Status 1 marks the user as monthly. Status 2 clears the flag. Status 3
                        // also clears it and stores the price and id from the first data entry,
                        // for example price and id of data[0].
                        switch (status) {
                            case 1:
                                MyApplication.instance.WHisMonthly = true;
                                break;
                            case 2:
                                MyApplication.instance.WHisMonthly = false;
                                break;
                            case 3:
                                DocMonthBean bean = JsonHelper.getObjectMapper().readValue(jsonObject.toString(), DocMonthBean.class);
                                MyApplication.instance.WHisMonthly = false;
                                MyApplication.instance.WHMonthlyMoney = ((DocMonthModel) bean.getData().get(0)).getPrice();
                                MyApplication.instance.WHpayId = ((DocMonthModel) bean.getData().get(0)).getId();
                                break;
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        };
    }

    /**
     * Runs on the thread that created the activity. Message 0 means the menu is ready, and message
     * 1 requests initial focus.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if(main_bg_two!=null){
                        MyApplication.instance.onGlideLoad(main_bg_two,stylebg);
                    }
                    loading_iv.clearAnimation();
                    findViewById(R.id.per_loading_rl).setVisibility(View.GONE);
                    // Builds now if the layout height is known; otherwise sets isHandler so the
                    // layout listener builds it.
                    if(isGlobalLayout){
                        mHomeBuilder=new HomeBuilder(cSList,ScrollParentHeight,ScrollParent,null,null,null,mGetAutoMenueMain.getTipname()).Builder();
                    }else{
                        isHandler=true;
                    }
                    // Focus is requested one second later, after HomeBuilder has had time to lay
                    // out its views.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    if(mHomeBuilder!=null){
                        mHomeBuilder.requestFirstFocus();
                    }
                    break;
            }
        };
    };

    @Override
    public void onBackPressed() {
        // When started with the homeActivity extra, back shows MainBackPopup anchored on tv_time
        // instead of closing the page.
        if(homeActivity){
            MainBackPopup mainBackPopup = new MainBackPopup();
            mainBackPopup.creatView(tv_time,this,new FeedbackHelper(this));
        }else{
            super.onBackPressed();
        }
    }
    void updateApp(){
        new UpdateAppUtil(this, Constant.serverIPserver, MyApplication.getUserId(), 1, Constant.appID, new UpdateAppUtil.VsersionInfo() {
            @Override
            public void vsersionInfo(Context mContext,VersionM mVersionM,String msg,UpdateAppUtil mUpdateAppUtil) {
                // A dialog with the download URL and notes appears only when version info is
                // returned, followed by a toast of msg.
                if (mVersionM != null) {
                    UpdateDialog mUpdate = new UpdateDialog(mContext, mVersionM.getApDownloadUrl(), mVersionM.getApUpdateExplain(), mUpdateAppUtil);//创建一个新的更新提示窗口，
                    mUpdate.setTitle(R.string.updateVersion);
                    mUpdate.show();
                    makeText(""+msg);
                }
            }
        }).checkUpdates();
    }

    String TAG="CommunityServicesActivity";

    @Override
    protected void onStop() {
        Log.i(TAG,"onStop");
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event){
        Log.i(TAG,event.getCode()+"=onEventBusCome="+event.getData());
        if(event==null){return;}
        // Only code 2 is handled; its data is cast to MqttReceiveMsg and switched on topic.
        if(event.getCode()==2){
            MqttReceiveMsg msg= (MqttReceiveMsg) event.getData();
            Log.i(TAG,event.getCode()+"=onEventBusCome="+msg.getMsg()+"="+msg.getTopic());

            String topic=msg.getTopic();
            switch (topic){
                case "/print/result":
                    break;
                case "/speak/str":
                    break;
            }
        }
    }
}
