/*
 * Shows the latest body-temperature reading for the selected family member, a chart of recent
 * readings, and a tip that depends on the last reading. onResume and the family popup's back()
 * both run the same refresh in the same order: initJiaren, load, loadDayData, notifyTuijDoc.
 * Database reads in loadDayData and notifyTuijDoc run on worker threads and hand results to the
 * main-thread handler as message 2 (chart) or message 5 (tip text). Live readings arrive as
 * Constant.TEMPERATURE_DATA broadcasts, which the inner receiver writes into the value text. A
 * static instance field keeps only the newest screen alive, since each onCreate finishes the
 * previous one.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.BlesConfig;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.db.TemperatureSv;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.popup.PPselectFamily;
import com.pribefen.ybytv.temperature.WaveView;
import com.pribefen.ybytv.user.FamilyActivity;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.util.TimeHelper;
import com.pribefen.ybyuser.util.ViewUitl;
import com.view.TemperatureTableView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 体温界面
 *
 */
public class TemperatureActivity extends Activity implements View.OnClickListener {


    private View zin_input, soud_input, share_view;
    private View btn_jiaren, doctuij_view;
    private PPselectFamily ppselectFamily;
    private TextView qinren_data, doctuij_txt;
    private LinearLayout table_layout;
    private ImageView iv_title_notice, iv_down;
    private TextView tv_values, tv_Twmsg;
    private WaveView WaveViewtest;
    private TextView connect_txt;//点击测量提示
    private DoctorM doctorM;
    private CircleImageView doctuij_avatar;
    private TemperatureTableView tableView;
    private MyApplication application;
    private TemperatureSv temperatureSv;
    private View btn_sharesend, btn_dy;
    private Screenshotstoshare screenshot;
    private View doc_tixing;// 温馨提示
    private View temperature_history;// 历史记录view
    private List<TemperatureM> temperatureMs;//List集合 接收TemperatureM中数据
    private int TableHeight, TableWidth;
    /**
     * Runs on the main thread and is the only place where the chart and tip text change after
     * worker threads finish. Message 2 reads the shared temperatureMs field that loadDayData sets
     * just before sending, and message 5 carries the tip string in msg.obj.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings({"unchecked"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 本地温度表格数据
                    // Cleared first so repeated refreshes replace the chart instead of stacking a
                    // new one each time.
                    table_layout.removeAllViews();
                    if (temperatureMs != null
                            && temperatureMs.size() > 0) {
                        float[] temperaturedatas = new float[temperatureMs.size()];
                        String[] datetimes = new String[temperatureMs.size()];
                        for (int i = 0; i < temperatureMs.size(); i++)
                        {
                            // The arrays are filled in reverse list order, so a list [a, b, c]
                            // becomes temperatures and times in the order [c, b, a] on the chart.
                            temperaturedatas[temperatureMs.size() - i - 1] = temperatureMs.get(i).getTemperaturedata();
                            datetimes[temperatureMs.size() - i - 1] = TimeHelper.toDateTimeStr(temperatureMs.get(i).getDatetime());
                        }
                        tableView = new TemperatureTableView(
                                TemperatureActivity.this,
                                TableWidth, TableHeight,
                                temperaturedatas, datetimes);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                TableWidth, TableHeight);
                        tableView.setLayoutParams(lp);
                        table_layout.addView(tableView);
                    } else {
                        // With no readings, a chart is still built from zero-length arrays so the
                        // area is not left blank after removeAllViews.
                        float[] temperaturedatas = new float[0];
                        String[] datetimes = new String[0];
                        tableView = new TemperatureTableView(
                                TemperatureActivity.this,
                                TableWidth, TableHeight,
                                temperaturedatas, datetimes);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                TableWidth, TableHeight);
                        tableView.setLayoutParams(lp);
                        table_layout.addView(tableView);
                    }
                    break;

                case 5: // 推荐一个医生
                    String Zxts = msg.obj + "";
                    doctuij_txt.setText(Zxts);
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.temperature_layout);

        TextView title = (TextView) findViewById(R.id.zin_input_name);
        title.setText(R.string.zin_input_tiwen);

        application = MyApplication.instance;

        // Only one instance is kept: if an earlier screen is still alive it is finished before
        // this one replaces it in the static field.
        if (instance != null) {
            instance.finish();
        }
        instance = this;
        temperatureSv = new TemperatureSv(this);
        screenshot = new Screenshotstoshare(this);

        zin_input = findViewById(R.id.zin_input);
        soud_input = findViewById(R.id.soud_input);

        btn_jiaren = findViewById(R.id.btn_jiaren);
        qinren_data = (TextView) findViewById(R.id.qinren_data);
        iv_down = (ImageView) findViewById(R.id.iv_down);

        startService(new Intent(this, MyHTTPServer.class));

        // When launched with this action, the device_name extra is stored in the static field on
        // MyHTTPServer and step_kukai is set.
        String action = getIntent().getAction();
        if (action != null) {
            if (action.equals("com.coocaa.smartscreen.action")) {
                MyHTTPServer.device_name = getIntent().getStringExtra("device_name");
                step_kukai = true;
            }

        }


        zin_input.setOnClickListener(this);
        soud_input.setOnClickListener(this);
        btn_jiaren.setOnClickListener(this);

        tv_values = (TextView) findViewById(R.id.tv_values);
        tv_Twmsg = (TextView) findViewById(R.id.tv_Twmsg);
        // back() is called when the family popup closes. It redoes the full refresh for the newly
        // selected member and resets the button and arrow that onClick changed when the popup
        // opened. If isAdd is true, it also opens FamilyActivity.
        ppselectFamily = new PPselectFamily(this) {
            @Override
            public void back(boolean isAdd) {
                initJiaren();
                load();
                loadDayData();
                notifyTuijDoc();
                btn_jiaren.setBackgroundResource(R.drawable.btn_sugarinputstyle);
                iv_down.setImageResource(R.drawable.arrow_down);
                if (isAdd) {
                    Intent intent = new Intent(TemperatureActivity.this, FamilyActivity.class);
                    startActivity(intent);
                }

            }
        };

        WaveViewtest = (WaveView) findViewById(R.id.wave_view);
        WaveViewtest.setWaveColor(Color.parseColor("#8800CCFF")).setAmplitude
                (15).setPalstance(0.6f).setRefreshTime(10);
        WaveViewtest.setOnFinishedListener(new
                                                   WaveView.OnFinishedListener() {
                                                       @Override
                                                       public void onFinished() {
                                                           System
                                                                   .out
                                                                   .println("完成");
                                                       }
                                                   }

        );
        connect_txt = (TextView) findViewById(R.id.connect_txt);
        doctuij_view = findViewById(R.id.doctuij_view);
        doctuij_view.setOnClickListener(this);
        iv_title_notice = (ImageView) findViewById(R.id.iv_title_notice);
        doctuij_avatar = (CircleImageView) findViewById(R.id.doctuij_avatar);
        doctuij_txt = (TextView) findViewById(R.id.doctuij_txt);
        table_layout = (LinearLayout) findViewById(R.id.table_layout);

        temperature_history = findViewById(R.id.temperature_history);
        temperature_history.setOnClickListener(this);
        doc_tixing = findViewById(R.id.doc_tixing);
        share_view = findViewById(R.id.share_view);
        btn_sharesend = findViewById(R.id.btn_sharesend);
        btn_dy = findViewById(R.id.btn_dy);

        btn_sharesend.setOnClickListener(this);
        btn_dy.setOnClickListener(this);

        // Must run before any message 2 is handled, because the chart is sized from TableWidth and
        // TableHeight.
        getWindowrWH();

        mMyDataBroadcastReceiver = new MyDataBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.TEMPERATURE_DATA);
        // Only senders that hold this permission can deliver to the receiver. The registration is
        // paired with unregisterReceiver in onDestroy.
        registerReceiver(mMyDataBroadcastReceiver, filter,
                "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Uses integer math, multiplying before dividing. For a 1920x1080 display, TableHeight =
     * 1080*3/7 = 462 and TableWidth = 1920*2/3 = 1280 minus ViewUitl.dip2px of 40.
     */
    void getWindowrWH() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        TableHeight = display.getHeight() * 3 / 7;
        TableWidth = display.getWidth() * 2 / 3 - ViewUitl.dip2px(TemperatureActivity.this, 40.0F);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMyDataBroadcastReceiver);
        // The field is cleared only if it still points to this screen, so a newer instance that
        // already replaced it stays registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the last stored reading for the current user and family member, then fills the wave
     * view in proportion to it. The wave update is posted with a delay instead of being set
     * immediately.
     */
    private void load() {
        final TemperatureM temperatureM = temperatureSv.getLast(Calendar.getInstance(), MyApplication.getUser().getId(),MyApplication.getUser().getFamily().getfId());
        if (temperatureM != null) {
            tv_values.setText(temperatureM.getTemperaturedata() + "℃");
            tv_Twmsg.setText(getResources().getString(R.string.now_datatempertrue));

            // 自定义一个延迟
            handler.postDelayed(new Runnable() {
                public void run() {

                    // The wave fill is the reading divided by 70, so 36.5 gives about 0.52.
                    WaveViewtest
                            .updateProgress(temperatureM.getTemperaturedata() / 70f);

                }
            }, 300L);
        } else {
            // With no stored reading, the wave is set to a fixed 0.375 after one second and the
            // value text keeps whatever it showed before.
            tv_Twmsg.setText(getResources().getString(R.string.dangq_tempertrue));
            handler.postDelayed(new Runnable() {
                public void run() {
                    WaveViewtest
                            .updateProgress(0.375f);

                }
            }, 1000L);
        }

    }

    /**
     * Queries with getTen on a worker thread, assigns the result to the shared temperatureMs
     * field, then sends message 2 so the chart is rebuilt on the main thread. The field must be
     * set before the message is sent, because the handler reads it.
     */
    void loadDayData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                temperatureMs = application.temperatureSv.getTen(Calendar
                        .getInstance(), MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * A stored value of -1 for this user's key hides the doctor card, the title badge and the tip,
     * and shows the share bar instead. Any other value shows the tip and card, then deletes the
     * key, so a later call sees whatever getIntPro returns for a missing key.
     */
    void notifyTuijDoc() {
        if (application.config.getIntPro("key_tuijiandoc_temperature"
                + MyApplication.getUser().getId()) == -1) {// 隐藏小红点
            doctuij_view.setVisibility(View.GONE);
            iv_title_notice.setVisibility(View.GONE);
            doc_tixing.setVisibility(View.GONE);
            share_view.setVisibility(View.VISIBLE);
        } else {
            doc_tixing.setVisibility(View.VISIBLE);
            share_view.setVisibility(View.GONE);
            application.config.deletePro("key_tuijiandoc_temperature"
                    + MyApplication.getUser().getId());
            doctorM = new DoctorM();
            doctorM.setDocId(110);
            doctorM.setDocName("医帮一医生");
            doctuij_view.setVisibility(View.VISIBLE);
            iv_title_notice.setVisibility(View.VISIBLE);
            // The last reading is fetched off the main thread, and the resulting text goes back
            // through the handler as message 5.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TemperatureM temperatureM = temperatureSv
                            .getLast(Calendar.getInstance(), MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
                    if (temperatureM != null) {
                        String Zxts = "";
                        // The bands are: below 35.5, 35.5 to below 37.4, 37.4 to below 38.1,
                        // 38.1 to below 39.1, 39.1 to 41.0, and anything else. Each band other
                        // than 35.5 to below 37.4 appends its own string resource after the value.
                        if (temperatureM.getTemperaturedata() < 35.5) {
                            Zxts = getResources().getString(R.string.you_have_temperture)
                                    + temperatureM.getTemperaturedata()
                                    + "℃"
                                    + getResources().getString(R.string.temperture_gd);
                        } else if (temperatureM.getTemperaturedata() >= 35.5
                                && temperatureM.getTemperaturedata() < 37.4) {
                            // The 35.5 to 37.4 band yields null, so no message is sent and
                            // doctuij_txt keeps its previous text.
                            Zxts = null;
                        } else if (temperatureM.getTemperaturedata() >= 37.4
                                && temperatureM.getTemperaturedata() < 38.1F) {
                            Zxts = getResources().getString(R.string.you_have_temperture)
                                    + temperatureM.getTemperaturedata()
                                    + "℃"
                                    + getResources().getString(R.string.temperture_d);
                        } else if (temperatureM.getTemperaturedata() >= 38.1F
                                && temperatureM.getTemperaturedata() < 39.1F) {
                            // For example, a reading of 38.5 falls here and gets the temperture_z
                            // suffix.
                            Zxts = getResources().getString(R.string.you_have_temperture)
                                    + temperatureM.getTemperaturedata()
                                    + "℃"
                                    + getResources().getString(R.string.temperture_z);
                        } else if (temperatureM.getTemperaturedata() >= 39.1F
                                && temperatureM.getTemperaturedata() <= 41.0) {
                            Zxts = getResources().getString(R.string.you_have_temperture)
                                    + temperatureM.getTemperaturedata()
                                    + "℃"
                                    + getResources().getString(R.string.temperture_g);
                        } else {
                            // Covers readings above 41.0, and any value that fails every
                            // comparison above.
                            Zxts = getResources().getString(R.string.you_have_temperture)
                                    + temperatureM.getTemperaturedata()
                                    + "℃"
                                    + getResources().getString(R.string.temperture_cg);
                        }

                        if (Zxts != null)
                            handler.obtainMessage(5,
                                    Zxts).sendToTarget();
                    }
                }
            }).start();
        }
    }

    /**
     * Refreshes everything on each return to the screen, so new readings saved by other screens,
     * such as manual input, show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initJiaren();
        load();
        loadDayData();
        notifyTuijDoc();
        // A null BlesConfig.API_Temperature is treated as no connected thermometer, and the
        // not-connected hint is shown.
        if (BlesConfig.API_Temperature == null)
            connect_txt.setText(getResources().getString(R.string.drives_weiconnect));
    }

    /**
     * Button label is the current family member's name followed by the btn_jiaren string.
     */
    void initJiaren() {
        String TXT = MyApplication.getUser().getFamily().getfName() + getResources().getString(R.string.btn_jiaren);
        qinren_data.setText(TXT);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_jiaren:
                // Opening the popup flips the button to its open style and the arrow up. The
                // popup's back() restores both when it closes.
                ppselectFamily.showAsDropDown(arg0, 0, 0);
                btn_jiaren.setBackgroundResource(R.drawable.btn_top01);
                iv_down.setImageResource(R.drawable.arrow_up);
                break;
            case R.id.zin_input:
                connect_txt.setText(getResources().getString(R.string.drives_weiconnect));
                // checkBLE returning 0 shows the bleUsb_errer toast. Any other result takes no
                // further action here.
                int bleUsb = BluetoothHelper.getInstance().checkBLE(this);
                if (bleUsb == 0) {
                    Toast.makeText(TemperatureActivity.this, getResources().getString(R.string.bleUsb_errer), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.soud_input:
                Intent intent = new Intent(TemperatureActivity.this, MaurInputActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.temperature_history:
                Intent his = new Intent(TemperatureActivity.this,
                        TemperatureHisActivity.class);
                startActivity(his);
                break;

            case R.id.btn_dy:// 点击打印
                Intent dy = new Intent(TemperatureActivity.this,
                        DownloadActivity.class);
                // 32 is the data-type code this screen passes to DownloadActivity, and the share
                // branch below passes the same value as "type".
                dy.putExtra("dataType", 32);// 标识体温
                startActivity(dy);
                break;

            case R.id.btn_sharesend:// 点击分享
                // The screenshot's Base64 text is handed over through a static field on
                // ShareActivity, so it must be set before the activity starts. If the screenshot
                // fails, only a toast is shown.
                if (screenshot.GetandSaveCurrentImage()) {
                    ShareActivity.base64_avatar = screenshot.getBase64_avatar();
                    Intent dy1 = new Intent(TemperatureActivity.this,
                            ShareActivity.class);
                    dy1.putExtra("type", 32);// 标识分享体温
                    startActivity(dy1);
                } else
                    Toast.makeText(TemperatureActivity.this, getResources().getString(R.string.share_wxpyq), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }


    /**
     * Points to the most recently created screen. onCreate finishes any older one, and onDestroy
     * clears the field.
     */
    static TemperatureActivity instance;
    MyDataBroadcastReceiver mMyDataBroadcastReceiver;

    /**
     * Handles live readings: the "pata" float extra, defaulting to 37, goes into the value text.
     * The wave view and chart are not touched.
     */
    class MyDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.TEMPERATURE_DATA)) {
                // The null checks guard against a broadcast that arrives before onCreate has
                // looked up these views.
                if (WaveViewtest != null && tv_values != null) {
                    tv_Twmsg.setText(getResources().getString(R.string.now_datatempertrue));
                    float pata = intent.getFloatExtra("pata", 37f);
                    tv_values.setText(pata + "℃");
                }
            }
        }
    }


    /**
     * Set to true only when onCreate sees the smart-screen launch action.
     */
    boolean step_kukai = false;

    // ****************************************************************************************************************************************
    // ****** * * * * * * * * * * * * * * * * * * * * * * * * * * 声音播放方法 * * * * * * * * * * * * * * * * * * * * * * * *
    // ****************************************************************************************************************************************

    private SoundPool sp;//声明一个SoundPool
    /**
     * Maps caller-chosen IDs to the sound IDs used by the pool. InitSound leaves it empty.
     */
    private HashMap<Integer, Integer> spMap;//声明一个HashMap

    // 初始化音乐
    public void InitSound() {
        // At most 5 streams play at once on the music stream. InitSound must run before playSound,
        // which uses both sp and spMap.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        spMap = new HashMap<Integer, Integer>();
    }

    /**
     * 播放一个声音
     *
     * @param ID      spMap中声音的键
     * @param loop(0 不循环，-1循环)
     */
    public void playSound(int ID, int loop) {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Plays at the music stream's current share of its maximum; for example, volume 6 of 15
        // gives 0.4 for both left and right.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        // ID must be a key already present in spMap, since the map's value is unboxed for play.
        sp.play(spMap.get(ID),
                volumnRatio,
                volumnRatio,
                1,
                loop,
                1.0f);

    }

}
