package com.pribefen.ybyuser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.hebei.bean.PollingBean;
import com.pribefen.hebei.bean.TabsBean;
import com.pribefen.oldchild.moldes.IptvUser;
import com.pribefen.ybytv.db.BLEDeviceSV;
import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.db.BloodsugarSv;
import com.pribefen.ybytv.db.SleepSV;
import com.pribefen.ybytv.db.StepsSV;
import com.pribefen.ybytv.db.TemperatureSv;
import com.pribefen.ybytv.db.WeightSv;
import com.pribefen.ybyuser.activity.VideoCalleeActivity;
import com.pribefen.ybyuser.activity.VideoChatActivity;
import com.pribefen.ybyuser.activitycontrol.SDKUtil;
import com.pribefen.ybyuser.activitycontrol.SDKUtilInterface;
import com.pribefen.ybyuser.config.Config;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MainADSP;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.config.WelcomeADSP;
import com.pribefen.ybyuser.db.AppRunLogDB;
import com.pribefen.ybyuser.db.CrashRecordSV;
import com.pribefen.ybyuser.db.DbOpen2Helper;
import com.pribefen.ybyuser.db.DisplayUISV;
import com.pribefen.ybyuser.db.HealthdataRefreshSV;
import com.pribefen.ybyuser.db.QueueRecordSV;
import com.pribefen.ybyuser.db.UserFamilySV;
import com.pribefen.ybyuser.db.UserMesSV;
import com.pribefen.ybyuser.db.UserOpreationSV;
import com.pribefen.ybyuser.db.UserSV;
import com.pribefen.ybyuser.db.greendao.DaoMaster;
import com.pribefen.ybyuser.db.greendao.DaoSession;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.AppInfo;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.HbepgData;
import com.pribefen.ybyuser.model.IPTVInfo;
import com.pribefen.ybyuser.model.KTVRoom;
import com.pribefen.ybyuser.model.UserAgreementBean;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.response.MechanismBean;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.device.SmartAppApi;
import standin.device.WalleveCommonApi;

/**
 * The program's start: sets up the settings, the screen size, the stores and the signed-in user
 * that the screens read from here.
 */
public class MyApplication extends Application {
    static final String TAG = "MyApplication";
    /** Broadcast actions for an incoming call, to the doctor's (YS) and the guide's (DY) room. */
    public static final String FLAG_CALL_YS = "com.pribefen.ybyuser.FLAG_CALL_YS";
    public static final String FLAG_CALL_DY = "com.pribefen.ybyuser.FLAG_CALL_DY";

    public static MyApplication instance;
    public static UserM user;
    public static int screenWidth;
    public static int screenheight;
    public int StatusBarH;
    public static long up_time = System.currentTimeMillis();
    public static List<Activity> acticitys = new ArrayList<Activity>();
    public static Activity topActivity;
    public static DaoSession daoSession;
    public static ScheduledExecutorService mexec = Executors.newScheduledThreadPool(4);

    // 微信绑定信息
    public static String wxid;
    public static String nickname;
    public static String headimgurl;
    public static String tvName;
    public static String token;
    public static String location;
    public static String iptvAccont;
    public static String currentPageLog;
    public static boolean popupWindowShow;
    public static boolean is_call;
    public static boolean idDY;
    public static List<CallSession> sessionList = new ArrayList<CallSession>();
    public static HbepgData mHbepgData;
    public static KTVRoom mKTVRoom;
    public static IptvUser mIptvUser;
    public static UserAgreementBean userAgreementBean;
    public static List<TabsBean> tabs;
    public static List<MenueSet> main_m;
    public static List<MenueSet> main_jkhb315;
    public static List<MenueSet> main_jkhb316;
    public List<MenueSet> main_jkhb314;
    public List<MenueSet> main_jkhb317;
    public List<MenueSet> main_jkhb319;
    public PollingBean pollingBean;

    public Config config;
    public VersionM versionM;
    public AppInfo Laucher;
    public String dvCode;
    public String dvInfo;
    public int ble_version;
    public boolean isSDKInit;
    public boolean idAnother;
    public boolean isfirst;
    public boolean WHisMonthly;
    public float WHMonthlyMoney;
    public int WHpayId;
    public volatile long serverTime;
    public DoctorM mDoctorm;
    public MechanismBean.OrgListBean mOrgListBean;
    private String iptv_id;
    private IPTVInfo mIPTVInfo;
    private boolean isTV = true;
    private ScheduledFuture<?> serverClock;

    public UserSV userSV;
    public UserOpreationSV userOpreationSV;
    public UserMesSV userMesSV;
    public UserFamilySV userFamilySV;
    public HealthdataRefreshSV healthdataRefreshSV;
    public BLEDeviceSV bleDeviceSV;
    public BloodpressureSv bloodpressureSv;
    public BloodsugarSv bloodsugarSv;
    public TemperatureSv temperatureSv;
    public WeightSv weightSv;
    public SleepSV sleepSV;
    public StepsSV stepsSV;
    public AppRunLogDB mAppRunLogDB;
    public CrashRecordSV mCrashRecordSV;
    public DisplayUISV mDisplayUISV;
    public QueueRecordSV mQueueRecordSV;
    public WelcomeADSP welcomeADSP;
    public MainADSP mainADSP;
    public SoundPoolHelp mSoundPoolHelp;

    /** TV-store and device services: plain stand-ins here (see stubs/). */
    public ThirdPayProxy thirdPayProxy;
    public WalleveCommonApi mWalleveCommonApi;
    public SDKUtilInterface mSDKUtil;
    private SmartAppApi smartAppApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constant.load(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenheight = dm.heightPixels;
        Constant.widthPixels = screenWidth;
        Constant.heightPixels = screenheight;

        config = new Config(this);
        userSV = new UserSV(this);
        userOpreationSV = new UserOpreationSV(this);
        userMesSV = new UserMesSV(this);
        userFamilySV = new UserFamilySV(this);
        healthdataRefreshSV = new HealthdataRefreshSV(this);
        bleDeviceSV = new BLEDeviceSV(this);
        bloodpressureSv = new BloodpressureSv(this);
        bloodsugarSv = new BloodsugarSv(this);
        temperatureSv = new TemperatureSv(this);
        weightSv = new WeightSv(this);
        sleepSV = new SleepSV(this);
        stepsSV = new StepsSV(this);
        mAppRunLogDB = new AppRunLogDB(this);
        mCrashRecordSV = new CrashRecordSV(this);
        mDisplayUISV = new DisplayUISV(this);
        mQueueRecordSV = new QueueRecordSV(this);
        welcomeADSP = new WelcomeADSP(this);
        mainADSP = new MainADSP(this);
        mSoundPoolHelp = new SoundPoolHelp(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        daoSession = new DaoMaster(new DbOpen2Helper(this, "ybyuser-db").getWritableDb()).newSession();

        versionM = new VersionM();
        versionM.setApVersionName(getVersionName());
        versionM.setApVersionId(getVersionCode(getPackageName()));
        Laucher = launcherInfo();
        dvCode = com.pribefen.ybyuser.util.AndroidDeviceUtil.getDVCode();
        dvInfo = android.os.Build.MODEL;
        user = UserSV.getLastUser();

        thirdPayProxy = ThirdPayProxy.get(this);
        mWalleveCommonApi = new WalleveCommonApi(this);
        mWalleveCommonApi.init();
        smartAppApi = new SmartAppApi(this);
        mSDKUtil = new SDKUtil();
        mSDKUtil.init(this);
        com.pribefen.callcenter.im.IMClient.getInstance().setmCalleeListenner(callAnnouncer);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { topActivity = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                acticitys.remove(a);
                if (topActivity == a) topActivity = null;
            }
        });
    }

    public static UserM getUser() {
        return user;
    }

    public static void setUser(UserM u) {
        user = u;
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        return user == null ? 0 : user.getId();
    }

    public static String getUserIdString() {
        return String.valueOf(getUserId());
    }

    public static String getUserName() {
        return user == null ? "" : user.getuName();
    }

    public static KTVRoom getKTVRoom() {
        return mKTVRoom;
    }

    public static void setKTVRoom(KTVRoom room) {
        mKTVRoom = room;
    }

    public static IptvUser getmIptvUser() {
        return mIptvUser;
    }

    public static void setmIptvUser(IptvUser u) {
        mIptvUser = u;
    }

    public String getIptv_id() {
        return iptv_id;
    }

    public void setIptv_id(String id) {
        iptv_id = id;
    }

    public IPTVInfo getIPTVInfoMode() {
        if (mIPTVInfo == null) {
            mIPTVInfo = new IPTVInfo();
            mIPTVInfo.setIPTV(iptv_id);
        }
        return mIPTVInfo;
    }

    public String getIPTVInfo() {
        return getIPTVInfoMode().getIPTV();
    }

    public boolean isTV() {
        return isTV;
    }

    public void setTV(boolean tv) {
        isTV = tv;
    }

    public SmartAppApi getSmartAppApi() {
        return smartAppApi;
    }

    public static void addActivity(Activity a) {
        if (!acticitys.contains(a)) acticitys.add(a);
    }

    /** Closes every screen in the activity list. */
    public void distory() {
        for (Activity a : new ArrayList<Activity>(acticitys)) {
            a.finish();
        }
        acticitys.clear();
    }

    /** Class name of the screen on top of the TV, of whichever app. */
    public String currentActivity() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            return am.getRunningTasks(1).get(0).topActivity.getClassName();
        } catch (Exception e) {
            return "";
        }
    }

    /** Package name of the app on top of the TV. */
    public static String getRrnAppPackage(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            return am.getRunningTasks(1).get(0).topActivity.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo p : list) {
                if (p.pid == pid) return p.processName;
            }
        }
        return instance.getPackageName();
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private int getVersionCode(String packageName) {
        try {
            return getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Version of the set-top box's video-phone app, "0" when it is not installed. */
    public String getJZVersion() {
        try {
            return getPackageManager().getPackageInfo("com.huawei.iptv.stb.videotalk.activity", 0).versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    private AppInfo launcherInfo() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        try {
            String pkg = getPackageManager().resolveActivity(home, 0).activityInfo.packageName;
            AppInfo info = new AppInfo();
            info.setPackageName(pkg);
            info.setVersionName(getPackageManager().getPackageInfo(pkg, 0).versionName);
            info.setVersionCode(getVersionCode(pkg));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInstallApp(String packageName) {
        try {
            instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks the system to remove an older app of the family, when it is installed. */
    public static void uninstallApp(Context context, String packageName) {
        if (isInstallApp(packageName)) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean iSCameras() {
        return camerasNumber() > 0;
    }

    public static int camerasNumber() {
        try {
            return Camera.getNumberOfCameras();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Hears the IM message that announces a call (caller status 1): the call is offered at once,
     * or queued while another call is on. VideoCalleeActivity listens instead while it is open.
     */
    public static final com.pribefen.callcenter.listener.CalleeListenner callAnnouncer = new com.pribefen.callcenter.listener.CalleeListenner() {
        @Override
        public void callerStatusChange(CallSession session) {
            if (session.getCallerStatus() == 1) {
                if (is_call) {
                    sessionList.add(session);
                } else {
                    call(session);
                }
            }
        }

        @Override
        public void loadingViewFrame(long timestamp, long another) {
        }
    };

    /** Offers the next waiting call to the user. */
    public static void call(CallSession session) {
        sessionList.remove(session);
        Intent intent = new Intent(instance, VideoCalleeActivity.class);
        intent.putExtra("mCallSession", session);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    /** Opens the video consultation with the doctor. */
    public void startWWZ(DoctorM doctor) {
        Intent intent = new Intent(this, VideoChatActivity.class);
        intent.putExtra("doc", doctor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showRegist(Context context) {
        context.startActivity(new Intent(context, RegistActivity.class));
    }

    /** Signs the user out and opens the start screen again. */
    public void ReLogin(Context context) {
        user = null;
        config.setPro("key_isLogin", false);
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * TV-store payment. The store's SDK is not to be had here: the order is never paid, and the
     * caller gets no success.
     */
    public void dalsariaPay(Activity activity, String payId, String name, String price, String desc,
                            String orderId, String extra) {
        MyToast.printlog(TAG, "dalsariaPay unpaid: " + orderId + " " + name + " " + price);
        MyToast.makeText(activity, "支付未完成");
    }

    /** Keeps the server's clock (ms) from its last answer, counting on by the second. */
    public synchronized void startServerTime(long now) {
        serverTime = now;
        if (serverClock != null) serverClock.cancel(false);
        serverClock = mexec.scheduleAtFixedRate(new Runnable() {
            public void run() {
                synchronized (MyApplication.this) {
                    serverTime += 1000;
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public void setAppLog(String text) {
        mAppRunLogDB.add(text);
    }

    /** The rotating-video settings of the Hebei page 3 tabs: the entry with sort 1. */
    public void getPollingBean() {
        if (main_jkhb316 == null) return;
        for (MenueSet m : main_jkhb316) {
            if (m.getSort() == 1 && m.getItemData() != null && !m.getItemData().equals("")) {
                pollingBean = JsonHelper.Json2obj(m.getItemData(), PollingBean.class);
            }
        }
    }

    public void onGlideLoad(ImageView view, String url) {
        Glide.with(this).load(url).into(view);
    }

    public void onGlideLoading(ImageView view, String url) {
        Glide.with(this).load(url).placeholder(R.drawable.loading_23).into(view);
    }

    public void onGlideLoadDefault(ImageView view, String url) {
        Glide.with(this).load(url).error(R.drawable.loading_23).into(view);
    }

    public void initImageViewNoLoading(ImageView view, String url) {
        Glide.with(this).load(url).dontAnimate().into(view);
    }

    public void onGlideLoadLoacl(ImageView view, int resId) {
        Glide.with(this).load(resId).into(view);
    }

    public void onGlideLoadRound(ImageView view, String url) {
        Glide.with(this).load(url).asBitmap().into(new RoundTarget(view, 0));
    }

    public void onGlideLoadRound(ImageView view, Bitmap bitmap, int radius) {
        new RoundTarget(view, radius).onResourceReady(bitmap, null);
    }

    public void onGlideLoadRound(ImageView view, int resId, int radius) {
        Glide.with(this).load(resId).asBitmap().into(new RoundTarget(view, radius));
    }

    /** Shows a bitmap cut to a circle (radius 0) or with rounded corners. */
    static class RoundTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
        final int radius;

        RoundTarget(ImageView view, int radius) {
            super(view);
            this.radius = radius;
        }

        @Override
        protected void setResource(Bitmap resource) {
            if (resource == null) return;
            android.support.v4.graphics.drawable.RoundedBitmapDrawable d =
                    android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(view.getResources(), resource);
            if (radius > 0) d.setCornerRadius(radius); else d.setCircular(true);
            view.setImageDrawable(d);
        }
    }
}
