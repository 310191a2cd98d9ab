/*
 * Runs a full-screen home screen that shows a clock refreshed every second and the name of the
 * user's first organisation, and handles doctor lookups. One HttpControl created in initHttp
 * carries every request, and its single handleResponse routes each reply by comparing the request
 * path. initAllMembersView sets things up in a fixed order: the HTTP client, then the SoundPool,
 * then the organisation request, touch handling, the clock thread and a delayed update check. A
 * usable doctor reply is stored in mBindData and opens QueueActivity with it, and onDestroy stops
 * the HTTP client and releases the SoundPool.
 */
package com.pribefen.ybyuser.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.listener.MyOnGestureListener;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.response.MechanismBean;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.NetConnectUtil;
import com.pribefen.ybyuser.util.SophixStubUtil;
import com.pribefen.ybyuser.util.SoundPoolHelp;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BasicActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp creates mHttpControl, so it must come before getOrgListByUid below, which sends
        // through it.
        initHttp();
        hideBottomUIMenu();
        // init creates the SoundPool that playSound and the reply handler rely on.
        init();
        getOrgListByUid();
        // The gesture listener gets the same four views that the touch handler below hides on
        // ACTION_UP.
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener(this, lightProgress, volumeProgress, main_icon_lift, main_icon_right));
        screens = findViewById(R.id.screens);
        screens.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(this.getClass().getName(), "onTouch-----" + getActionName(event.getAction()));
                // When the finger lifts, the brightness and volume bars and both side panels are
                // hidden, whatever gesture came before.
                if (getActionName(event.getAction()).equals("ACTION_UP")) {
                    lightProgress.setVisibility(View.GONE);
                    volumeProgress.setVisibility(View.GONE);
                    main_icon_lift.setVisibility(View.GONE);
                    main_icon_right.setVisibility(View.GONE);
                }
                // Every event, ACTION_UP included, still reaches the detector. Returning true
                // consumes it, so the detector sees the whole gesture.
                mGestureDetector.onTouchEvent(event);

                return true;
            }

        });
        // Starts the clock loop in mRunnable, which refreshes once a second until the activity is
        // destroyed.
        new Thread(mRunnable).start();
        // The update check is only scheduled here and runs 3000 ms later, not during this setup.
        updateApp();
        LogActivity.verifyStoragePermissions(this);
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);

        SophixStubUtil.setActivity(this);
    }

    /**
     * Receives clicks forwarded by GuideActivity_ViewBinding for button_call, setting and shijian.
     * Any id other than setting or shijian matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting:
                goToNextActivity(Setting_MainActivity.class);
                break;
            case R.id.shijian:
                LogActivity.registOnClick(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields and click listeners through GuideActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Waits 3000 ms on mHandler, then asks UpdateAppUtil to check for a newer version of this app
     * for the current user. The callback gets a VersionM only when one is available.
     */
    void updateApp() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new UpdateAppUtil(GuideActivity.this, Constant.serverIPserver, MyApplication.getUserId(),
                        1, Constant.appID, new UpdateAppUtil.VsersionInfo() {
                    @Override
                    public void vsersionInfo(Context context, VersionM versionInfo, String errMessage, UpdateAppUtil self) {
                        // Only a non-null versionInfo opens the dialog. The UpdateAppUtil instance
                        // is handed to it along with the download URL and the notes.
                        if (versionInfo != null) {
                            // versionInfo 包含下载地址和更新说明
                            UpdateDialog dialog = new UpdateDialog(context, versionInfo.getApDownloadUrl(), versionInfo.getApUpdateExplain(), self);
                            dialog.setTitle(R.string.updateVersion);
                            dialog.show();
                        }
                        // This runs on every callback. A null errMessage is shown as the text
                        // "null" because of the string concatenation.
                        makeText("" + errMessage);
                    }
                }).checkUpdates();
            }
        }, 3000);
    }

    /**
     * On API 12 to 18 only the navigation bar is hidden. From KitKat on, fullscreen and
     * immersive-sticky are added, so both bars stay hidden and a swipe reveals them only briefly.
     * API 11 and below are left unchanged.
     */
    protected void hideBottomUIMenu() {
        // 隐藏原生导航栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * These view fields are package-visible so that GuideActivity_ViewBinding can assign them and
     * null them in unbind.
     */
    ImageView networkImage;
    LinearLayout progressLog;
    TextView progressText;
    ProgressBar volumeProgress, lightProgress;
    private GestureDetector mGestureDetector;
    RelativeLayout screens;
    TextView hour, apm, week, day, oc, feng, pm, alloc, weather;
    LinearLayout lin_winther, main_icon_lift, main_icon_right;
    ImageView down;
    MyLoadingImage guideIv;
    LinearLayout setting, shijian;

    String TAG = "GuideActivity";
    String TAG_IAT = "TAG_IAT";

    void iatDestroy() {
    }

    void startListening() {
    }

    /**
     * Background loop: each pass posts a UI update of the time, the date and the weekday, checks
     * connectivity, then sleeps 1000 ms.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // isDestroyed is read again on each pass, so the thread ends within about a second
            // after onDestroy.
            while (!isDestroyed()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示时间、日期和星期
                        Calendar mCal = Calendar.getInstance();//获取当前时间
                        int min = mCal.get(Calendar.MINUTE);//获取分
                        // Pads single-digit minutes: at 9:05 min is 5, so the text becomes "9:05".
                        // The hour is the unpadded 24-hour value, so 14:30 shows "14:30".
                        if ((min + "").length() == 1) {
                            int hou = mCal.get(Calendar.HOUR_OF_DAY);
                            hour.setText(hou + ":0" + min);//显示时
                        } else {
                            int hou = mCal.get(Calendar.HOUR_OF_DAY);
                            hour.setText(hou + ":" + min);//显示时
                        }
                        // AM_PM is 0 before noon and 1 after, and the label sits beside a 24-hour
                        // hour.
                        if (mCal.get(Calendar.AM_PM) == 0)
                            apm.setText("AM");
                        else
                            apm.setText("PM");
                        // Calendar.MONTH counts from 0, so on March 14 it gives 2 and the text
                        // shows "3月14日".
                        int month = mCal.get(Calendar.MONTH) + 1;
                        int day1 = mCal.get(Calendar.DAY_OF_MONTH);
                        day.setText(month + "月" + day1 + "日");
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to
                        // its Chinese weekday name.
                        switch (mCal.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                week.setText("星期日");
                                break;
                            case Calendar.MONDAY:
                                week.setText("星期一");
                                break;
                            case Calendar.TUESDAY:
                                week.setText("星期二");
                                break;
                            case Calendar.WEDNESDAY:
                                week.setText("星期三");
                                break;
                            case Calendar.THURSDAY:
                                week.setText("星期四");
                                break;
                            case Calendar.FRIDAY:
                                week.setText("星期五");
                                break;
                            case Calendar.SATURDAY:
                                week.setText("星期六");
                                break;
                        }
                        shijian.setVisibility(View.VISIBLE);
                    }
                });
                if (NetConnectUtil.isNetworkConnected(GuideActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                // The sleep sets the one-second refresh period. An interruption is only logged and
                // the loop carries on.
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    private void gettianqi() {
    }

    /**
     * Asks for a doctor for this user and channel. The reply is handled by the matching branch of
     * handleResponse, so this path string must equal the one compared there.
     */
    void getTuijianDoc() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("channelTag", Constant.channelTag);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuijianDoc", jsonObject.toString());
    }

    private HttpControl mHttpControl;

    /**
     * Every reply from mHttpControl comes to this one handleResponse, which picks a branch by
     * reqUrl. UI changes are posted to mHandler rather than made directly.
     */
    private void initHttp() {

        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String reqUrl, JSONObject response, String errMsg) {
                try {
                    Log.e("网络请求",response.toString());
                    if (reqUrl.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        // Once a status is read, buttonCall becomes clickable again 5000 ms later,
                        // whatever the status.
                        int status = response.getInt("status");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buttonCall.setClickable(true);
                            }
                        }, 5000);
                        // Status 1 means a doctor was returned and status 3 shows the offline
                        // message. Any other value goes to default and shows the server's msg. The
                        // order of the case labels does not change which one runs.
                        switch (status) {
                            case 1:
                                DoctorM obj = JsonHelper.getObjectMapper().readValue(response.toString(), GetTuijianDoc.class).getDoctor();
                                // A doctor counts as usable only if its txCode passes minLength(…,
                                // 2). Otherwise the lookup is reported with "获取失败" and the other
                                // sound is played.
                                if (TextYbyUtils.minLength(obj.getTxCode(), 2)) {
                                    mBindData = new UserData();
                                    mBindData.setDocAccount(obj.getTxCode());
                                    mBindData.setDocUid(obj.getDocId());
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressText.setText("客服已到位，即将为自动你呼叫");
                                        }
                                    });
                                    // After 1000 ms the queue screen opens only if
                                    // QueueActivity.openQueueActivity is false, which stops a
                                    // second queue screen from opening over a running one.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!QueueActivity.openQueueActivity) {
                                                iatDestroy();
                                                startActivity(new Intent(GuideActivity.this, QueueActivity.class).putExtra("mUserData", mBindData));
                                                progressLog.setVisibility(View.GONE);
                                                // SoundPool.load returns an id before the sample is
                                                // ready. playSound waits 300 ms before playing, and
                                                // the new thread keeps that wait off the handler's
                                                // thread.
                                                final int load = mSoundPool.load(GuideActivity.this, R.raw.mashanglai, 1);
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        playSound(load, 0);
                                                    }
                                                }).start();
                                            }
                                        }
                                    }, 1000);

                                } else {
                                    mHandler.obtainMessage(0, "获取失败").sendToTarget();
                                    // Here load and play run on whatever thread delivered the
                                    // reply, including playSound's 300 ms wait.
                                    int load = mSoundPool.load(GuideActivity.this, R.raw.xiabanle, 1);
                                    playSound(load, 0);
                                }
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
                            case 3:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressText.setText("客服不在线");
                                    }
                                });
                                int load = mSoundPool.load(GuideActivity.this, R.raw.xiabanle, 1);
                                playSound(load, 0);
                                break;
                        }
                        // The progress panel is hidden 1000 ms after every doctor reply that was
                        // handled, whatever its status.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressLog.setVisibility(View.GONE);
                            }
                        }, 1000);

                    }
                } catch (Exception e) {
                    // An exception such as a missing status field or a failed parse shows the
                    // retry text and hides the panel after 2000 ms.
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
                // This check is outside the try above, so it runs for every reply. If status is
                // missing it stays 0 and the reply is ignored.
                if (reqUrl.equals("/ybysys/rest/userTvController/getOrgListByUid")) {
                    int status = 0;
                    try {
                        status = response.getInt("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (status == 1) {
                        try {
                            MechanismBean bean = JsonHelper.getObjectMapper().readValue(response.toString(), MechanismBean.class);
                            // Only the first organisation of a non-empty list is stored in
                            // MyApplication.instance.mOrgListBean, and its hospital name is shown.
                            // An empty or missing list leaves the earlier value and text as they
                            // were.
                            if (bean.getOrgList() != null && bean.getOrgList().size() > 0) {
                                MyApplication.instance.mOrgListBean = bean.getOrgList().get(0);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        orgName.setText(MyApplication.instance.mOrgListBean.getHosName());
                                    }
                                });
                            }
                        } catch (IOException e) {
                            Log.e("网络请求", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }

        };
    }

    /**
     * Set when a usable doctor arrives, and passed to QueueActivity as the "mUserData" extra.
     */
    UserData mBindData;
    private ProgressDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    TextView orgName;

    /**
     * Requests page 1 of the organisation list, with pageSize "10", for this user. The body comes
     * from getReqData of a DataCollection rather than a fixed string, and 60000 is passed along
     * with it.
     */
    private void getOrgListByUid() {
        DataCollection collection = new DataCollection() {
            @Override
            public String getReqData() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", MyApplication.getUserId());
                    jsonObject.put("pageSize", "10");
                    jsonObject.put("pageNum", 1);
                    return jsonObject.toString();
                } catch (JSONException e) {
                    // If a put fails, whatever was added before it is still returned, so the
                    // request goes out with only those fields.
                    e.printStackTrace();
                }

                return jsonObject.toString();
            }
        };
        mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/userTvController/getOrgListByUid", collection, 60000);
    }

    LinearLayout buttonCall;

    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> spMap;

    @Override
    protected void onResume() {
        super.onResume();
        startListening();
    }

    private void init() {
        // Up to five sounds can play at once on the music stream.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<Integer, Integer>();
    }

    /**
     * Plays a loaded SoundPool id once when loop is 0, at the music stream's volume as a share of
     * its maximum: a current volume of 6 out of 15 gives 0.4 on both channels. The caller is
     * blocked for 300 ms first, and the stream id returned is kept in turnSignal.
     */
    public void playSound(int sound, int loop) {
        //获取声音的管理者，audioManager
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);

        //获取最大音量
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取当前音量大小
        float volumnCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //当前音量与最大音量之比
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        int play_lmg = mSoundPool.play(sound, volumnRatio, volumnRatio, 1, loop, 1f);
        turnSignal = play_lmg;

    }

    private Boolean type = true;

    //0为MotionEvent.ACTION_DOWN，1为MotionEvent.ACTION_UP，2为MotionEvent.ACTION_MOVE
    private String getActionName(int action) {
        final String name;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }


    int doing = 0;
    /**
     * Stream id of the last sound started by playSound. It stays 0 until then, and SoundPool.play
     * also returns 0 when playback fails.
     */
    int turnSignal = 0;


    /**
     * Runs the shell command "reboot -p" to power the device off. Any exception is swallowed, so a
     * failed attempt leaves only the log line.
     */
    public void deviceShutdown() {
        try {
            Log.w("deviceShutdown", "关机了吗");
            Runtime.getRuntime().exec("reboot -p");
        } catch (Exception e) {
        }
    }

    /**
     * Runs the shell command "reboot". Failures are swallowed just as in deviceShutdown.
     */
    public void deviceReboot() {
        try {
            Log.w("deviceShutdown", "关机了吗");
            Runtime.getRuntime().exec("reboot");
        } catch (Exception e) {
        }
    }

    /**
     * Reached from the down view's click. Shows a dialog whose two buttons call deviceShutdown and
     * deviceReboot. The local dialog is separate from the ProgressDialog field of the same name.
     */
    public void onViewClicked() {
        final View popupWindow_view = View.inflate(this, R.layout.authorize_dialog,
                null);
        popupWindow_view.findViewById(R.id.shutdowm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceShutdown();
            }
        });
        popupWindow_view.findViewById(R.id.reboot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceReboot();
            }
        });
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(popupWindow_view);
        dialog.show();
    }

    /**
     * Tears down what initAllMembersView created, the HTTP client and the SoundPool, then calls
     * LogActivity.endLogcat.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHttpControl.shutdownNow();
        mSoundPool.release();
        LogActivity.endLogcat(this);
    }
}
