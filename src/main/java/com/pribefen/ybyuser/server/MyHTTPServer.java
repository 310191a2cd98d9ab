/*
 * Runs the TV app's background work as a started Android service. onCreate sends a
 * register-or-login POST, retries it every 10 s until a user is set, and then signs in to IM.
 * Three loop threads share the runing flag: HTTPThread uploads queued records and at most one
 * health reading per 5 s pass, mRunnable ticks about once a second for crash and doctor-status
 * uploads, and LogThread posts action logs every 20 s. Readings from USB and Bluetooth meters are
 * saved with flag 1 and opened on their screen, then uploaded and set to flag 2. Boolean gate
 * fields keep each periodic request single: they are cleared before sending and set back when the
 * attempt ends.
 */
package com.pribefen.ybyuser.server;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obrolix.BLEModel;
import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.calnora.BluetoothHelper;
import com.calnora.IBLEListener;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.yixin.RtcConfig;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.oldchild.activity.MsgActivity;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybytv.models.BaseDataM;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybytv.models.Sleep;
import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.models.WeiDoc;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.TemperatureActivity;
import com.pribefen.ybyuser.activity.WeightActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.AppInfo;
import com.pribefen.ybyuser.model.AppRunLog;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.CrashRecord;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.model.LoginInfo;
import com.pribefen.ybyuser.model.PushAD;
import com.pribefen.ybyuser.model.PushDoc;
import com.pribefen.ybyuser.model.SwitchDoc;
import com.pribefen.ybyuser.model.UpActionLog;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.model.UserMesM;
import com.pribefen.ybyuser.model.WelcomeAD;
import com.pribefen.ybyuser.response.UserLoginOrRegister;
import com.pribefen.ybyuser.usb.USBMeasure;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.util.Jacson_Calendar;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.NetConnectUtil;
import com.pribefen.ybyuser.util.OKHttpUtil;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.downPic.DownPicUtil;
import com.pribefen.ybyuser.webserver.GetDisplayUIData;
import com.pribefen.ybyuser.webserver.HealthDataSev;
import com.pribefen.ybyuser.webserver.UpdataCrashRecord;
import com.pribefen.ybyuser.webserver.UpdateUserConsul;
import com.pribefen.ybyuser.webserver.WelcomeADSev;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every thread, timer and registration below lives as long as the service. onDestroy clears
 * runing, cancels the timer, releases the sound pool and unregisters the receiver and the EventBus
 * subscriber, so anything new started in onCreate needs a matching release there.
 */
public class MyHTTPServer extends Service {


    public static final String TAG = "MyHTTPServer";
    /**
     * Intent action strings used with sendBroadcast. A receiver matches only when it registers the
     * identical string, so changing a value here means changing every listener too. In this class,
     * getUserMesRespoae broadcasts the wallet (mtype 16), user-info (22) and push-notification (23
     * to 29) actions, and the measuring code broadcasts ACTION_DRIVES_STEP.
     */
    public static final String ACTION_DOC_UPUSH_NOTIFICATION_MSG = "ACTION_doc_UPUSH_NOTIFICATION_MSG";
    //问问医生发来信息
    public static final String ACTION_ONRECEIVED_MSG = "ACTION_ONRECEIVED_MSG_DOC";
    public static final String ACTION_ONRECEIVED_DATA = "ACTION_ONRECEIVED_DATA";
    public static final String CHANGEFUNCTIONBOX = "com.pribefen.ybytv.MainActivity2.java";
    public static final String packageName = "com.pribefen.ybytv";
    public static final String ChatClassName = "com.pribefen.ybytv.DocChatActivity";
    public static final String MychatClassName = "com.pribefen.ybytv.MyChatActivity";
    public static final String OrderDocDetailClassName = "com.hua.kangbao.online.doctor.order.OrderDocDetailActivity";
    public static final String ACTION_DY_UPUSH_NOTIFICATION_MSG = "ACTION_dy_UPUSH_NOTIFICATION_MSG";
    //问问医生发来信息
    public static final String ACTION_ONRECEIVED_CHATMES = "ACTION_ONRECEIVED_CHATMES_DOC";

    //支付结果
    public static final String ACTION_PAYVIDEO_MSG = "ACTION_PAYVIDEO_MSG";

    //钱包消息
    public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";
    //推送模块
    public static final String ACTION_UPUSH_NOTIFICATION_MSG = "ACTION_UPUSH_NOTIFICATION_MSG";
    //更新UserInfo
    public static final String ACTION_UPDATE_USER_INFO_MSG = "ACTION_UPDATE_USER_INFO_MSG";


    public static final String ACTION_DRIVES_STEP = "ACTION_DRIVES_STEP";

    public static final String ACTION_LOGINSUCCESS = "ACTION_LOGINSUCCESS";
    //蓝牙是否打开
    public static final String BLUETOOTH_STATE_ENABLED = "BLUETOOTH_STATE_ENABLED";

    public static final  String ACTION_UPDATE_TIPS ="ACTION_UPDATE_TIPS";


    private BluetoothHelper bluetoothHelper;
    /**
     * Values written to ble_step as a Bluetooth meter moves from search to data. MyTimerTask will
     * not start a search while ble_step equals step_scaning, and every save method sets step_data.
     * The value of step_data, 5, is also the message code that handler turns into the evaluation
     * broadcast.
     */
    public static final int step_scaning = 1;
    public static final int step_connecting = 2;
    public static final int step_connecttrue = 4;
    public static final int step_data = 5;
    /**
     * 0 无连接 1 正在搜索 2 正在连接 3 连接失败 4 连接成功 5正在传输数据
     */
    public static int ble_step;
    /**
     * Switches MusbleListener between two matching modes. While it is null, a found name matches a
     * model when either string contains the other. While it is set, the found name must contain
     * the model's matching text and must itself occur inside device_name. It is set back to null
     * after one such match.
     */
    public static String device_name;
    /**
     * Static so that the receiver and onDestroy reach the same instance. It is created in onCreate
     * and runs MyTimerTask, which starts the Bluetooth search. onDestroy cancels it, and that
     * drops every task scheduled on it.
     */
    public static Timer timer;
    public static View mMyEvaluation;
    public USBMeasure mUSBMeasure;
    public MyBLEDevice myBleDevice;
    public static WindowManager wm;
    /**
     * The single health record picked in the current HTTPThread pass. It is reset to null at the
     * start of each pass, and each later category (pressure, weight, and so on) is queried only
     * while it is still null, so one pass sends at most one reading.
     */
    private BaseDataM dataM;
    /**
     * Written by HTTPThread just before the blood-sugar POST and read by the uploadHealthData
     * branch of the HttpControl reply handler on another thread. The reply is applied to whichever
     * id was written last.
     */
    private volatile String uploadSugarId;
    /**
     * Built in onCreate with a Calendar serializer before HTTPThread starts, because HTTPThread
     * uses it to turn each health record into the JSON text sent as the data field.
     */
    ObjectMapper objectMapper;
    /**
     * Only the value 2 makes MyTimerTask call startSearch2. Any other value, including the default
     * 0, uses startSearch.
     */
    int ble_version;
    long uploadTime;

    /**
     * Created while the service is constructed, so with no looper argument it uses the main
     * looper, and its messages run on the main thread. Worker threads post here to broadcast or
     * stop the service. A message code with no case below is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sets the application's idAnother flag and clears runing, so HTTPThread,
                    // LogThread and mRunnable each leave their loop at their next check. stopSelf
                    // then leads to onDestroy.
                    application.idAnother = true;
                    runing = false;
                    stopSelf();
                    break;
                case step_connecttrue:
                    MyToast.makeText("登录失败");
                    break;
                // Reached from getUserMesRespoae for mtype 21. It sends the EvaM under the action
                // reciver_ping_jia_doc from the main thread.
                case step_data:
                    Intent i = new Intent(
                            "reciver_ping_jia_doc");
                    i.putExtra("mEvaM", (EvaM) msg.obj);
                    sendBroadcast(i);
                    break;
                // Reached from updateWWZDocStatus once per doctor entry in the reply. Each WeiDoc
                // goes out in its own broadcast through the application context.
                case 8:
                    Intent iii = new Intent("reciver_INIT_WWZ_DOC");
                    iii.putExtra("mWeiDoc", (WeiDoc) msg.obj);
                    MyApplication.instance.sendBroadcast(iii);
                    break;
            }
        }
    };

    /**
     * Every 20 s it reads up to 100 UpActionLog rows and posts them through upActionLog. The rows
     * stay in the database until the upActionLog reply has status 1. The reply handler then
     * deletes the list held in tyjklist, so this thread and that handler share the field.
     */
    class LogThread extends Thread {
        @Override
        public void run() {
            while (runing) {
                try {
                    // Because the sleep comes first, the first batch is sent about 20 s after
                    // onCreate. An interrupt is only printed, and the loop carries on.
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // Replaces the shared list on every pass. The reply handler deletes whatever
                    // list is in the field when the reply arrives, which is the result of the
                    // latest query.
                    tyjklist = MyApplication.daoSession.getUpActionLogDao().queryBuilder().limit(100).list();
                    Log.e("操作日志", MyApplication.getUserId() + "*******");
                    if (tyjklist != null && tyjklist.size() > 0) {
                        JsonHelper.getInstance();
                        // The rows are turned into JSON text and parsed back into a JSONArray, so
                        // upActionLog can nest them under its userActioLogs key as real JSON
                        // rather than as a quoted string.
                        String str = JsonHelper.Obj2Json(tyjklist);
                        JSONArray arr = new JSONArray(str);
                        upActionLog(arr);
                    } else {
                        Log.e("操作日志", "没有数据");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("操作日志", "上传抛异常");
                }
            }
        }
    }

    /**
     * Holds the batch from LogThread's latest query. It is written by LogThread and read by the
     * upActionLog branch of the HttpControl reply handler.
     */
    List<UpActionLog> tyjklist;

    /**
     * The order of steps matters. initHttp must run before upUserPageLog, upAppRunLog and
     * userLoginOrRegister, because each of them sends through mHttpControl. objectMapper must
     * exist before HTTPThread starts. InitSound must run before openUSBdata, because the USB
     * callbacks read spMap.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "onCreate");
        application = MyApplication.instance;
        // the messaging client: binds IMServer, through which IMLogin signs the user in to IM and MQTT
        IMClient.getInstance().init(this, com.pribefen.callcenter.im.IManager.IMServerip, true);
        initHttp();

        // The module name cc and unknownVersion are labels Jackson requires. The part that matters
        // is the Calendar serializer, which every Calendar field of the uploaded records passes
        // through.
        objectMapper = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule("cc",
                Version.unknownVersion());
        // 注册 Calendar 序列化器
        simpleModule.addSerializer(Calendar.class, new Jacson_Calendar());
        objectMapper.registerModule(simpleModule);

        // Kept in a field; it stops by itself once runing is false.
        httpThread = new HTTPThread();
        httpThread.start();
        InitSound();
        // Both register 5000-period DataCollection posts on mHttpControl. Their getReqData
        // callbacks then run repeatedly for the life of the service.
        upUserPageLog();

        upAppRunLog();
        // Clears the stored account list, so updateWWZDocStatus sends no request until something
        // stores a new value under wwz_account_List.
        MyPreferences.setSharedPreferencesString(MyPreferences.wwz_account_List, null);
        Log.w(TAG, "onCreate=mRunnable");
        // Starts the once-a-second loop for doctor status and crash uploads.
        new Thread(mRunnable).start();
        // The measuring devices: the main screens broadcast BLUETOOTH_STATE_ENABLED once Bluetooth
        // is on, which starts the search; each device found reaches bleListener. The USB meters
        // are read from the start.
        timer = new Timer();
        // Kept in a static field and handed to BluetoothHelper. Each device the search finds goes
        // to its onBLEDeviceFound.
        bleListener = new MusbleListener();
        BluetoothHelper.getInstance().init(this, bleListener);
        // Only BLUETOOTH_STATE_ENABLED is listened for. Every such broadcast adds one more daily
        // MyTimerTask to timer.
        registerReceiver(mBroadcastReceiver, new IntentFilter(BLUETOOTH_STATE_ENABLED));
        openUSBdata();
        // Sends the first login request. The reply reaches handleResponse in initHttp, which sets
        // the user or schedules the next attempt.
        userLoginOrRegister();
        // LogThread needs no stored reference: it reads runing and stops after onDestroy clears
        // it.
        new LogThread().start();
        // Registers onChatRoomMsg for ChatRoomMsg events on the main thread. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * 更新App
     */
    void updateApp() {
        // Runs a version check for this app's id and the current user. The callback is empty, so
        // this class does nothing with the VersionM it gets.
        UpdateAppUtil u = new UpdateAppUtil(this, Constant.serverIPserver,
                MyApplication.getUserId(), 1, Constant.appID,
                new UpdateAppUtil.VsersionInfo() {
                    @Override
                    public void vsersionInfo(Context context,
                                             VersionM newv,
                                             String curVision, UpdateAppUtil uu) {

                    }
                });
        u.checkUpdates();
    }

    /**
     * Timestamp format for crash records: year-month-day, then hours, minutes, seconds and
     * milliseconds. saveLog is its only user.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Gate for uploadCrash. mRunnable clears it before each call, and each path through
     * uploadCrash sets it back: the reply callback, the nothing-to-send branch and the catch.
     */
    boolean uploadCrash = true;

    /**
     * Reads the crash records that are not yet uploaded as one JSON string and posts them. The
     * reply's data is a comma-separated list of ids, and only those ids are marked as uploaded, so
     * records the server did not confirm are sent again on a later tick.
     */
    public void uploadCrash() {
        try {
            //查询没上传过的crash记录
            String json = MyApplication.instance.mCrashRecordSV.getAllUpdataToJsonStr();
            //上传crash记录
            if (json.length() > 4) {
                // A JSON string of four characters or fewer is treated as nothing to send, and no
                // request is made.
                new UpdataCrashRecord(json) {
                    @Override
                    public void handleRespone(ResObj mResObj) {
                        if (mResObj.getRET_CODE() == 1) {
                            String s = mResObj.getData();
                            // For example, data "3,7" becomes {"3","7"}, and only those two
                            // records are marked as uploaded. If RET_CODE is not 1, nothing is
                            // marked and the gate still reopens.
                            String[] si = s.split(",");
                            //把此上传成功的，修改为已上传
                            MyApplication.instance.mCrashRecordSV
                                    .uploadedSucce(si);
                        }
                        uploadCrash = true;
                    }
                }.excute();
            } else {
                // The gate reopens at once on the empty and exception paths too. Otherwise
                // mRunnable would never call uploadCrash again.
                uploadCrash = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadCrash = true;
        }

    }

    boolean updateWWZDocStatus = true;

    /**
     * Runs on the mRunnable thread. When an account list is stored, it fetches that doctor's
     * record with a blocking GET, turns every object in the result array into a WeiDoc and hands
     * each one to handler with code 8 for broadcasting.
     */
    public void updateWWZDocStatus() {
        String sn = MyPreferences.getSharedPreferencesString(MyPreferences.wwz_account_List, null);
        if (sn != null) {
            try {
                // The stored account string appears twice, as a path segment and as the docAcct
                // query parameter.
                String url = Constant.WWZHost + "/sdkService/YBHds/doctor/" + sn + "?platformKey=YOUR_PLATFORM_KEY&docAcct=" + sn;
                // OKHttpUtil.get runs synchronously here, so the once-a-second tick of mRunnable
                // waits until the reply or an error returns.
                String str = OKHttpUtil.get(url);
                MyToast.makeText("WWZDooc=" + sn);
                MyToast.makeText("WWZDooc=" + str);
                // If the reply is not JSON or has no result array, the exception is caught and no
                // WeiDoc is broadcast. WeiDocs already posted from earlier entries of the same
                // array stay posted.
                JSONObject obj = new JSONObject(str);
                JSONArray arr = obj.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    ObjectMapper mapper = JsonHelper.getObjectMapper();
                    WeiDoc mWeiDoc = mapper.readValue(o.toString(), WeiDoc.class);
                    // Posting through handler moves each broadcast onto the main thread, one
                    // message per doctor.
                    handler.obtainMessage(8, mWeiDoc).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reopens the gate on every path, whether or not an account was stored or the request
        // failed.
        updateWWZDocStatus = true;
    }


    boolean saveLog = true;

    //保存崩溃日志
    public void saveLog() {
        // Dumps the current logcat buffer with timestamps (logcat -d -v time), then starts logcat
        // -c to clear it. It keeps at most 500 lines and stores them as a CrashRecord for the
        // current user and app. uploadCrash sends that record on a later mRunnable tick.
        try {
            ArrayList<String> li = new ArrayList<>();
            //	logcat -d -v time
            li.add("logcat");
            li.add("-d");
            li.add("-v");
            li.add("time");

            //	logcat -c 清除日志
            ArrayList<String> clearLog = new ArrayList<String>();
            clearLog.add("logcat");
            clearLog.add("-c");

            // The dump process starts before the clear command. This class reads from the dump
            // process's own output stream, which it opens before the clear begins.
            Process mLogcatProc = Runtime.getRuntime().exec(li.toArray(new String[li.size()]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
            //清除读取日志缓存
            Runtime.getRuntime().exec(clearLog.toArray(new String[clearLog.size()]));
            StringBuffer bu = new StringBuffer();
            int i = 0;
            while (true) {
                String line = reader.readLine();
                // Reading stops at end of stream, at the first empty line or after 500 lines. For
                // example, an 800-line dump keeps its first 500 lines, each followed by CRLF.
                if (line == null || line.length() == 0 || i >= 500) {
                    break;
                }
                i++;
                bu.append(line);
                bu.append("\r\n");
            }
            CrashRecord mCrashRecord = new CrashRecord();
            mCrashRecord.setAppearTime(formatter.format(new Date()));
            mCrashRecord.setAppid(Constant.appID + "");
            mCrashRecord.setErr(bu.toString());
            mCrashRecord.setUserid(MyApplication.getUserId() + "");
            // Saved only in the local store. A failure anywhere above is printed and no record is
            // added.
            MyApplication.instance.mCrashRecordSV.add(mCrashRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the saveLog gate back to true on every path, caught failures included.
        saveLog = true;
    }

    private SoundPool sp;
    private HashMap<Integer, Integer> spMap;

    /**
     * Up to five streams on the music stream type. spMap maps a raw resource id to the sound id
     * that SoundPool.load returns, and playSound expects that sound id.
     */
    public void InitSound() {

        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); // 最多同时播放5个声音
        spMap = new HashMap<Integer, Integer>();
        // Callers must look up spMap.get(R.raw.dingdong) and pass the result to playSound. The
        // resource id itself is not a SoundPool sound id.
        spMap.put(R.raw.dingdong, sp.load(this, R.raw.dingdong, 1));
    }

    /**
     * 播放指定声音资源
     *
     * @param i
     */
    public void playSound(int i) {
        // Blocks the calling thread for 300 ms before playing. The USB callbacks call it on their
        // own thread before saving, so each save starts at least that much later.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        try {
            AudioManager am = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);// 实例化
            float audioMaxVolumn = am
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 音效最大值
            float volumnCurrent = am
                    .getStreamVolume(AudioManager.STREAM_MUSIC);// 当前值
            // The effect follows the music volume. For example, volume 6 of a maximum 15 gives 0.4
            // on both channels, and volume 0 plays silently.
            float volumnRatio = volumnCurrent / audioMaxVolumn;
            sp.play(i, // 声音资源
                    volumnRatio, // 左声道音量
                    volumnRatio, // 右声道音量
                    1, // 优先级
                    0, // 循环次数
                    1); // 回放速度 0.5----2.0之间

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects one USB blood-pressure reading across callbacks. A value of zero or less leaves its
     * slot as it was. When all three slots are positive, the reading is saved and a new empty
     * array replaces this one.
     */
    int[] onBloodpressuredata = new int[3];

    public void openUSBdata() {
        // The anonymous USBMeasure acts only on blood pressure and blood sugar. The fat,
        // pedometer, ear temperature and scale callbacks have empty bodies.
        mUSBMeasure = new USBMeasure() {
            @Override
            public void onBloodpressure(int sbp, int abp, int heart) {
                if (sbp > 0) {
                    onBloodpressuredata[0] = sbp;
                }
                if (abp > 0) {
                    onBloodpressuredata[1] = abp;
                }
                if (heart > 0) {
                    onBloodpressuredata[2] = heart;
                }
                // For example, onBloodpressure(120, 0, 0) and then (0, 80, 72) fills the array to
                // {120, 80, 72}, and the second call plays the sound and saves it.
                if (onBloodpressuredata[0] > 0 && onBloodpressuredata[1] > 0
                        && onBloodpressuredata[2] > 0) {
                    // The sample loaded in InitSound is played for every reading.
                    int a = spMap.get(R.raw.dingdong);
                    playSound(a);
                    Calendar cal = Calendar.getInstance();
                    // The device-address argument is a fixed label, so USB readings are stored
                    // with that text in place of a Bluetooth address.
                    savePressData(onBloodpressuredata, cal, "橙视USB血压数据");
                    // A fresh array, so the next reading starts from zeros instead of reusing the
                    // last systolic, diastolic or pulse value.
                    onBloodpressuredata = new int[3];
                }
            }

            @Override
            public void onFat(int fat) {

            }

            @Override
            public void onPedometer(float steps) {

            }

            @Override
            public void onEarTemperature(float temperature) {

            }

            // Every blood-sugar callback is saved at once with the current time and isFinlsh true.
            // Sugarsave drops only the value -1.
            @Override
            public void onBloodSugar(float sd) {
                Calendar cal = Calendar.getInstance();
                int a = spMap.get(R.raw.dingdong);
                playSound(a);
                Sugarsave(sd, "橙视USB血糖数据", cal, true);

            }

            @Override
            public void onScale(float weight) {

            }
        };
        // The service itself is the context. onDestroy closes the device through closeDvice.
        mUSBMeasure.openUSB(this);
    }

    @Override
    public void onDestroy() {
        // Clearing runing lets the three loop threads exit at their next check, and cancelling
        // timer stops further Bluetooth searches. The sound pool is released, so playSound must
        // not be reached after this.
        super.onDestroy();
        IMLogout();
        runing = false;
        timer.cancel();
        sp.release();
        EventBus.getDefault().unregister(this);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Here it shares one try with closeDvice, and every exception from either call
        // is ignored.
        try {
            unregisterReceiver(mBroadcastReceiver);
            mUSBMeasure.closeDvice();
        } catch (Exception e) {

        }
        // Stops the HttpControl instance that holds the scheduled run-log and page-log posts
        // registered in onCreate.
        mHttpControl.shutdownNow();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private MyApplication application;

    /**
     * The daily search is armed only when some component broadcasts BLUETOOTH_STATE_ENABLED. Each
     * broadcast schedules another task on the same timer. MyTimerTask's step_scaning check keeps
     * those tasks from starting a second search while one is running.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BLUETOOTH_STATE_ENABLED:
                    // Runs at once, then every 24 * 60 * 60 * 1000 = 86,400,000 ms, which still
                    // fits in an int.
                    timer.schedule(new MyTimerTask(), 0, 24 * 60 * 60 * 1000); // 不要延迟执行
                    break;
            }
        }
    };


    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means a bindService call gets no binder. The service is used only in its
        // started form.
        System.out.println("DDService onBind");
        return null;
    }

    /**
     * Shows msg.obj as a short toast for code 0. The HttpControl reply handler posts login error
     * texts here, because that handler runs off the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The concatenation with an empty string turns a null obj into the text "null"
                // instead of throwing.
                String m = "" + msg.obj;
                Toast.makeText(MyHTTPServer.this, m, Toast.LENGTH_SHORT).show();
            }
        }
    };


    private HTTPThread httpThread;

    HttpControl mHttpControl;

    /**
     * One HttpControl carries every request this service sends, and all replies come to the single
     * handleResponse below. The login branch and its retry sit in one try. The action-log,
     * health-data and run-log branches sit in a second try, so a failure in one group does not
     * skip the other.
     */
    public void initHttp() {
        mHttpControl = new HttpControl() {

            // uri is the path passed to sendTextPost, so each branch must compare against exactly
            // the same string that its sender uses.
            @Override
            public void handleResponse(String uri, JSONObject response,
                                       String tempdata) {
                try {
                    if (uri.equals("/ybysys/rest/userTvController/userLoginOrRegister")) {
                        //登陆
                        int status = response.getInt("status");
                        // Any status other than 1 is a failed login. Its msg and localMsg are
                        // posted to mHandler with what 0.
                        if (status != 1) {
                            if (response.has("msg")) {
                                String msg = response.getString("msg");
                                mHandler.obtainMessage(0, msg).sendToTarget();
                            }
                            if (response.has("localMsg")) {
                                String localMsg = response.getString("localMsg");
                                mHandler.obtainMessage(0, localMsg).sendToTarget();
                            }
                        } else {
                            Log.e(TAG, "response status=" + status);
                            ObjectMapper mapper = JsonHelper.getObjectMapper();
                            // The whole reply is mapped onto UserLoginOrRegister, which carries
                            // the user and the optional RTC keys read below.
                            UserLoginOrRegister mUserLoginOrRegister = mapper.readValue(response.toString(), UserLoginOrRegister.class);
                            UserM mUserM = mUserLoginOrRegister.getUser();
                            // Once the user is set, HTTPThread stops skipping its passes, and the
                            // retry check below stops resending the login.
                            MyApplication.setUser(mUserM);
                            // Kept on the TV too: the family screens reload the user from there.
                            application.userSV.addOrUpdate(mUserM);
                            Log.e(TAG, mUserM.getTxCode() + "");
                            // IM sign-in and the stored credentials depend on
                            // TextYbyUtils.minLength accepting the tx code with a minimum of 2.
                            // Otherwise the user is kept but IM is not started.
                            if (TextYbyUtils.minLength(mUserM.getTxCode(), 2)) {
                                //存储加密后的tx账号
                                String txCode = mHttpControl.encrypt(mUserLoginOrRegister.getUser().getTxCode());
                                String textPwd = mHttpControl.encrypt(mUserLoginOrRegister.getUser().getTxPwd());
                                MyPreferences.setSharedPreferencesString("txCode", txCode);
                                MyPreferences.setSharedPreferencesString("txPsw", textPwd);
                                //进行IM登录
                                IMLogin(mUserLoginOrRegister.getUser().getTxCode(), mUserLoginOrRegister.getUser().getTxPwd(), mUserM.getId(), mUserLoginOrRegister.getUser().getMqttUserName(), mUserLoginOrRegister.getUser().getMqttUserPsw());
                            }
                            // A key replaces RtcConfig only when its trimmed length is above 1. A
                            // missing, empty or one-character key leaves the current value in
                            // place.
                            if (mUserLoginOrRegister.getAppKey() != null && mUserLoginOrRegister.getAppKey().trim().length() > 1) {
                                RtcConfig.appKey = mUserLoginOrRegister.getAppKey().trim();
                            }
                            if (mUserLoginOrRegister.getSecretKey() != null && mUserLoginOrRegister.getSecretKey().trim().length() > 1) {
                                RtcConfig.secretKey = mUserLoginOrRegister.getSecretKey().trim();
                            }
                        }
                    }
                    // This check runs after the login reply only. While no user is
                    // set, the callback thread sleeps 10 s and sends a new login request.
                    if (uri.equals("/ybysys/rest/userTvController/userLoginOrRegister") && MyApplication.getUser() == null) {
                        // The sleep blocks the thread delivering this reply. The new request then
                        // goes through the same handler, so the loop repeats every 10 s until a
                        // user is set.
                        Thread.sleep(1000 * 10);
                        userLoginOrRegister();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Reached when handling the login reply throws, for example when status is
                    // missing or the mapping fails. It waits 10 s and sends a new login.
                    try {
                        Thread.sleep(1000 * 10);
                    } catch (Exception e1) {

                    }
                    userLoginOrRegister();
                }
                // Runs for every reply, including the login reply, whose uri simply matches none
                // of the branches below.
                try {
                    if (uri.equals("/ybysys/rest/commonAppController/upActionLog")) {

                        int status = response.getInt("status");

                        if (status != 1) {

                            Log.e("操作日志", "日志上传失败");

                        } else {

                            Log.e("操作日志", "日志上传成功");
                            // 删除已经上传的对象
                            if (tyjklist != null && tyjklist.size() != 0) {
                                // Deletes the rows in tyjklist as one transaction. An empty or
                                // null list deletes nothing.
                                MyApplication.daoSession.getUpActionLogDao()
                                        .deleteInTx(tyjklist);
                            }
                        }
                    } else if (uri
                            .equals("/ybysys/rest/healthDeviceController/uploadHealthData")) {
                        int status = response
                                .getInt("status");
                        if (status != 1) {
                            // A failed reply marks the sugar record through addFlag_uploadError,
                            // with its id taken from uploadSugarId.
                            application.bloodsugarSv
                                    .addFlag_uploadError(uploadSugarId);
                        } else {
                            // On success the sugar record's flag goes from 1, set by Sugarsave, to
                            // 2. The server's uploadTime is stored for the current user in
                            // healthdataRefreshSV.
                            application.bloodsugarSv.setFlag(uploadSugarId, 2);
                            JSONObject obj = new JSONObject(response.toString());
                            long time = obj.getLong("uploadTime");
                            application.healthdataRefreshSV.addOrUpdate(MyApplication.getUser().getId(), time);
                        }
                    } else if (uri.equals("/ybysys/rest/commonAppController/upAppRunLog")) {
                        int status = response.getInt("status");
                        if (status == 1) {
                            // Passes upAppRunLogId, the largest id in the batch that getReqData
                            // built most recently. Any other status leaves the run-log table as it
                            // is.
                            MyApplication.instance.mAppRunLogDB.delete(upAppRunLogId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void ConxSouSuo() {
    }

    /**
     * 心跳请求
     * 1：更新欢迎广告
     * 2：更新主页资源
     */
    boolean WelcomeADSev = true;
    /**
     * These two booleans share their names with the request classes created in heartbeatRequest.
     * Java keeps them apart because new takes a type name. Each flag is true while no request of
     * its kind is waiting for a reply.
     */
    boolean GetDisplayUIData = true;

    /**
     * Sends the welcome-ad and display-UI requests together, from HTTPThread on every pass. Each
     * flag is set back only inside its own reply callback.
     */
    public void heartbeatRequest() {
        // A round starts when either flag is true. For example, if the welcome-ad reply has
        // returned (true) and the UI reply has not (false), the next pass still sends both
        // requests.
        if (WelcomeADSev || GetDisplayUIData) {
            WelcomeADSev = false;
            GetDisplayUIData = false;
        } else {
            return;
        }
        try {
            // The stored ad's version is sent, and the reply's RET_CODE decides whether there is a
            // new ad to store.
            WelcomeAD mWelcomeADDB = application.welcomeADSP.get();
            new WelcomeADSev(mWelcomeADDB.getVersion()) {
                public void handleResponse(ResObj mResObj) {
                    if (mResObj.getRET_CODE() == 1) {
                        WelcomeAD adm = mResObj.getAd();
                        try {
                            DownPicUtil u = new DownPicUtil();
                            // The new ad is kept only when DownPicUtil returns an image URI for
                            // the server URL. If not, or if this throws, the stored ad stays as it
                            // was.
                            if (u.getImageURI(Constant.serverIP + "/"
                                    + adm.getUrl()) != null) {
                                adm.setUrl(adm.getUrl());

                                application.welcomeADSP.set(adm);

                            }
                        } catch (Exception e) {
                        }
                    } else if (mResObj.getRET_CODE() == 0) {
                    }
                    // Sets the gate back for every RET_CODE. This runs only if the callback itself
                    // runs.
                    WelcomeADSev = true;
                }
            }.excute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The reply's content is not read here; the callback only sets its flag back.
            new GetDisplayUIData() {

                @Override
                public void handleRespone(ResObj mResObj) {
                    GetDisplayUIData = true;
                }
            }.excute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 上传
     */

    void uploadHealthData(String id, int uid, long fid, int type,
                          String datetiem, String data) {
        // Builds the body {id, uid, fId, type, time, data}, with data holding the record
        // serialized by objectMapper. A JSONException is only printed, and the body is sent
        // without the remaining fields.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("uid", uid);
            obj.put("fId", fid);
            obj.put("type", type);
            obj.put("time", datetiem);
            obj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the blood-sugar upload uses this path. Its reply reaches the uploadHealthData
        // branch of initHttp, which uses uploadSugarId to find the record.
        mHttpControl.sendTextPost(
                "/ybysys/rest/healthDeviceController/uploadHealthData", obj.toString());
    }

    /**
     * Each pass waits for a network, skips while no user is set, runs the heartbeat, uploads queue
     * records, seeds lastId, and sends at most one health record. It then sleeps 5 s. The record's
     * category follows a fixed priority: sugar, pressure, weight, temperature, steps, sleep, then
     * the Bluetooth device record.
     */
    class HTTPThread extends Thread {
        @Override
        public void run() {

            while (runing) {

                // Polls once a second. The pass goes on only after NetConnectUtil reports a
                // connection.
                while (!NetConnectUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.printlog(TAG, "网络未连接");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                // With no user there is nothing to upload under, so the whole pass is skipped.
                if (MyApplication.getUser() == null) {
                    continue;
                }
                // 咨询更新
                initUserZiXunIswh();
                // Called on every pass. heartbeatRequest's own flags decide whether new requests
                // go out.
                heartbeatRequest();
                ///上传队列记录
                try {
                    // Same scheme as uploadCrash: a JSON string longer than four characters is
                    // sent, and the ids in the reply's comma list are marked as uploaded.
                    String jsonStr = MyApplication.instance.mQueueRecordSV
                            .getAllUpdataToJsonStr();
                    if (jsonStr.length() > 4) {
                        new UpdateUserConsul(jsonStr) {
                            @Override
                            public void handleRespone(ResObj mResObj) {
                                if (mResObj.getRET_CODE() == 1) {
                                    String s = mResObj.getData();
                                    String[] si = s.split(",");
                                    // 把此上传成功的
                                    MyApplication.instance.mQueueRecordSV
                                            .uploadedSucce(si);
                                }
                            }
                        }.excute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Seeded from the stored message progress only while lastId is still 0. After
                    // that, getUserMesRespoae keeps it up to date.
                    if (lastId == 0) {
                        lastId = application.userMesSV
                                .getId(MyApplication.getUserId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // 上传 健康数据
                    dataM = null;
                    // Each category takes the first record returned by its getUpload call for the
                    // current user.
                    List<Bloodsugar> ar_sugar = application.bloodsugarSv
                            .getUpload(MyApplication.getUserId());
                    if (ar_sugar.size() > 0) {
                        dataM = ar_sugar.get(0);
                    }
                    // True when the chosen record is the only one of its kind. For example, 3
                    // pending readings give false and 1 gives true. The value is passed to upLoad2
                    // in the later branches.
                    boolean isUploadFinsh = ar_sugar.size() <= 1;
                    if (dataM != null) {
                        try {
                            String str = objectMapper.writeValueAsString(dataM);
                            // Must be set before the POST, because the reply handler reads this
                            // field to flag the record.
                            uploadSugarId = dataM.getId();
                            uploadHealthData(dataM.getId(), MyApplication.getUser().getId(),
                                    dataM.getfId(), dataM.getType(),
                                    TimeHelper.toDateTimeStr(dataM
                                            .getDatetime()), str);

                        } catch (Exception e) {
                            try {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                // A serialization or send failure flags the record through
                                // addFlag_uploadError, the same as a failed reply.
                                application.bloodsugarSv.addFlag_uploadError(dataM.getId());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // Blood pressure is tried only when no sugar record was chosen. Each later
                    // block repeats this check, so the first category with something pending takes
                    // the pass.
                    if (dataM == null) {
                        List<BloodPressure> ar = application.bloodpressureSv
                                .getUpload(MyApplication.getUserId());
                        if (ar.size() > 0) {
                            dataM = ar.get(0);
                        }
                        isUploadFinsh = ar.size() <= 1;
                        if (dataM != null) {
                            try {
                                String str = objectMapper
                                        .writeValueAsString(dataM);
                                // The callback runs after this pass has moved on, and dataM will
                                // be reset and reused by then. up keeps a reference to the record
                                // that was actually sent.
                                final BaseDataM up = dataM;
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.bloodpressureSv.setFlag(up.getId(), 2); // 把上传的血压设置为上传过
                                            // key_uploadTime must be present in the reply data as
                                            // a Long. It becomes the user's last-upload time in
                                            // healthdataRefreshSV.
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(MyApplication.getUser().getId(), time);
                                        } else {
                                            application.bloodpressureSv.addFlag_uploadError(up.getId());
                                        }
                                    }
                                }.upLoad2(dataM.getId(), MyApplication.getUser().getId(),
                                        dataM.getfId(), dataM.getType(),
                                        TimeHelper.toDateTimeStr(dataM
                                                .getDatetime()), str, isUploadFinsh);

                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.bloodpressureSv.addFlag_uploadError(dataM.getId());
                            }
                        }
                    }
                    // Weight follows the same pattern. The reply sets flag 2 through weightSv, and
                    // a failure marks an upload error there.
                    if (dataM == null) {
                        List<Weight> ar = application.weightSv
                                .getUpload(MyApplication.getUserId());
                        if (ar.size() > 0) {
                            dataM = ar.get(0);
                        }
                        isUploadFinsh = ar.size() <= 1;
                        if (dataM != null) {
                            try {
                                String str = objectMapper
                                        .writeValueAsString(dataM);
                                final BaseDataM up = dataM;
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.weightSv.setFlag(up.getId(), 2);
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(
                                                            MyApplication.getUser().getId(),
                                                            time);
                                        } else {
                                            application.weightSv.addFlag_uploadError(up.getId());
                                        }
                                    }
                                }.upLoad2(dataM.getId(),
                                        MyApplication.getUser().getId(),
                                        dataM.getfId(), dataM.getType(),
                                        TimeHelper.toDateTimeStr(dataM
                                                .getDatetime()), str, isUploadFinsh);

                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.weightSv.addFlag_uploadError(dataM.getId());
                            }
                        }
                    }
                    // Temperature follows the same pattern through temperatureSv.
                    if (dataM == null) {
                        List<TemperatureM> ar = application.temperatureSv
                                .getUpload(MyApplication.getUserId());
                        if (ar.size() > 0) {
                            dataM = ar.get(0);
                        }
                        isUploadFinsh = ar.size() <= 1;
                        if (dataM != null) {
                            try {
                                String str = objectMapper
                                        .writeValueAsString(dataM);
                                final BaseDataM up = dataM;
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.temperatureSv
                                                    .setFlag(up.getId(), 2);
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(
                                                    MyApplication.getUser().getId(), time);
                                        } else {
                                            application.temperatureSv
                                                    .addFlag_uploadError(up.getId());
                                        }
                                    }
                                }.upLoad2(dataM.getId(),
                                        MyApplication.getUser().getId(),
                                        dataM.getfId(), dataM.getType(),
                                        TimeHelper.toDateTimeStr(dataM
                                                .getDatetime()), str, isUploadFinsh);
                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.temperatureSv.addFlag_uploadError(dataM.getId());
                            }
                        }
                    }
                    // Steps follow the same pattern through stepsSV.
                    if (dataM == null) {
                        List<StepsM> ar = application.stepsSV
                                .getUpload(MyApplication.getUserId());
                        if (ar.size() > 0) {
                            dataM = ar.get(0);
                        }
                        isUploadFinsh = ar.size() <= 1;
                        if (dataM != null) {
                            try {
                                String str = objectMapper
                                        .writeValueAsString(dataM);
                                final BaseDataM up = dataM;
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.stepsSV
                                                    .setFlag(up.getId(), 2);
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(
                                                    MyApplication.getUser().getId(), time);
                                        } else {
                                            application.stepsSV
                                                    .addFlag_uploadError(up.getId());
                                        }
                                    }
                                }.upLoad2(dataM.getId(),
                                        MyApplication.getUser().getId(),
                                        dataM.getfId(), dataM.getType(),
                                        TimeHelper.toDateTimeStr(dataM
                                                .getDatetime()), str, isUploadFinsh);

                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.stepsSV.addFlag_uploadError(dataM.getId());
                            }
                        }
                    }

                    // Sleep records follow the same pattern through sleepSV.
                    if (dataM == null) {
                        List<Sleep> ar = application.sleepSV
                                .getUpload(MyApplication.getUserId());
                        if (ar.size() > 0) {
                            dataM = ar.get(0);
                        }
                        isUploadFinsh = ar.size() <= 1;
                        if (dataM != null) {
                            try {
                                String str = objectMapper
                                        .writeValueAsString(dataM);
                                final BaseDataM up = dataM;
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.sleepSV.setFlag(up.getId(), 2);
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(
                                                    MyApplication.getUser().getId(), time);
                                        } else {
                                            application.sleepSV
                                                    .addFlag_uploadError(up
                                                            .getId());
                                        }
                                    }
                                }.upLoad2(dataM.getId(),
                                        MyApplication.getUser().getId(),
                                        dataM.getfId(), dataM.getType(),
                                        TimeHelper.toDateTimeStr(dataM
                                                .getDatetime()), str, isUploadFinsh);
                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.sleepSV.addFlag_uploadError(dataM.getId());
                            }
                        }
                    }
                    if (dataM == null) {
                        // The Bluetooth device store returns one record or null, not a list. It is
                        // sent with fId 0, the current time and isUploadFinsh false, and its flags
                        // are set the same way as the readings.
                        MyBLEDevice ar = application.bleDeviceSV
                                .getUpload(MyApplication.getUserId());
                        if (ar != null) {
                            try {
                                String str = objectMapper.writeValueAsString(ar);
                                new HealthDataSev() {
                                    public void handleResponse(ResObj res) {
                                        if (res.getRET_CODE() == 1) {
                                            application.bleDeviceSV.setFlag(ar.getId(), 2);
                                            long time = (Long) res.getData().get("key_uploadTime");
                                            application.healthdataRefreshSV.addOrUpdate(
                                                    MyApplication.getUser().getId(), time);
                                        } else {
                                            application.bleDeviceSV
                                                    .addFlag_uploadError(ar
                                                            .getId());
                                        }
                                    }
                                }.upLoad2(ar.getId(),
                                        MyApplication.getUserId(), 0,
                                        ar.getType(),
                                        TimeHelper.toDateTimeStr(Calendar
                                                .getInstance()), str, false);
                            } catch (Exception e) {
                                MyToast.printlog("MyHTTPServer:HealthData_UploadSev", e.getMessage() + "");
                                application.bleDeviceSV.addFlag_uploadError(ar.getId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The 5 s pause also paces the health uploads: each pass sends at most one
                    // record.
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                }
            }

            // Reached only after runing is cleared. It records that the heartbeat thread stopped
            // and posts code 6 to handler.
            MyApplication.instance.setAppLog("心跳服务停止");
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * 处理用户消息
     *
     * @param obj
     */
    int lastId = 0;

    /**
     * Walks the data array of a user-message reply with status 1 and acts on each entry by mtype.
     * After each entry it stores maxRead as the user's read position. Any exception ends the walk,
     * so later entries in the same array are skipped. tempObj is not read.
     */
    public void getUserMesRespoae(JSONObject obj,
                                  final JSONObject tempObj) {

        try {
            int status_ = obj.getInt("status");
            if (status_ == 1) {
                JSONArray darr = obj.getJSONArray("data");
                // An empty array returns before any read position is written.
                if (darr.length() == 0) {
                    return;
                }
                Log.i(TAG, "getUserMesRespoae=data=" + darr);
                int maxRead = 0;
                for (int i = 0; i < darr.length(); i++) {
                    JSONObject dobj = darr.getJSONObject(i);
                    int id = dobj.getInt("id");
                    if (maxRead < id) {
                        // lastId changes only when an entry's id is above every earlier id in this
                        // array. For example, ids 5, 3, 9 set it to 5 and then to 9.
                        maxRead = id;
                        lastId = maxRead;
                    }
                    int mtype = dobj.getInt("mtype");
                    String text = dobj.getString("data");
                    if (!TextUtils.isEmpty(text)) {
                        JSONObject data = new JSONObject(text);
                        // Type 6 stores the raw loginInfo string under key_loginInfo and uses
                        // continue. The mtype 34 check and the read-position write are skipped for
                        // that entry.
                        if (mtype == 6) {
                            //登陆信息 账号 密码
                            String loginInfo = data.getString("loginInfo");
                            LoginInfo mLoginInfo = new LoginInfo();
                            mLoginInfo.setLoginInfo(loginInfo);
                            MyApplication.instance.config.setPro("key_loginInfo", loginInfo);
                            continue;
                        } else if (mtype == 16) {
                            // Type 16 copies both balances onto the current user and broadcasts
                            // them as a BusinessMode under ACTION_QIANBAO_TEXT_MSG.
                            BusinessMode mb = new BusinessMode();
                            mb.setMoneyAccount((float) data.getDouble("moneyAccount"));
                            mb.setMoneyGrand((float) data.getDouble("moneyGrand"));
                            mb.setTxtInfo(data.getString("txtInfo"));
                            MyApplication.getUser().setMoneyAccount(mb.getMoneyAccount());
                            MyApplication.getUser().setMoneyGrand(mb.getMoneyGrand());
                            Intent ii = new Intent(ACTION_QIANBAO_TEXT_MSG);
                            ii.putExtra("BusinessMode", mb);
                            sendBroadcast(ii);
                        } else if (mtype == 21) {
                            // Type 21 builds an evaluation request and passes it to handler, so
                            // the broadcast goes out from the main thread.
                            EvaM v = new EvaM();
                            v.setDocId(data.getString("docId"));
                            v.setDocName(data.getString("docName"));
                            v.setQueueId(data.getString("queueId"));
                            v.setTime(data.getString("time"));
                            handler.obtainMessage(step_data, v).sendToTarget();
                        } else if (mtype == 22) {
                            //修改用户信息
                            String address = data.getString("address");
                            // Type 22 needs every key below. The birthday is read from UAge with
                            // TimeHelper.fromDateStr, the weight from UWeight, and utel is used
                            // for both tel and uTel_.
                            String birthday = data.getString("UAge");
                            String height = data.getString("UHeight");
                            String USex = data.getString("USex");
                            String length = data.getString("UWeight");
                            String uTal = data.getString("utel");
                            String trxtInfo = data.getString("txtInfo");
                            String uName = data.getString("ULoginName");
                            UpdateUserInfoM mm = new UpdateUserInfoM();
                            mm.setAddress(address);
                            mm.setBirthday(TimeHelper.fromDateStr(birthday));
                            // USex, UHeight and UWeight must be numeric text. Otherwise the parse
                            // throws and the outer catch ends the walk.
                            mm.setGender(Integer.parseInt(USex));
                            mm.setHeight(Double.parseDouble(height));
                            mm.setTel(uTal);
                            mm.setWeight(Double.parseDouble(length));
                            mm.setTxtInfo(trxtInfo);
                            mm.setUtel_(uTal);
                            mm.setUserName(uName);
                            MyApplication.getUser().setAddress(mm.getAddress());
                            MyApplication.getUser().setBirthday(mm.getBirthday());
                            MyApplication.getUser().setGender(mm.getGender());
                            MyApplication.getUser().setHeight(mm.getHeight());
                            MyApplication.getUser().setTel(mm.getTel());
                            MyApplication.getUser().setuTel_(mm.getUtel_());
                            MyApplication.getUser().setWeight(mm.getWeight());
                            MyApplication.getUser().setuName(mm.getUserName());
                            Intent ii = new Intent(ACTION_UPDATE_USER_INFO_MSG);
                            ii.putExtra("UpdateUserInfoM", mm);
                            sendBroadcast(ii);
                            System.out.println("type_update_info");
                        } else if (mtype == 23) {
                            // Type 23 always sets notetype 23 and goes to receivers of
                            // ACTION_UPUSH_NOTIFICATION_MSG under the push_notification extra.
                            SwitchDoc doc = new SwitchDoc();
                            doc.setLittleViewUrl(data.getString("littleViewUrl"));
                            doc.setQueueId(data.getString("queueId"));
                            doc.setmType(data.getString("mType"));
                            doc.setTitleName(data.getString("titleName"));
                            doc.setNotetype(23);
                            Intent fff = new Intent(
                                    ACTION_UPUSH_NOTIFICATION_MSG);
                            fff.putExtra("push_notification", doc);
                            sendBroadcast(fff);
                        } else if (mtype == 24 || mtype == 27) {
                            // Types 24 and 27 share one layout. notetype keeps the real mtype so
                            // receivers can tell them apart, and the name is taken from queueId.
                            DriveInfo doc = new DriveInfo();

                            doc.setNotetype(mtype);
                            doc.setLittleViewUrl(data.getString("littleViewUrl"));
                            doc.setIntroduce(data.getString("details"));
                            doc.setDriveId(data.getInt("driveId"));
                            doc.setName(data.getString("queueId"));
                            doc.setSales_volume(data.getString("sales_volume"));
                            doc.setPrice((float) data.getDouble("true_value"));
                            doc.setType(data.getInt("type"));
                            doc.setOldPrice(data.getString("virtual_price"));
                            Intent fff = new Intent(
                                    ACTION_UPUSH_NOTIFICATION_MSG);
                            fff.putExtra("push_notification", doc);
                            sendBroadcast(fff);

                        } else if (mtype == 25 || mtype == 28) {
                            // Types 25 and 28 carry an ad type and URL, with notetype again set to
                            // the real mtype.
                            PushAD doc = new PushAD();
                            doc.setNotetype(mtype);
                            doc.setADType(data.getInt("ADType"));
                            doc.setADUrl(data.getString("ADUrl"));
                            doc.setLittleViewUrl(data.getString("littleViewUrl"));
                            Intent fff = new Intent(ACTION_UPUSH_NOTIFICATION_MSG);
                            fff.putExtra("push_notification", doc);
                            sendBroadcast(fff);
                        } else if (mtype == 26 || mtype == 29) {
                            //推送医生信息
                            PushDoc doc = new PushDoc();
                            doc.setLittleViewUrl(data.getString("littleViewUrl"));
                            doc.setNotetype(mtype);
                            // Types 26 and 29 carry a nested mJKDoctor_tuisongInfo object. Each of
                            // its listed fields must be present, or the walk ends.
                            DoctorM d = new DoctorM();
                            JSONObject mDoctor = data.getJSONObject("mJKDoctor_tuisongInfo");
                            d.setDepartName(mDoctor.getString("departName"));
                            d.setDocPrice(mDoctor.getInt("docPrice"));
                            d.setDocGoodat(mDoctor.getString("docGoodat"));
                            d.setDocIco(mDoctor.getString("docIco"));
                            d.setDocId(mDoctor.getInt("id"));
                            d.setDocName(mDoctor.getString("docName"));
                            d.setDocGrade(mDoctor.getInt("docGrade"));
                            d.setHosName(mDoctor.getString("docName"));
                            d.setTitleName(mDoctor.getString("titleName"));
                            d.setQueueCount(mDoctor.getInt("queueCount"));

                            doc.setmDoctorM(d);
                            Intent fff = new Intent(
                                    ACTION_UPUSH_NOTIFICATION_MSG);
                            fff.putExtra("push_notification", doc);
                            sendBroadcast(fff);
                        }
                    }
                    // Checked outside the non-empty data test, so a type 34 entry starts
                    // LogActivity.stratLogcat even when its data is empty.
                    if (mtype == 34) {
                        Log.e(TAG, "收到命令上传日志log");
                        LogActivity.stratLogcat(this);
                    }
                    // Stores the running maximum, not the current id. For example, ids 5, 3, 9
                    // store 5, 5 and 9 in turn.
                    UserMesM mUserMesM = new UserMesM();
                    mUserMesM.setId(maxRead);
                    mUserMesM.setUid(MyApplication.getUserId());
                    application.userMesSV.addOrUpdate(mUserMesM);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聊天室事件接收
     */
    ChatRoomMsg mChatRoomMsg;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomMsg(ChatRoomMsg mchatRoomMsg) {
        Log.i(TAG, "onChatRoomMsg=" + mchatRoomMsg.getEventType());
        mchatRoomMsg.getmMucMember();
        // Only event type 4 opens the message screen; all other chat-room events are only logged.
        if (mchatRoomMsg.getEventType() != 4) {
            return;
        }
        // For example, room A at 0 s opens the screen, room A again at 3 s is ignored, and room A
        // at 6 s opens it again. A different room opens it at once.
        if (mChatRoomMsg != null && mChatRoomMsg.getCatRoomId() == mchatRoomMsg.getCatRoomId()) {
            if (System.currentTimeMillis() - time < 5 * 1000) {
                //5秒内只弹一次
                return;
            }
        }
        // time is set before mChatRoomMsg. mChatRoomMsg is set only here, so the 5 s check never
        // reads a null time.
        time = System.currentTimeMillis();
        Intent i = new Intent(MyHTTPServer.this, MsgActivity.class);
        i.putExtra("mChatRoomMsg", mchatRoomMsg);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        mChatRoomMsg = mchatRoomMsg;
    }

    /**
     * Boxed, and null until the first type 4 event. onChatRoomMsg reads it only after that event
     * has set it.
     */
    Long time;

    protected void showEvaluation(EvaM msg) {
    }

    boolean initUserZiXunIswh = false;

    /**
     * 初始化咨询 服务
     */
    private void initUserZiXunIswh() {
    }

    /**
     * True when the top task's top activity belongs to com.pribefen.ybyuser; the BLE search runs only
     * in that case.
     */
    private boolean isTop() {
        // getRunningTasks(1) reports only the front task. It has been deprecated since Android
        // 5.0, where it returns only the caller's own tasks.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() > 0) {
            if ("com.pribefen.ybyuser".equals(list.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    void userLoginOrRegister() {
        // Builds the login body from the device code, app id and version, and the launcher app's
        // package and version. The server replies with the user, or with msg and localMsg on
        // failure.
        String p = "";
        JSONObject obj = new JSONObject();
        try {
            String ui_packageName = "", versionCode = "", versionName = "";
            AppInfo info = MyApplication.instance.Laucher;
            // When no launcher AppInfo is known, the three ui_ fields are sent as empty strings.
            if (info != null) {
                ui_packageName = info.getPackageName() + "";
                versionCode = info.getVersionCode() + "";
                versionName = info.getVersionName() + "";
            }
            obj.put("TVCode", AndroidDeviceUtil.getDVCode());
            obj.put("TVInfo", "");
            obj.put("appId", Constant.appID);
            obj.put("appVersion", MyApplication.getVersionName());
            obj.put("ui_packageName", ui_packageName);
            obj.put("ui_versionCode", versionCode);
            obj.put("ui_versionName", versionName);
            obj.put("channelTag", Constant.channelTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        p = obj.toString();
        // The reply goes to the login branch of initHttp. That branch is also the only place that
        // calls this method again.
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/userLoginOrRegister", p);
    }

    /**
     * IM登录
     *
     * @param txCodeStr 云信账号
     * @param passWord  云信账号密码
     * @param userId
     */
    public void IMLogin(String txCodeStr, String passWord, int userId, String userName, String password) {
        Log.e(TAG, "login==" + txCodeStr);
        // The MQTT client id is the current process name followed by the user id. For example,
        // process P and user 42 give P42, so it changes when the user changes.
        IMClient.getInstance().login(txCodeStr, passWord, userId, Constant.appID, Constant.mqttServer, MyApplication.getCurProcessName() + MyApplication.getUserId(), userName, password);
    }

    public void IMLogout() {

    }

    void upActionLog(JSONArray arr) {
        // The array goes under the key userActioLogs, spelled exactly as the server path expects.
        // A JSONException only prints, and the body is sent without the array.
        JSONObject o = new JSONObject();
        try {
            o.put("userActioLogs", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("操作日志", "/ybysys/rest/commonAppController/upActionLog");
        Log.e("操作日志", o.toString());
        // The reply reaches the upActionLog branch of initHttp, which deletes the sent rows only
        // on status 1.
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/upActionLog", o.toString());

    }

    /**
     * The largest run-log id among the logs collected so far. Each collection only raises it,
     * never lowers it, and the upAppRunLog reply passes it to delete.
     */
    int upAppRunLogId;

    void upAppRunLog() {
        DataCollection mDataCollection = new DataCollection() {
            @Override
            public String getReqData() {
                // Reads up to 50 run logs each time HttpControl polls. With none, it returns null
                // and nothing is built.
                List<AppRunLog> logs = MyApplication.instance.mAppRunLogDB.get(50);
                Log.i(TAG, "upAppRunLog>" + logs.size());
                if (logs.size() == 0) {
                    Log.e(TAG, "没有用户操作日志");
                    return null;
                }
                for (AppRunLog mAppRunLog : logs) {
                    // For example, logs with ids 7, 12 and 9 raise upAppRunLogId to 12 unless it
                    // is already higher.
                    if (mAppRunLog.getId() > upAppRunLogId) {
                        upAppRunLogId = mAppRunLog.getId();
                    }
                }
                try {
                    JsonHelper.getInstance();
                    String str1 = JsonHelper.Obj2Json(logs);
                    JSONArray array = new JSONArray(str1);
                    JSONObject object = new JSONObject();
                    object.put("data", array);
                    Log.e(TAG, "用户操作日志" + array.toString());
                    return object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // 5000 is the period argument. getReqData is polled on that schedule, and each result goes
        // to the upAppRunLog path.
        mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/commonAppController/upAppRunLog", mDataCollection, 5000);
    }

    void upUserPageLog() {
        DataCollection mDataCollection = new DataCollection() {
            @Override
            public String getReqData() {
                // Nothing is sent until some screen has set currentPageLog.
                if (MyApplication.currentPageLog == null) {
                    return null;
                }
                JSONObject o = new JSONObject();
                try {
                    o.put("uid", MyApplication.getUserId());
                    o.put("utype", 1);
                    o.put("pageCode", MyApplication.currentPageLog);
                    o.put("appVersion", MyApplication.getVersionName());
                    o.put("clientTime", TimeHelper.get24Time());
                    o.put("appType", 1);
                    o.put("IMstate", IMClient.getInstance()
                            .isLogin());
                    // The record, with the current IM login state, is encrypted with
                    // HttpControl.encrypt and sent over MQTT on the upUserPageLog topic.
                    String str = mHttpControl.encrypt(o.toString());
                    IMClient.getInstance().sendMqttMessage(
                            "upUserPageLog", str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always returns null. The polling exists for the MQTT send above, not for an HTTP
                // body.
                return null;
            }

        };
        // The path is empty because the work happens inside getReqData.
        mHttpControl.sendScheduledDynamicTextPost("", mDataCollection, 5000);
    }


    private class MusbleListener implements IBLEListener {
        @Override
        public void onBLEDeviceFound(BluetoothDevice device) {
            // Devices with no name are ignored.
            String namestr = device.getName();
            MyToast.bleText("搜索到的蓝牙名字===" + namestr);
            if (namestr != null) {
                // 比对过程
                BLEModel model = null;
                for (BLEModel m : BlesConfig.list) {
                    // Loose mode while device_name is null. For example, name ABC-1 matches
                    // matching text ABC, and name AB also matches ABC because ABC contains AB. The
                    // first model in BlesConfig.list that matches wins.
                    if (device_name == null) {
                        if (namestr.indexOf(m.getMatching()) != -1
                                || m.getMatching().indexOf(namestr) != -1) {
                            model = m;
                            break;
                        }
                    } else {
                        // Strict mode. For example, with device_name XYZ-ABC-1, found name ABC-1
                        // and matching text ABC, both checks pass.
                        if (namestr.indexOf(m.getMatching()) != -1) {
                            if (device_name.indexOf(namestr) != -1) {
                                MyToast.bleText(device_name + "=来自智慧屏="
                                        + m.getName() + "====" + namestr);
                                // Cleared after one strict match, so the next found device is
                                // matched in loose mode.
                                device_name = null;
                                model = m;
                                break;

                            }
                        }
                    }
                }

                if (model != null) {
                    // Stored in a field, so each matched device replaces the one kept before.
                    myBleDevice = new MyBLEDevice();
                    myBleDevice.setBleModel(model);
                    myBleDevice.setModelId(model.getId());
                    myBleDevice.setDeviceAddress(device.getAddress());
                    try {
                        // Waits 50 ms on the thread delivering the callback, before any connect
                        // starts.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 连接过程
                    if (model.getBleType() == 2) { // 血糖连接
                        try {
                            MyToast.bleText("开始连接设备" + model.getName());
                            // Every branch first sets ble_step to step_connecting and broadcasts
                            // deviceType and step. Type 2 is sugar, 3 pressure, 4 weight and 5
                            // temperature. Any other type connects nothing.
                            ble_step = MyHTTPServer.step_connecting;
                            Intent i = new Intent(ACTION_DRIVES_STEP);
                            i = i.putExtra("deviceType", 2);
                            i.putExtra("step", MyHTTPServer.step_connecting);
                            MyApplication.instance.sendBroadcast(i);
                            // The meter API is created by reflection, so the model's class needs
                            // an accessible no-argument constructor. A failure is printed and
                            // ble_step stays at step_connecting.
                            BlesConfig.API_SUGAR = (IAPI) model.getAPI().newInstance();
                            BlesConfig.API_SUGAR.connect(myBleDevice,
                                    MyHTTPServer.this, sugarlistener);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (model.getBleType() == 3) { // 血压连接

                        try {
                            MyToast.bleText("开始连接设备" + model.getName());
                            ble_step = MyHTTPServer.step_connecting;
                            Intent i = new Intent(ACTION_DRIVES_STEP);
                            i = i.putExtra("deviceType", 3);
                            i.putExtra("step", MyHTTPServer.step_connecting);
                            MyApplication.instance.sendBroadcast(i);
                            // The instance goes into the static BlesConfig field that
                            // PressureLisener later uses to disconnect and clear its listener.
                            BlesConfig.API_Pressure = (com.obrolix.pressure.IAPI) model.getAPI()
                                    .newInstance();
                            BlesConfig.API_Pressure.connect(myBleDevice,
                                    MyApplication.instance, Presslistener, false);
                            System.out.println("0000000000000000000001111");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (model.getBleType() == 4) { // 体重连接
                        try {
                            MyToast.bleText("开始连接设备" + model.getName());
                            ble_step = MyHTTPServer.step_connecting;
                            Intent i = new Intent(ACTION_DRIVES_STEP);
                            i = i.putExtra("deviceType", 4);
                            i.putExtra("step", MyHTTPServer.step_connecting);
                            MyApplication.instance.sendBroadcast(i);
                            // Weight readings come back through weightListener, which saves them
                            // with SaveWeight.
                            BlesConfig.API_Weight = (com.obrolix.weight.IAPI) model.getAPI().newInstance();
                            BlesConfig.API_Weight.connect(myBleDevice,
                                    MyApplication.instance, weightListener);
                            System.out.println("0000000000000000000001111");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (model.getBleType() == 5) { // 体温
                        try {
                            MyToast.bleText("开始连接设备" + model.getName());
                            ble_step = MyHTTPServer.step_connecting;
                            Intent i = new Intent(ACTION_DRIVES_STEP);
                            i = i.putExtra("deviceType", 5);
                            i.putExtra("step", MyHTTPServer.step_connecting);
                            MyApplication.instance.sendBroadcast(i);
                            // Temperature readings come back through tmpListener, which applies
                            // its own 30 s and range filter.
                            BlesConfig.API_Temperature = (com.obrolix.temperature.IAPI) model.getAPI().newInstance();
                            BlesConfig.API_Temperature.connect(myBleDevice,
                                    MyApplication.instance, tmpListener);
                            System.out.println("0000000000000000000001111");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Static, so the last listener built in onCreate is kept on the class rather than on the
     * instance.
     */
    private static MusbleListener bleListener;

    /**
     * Run by timer at once and then daily. It starts a Bluetooth search only when none is running
     * and this app's activity is in front.
     */
    private class MyTimerTask extends TimerTask {
        // 线程体，执行具体的定时任务，方法名不能改变
        @Override
        public void run() {
            // While ble_step equals step_scaning, repeated and extra daily tasks return without
            // searching again.
            if (ble_step == MyHTTPServer.step_scaning) {
                MyToast.bleText("正在搜索中，不用重复执行");
                return;
            }

            // With some other app in front, the search is skipped until the next scheduled run.
            if (!isTop()) {
                MyToast.bleText("isTop():" + isTop());
                return;
            }

            MyToast.bleText("正在搜索");
            bluetoothHelper = BluetoothHelper.getInstance();
            // openBluetooth is called inside the log text. Removing this line would also remove
            // the attempt to turn Bluetooth on.
            MyToast.bleText("openBluetooth:" + bluetoothHelper.openBluetooth());
            MyToast.bleText("bluetoothHelper.isEnable():" + bluetoothHelper.isEnable());
            MyToast.bleText("ble_version:" + ble_version);

            if (bluetoothHelper.isEnable()) {
                // The search results come back to the listener that onCreate passed to
                // BluetoothHelper.init.
                if (ble_version == 2) {
                    bluetoothHelper.startSearch2();
                } else {
                    bluetoothHelper.startSearch();
                }

                // Set only when the adapter is enabled, so a failed enable leaves ble_step as it
                // was, and the next run tries again.
                ble_step = MyHTTPServer.step_scaning; // 搜索中

                // Sent without extras, unlike the connect broadcasts, which carry deviceType and
                // step.
                Intent i = new Intent(ACTION_DRIVES_STEP);
                MyApplication.instance.sendBroadcast(i);

            }
        }
    }


    /**
     * The shared stop flag for HTTPThread, LogThread and mRunnable. It is cleared by handler code
     * 1 and by onDestroy.
     */
    private boolean runing = true;
    // 循环计数，约每秒加一
    long timePP = 0;
    /**
     * Ticks about once a second while a network is up. It calls updateWWZDocStatus and uploadCrash
     * on this thread, so their blocking calls delay the next tick.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            while (runing) {
                // While offline, timePP does not grow, so the 15-tick spacing counts only
                // connected seconds.
                while (!NetConnectUtil.isNetworkConnected(getApplicationContext())) {
                    Log.w(TAG, "onCreate=mRunnable33");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }

                // For example, at timePP 0, 15, 30 and so on. Because the call is synchronous, the
                // gate is open again by the next multiple of 15.
                if (updateWWZDocStatus && (timePP % 15) == 0) {
                    updateWWZDocStatus = false;
                    updateWWZDocStatus();
                }
                // Checked every tick. A new upload starts as soon as the previous one sets the
                // gate back.
                if (uploadCrash) {
                    uploadCrash = false;
                    uploadCrash();
                }
                long f = timePP % (60 * 5);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Increments after the sleep.
                timePP++;
            }
        }
    };


    /**
     * 血压
     *
     */
    private class PressureLisener implements BlesListener {
        @Override
        public void onError(int errno) {
            // On an error the listener is cleared first, then the device is disconnected. The try
            // covers API_Pressure being null, and the null check guards the disconnect.
            try {
                BlesConfig.API_Pressure.setListener(null);
            } catch (Exception e) {

            }
            if (BlesConfig.API_Pressure != null) {
                BlesConfig.API_Pressure.disConnect();
            }
            ConxSouSuo();
        }

        @Override
        public void onDataBack(DataAdapter dataAdapter) {
            if (dataAdapter != null) {
                // A successful callback must carry key_pressure_now as an int array of systolic,
                // diastolic and pulse. A missing address turns into the text "null" through the
                // string concatenation.
                if (dataAdapter.isSuccess) {
                    int[] values = (int[]) dataAdapter
                            .propertys.get("key_pressure_now");
                    String add = dataAdapter.propertys
                            .get("key_pressure_deviceAddress") + "";
                    // A null calendar is replaced by the current time in savePressData.
                    Calendar cal = (Calendar) dataAdapter.propertys
                            .get("key_pressure_cal");
                    savePressData(values, cal, add);
                } else {
                    System.out
                            .println("数据处理了失败。。。。。。。==");
                }
            }
        }

        @Override
        public void onConnectBack(MyBLEDevice myBleDevice,
                                  boolean isSuccess) {

            // Success with a device records the user on it, moves ble_step to step_connecttrue and
            // broadcasts deviceType 3 with no step extra.
            if (isSuccess) {
                if (myBleDevice != null) {
                    System.out
                            .println("连接成功。。。。。。。==");
                    myBleDevice.setUserId(MyApplication
                            .getUserId());
                    ble_step = step_connecttrue;

                    Intent i = new Intent(ACTION_DRIVES_STEP);
                    i = i.putExtra("deviceType", 3);
                    MyApplication.instance.sendBroadcast(i);
                } else {
                    // Both failure branches disconnect, clear the listener and disconnect again
                    // when the API is still set.
                    BlesConfig.API_Pressure.disConnect();
                    System.out
                            .println("连接失败。。。。。。。==");
                    try {
                        BlesConfig.API_Pressure.setListener(null);
                    } catch (Exception e) {

                    }
                    if (BlesConfig.API_Pressure != null) {
                        BlesConfig.API_Pressure.disConnect();
                    }
                    ConxSouSuo();
                }
            } else {
                System.out.println("连接失败。。。。。。。==");
                BlesConfig.API_Pressure.disConnect();
                try {
                    BlesConfig.API_Pressure.setListener(null);
                } catch (Exception e) {
                }
                if (BlesConfig.API_Pressure != null) {
                    BlesConfig.API_Pressure.disConnect();
                }

                ConxSouSuo();
            }
        }
    }

    /**
     * A field initializer, so it exists before onCreate and is ready when MusbleListener connects
     * a blood-pressure meter.
     */
    BlesListener Presslistener = new PressureLisener();
    /**
     * 保存压数据
     *
     * @param values
     */
    void savePressData(int[] values, Calendar cal, String add) {
        // Saves one blood-pressure reading for the current user's family, then opens
        // BloodPruessActivity in a new task. A null values array saves nothing and leaves ble_step
        // as it was.
        if (values != null) {
            ble_step = step_data;
            if (cal == null) {
                cal = Calendar.getInstance();
            }

            String time = TimeHelper.toDateTimeStr(cal);

            // The id is "userId,fId,time". For example, user 42, family 7 and time text T give
            // "42,7,T", so two readings with the same formatted time get the same id.
            String mid = MyApplication.getUserId() + ","
                    + MyApplication.getUser().getFamily().getfId() + "," + time;
            BloodPressure m = new BloodPressure();
            m.setId(mid);
            m.setSysdata(values[0]);
            m.setDisdata(values[1]);
            m.setHerdata(values[2]);
            m.setDeviceAddress(add);
            // Saved with flag 1. HTTPThread's pressure upload sets it to 2 when the server accepts
            // it.
            m.setFlag(1);
            m.setDatetime(cal);
            m.setUserId(MyApplication.getUserId());
            m.setfId(MyApplication.getUser().getFamily().getfId());
            MyApplication.instance.bloodpressureSv.addOrUpdate(m);

            // Sets key_tuijiandoc_pressure plus the user id to 1 in the app config.
            MyApplication.instance.config.setPro("key_tuijiandoc_pressure" + MyApplication.getUserId(), 1);
            Intent i = new Intent(ACTION_DRIVES_STEP);
            MyApplication.instance.sendBroadcast(i);
            // 血压主页
            Intent inet = new Intent(this, BloodPruessActivity.class);
            // A new task is required because a Service context starts the activity.
            inet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inet);
            System.out
                    .println("数据保存。。。。。。。==");
            // When the app API is available, it is given an exit time of 5.
            if (MyApplication.instance.getSmartAppApi() != null) {
                MyApplication.instance.getSmartAppApi().setExitTime(5);
            } else {
                MyToast.bleText("getSmartAppApi()==null");
            }
        }
    }

    private class SugarListener implements com.obrolix.sugar.BlesListener {
        @Override
        public void onError(int errno) {
            // Same teardown as the pressure listener, for API_SUGAR.
            try {
                BlesConfig.API_SUGAR.setListener(null);
            } catch (Exception e) {

            }
            if (BlesConfig.API_SUGAR != null) {
                BlesConfig.API_SUGAR.disConnect();
            }
            ConxSouSuo();
            System.out
                    .println("Sugar出现错误。。。。。。。==" + errno);
        }

        @Override
        public void onDataBack(
                com.obrolix.sugar.DataAdapter dataAdapter) {

            MyToast.printlog("FmdAPI", "收到数据：" + dataAdapter.isSuccess);
            if (dataAdapter != null) {
                if (dataAdapter.isSuccess) {
                    {
                        // key_sugar_now must hold a Float, and key_sugar_finlsh a Boolean. A null
                        // in either fails on unboxing.
                        float values = (Float) dataAdapter.propertys
                                .get("key_sugar_now");
                        String add = dataAdapter.propertys
                                .get("key_sugar_deviceAddress")
                                + "";
                        Calendar cal = (Calendar) dataAdapter.propertys
                                .get("key_sugar_cal");
                        // Passed on to Sugarsave as isFinlsh.
                        boolean isFinsh = (Boolean) dataAdapter.propertys.get("key_sugar_finlsh");
                        Sugarsave(values, add, cal, isFinsh);

                    }
                }
            }

            System.out
                    .println("Sugar数据处理。。。。。。。==");
        }

        @Override
        public void onConnectBack(MyBLEDevice myBleDevice,
                                  boolean isSuccess) {
            if (isSuccess) {

                if (myBleDevice != null) {
                    System.out
                            .println("Sugar连接成功。。。。。。。==");

                    // Success sends two ACTION_DRIVES_STEP broadcasts: one with deviceType 2 and
                    // one with no extras.
                    ble_step = step_connecttrue;

                    Intent i = new Intent(ACTION_DRIVES_STEP);
                    i = i.putExtra("deviceType", 2);
                    MyApplication.instance.sendBroadcast(i);
                    Intent k = new Intent(ACTION_DRIVES_STEP);
                    MyApplication.instance.sendBroadcast(k);
                } else {
                    BlesConfig.API_SUGAR.disConnect();
                    try {
                        BlesConfig.API_SUGAR.setListener(null);
                    } catch (Exception e) {

                    }
                    if (BlesConfig.API_SUGAR != null) {
                        BlesConfig.API_SUGAR.disConnect();
                    }
                    ConxSouSuo();
                    System.out
                            .println("Sugar断开连接。。。。。。。==");
                }

            } else {// 连接失败
                BlesConfig.API_SUGAR.disConnect();
                try {
                    BlesConfig.API_SUGAR.setListener(null);
                } catch (Exception e) {

                }
                if (BlesConfig.API_SUGAR != null) {
                    BlesConfig.API_SUGAR.disConnect();
                }
                ConxSouSuo();
                System.out
                        .println("Sugar断开连接。。。。。。。==");
            }
        }
    }

    SugarListener sugarlistener = new SugarListener();

    /**
     * 血糖保存
     *
     * @param values
     * @param add
     * @param cal
     */
    void Sugarsave(float values, String add, Calendar cal, boolean isFinlsh) {
        // Only the value -1 is rejected. Every other value, zero included, is stored with flag 1,
        // the period state from setType, and the "userId,fId,time" id used for blood pressure.
        // Then BloodSugarActivity opens.
        if (values != -1) {
            ble_step = step_data;
            Bloodsugar b = new Bloodsugar();

            if (cal == null) {
                cal = Calendar.getInstance();
            }
            String time = TimeHelper.toDateTimeStr(cal);

            String mid = MyApplication.getUserId() + ","
                    + MyApplication.getUser().getFamily().getfId() + "," + time;
            b.setId(mid);
            b.setData(values);
            b.setDeviceAddress(add);
            b.setFlag(1);
            // For example, a reading at 07:30 gives HHmm 730, which setState maps to state 1.
            b.setState(setType(cal));
            b.setDatetime(cal);
            b.setUserId(MyApplication.getUserId());
            b.setfId(MyApplication.getUser().getFamily().getfId());
            MyApplication.instance.bloodsugarSv.addOrUpdate(b);


            MyApplication.instance.config.setPro("key_tuijiandoc_sugar" + MyApplication.getUserId(), 1);

            Intent i = new Intent(ACTION_DRIVES_STEP);
            MyApplication.instance.sendBroadcast(i);
            // 血糖主页
            Intent inet = new Intent(this, BloodSugarActivity.class);
            inet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inet);

            if (MyApplication.instance.getSmartAppApi() != null) {
                MyApplication.instance.getSmartAppApi().setExitTime(5);
            } else {
                MyToast.bleText("getSmartAppApi()==null");
            }
        }
    }

    /**
     * Follows the same pattern as the pressure and sugar listeners for the scale. onFindBack is
     * empty.
     */
    private class WeightListener implements com.obrolix.weight.BlesListener {
        @Override
        public void onError(int errno) {
            try {
                BlesConfig.API_Weight.setListener(null);
            } catch (Exception e) {

            }
            if (BlesConfig.API_Weight != null) {
                BlesConfig.API_Weight.disConnect();
            }
            ConxSouSuo();
            System.out
                    .println("weigth出现错误。。。。。。。==" + errno);
        }

        @Override
        public void onDataBack(
                com.obrolix.weight.DataAdapter dataAdapter) {
            if (dataAdapter != null) {
                if (dataAdapter.isSuccess) {
                    // key_weight_now must be a float array of at least eight values, because
                    // SaveWeight reads indexes 0 to 7.
                    float[] values = (float[]) dataAdapter.propertys
                            .get("key_weight_now");
                    String add = dataAdapter.propertys
                            .get("key_weight_deviceAddress")
                            + "";
                    Calendar cal = (Calendar) dataAdapter.propertys
                            .get("key_weight_cal");
                    SaveWeight(values, cal, add);

                }
            }
        }

        @Override
        public void onConnectBack(MyBLEDevice myBleDevice,
                                  boolean isSuccess) {
            if (isSuccess) {
                if (myBleDevice != null) {
                    myBleDevice.setUserId(MyApplication
                            .getUserId());
                    System.out
                            .println("weight连接成功。。。。。。。==");

                    ble_step = step_connecttrue;

                    Intent i = new Intent(ACTION_DRIVES_STEP);
                    i = i.putExtra("deviceType", 4);
                    MyApplication.instance.sendBroadcast(i);
                } else {
                    BlesConfig.API_Weight.disConnect();
                    try {
                        BlesConfig.API_Weight.setListener(null);
                    } catch (Exception e) {

                    }
                    if (BlesConfig.API_Weight != null) {
                        BlesConfig.API_Weight.disConnect();
                    }
                    ConxSouSuo();
                    System.out
                            .println("weight断开连接。。。。。。。==");
                }

            } else {// 连接失败
                BlesConfig.API_Weight.disConnect();
                try {
                    BlesConfig.API_Weight.setListener(null);
                } catch (Exception e) {

                }
                if (BlesConfig.API_Weight != null) {
                    BlesConfig.API_Weight.disConnect();
                }
                ConxSouSuo();
                System.out
                        .println("weight断开连接。。。。。。。==");
            }
        }

        @Override
        public void onFindBack(MyBLEDevice myBleDevice) {
        }
    }

    WeightListener weightListener = new WeightListener();

    /**
     * 体重保存
     *
     * @param values
     * @param add
     * @param cal
     */
    void SaveWeight(float[] values, Calendar cal, String add) {
        // Stores one scale reading for the current user's family, then opens WeightActivity in a
        // new task. A null array saves nothing.
        if (values != null) {
            ble_step = step_data;
            if (cal == null) {
                cal = Calendar.getInstance();
            }
            String time = TimeHelper.toDateTimeStr(cal);

            String mid = MyApplication.getUserId() + ","
                    + MyApplication.getUser().getFamily().getfId() + "," + time;
            Weight m = new Weight();
            m.setId(mid);
            // Index order: 0 weight, 1 fat, 2 bone, 3 muscle, 4 visceral fat, 5 moisture, 6 heat,
            // 7 BMI.
            m.setWeightdata(values[0]);
            m.setFatdata(values[1]);
            m.setBonedata(values[2]);
            m.setMuscledata(values[3]);
            m.setVisceralfatdata(values[4]);
            m.setMoisturedata(values[5]);
            m.setHeatdata(values[6]);
            m.setBmidata(values[7]);
            m.setDeviceAddress(add);
            m.setFlag(1);
            m.setDatetime(cal);
            m.setUserId(MyApplication.getUserId());
            m.setfId(MyApplication.getUser().getFamily().getfId());
            MyApplication.instance.weightSv.addOrUpdate(m);

            MyApplication.instance.config.setPro("key_tuijiandoc_weight"
                    + MyApplication.getUserId(), 1);
            Intent i = new Intent(ACTION_DRIVES_STEP);
            MyApplication.instance.sendBroadcast(i);
            // 体重主页
            Intent inet = new Intent(this, WeightActivity.class);
            inet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inet);
            if (MyApplication.instance.getSmartAppApi() != null) {
                MyApplication.instance.getSmartAppApi().setExitTime(5);
            } else {
                MyToast.bleText("getSmartAppApi()==null");
            }
        }
    }

    /**
     * Handles thermometer callbacks. A single instance is used for every temperature connection,
     * so its save window carries over between devices.
     */
    private class TMPListener implements com.obrolix.temperature.BlesListener {
        /**
         * mTemperatureM holds the last record built. time holds when a record was last saved,
         * starting at 0, so the first in-range reading is always saved.
         */
        TemperatureM mTemperatureM;
        long time = 0;

        @Override
        public void onError(int errno) {
            try {
                BlesConfig.API_Temperature.setListener(null);
            } catch (Exception e) {

            }
            if (BlesConfig.API_Temperature != null) {
                BlesConfig.API_Temperature.disConnect();
            }
            ConxSouSuo();

        }

        @Override
        public void onDataBack(
                com.obrolix.temperature.DataAdapter dataAdapter) {

            MyToast.printlog("FmdAPI", "收到数据：" + dataAdapter.isSuccess);
            if (dataAdapter != null) {
                if (dataAdapter.isSuccess) {
                    float values = 0;
                    {
                        // The reading comes under the key tw_key as a Float. Unlike the other
                        // meters, the calendar here is used as given, with no default to the
                        // current time.
                        values = (Float) dataAdapter.propertys
                                .get("tw_key");
                        String add = dataAdapter.propertys
                                .get("key_temp_deviceAddress")
                                + "";
                        Calendar cal = (Calendar) dataAdapter.propertys
                                .get("key_temp_cal");
                        String timeStr = TimeHelper.toDateTimeStr(cal);
                        String mid = MyApplication.getUserId() + ","
                                + MyApplication.getUser().getFamily().getfId()
                                + "," + timeStr;
                        mTemperatureM = new TemperatureM();
                        mTemperatureM.setDatetime(cal);
                        mTemperatureM.setDeviceAddress(add);
                        mTemperatureM.setTemperaturedata(values);
                        mTemperatureM
                                .setFlag(1);
                        mTemperatureM.setId(mid);
                        mTemperatureM.setUserId(MyApplication.getUserId());
                        mTemperatureM.setfId(MyApplication.getUser().getFamily()
                                .getfId());
                        // 30秒内只保存一次，并且只保存32~43度之间的数据
                        if (System.currentTimeMillis() - time > 30000
                                && values > 32 && values < 43) {
                            // For example, 36.5 at 0 s is saved, 36.6 at 10 s is not, and 36.7 at
                            // 31 s is. 31.9 and 43.0 are never saved.
                            time = System.currentTimeMillis();
                            MyApplication.instance.temperatureSv.addOrUpdate(mTemperatureM);

                        }
                        // The config flag and the step broadcast happen for every successful
                        // reading, even when the save was skipped.
                        MyApplication.instance.config.setPro("key_tuijiandoc_temperature" + MyApplication.getUserId(), 1);
                        Intent i = new Intent(ACTION_DRIVES_STEP);
                        MyApplication.instance.sendBroadcast(i);
                        // The first_measu preference is true until the first reading. That reading
                        // opens TemperatureActivity, and later readings are only broadcast as
                        // TEMPERATURE_DATA under the extra pata.
                        SharedPreferences pre = MyHTTPServer.this.getSharedPreferences("first_measu", MODE_PRIVATE);
                        if (pre.getBoolean("first_measu", true)) {
                            pre.edit().putBoolean("first_measu", false).commit();
                            startActivity(new Intent(MyHTTPServer.this, TemperatureActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            Intent i2 = new Intent(Constant.TEMPERATURE_DATA);
                            i2.putExtra("pata", values);
                            sendBroadcast(i2);
                        }
                    }
                }
            }

            System.out.println("体温数据处理。。。。。。。==");
            // Runs for every data callback, whether or not isSuccess is true.
            if (MyApplication.instance.getSmartAppApi() != null) {
                MyApplication.instance.getSmartAppApi().setExitTime(5);
            } else {
                MyToast.bleText("getSmartAppApi()==null");
            }

        }

        @Override
        public void onConnectBack(MyBLEDevice myBleDevice,
                                  boolean isSuccess) {
            if (isSuccess) { // 连接成功
                if (myBleDevice != null) {
                    myBleDevice.getDeviceAddress();
                    MyApplication.getUserId();
                    System.out
                            .println("体温连接成功。。。。。。。==");
                    // As with the sugar listener, success sends one broadcast with deviceType 5
                    // and one with no extras.
                    ble_step = step_connecttrue;

                    Intent i = new Intent(ACTION_DRIVES_STEP);
                    i = i.putExtra("deviceType", 5);
                    MyApplication.instance.sendBroadcast(i);

                    Intent k = new Intent(ACTION_DRIVES_STEP);
                    MyApplication.instance.sendBroadcast(k);

                } else {
                    BlesConfig.API_Temperature.disConnect();
                    try {
                        BlesConfig.API_Temperature.setListener(null);
                    } catch (Exception e) {

                    }
                    if (BlesConfig.API_Temperature != null) {
                        BlesConfig.API_Temperature.disConnect();
                    }
                    ConxSouSuo();
                    System.out
                            .println("体温断开连接。。。。。。。==");
                }

            } else {// 连接失败
                BlesConfig.API_Temperature.disConnect();
                try {
                    BlesConfig.API_Temperature.setListener(null);
                } catch (Exception e) {

                }
                if (BlesConfig.API_Temperature != null) {
                    BlesConfig.API_Temperature.disConnect();
                }
                ConxSouSuo();
                System.out
                        .println("体温断开连接。。。。。。。==");
            }
        }

        @Override
        public void onFindBack(MyBLEDevice myBleDevice) {
        }
    }

    TMPListener tmpListener = new TMPListener();

    /**
     * 根据保存时间，设置数据状态state
     *
     * @param cal
     */
    private int setType(Calendar cal) {
        // Builds an HHmm number: the hour as written, followed by the minute padded to two digits.
        // For example, 7:05 gives 705, 13:45 gives 1345, and 0:09 gives 9.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        String s1 = hour + "";
        if (min < 10) {
            s1 = s1 + "0" + min;
        } else {
            s1 = s1 + min;
        }
        // The text is always digits, so the parse cannot fail. The largest value it can give is
        // 2359.
        int time = Integer.parseInt(s1);
        return setState(time);
    }

    /**
     * 根据时间(HHmm)返回时段状态
     */
    private int setState(int time) {
        // Inclusive HHmm bands: 0 to 444 gives 8, 445 to 745 gives 1, 746 to 1014 gives 2, 1015 to
        // 1245 gives 3, 1246 to 1544 gives 4, 1545 to 1845 gives 5, 1846 to 2100 gives 6, and 2101
        // to 2359 gives 7. For example, 1900 gives 6.
        if (time >= 0 && time <= 444) {
            return 8;
        } else if (time > 444 && time <= 745) {
            return 1;
        } else if (time > 745 && time <= 1014) {
            return 2;
        } else if (time > 1014 && time <= 1245) {
            return 3;
        } else if (time > 1245 && time <= 1544) {
            return 4;
        } else if (time > 1544 && time <= 1845) {
            return 5;
        } else if (time > 1845 && time <= 2100) {
            return 6;
        } else if (time > 2100 && time <= 2359) {
            return 7;
        } else {
            // Only a number outside 0 to 2359 lands here, and setType never produces one.
            return 0;
        }
    }
}
