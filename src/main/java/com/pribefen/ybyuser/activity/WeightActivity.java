/*
 * Shows the latest body-composition reading and a chart of recent readings for the currently
 * selected family member. onResume runs a fixed refresh chain: it checks the profile, sets the
 * family label, builds the seven-day day list, loads the last reading, shows the doctor card, then
 * loads the recent readings. Each database query runs on a background thread and posts to
 * mHandler. Message 1 fills the eight value fields, message 2 rebuilds the chart from the weights
 * field for the metric chosen by TypeData, and message 5 sets the doctor advice text. The family
 * popup's callback reruns most of this chain, and the metric tiles only change TypeData and
 * request a redraw.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.db.WeightSv;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybytv.popup.PPselectFamily;
import com.pribefen.ybytv.user.FamilyActivity;
import com.pribefen.ybytv.utils.Screenshotstoshare;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.util.TimeHelper;
import com.view.ShowTableView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener. Every registered view goes to onClick, which picks the
 * action from the view id.
 */
public class WeightActivity extends Activity implements View.OnClickListener {
    /**
     * Drop-down for choosing a family member. Its back callback, defined in onCreate, refreshes
     * all data for the new selection.
     */
    private PPselectFamily ppselectFamily;

    private View soud_input, zin_input, btn_jiaren;

    /**
     * Takes the screen capture for the share button. Its base64 result is handed to ShareActivity
     * before that screen starts.
     */
    private Screenshotstoshare screenshot;

    private TextView qinren_data;
    private View doc_tixing, share_view;
    private View btn_sharesend, btn_dy;

    private View doctuij_view;
    private CircleImageView doctuij_avatar;
    private TextView doctuij_txt;
    private ImageView iv_title_notice;

    private View gg_item, fat_item, nfat_item, jr_item, sf_item, rl_item;

    private TextView bmi_txt, weight_txt, gg_txt, fat_txt, nfat_txt, jr_txt, sf_txt, rl_txt;
    /**
     * Set only when MyApplication.user is non-null. The other methods read the id directly from
     * MyApplication.getUser().
     */
    private int uid;
    private DoctorM doctorM;
    /**
     * Anchor day of the seven-day window. upDate sets it to the current time on its first call and
     * keeps it on later calls.
     */
    private Calendar date;
    private Calendar start;
    private Calendar end;
    /**
     * One WeightDay per day in the window, newest first. upDate rebuilds the list on each call.
     */
    private ArrayList<WeightDay> data;

    /**
     * Selects the metric to chart: 1 weight, 2 BMI, 3 bone, 4 fat, 5 visceral fat, 6 muscle, 7
     * moisture, 8 heat. onClick writes it and handler case 2 reads it, both on the main thread.
     */
    private int TypeData;

    /**
     * Points to the newest live instance. onCreate finishes any earlier one, so only one of these
     * screens stays open.
     */
    private static WeightActivity instance;
    private WeightSv weightSv;
    private LinearLayout tb_layout;
    private TextView tv_title;
    /**
     * Chart size in pixels, computed once by getWindowrWH and passed to every ShowTableView and
     * its layout params.
     */
    private int TableHeight;
    private int TaTableWidth;
    /**
     * Written by the loadTenData thread and read by handler case 2. Because the thread assigns it
     * before sending message 2, the handler sees the new list.
     */
    private List<Weight> weights;

    /**
     * Compared against the result code in onActivityResult for request 1. Any other code finishes
     * this screen.
     */
    public static int Result_OK = 9;
    public static int Result_ON = 10;
    /**
     * Matches case 17 in onActivityResult.
     */
    public static final int rqesCode_ble = 17;
    private View weight_item, bmi_item;
    private View weight_history;
    private ImageView iv_down;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes the previous instance before replacing the static reference. Without this, two
        // copies could stack when the screen is launched again.
        if (instance != null)
            instance.finish();
        instance = this;
        // Window flags are set before setContentView so the layout is laid out full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weightlayout);
        // Kept for its config store, which notifyTuijDoc reads and clears.
        application = MyApplication.instance;
        TextView textView = (TextView) findViewById(R.id.zin_input_name);

        textView.setText(R.string.zin_input_tizhong);

        // Started on every onCreate. A service that is already running receives another start
        // request rather than a second copy.
        startService(new Intent(this, MyHTTPServer.class));

        getIntent().getAction();

        weightSv = new WeightSv(this);
        screenshot = new Screenshotstoshare(this);
        if (MyApplication.user!=null) {
            uid = MyApplication.getUser().getId();
        }

        System.out.println("sax==" + MyApplication.getUser().getGender() + "hhh=="+MyApplication.getUser().getHeight()+"bbb==="+MyApplication.getUser().getBirthday());

        // Rebuilds the label, date window, last reading, chart data and doctor card for the newly
        // chosen member, using the same order as onResume but without the profile check. When dr
        // is true it also opens FamilyActivity.
        ppselectFamily = new PPselectFamily(this) {

            @Override
            public void back(boolean dr) {
                initJiaren();
                upDate();
                loadDATA();
                loadTenData();
                notifyTuijDoc();
                // Restores the closed look that onClick set to btn_top01 and arrow_up when the
                // popup was shown.
                btn_jiaren.setBackgroundResource(R.drawable.btn_sugarinputstyle);
                iv_down.setImageResource(R.drawable.arrow_down);
                if (dr) {
                    Intent intent = new Intent(
                            WeightActivity.this, FamilyActivity.class);
                    WeightActivity.this.startActivity(intent);
                }
            }
        };

        zin_input = findViewById(R.id.zin_input);
        soud_input = findViewById(R.id.soud_input);
        btn_jiaren = findViewById(R.id.btn_jiaren);

        zin_input.setOnClickListener(this);
        soud_input.setOnClickListener(this);
        btn_jiaren.setOnClickListener(this);

        qinren_data = (TextView) findViewById(R.id.qinren_data);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        weight_txt = (TextView) findViewById(R.id.weight_txt);
        bmi_txt = (TextView) findViewById(R.id.bmi_txt);
        gg_txt = (TextView) findViewById(R.id.gg_txt);
        fat_txt = (TextView) findViewById(R.id.fat_txt);
        nfat_txt = (TextView) findViewById(R.id.nfat_txt);
        jr_txt = (TextView) findViewById(R.id.jr_txt);
        sf_txt = (TextView) findViewById(R.id.sf_txt);
        rl_txt = (TextView) findViewById(R.id.rl_txt);
        iv_title_notice = (ImageView) findViewById(R.id.iv_title_notice);

        doctuij_view = findViewById(R.id.doctuij_view);
        doctuij_view.setOnClickListener(this);
        doctuij_avatar = (CircleImageView) findViewById(R.id.doctuij_avatar);
        doctuij_txt = (TextView) findViewById(R.id.doctuij_txt);

        tb_layout = (LinearLayout) findViewById(R.id.tb_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);

        weight_item = findViewById(R.id.weight_item);
        bmi_item = findViewById(R.id.bmi_item);
        gg_item = findViewById(R.id.gg_item);
        fat_item = findViewById(R.id.fat_item);
        nfat_item = findViewById(R.id.nfat_item);
        jr_item = findViewById(R.id.jr_item);
        sf_item = findViewById(R.id.sf_item);
        rl_item = findViewById(R.id.rl_item);

        // All eight metric tiles share onClick. Each one sets TypeData and posts message 2, which
        // redraws the chart from the already-loaded weights without a new query.
        weight_item.setOnClickListener(this);
        bmi_item.setOnClickListener(this);
        gg_item.setOnClickListener(this);
        fat_item.setOnClickListener(this);
        nfat_item.setOnClickListener(this);
        jr_item.setOnClickListener(this);
        sf_item.setOnClickListener(this);
        rl_item.setOnClickListener(this);

        weight_history = findViewById(R.id.weight_history);
        weight_history.setOnClickListener(this);
        // Must run before any message 2 is handled, because every chart is sized from TableHeight
        // and TaTableWidth. onResume, which triggers the first load, runs after onCreate.
        getWindowrWH();
        // The chart shows weight until a tile is tapped.
        TypeData = 1;

        doc_tixing = findViewById(R.id.doc_tixing);
        share_view = findViewById(R.id.share_view);
        btn_sharesend = findViewById(R.id.btn_sharesend);
        btn_dy = findViewById(R.id.btn_dy);
        btn_sharesend.setOnClickListener(this);
        btn_dy.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sizes the chart from the default display using integer math. On a 1920x1080 landscape
     * display, the height is 1080*3/7 = 462 (3240/7 truncated) and the width is 1920*2/4 = 960.
     * Multiplying before dividing keeps the precision that 3/7 alone would lose as 0.
     */
    void getWindowrWH() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getMetrics(dm);

        TableHeight = display.getHeight() * 3 / 7;
        TaTableWidth = display.getWidth() * 2 / 4;
    }

    @Override
    protected void onDestroy() {
        // An older instance is destroyed after a newer one has already taken the static field. The
        // check keeps that late onDestroy from clearing the newer reference.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * The label is the selected member's name followed by the btn_jiaren string.
     */
    void initJiaren() {
        String data = MyApplication.getUser().getFamily() .getfName()
                + getResources().getString(R.string.btn_jiaren);
        qinren_data.setText(data);
    }

    /**
     * Reads a per-user int flag under "key_tuijiandoc_weight" plus the user id. A value of -1
     * hides the doctor card, title notice and reminder and shows the share panel instead. Any
     * other value shows the reminder and card, deletes the key, and fills the card text from the
     * last reading on a background thread.
     */
    void notifyTuijDoc() {
        if (application.config.getIntPro("key_tuijiandoc_weight" +MyApplication.getUser().getId())==-1){
            doctuij_view.setVisibility(View.GONE);
            iv_title_notice.setVisibility(View.GONE);
            doc_tixing.setVisibility(View.GONE);
            share_view.setVisibility(View.VISIBLE);
            return;
        }
            // Reminder and share panel are shown one at a time: exactly one is visible after
            // either branch.
            doc_tixing.setVisibility(View.VISIBLE);
            share_view.setVisibility(View.GONE);
        // The key is deleted right after it is read, so the next call reads whatever getIntPro
        // returns for a missing key.
        application.config.deletePro("key_tuijiandoc_weight" +MyApplication.getUser().getId());
        // Fixed id and display name for the recommended doctor card.
        doctorM = new DoctorM();
            doctorM.setDocId(110);
            doctorM.setDocName("医帮一医生");


            doctuij_view.setVisibility(View.VISIBLE);
            // Focus moves to the card so it is the focused view when it appears.
            doctuij_view.requestFocus();
            iv_title_notice.setVisibility(View.VISIBLE);
            // Database access stays off the main thread. The text is built here and posted as
            // message 5, because only the main thread may touch doctuij_txt.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String data = null;
                    float indexVal=0;

                    Weight last = weightSv.getLast(Calendar.getInstance(),
                            MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
                    // With no stored reading, no message is sent and the card keeps its previous
                    // text.
                    if (last == null)
                        return;
                    indexVal = last.getBmidata();

                    // pick the advice text by BMI range
                    if (indexVal < 18.5) {
                        data = getResources().getString(R.string.weight_doc_txt)+last.getWeightdata()+"kg"+ getResources().getString(R.string.weight_doc_txt_q);
                    } else if (indexVal >= 18.5 && indexVal <= 24.99) {
                        data = getResources().getString(R.string.weight_doc_txt)+last.getWeightdata()+"kg"+ getResources().getString(R.string.weight_doc_txt_zc);

                    } else if (indexVal >= 25 && indexVal <= 28) {
                        data = getResources().getString(R.string.weight_doc_txt)+last.getWeightdata()+"kg"+ getResources().getString(R.string.weight_doc_txt_pz);

                    } else if (indexVal > 28) {
                        data = getResources().getString(R.string.weight_doc_txt)+last.getWeightdata()+"kg"+ getResources().getString(R.string.weight_doc_txt_fp);
                    }

                    // data stays null only when no branch matched, and then nothing is posted.
                    if (data != null) {

                        mHandler.obtainMessage(5, data)
                                .sendToTarget();

                    }
                }
            }).start();
        }


    @Override
    protected void onResume() {
        super.onResume();

        // Launches the profile screen for result when height or birthday is missing. The loads
        // below still run meanwhile, so the screen fills in behind it.
        setInfoShowDlg();
        initJiaren();
        upDate();
        loadDATA();

        // Runs before loadTenData, but both post to the same handler from separate threads, so
        // messages 1, 2 and 5 may arrive in any order.
        notifyTuijDoc();

        loadTenData();
    }

    void setInfoShowDlg() {
        // A height of 0 or a null birthday counts as an incomplete profile. onActivityResult
        // request 1 decides whether this screen stays open.
        if (MyApplication.getUser().getHeight() == 0 || MyApplication.getUser().getBirthday() == null) {
            Intent intent = new Intent(this,
                    setUserInfoActivity.class);
            startActivityForResult(intent, 1);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Only Result_OK keeps the screen open. Any other result, including the back key,
                // finishes it.
                if (resultCode == Result_OK) {
                    save();
                    System.out.println("我来了。。。。。。。。。。。。。。。");
                } else {
                    finish();

                }

                break;
            // Sets the step_kukai flag for request code 17, the value of rqesCode_ble.
            case 17: {

                step_kukai = true;
            }
            break;
        }
    }

    /**
     * Loads the member's recent readings into the weights field, then posts message 2 so the chart
     * is rebuilt for the current TypeData.
     */
    void loadTenData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                weights = weightSv.getTenLast(MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());
                mHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Posts the latest reading for the selected member as message 1. A null result is posted too,
     * and the handler shows zeros for it.
     */
    void loadDATA() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Weight last = weightSv.getLast(Calendar.getInstance(),
                        MyApplication.getUser().getId(), MyApplication.getUser().getFamily().getfId());

                mHandler.obtainMessage(1, last).sendToTarget();

            }
        }).start();
    }


    /**
     * Created during field initialization on the main thread, so its messages are handled there.
     * The background threads above post to it, so it is the only place views change from their
     * results.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    Weight weight = (Weight) msg.obj;
                    // Each value is appended to "" to turn the number into text. A missing reading
                    // resets all eight fields to "0" so an earlier member's values are not left on
                    // screen.
                    if (weight != null) {
                        weight_txt.setText(weight.getWeightdata() + "");
                        bmi_txt.setText(weight.getBmidata() + "");
                        gg_txt.setText(weight.getBonedata() + "");
                        fat_txt.setText(weight.getFatdata() + "");
                        nfat_txt.setText(weight.getVisceralfatdata() + "");
                        jr_txt.setText(weight.getMuscledata() + "");
                        sf_txt.setText(weight.getMoisturedata() + "");
                        rl_txt.setText(weight.getHeatdata() + "");
                    } else {
                        weight_txt.setText("0");
                        bmi_txt.setText("0");
                        gg_txt.setText("0");
                        fat_txt.setText("0");
                        nfat_txt.setText("0");
                        jr_txt.setText("0");
                        sf_txt.setText("0");
                        rl_txt.setText("0");

                    }
                    break;
                // Clears the chart container and then adds exactly one new ShowTableView: a
                // placeholder if weights is null or empty, otherwise one built from the data for
                // TypeData.
                case 2: {
                    tb_layout.removeAllViews();

                    // Placeholder charts pass fixed numbers where the data branch passes the
                    // maximum and minimum, with empty arrays. For weight these are 80 and 30, for
                    // BMI 60 and 10, for visceral fat 10 and 1, for heat 5000 and 1000, and 100
                    // and 10 for the rest.
                    if (weights == null || weights.size() == 0) {

                        if (TypeData == 1) {
                            tv_title.setText(getResources().getString(
                                    R.string.weight_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 80.0F, new float[0],
                                    TaTableWidth, TableHeight, 30.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 2) {
                            tv_title.setText(getResources().getString(
                                    R.string.BMI_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 60.0F, new float[0],
                                    TaTableWidth, TableHeight, 10.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 3) {
                            tv_title.setText(getResources().getString(
                                    R.string.bond_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 100.0F, new float[0],
                                    TaTableWidth, TableHeight, 10.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 4) {
                            tv_title.setText(getResources().getString(
                                    R.string.fat_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 100.0F, new float[0],
                                    TaTableWidth, TableHeight, 10.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 5) {
                            tv_title.setText(getResources().getString(
                                    R.string.nfat_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 10.0F, new float[0],
                                    TaTableWidth, TableHeight, 1.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 6) {
                            tv_title.setText(getResources().getString(
                                    R.string.jr_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 100.0F, new float[0],
                                    TaTableWidth, TableHeight, 10.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 7) {
                            tv_title.setText(getResources().getString(
                                    R.string.sf_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 100.0F, new float[0],
                                    TaTableWidth, TableHeight, 10.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        } else if (TypeData == 8) {
                            tv_title.setText(getResources().getString(
                                    R.string.rl_his_txt));

                            tableView = new ShowTableView(WeightActivity.this, 5000.0F, new float[0],
                                    TaTableWidth, TableHeight, 1000.0F, new String[0],
                                    TypeData);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    TaTableWidth, TableHeight);

                            tableView.setLayoutParams(layoutParams);
                            tb_layout.addView(tableView);
                        }

                        // Leaves the switch, so the data branches below run only when weights has
                        // at least one entry. That is also why weights.get(0) below cannot fail on
                        // an empty list.
                        break;
                    }

                    if (TypeData == 1) {
                        tv_title.setText(getResources().getString(
                                R.string.weight_his_txt));
                        // Fills the arrays back to front, so weights[0] lands in the last slot.
                        // With three readings, i=0 goes to index 2, i=1 to 1 and i=2 to 0. The
                        // loop also tracks the largest and smallest value.
                        int length = weights.size();
                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        // The maximum starts at 0 and the minimum at the first value. For readings
                        // 70.5, 71.2 and 69.8 this gives a maximum of 71.2 and a minimum of 69.8.
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getWeightdata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getWeightdata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getWeightdata() > maxHeight) {
                                maxHeight = weights.get(i).getWeightdata();

                            }
                            if (weights.get(i).getWeightdata() < minHeight) {
                                minHeight = weights.get(i).getWeightdata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        // When the values sum to zero, as when every reading of this metric is 0,
                        // the arrays are replaced by empty ones. The chart then gets no points,
                        // just as in the placeholder case.
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        // The casts truncate, so a maximum of 71.2 and a minimum of 69.8 reach the
                        // chart as 71 and 69.
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);
                    } else if (TypeData == 2) {
                        tv_title.setText(getResources()
                                .getString(R.string.BMI_his_txt));
                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getBmidata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getBmidata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getBmidata() > maxHeight) {
                                maxHeight = weights.get(i).getBmidata();

                            }
                            if (weights.get(i).getBmidata() < minHeight) {
                                minHeight = weights.get(i).getBmidata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 3) {
                        tv_title.setText(getResources().getString(
                                R.string.bond_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getBonedata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getBonedata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getBonedata() > maxHeight) {
                                maxHeight = weights.get(i).getBonedata();

                            }
                            if (weights.get(i).getBonedata() < minHeight) {
                                minHeight = weights.get(i).getBonedata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 4) {
                        tv_title.setText(getResources().getString(
                                R.string.fat_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getFatdata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getFatdata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getFatdata() > maxHeight) {
                                maxHeight = weights.get(i).getFatdata();

                            }
                            if (weights.get(i).getFatdata() < minHeight) {
                                minHeight = weights.get(i).getFatdata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 5) {
                        tv_title.setText(getResources().getString(
                                R.string.nfat_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getVisceralfatdata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getVisceralfatdata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getVisceralfatdata() > maxHeight) {
                                maxHeight = weights.get(i).getVisceralfatdata();

                            }
                            if (weights.get(i).getVisceralfatdata() < minHeight) {
                                minHeight = weights.get(i).getVisceralfatdata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }

                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 6) {
                        tv_title.setText(getResources().getString(
                                R.string.jr_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getMuscledata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getMuscledata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getMuscledata() > maxHeight) {
                                maxHeight = weights.get(i).getMuscledata();

                            }
                            if (weights.get(i).getMuscledata() > maxHeight) {
                                maxHeight = weights.get(i).getMuscledata();

                            }
                            if (weights.get(i).getMuscledata() < minHeight) {
                                minHeight = weights.get(i).getMuscledata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 7) {
                        tv_title.setText(getResources().getString(
                                R.string.sf_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getMoisturedata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getMoisturedata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getMoisturedata() > maxHeight) {
                                maxHeight = weights.get(i).getMoisturedata();

                            }
                            if (weights.get(i).getMoisturedata() < minHeight) {
                                minHeight = weights.get(i).getMoisturedata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    } else if (TypeData == 8) {
                        tv_title.setText(getResources().getString(
                                R.string.rl_his_txt));

                        int length = weights.size();

                        float xdata[] = new float[length];
                        String ydata[] = new String[weights.size()];
                        float maxHeight = 0;
                        float minHeight = weights.get(0).getHeatdata();
                        for (int i = 0; i < weights.size(); i++) {
                            xdata[weights.size() - i - 1] = weights.get(i)
                                    .getHeatdata();
                            ydata[weights.size() - i - 1] = TimeHelper
                                    .toDateTimeStr(weights.get(i).getDatetime());
                            if (weights.get(i).getHeatdata() > maxHeight) {
                                maxHeight = weights.get(i).getHeatdata();

                            }
                            if (weights.get(i).getHeatdata() < minHeight) {
                                minHeight = weights.get(i).getHeatdata();

                            }
                        }
                        float xx = 0;
                        for (int i = 0; i < length; i++) {
                            xx += xdata[i];

                        }
                        if (xx == 0) {
                            xdata = new float[0];
                            ydata = new String[0];
                        }
                        tableView = new ShowTableView(WeightActivity.this, (int) maxHeight, xdata,
                                TaTableWidth, TableHeight, (int) minHeight, ydata,
                                TypeData);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                TaTableWidth, TableHeight);

                        tableView.setLayoutParams(layoutParams);
                        tb_layout.addView(tableView);

                    }
                }
                break;
                // Shows the advice text built by notifyTuijDoc's background thread.
                case 5:
                    String str = (String) msg.obj;

                    doctuij_txt.setText(str + "");

                    break;
            }
        }
    };
    /**
     * Set to true when request 17 returns, whatever its result code.
     */
    boolean step_kukai = false;
    /**
     * Log tag used in onStop.
     */
    String TAG = "WeightActivity";

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();

    }

    /**
     * Replaced on every message 2. The old view is dropped from the screen by removeAllViews
     * before the new one is added.
     */
    private ShowTableView tableView;

    /**
     * Builds the seven-day window ending on date, with start six days earlier. It then refills
     * data with one WeightDay per day, newest first.
     */
    private void upDate() {
        if (date == null)
            date = Calendar.getInstance();

        start = (Calendar) date.clone();
        start.add(Calendar.DATE, -6);
        end = (Calendar) date.clone();
        TimeHelper.toDateStr(start);
        TimeHelper.toDateStr(end);

        // The list is created once and cleared on later calls, so repeated refreshes from onResume
        // or the family popup do not pile up entries.
        if (data == null) {
            data = new ArrayList<WeightDay>();

        } else {
            data.clear();
        }
        Calendar temp = (Calendar) end.clone();
        // number of days in the range
        int dayNum = TimeHelper.comparDate(end, start) + 1;
        for (int i = 0; i < dayNum; i++) {
            WeightDay pressdayEntity = new WeightDay();
            // A clone is stored because temp is moved back one day right after. Storing temp
            // itself would leave every entry pointing at one shared Calendar.
            pressdayEntity.time = (Calendar) temp.clone();
            temp.add(Calendar.DATE, -1);
            data.add(pressdayEntity);
        }
    }

    void save() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Metric tiles only change TypeData and redraw from data already in memory. Fresh data
        // arrives through loadTenData on resume or after a family switch.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jr_item:
                TypeData = 6;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.sf_item:
                TypeData = 7;
                mHandler.sendEmptyMessage(2);

                break;

            case R.id.nfat_item:
                TypeData = 5;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.rl_item:
                TypeData = 8;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.fat_item:
                TypeData = 4;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.gg_item:
                TypeData = 3;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.weight_item:
                TypeData = 1;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.bmi_item:
                TypeData = 2;
                mHandler.sendEmptyMessage(2);

                break;
            case R.id.btn_dy:
                intent = new Intent(this, DownloadActivity.class);
                // Opens DownloadActivity with dataType 16, the same value the share branch passes
                // as type.
                intent.putExtra("dataType", 16);
                startActivity(intent);

                break;
            case R.id.btn_sharesend:
                // Captures and saves the current screen. On success, the base64 image is put in
                // ShareActivity's static field before that screen starts. On failure, only a toast
                // is shown.
                if (screenshot.GetandSaveCurrentImage()) {
                    ShareActivity.base64_avatar = screenshot.getBase64_avatar();

                    intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("type", 16);
                    startActivity(intent);

                } else {

                    Toast.makeText(this,
                            getResources().getString(R.string.share_wxpyq),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.soud_input:
                startActivity(new Intent(this, WMaurInputActivity.class));

                break;
            case R.id.zin_input:
                // A result of 0 from checkBLE shows the Bluetooth error toast. Any other result
                // does nothing more in this branch.
                if (BluetoothHelper.getInstance().checkBLE(this) == 0) {
                    Toast.makeText(this,
                            getResources().getString(R.string.bleUsb_errer),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_jiaren:
                // Shows the family popup below the button and switches the button to its open
                // look. The popup's back callback restores it.
                ppselectFamily.showAsDropDown(v, 0, 0);
                btn_jiaren
                        .setBackgroundResource(R.drawable.btn_top01);
                iv_down.setImageResource(R.drawable.arrow_up);

                break;
            case R.id.weight_history:
                startActivity(new Intent(this, WeightHisActivity.class));

                break;

        }
    }


    /**
     * One day of the window built by upDate. upDate sets only time, and the readings list starts
     * empty for each day.
     */
    class WeightDay {
        Calendar time;
        List<Weight> wei = new ArrayList<Weight>();
        Weight last;

    }
}
