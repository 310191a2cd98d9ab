/*
 * Runs the startup screen that checks permissions, prepares shared settings and then hands off to
 * the first real page. During setup it starts the HTTP server service, records screen size and a
 * fresh process ID in shared statics, does per-appID work such as payment SDK setup or removing
 * listed packages, and builds one HttpControl. That HttpControl's response handler caches the home
 * menu and sets the monthly-payment fields on MyApplication. Once permissions are granted, each
 * resume requests the home menu and queues message 1 on mHandler. Message 1 polls until
 * MyApplication has a user and then opens a target chosen from appID and the toActivity extra. The
 * jumpActivity flag ends that polling after a jump or once the screen is destroyed.
 */
package com.pribefen.ybyuser;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.activity.Activity2;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.CommunityServicesActivity;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.activity.WarmPromptActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.db.UserOpreationSV;
import com.pribefen.ybyuser.model.DocMonthBean;
import com.pribefen.ybyuser.model.DocMonthModel;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.popup.base.WarnPopup;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.pribefen.ybyuser.util.UUIDUtil;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.listener.CallbackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BasicActivity implements View.OnClickListener {
    String TAG = "WelcomeActivity";
    Intent intent;
    /**
     * Guards message 1: once cleared, by the otherActivity jump or by onDestroy, queued or retried
     * message 1 deliveries return without opening anything.
     */
    boolean jumpActivity = true;
    // 默认跳转到主页
    String toActivity = "MainActivityNew";
    /**
     * Jump descriptor from the launching intent, read only together with toActivity and passed
     * unchanged to PageJumpUtils when the target is otherActivity.
     */
    String menueSetStr;
    MyLoadingImage loadingImage;
    RelativeLayout otherActivityLoading;
    WarnPopup mWarnPopup;
    @Override
    public int getContentViewId() {
        return R.layout.welcome_layout;
    }
    /**
     * Every entry must be granted before onResume moves on to getHomeActivityData; if any one is
     * missing, the permission request is shown instead.
     */
    static String[] permissionString = {
                                        Manifest.permission.READ_EXTERNAL_STORAGE, // 读数据
                                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                                        Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WAKE_LOCK,
                                        Manifest.permission.RECORD_AUDIO, Manifest.permission.BROADCAST_STICKY,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.REORDER_TASKS, Manifest.permission.VIBRATE,
                                        Manifest.permission.ACCESS_NETWORK_STATE, };
    @Override
    protected void onResume() {
        // The permission dialog pauses and resumes this screen, so this check runs again after the
        // user answers and then takes the granted branch. The popup check avoids stacking a second
        // request while the warning popup is open.
        if (!LogActivity.hasPermissions(WelcomeActivity.this, permissionString)) {
            if (!mWarnPopup.isShow()) {
                LogActivity.verifyStoragePermissions(WelcomeActivity.this);
            }

        } else {
            Log.i(TAG, "All Permissions  requests");
            // 第一次得到权限之后启动MainActivity；
            getHomeActivityData();
        }
        super.onResume();
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Startup time in milliseconds, measured from the time MyApplication recorded at launch.
        Log.i(TAG,"开机时间="+(System.currentTimeMillis()-MyApplication.up_time));
        // The service signs the TV's user in; message 1 waits for that user before the jump.
        startService(new Intent(this, com.pribefen.ybyuser.server.MyHTTPServer.class));
        printdata();
        initTianJinPay();
        // hosId, when present, overrides Constant.hosId; toActivity and menueSetStr are read only
        // as a pair, so a caller must send both for an otherActivity jump.
        if (this.getIntent() != null) {
            if (this.getIntent().hasExtra("hosId")) {
                Constant.hosId = this.getIntent().getIntExtra("hosId", 1);
            }
            if (this.getIntent().hasExtra("toActivity")) {
                toActivity = this.getIntent().getStringExtra("toActivity");
                menueSetStr = this.getIntent().getStringExtra("menueSetStr");
            }
        }

        if (Constant.appID != 1041) {
            loadingImage.startLoading();
        }
        version_l = (TextView) findViewById(R.id.version_l);
        hint_text = (TextView) findViewById(R.id.hint_text);
        iv_load = (ImageView) findViewById(R.id.iv_load);
        dalsaria_logo= (ImageView) findViewById(R.id.dalsaria_logo);
        // onResume calls mWarnPopup.isShow(), so this popup has to be created before the first
        // resume.
        mWarnPopup=new WarnPopup(dalsaria_logo);
        // A new GUID is stored each time this screen is set up, so every launch through here gets
        // its own process ID.
        UserOpreationSV.PROCESS_ID = UUIDUtil.GenerateGUID();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is stored in shared Constant fields for later screens to read.
        Constant.heightPixels = dm.heightPixels;
        Constant.widthPixels = dm.widthPixels;
        // Label format is versionName-appID-channelTag-userId; for example, version 2.1, appID
        // 1064, channel tv and user 7 display as 2.1-1064-tv-7.
        String tagandid=MyApplication.instance.versionM.getApVersionName() + "-" + Constant.appID + "-" + Constant.channelTag + "-"
                + MyApplication.getUserId();
        version_l.setText(tagandid);
        Log.e("屏幕的宽高",getWindowManager().getDefaultDisplay().getHeight()+"="+Constant.heightPixels+"=="+getWindowManager().getDefaultDisplay().getWidth());
        // initView switches on toActivity, so it has to run after the intent extras above have
        // been read.
        initView();
        if (Constant.payType == 12) {
            dalsaria_logo.setVisibility(View.VISIBLE);
        }
        iv_load.setImageResource(R.drawable.ad2_xiaomi);
        if (Constant.debug == 1) {

            LogActivity.stratLogcat(this.getApplicationContext());

        }

        logcat();
        // Start time for the log line below, which reports how long the package removals took.
        long timepoint = System.currentTimeMillis();
        if (1064 == Constant.appID || 1074 == Constant.appID) {
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxe");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxf");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxl");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxm");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxn");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxo");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxp");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxq");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxr");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxs");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxt");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxu");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxv");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxw");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxx");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdxy");
        }
        if (1094 == Constant.appID) {
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdoh");
            MyApplication.uninstallApp(this, "com.pribefen.ybyuser.zjdoi");
        }
        Log.i(TAG, "uninstallApp=" + (System.currentTimeMillis() - timepoint));
        // Both QueueActivity call counters start at zero on every launch through this screen.
        QueueActivity.callTimes = 0;
        QueueActivity.callTurnTimes = 0;
        String dateStr = "{\"intentType\":0,\"appName\":\"com.jkyby.ybyuser.zjdxp\",\"className\":\"com.jkyby.ybyuser.WelcomeActivity\",\"extra\":[";
        dateStr += "{\"name\":\"menueSetStr\",\"value\":'{\"itemType\":35,\"itemData\":\"\",\"itemTitle\":\"呼叫管家\"}'},";
        dateStr += "{\"name\":\"toActivity\",\"value\":\"otherActivity\"}]}";
        try {
            JSONObject data = new JSONObject(dateStr);
            Log.i(TAG, "extra+" + data.getJSONArray("extra"));
            JSONArray extra = data.getJSONArray("extra");
            JSONObject introContentJsonObj = extra.getJSONObject(0);
            Log.i(TAG, "extra+" + introContentJsonObj.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i(TAG, "extra+" + e.toString());
        }
        // initHttp has to run before getDocMonth, and before any getAutoMenueMain call from
        // onResume, because both send through mHttpControl.
        initHttp();
        getDocMonth();

    }
    /**
     * Logs the per-app heap limits reported by ActivityManager, both in megabytes: the normal
     * limit and the limit for large-heap apps.
     */
    public void logcat() {
        // 获取到总内存大小
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memorySize = am.getMemoryClass();
        int largeMemorySize = am.getLargeMemoryClass();
        Log.i(TAG, "heapgrowthlimit:" + memorySize + "=" + "heapsize:" + largeMemorySize);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so that a delayed or retried message 1 arriving later
        // finds the flag false and does not start another activity.
        jumpActivity = false;
        // Reports the time spent on this screen, from hbstarttime (set when the activity object
        // was built) to now.
        HBUploadLog.getInstance().upload("browse", "", "普通欢迎界面", hbstarttime, System.currentTimeMillis());
    }
    TextView version_l, hint_text;
    ImageView iv_load,dalsaria_logo;
    long hbstarttime = System.currentTimeMillis();
    /**
     * Runs only for appID 1047. A successful SDK init marks isSDKInit and then runs the
     * PaymentSon.CheckZQ check; the two known failure codes clear isSDKInit, and any other code
     * leaves the flag as it was.
     */
    public void initTianJinPay() {
        if (Constant.appID == 1047) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId("YOUR_APP_ID");
            appInfo.setAppKey("YOUR_APP_KEY");
            appInfo.setCtx(this);
            // 提示结果（0 弹窗提示 1 TOAST形式提示）
            appInfo.setVersionCheckStatus(0);
            Commplatform.getInstance().Init(0, appInfo, new CallbackListener<Integer>() {
                public void callback(int mRet, Integer propName) {
                    switch (mRet) {
                    case 0:
                        Log.i("pay", "初始化成功");
                        MyApplication.instance.isSDKInit = true;
                        PaymentSon.CheckZQ(new CallbackListener<AuthResult>() {

                            @Override
                            public void callback(int code, AuthResult result) {
                                Log.i("pay", "获取鉴权:" + code);
                                // Result code 0 means monthly access is active, so no product ID
                                // is needed.
                                if (code == 0) {
                                    MyApplication.instance.WHisMonthly = true;
                                    return;
                                }

                                MyApplication.instance.WHisMonthly = false;
                                // Every returned product is logged, but only the first one's
                                // productId is kept as TJbaoyue_id. If the array is empty,
                                // TJbaoyue_id keeps its previous value.
                                for (int k = 0; k < result.productInfos.length; k++) {
                                    Log.i("pay", "获取鉴权返回" + result.productInfos[k].toString());
                                    if (k == 0) {
                                        Constant.TJbaoyue_id = result.productInfos[k].productId;
                                    }
                                }
                            }
                        });
                        break;
                    case -9991:
                        Log.i("pay", "初始化失败,无网络");
                        MyApplication.instance.isSDKInit = false;
                        break;
                    case -9990:
                        Log.i("pay", "初始化失败");
                        MyApplication.instance.isSDKInit = false;
                        break;
                    default:
                    }
                }
            });// Callback
            // for
            // initializing

        }
    }
    /**
     * Shows the other-activity loading layout for any target except MainActivityNew. For
     * MainActivityNew the layout is hidden, except under appID 1041, where it is left as it is.
     */
    public void initView() {
        switch (toActivity) {
        case "MainActivityNew":
            if (Constant.appID != 1041) {
                otherActivityLoading.setVisibility(View.GONE);
            }
            break;
        default:
            otherActivityLoading.setVisibility(View.VISIBLE);
            break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hint_text:
            LogActivity.registOnClick(getApplicationContext());
            break;

        }
    }
    /**
     * Handles status and navigation messages on the main thread: codes 8, 9, 10 and 6 only change
     * the hint text, 5 shows an update dialog for the VersionM in msg.obj, 4 shows the server IP
     * in a popup, and 1 performs the jump.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 8:
                hint_text.setText("亲！你断网了》》");
                break;
            case 5:
                VersionM vmt = (VersionM) msg.obj;
                String down = vmt.getApDownloadUrl();
                String warnMsg = vmt.getApUpdateExplain();
                UpdateDialog mUpdateDialog = new UpdateDialog(WelcomeActivity.this, down, warnMsg);
                mUpdateDialog.setTitle(R.string.updateVersion);
                mUpdateDialog.show();
                break;
            case 9:
                hint_text.setText("正在加载资源》》");
                break;
            case 10:
                hint_text.setText("加载资源成功》》");
                break;
            case 6:
                hint_text.setText("精彩马上呈现》》");
                break;
            case 1:
                // Message 1 can be queued more than once, by several resumes or by the 500 ms
                // retry below, so the jumpActivity check is what stops repeat jumps.
                Log.i(TAG, "mHandler 1>"+MyApplication.getUser()+"="+jumpActivity+"="+toActivity);
                if (!jumpActivity) {
                    return;
                }
                if (MyApplication.getUser() != null) {
                    // Under appID 1034, WarmPromptActivity is always opened, whatever toActivity
                    // is.
                    if (Constant.appID == 1034) {
                        intent = new Intent(WelcomeActivity.this, WarmPromptActivity.class);
                        startActivity(intent);
                        WelcomeActivity.this.finish();
                    } else {
                        switch (toActivity) {
                        // This branch does not finish the welcome screen; it clears jumpActivity
                        // so that further message 1 deliveries are ignored.
                        case "otherActivity":
                            PageJumpUtils pageJumpUtils = new PageJumpUtils();
                            pageJumpUtils.pageJump(hint_text, null, menueSetStr, "欢迎页面");
                            jumpActivity = false;
                            break;

                        // Any target other than otherActivity, including the default
                        // MainActivityNew, ends up here.
                        default:
                            if (Constant.appID == 1041) {
                                intent = new Intent(WelcomeActivity.this, Activity2.class);
                                startActivity(intent);
                            } else {
                                // The item code depends on the server and appID. For example,
                                // appID 1057 on an ordinary server sends 0,0,320,0, and pageType 1
                                // goes with it.
                                String itemData=getDefultItemDate();
                                Log.i(TAG, "itemData="+itemData);
                                intent = new Intent(WelcomeActivity.this, CommunityServicesActivity.class);
                                intent.putExtra("itemData",itemData);
                                intent.putExtra("pageType", 1);
                                intent.putExtra("itemsTitle","新主题");
                                intent.putExtra("homeActivity","作为首页");

                                startActivity(intent);
                            }
                            WelcomeActivity.this.finish();
                        }
                    }
                } else {
                    // 用户信息未就绪，稍后重试
                    this.sendEmptyMessageDelayed(1, 500);
                }
                break;
            case 4:
                new MyToastPopup(iv_load, Constant.serverIP).showPopuptWindow();
                break;
            case 11:
                break;
            default:
                break;

            }
        };
    };
    /**
     * For the default target it fetches the home menu, shows the status text for code 6 and jumps
     * three seconds later. Under appID 1041 it fetches the menu but queues no jump from here. Any
     * other target is sent to message 1 at once.
     */
    public void getHomeActivityData() {
        if (toActivity.equals("MainActivityNew")) {
            getAutoMenueMain();
            if (Constant.appID != 1041) {
                mHandler.sendEmptyMessage(6);
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }
    /**
     * Logs the JVM heap figures in bytes and the ActivityManager memory classes in megabytes, for
     * diagnosis only.
     */
    public void printdata() {
        Log.e(TAG, "max memory = " + Runtime.getRuntime().maxMemory());
        Log.e(TAG, "free memory = " + Runtime.getRuntime().freeMemory());
        Log.e(TAG, "total memory = " + Runtime.getRuntime().totalMemory());

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Log.e(TAG, "memoryClass = " + Integer.toString(am.getMemoryClass()));
        Log.e(TAG, "largememoryClass = " + Integer.toString(am.getLargeMemoryClass()));

    }
    /**
     * Returns the item code for the default home page. A server address containing the marker
     * below takes priority over appID, so on that server appID 1064 also gets 0,0,304,0. An appID
     * not listed below gets 0,0,0,0.
     */
    public String getDefultItemDate() {
        String itemData="0,0,0,0";
       if(Constant.serverIPserver.contains("master.example")){
           itemData="0,0,304,0";//默认入口底部城市信息查询
           return itemData;
       }
        switch (Constant.appID) {
            case 1057://绿色通道
                itemData="0,0,320,0";//默认导诊
                break;
            // All three appIDs share one code, so appID 1094 also gets 0,0,311,0.
            case 1064:
            case 1074:
            case 1094:

                itemData="0,0,311,0";//默认呼叫挂号
                break;
            case 1072:

                itemData="0,0,322,0";//默认城市信息查询
                break;
            case 1085://当地区域联盟
                itemData="0,0,324,0";//默认自费药
                break;
            case 1089:
                itemData="0,0,339,0";
                break;

            case 1077:
                itemData="0,0,319,0";//默认呼叫挂号
                break;
            case 1031:
                itemData="0,0,314,0";//默认24小时服务入口
                break;
            case 1076:
                itemData="0,0,318,0";//默认宣教
                break;
        }
               return itemData;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the superclass; the result is acted on in onResume, which runs again
        // once the dialog closes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        Log.i(TAG,"onStop");
        super.onStop();
    }

    /**
     * Created in initHttp and used by both request methods; their responses all come back to the
     * handleResponse override below.
     */
    private HttpControl mHttpControl;
    /**
     * Asks the server for the user's monthly payment state; handleResponse applies the result to
     * the WH fields on MyApplication.
     */
    void getDocMonth() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/hbgdPayController/getDocMonth", object.toString());
    }
    /**
     * Sends the default item code, appID and user ID; a status 1 reply is saved whole to
     * MyPreferences under homeViewdate.
     */
    void getAutoMenueMain() {
        JSONObject object = new JSONObject();
        try {
            object.put("itemData", getDefultItemDate());
            object.put("appid", Constant.appID);
            object.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getAutoMenueMain", object.toString());
    }
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String urlmd5, JSONObject httpEntitty, String jsonString) {
                try {
                    int error = httpEntitty.getInt("status");
                    Log.e("网络请求", httpEntitty.toString());
                    Log.e("网络请求", jsonString.toString());
                    // The first argument matches the request path string passed to sendTextPost,
                    // so the two path literals here must stay the same as in the request methods.
                    if (urlmd5.equals("/ybysys/rest/userTvController/getAutoMenueMain") && error == 1) {
                        MyPreferences.setSharedPreferencesString(MyPreferences.homeViewdate, httpEntitty.toString());
                    }
                    if (urlmd5.equals("/ybysys/rest/hbgdPayController/getDocMonth")) {
                        // Status 1 sets WHisMonthly to true and 2 sets it to false. Status 3 also
                        // sets it to false and stores the price and ID from the first data entry.
                        // Any other status leaves the fields unchanged. The SDK auth callback also
                        // writes WHisMonthly, so whichever answer arrives last is the one kept.
                        switch (error) {
                            case 1:
                                MyApplication.instance.WHisMonthly = true;
                                break;
                            case 2:
                                MyApplication.instance.WHisMonthly = false;
                                break;
                            case 3:
                                DocMonthBean d = JsonHelper.getObjectMapper().readValue(httpEntitty.toString(), DocMonthBean.class);
                                MyApplication.instance.WHisMonthly = false;
                                MyApplication.instance.WHMonthlyMoney = ((DocMonthModel) d.getData().get(0)).getPrice();
                                MyApplication.instance.WHpayId = ((DocMonthModel) d.getData().get(0)).getId();
                                break;

                            default:
                                break;
                        }


                    }
                } catch (Exception e) {
                    // Any parse failure, including a reply with no status field or an empty data
                    // list for status 3, is logged and skipped, and the cached and payment state
                    // stays as it was.
                    e.printStackTrace();
                }
            }

        };
    }
}
