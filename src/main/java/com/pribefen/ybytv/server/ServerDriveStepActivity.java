/*
 * Shows a progress screen for a device of the type given in the launching intent as it goes
 * through binding, connecting and measuring steps. The screen closes at step 5, when paused, or
 * after one minute. onCreate takes the starting step from MyHTTPServer.ble_step. Each
 * ACTION_DRIVES_STEP broadcast for the same device type then updates it. Both paths send message 1
 * to the handler, which picks the layout, animation and text for the current step. Every exit
 * reports RESULT_OK.
 */
package com.pribefen.ybytv.server;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.server.MyHTTPServer;

/**
 * Shows the device step screen. The current step comes from MyHTTPServer.ble_step at start, then from
 * ACTION_DRIVES_STEP broadcasts.
 */
public class ServerDriveStepActivity extends Activity {

    private View Layout_sous, layout_zc;
    private ImageView love_x, iv_v, iv_connect_line;
    private TextView connect_drive;
    private AnimationDrawable s_anim;
    /**
     * Replaced in onCreate. Values other than 1, 2, 4 and 5 leave the screen unchanged.
     */
    private int step = 2;
    /**
     * Read from the intent extra, -1 when absent. Used both to pick the icon and to filter
     * broadcasts.
     */
    int deviceType;
    private ServerDreBroadConst broadConst;
    ImageView smartinput_blepic;

    /**
     * Created during construction on the main thread. All view changes go through message 1, so
     * onCreate and the receiver share one rendering path.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (step == 1) {
                        // 首先绑定第一步
                        Layout_sous.setVisibility(View.VISIBLE);
                        layout_zc.setVisibility(View.GONE);
                        showAnim();
                    } else if (step == 2) {
                        Layout_sous.setVisibility(View.GONE);
                        layout_zc.setVisibility(View.VISIBLE);
                        if (s_anim != null) {
                            s_anim.start();// 旋转动画
                        }

                        chooseDeviceIcon();
                        connect_drive.setText(getResources().getString(
                                R.string.ble_connectting));
                    } else if (step == 5) {
                        finish();
                    } else if (step == 4) {
                        Layout_sous.setVisibility(View.GONE);
                        layout_zc.setVisibility(View.VISIBLE);
                        if (s_anim != null) {
                            s_anim.start();// 旋转动画
                        }

                        chooseDeviceIcon();
                        connect_drive.setText(getResources().getString(
                                R.string.ble_celiang));
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serverdrivestep_layout);

        Layout_sous = findViewById(R.id.Layout_sous);
        layout_zc = findViewById(R.id.layout_zc);

        love_x = (ImageView) findViewById(R.id.love_x);
        iv_v = (ImageView) findViewById(R.id.iv_v);

        connect_drive = (TextView) findViewById(R.id.connect_drive);

        iv_connect_line = (ImageView) findViewById(R.id.iv_connect_line);
        smartinput_blepic = (ImageView) findViewById(R.id.smartinput_blepic);

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        operatingAnimc = AnimationUtils.loadAnimation(this, R.anim.tipc);
        LinearInterpolator lin = new LinearInterpolator();
        LinearInterpolator linc = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnimc.setInterpolator(linc);
        iv_connect_line.setImageResource(R.anim.smartinputico);
        s_anim = (AnimationDrawable) iv_connect_line.getDrawable();
        step = MyHTTPServer.ble_step;
        // Queued, not run at once. It is handled after onCreate returns, when deviceType has
        // already been read for chooseDeviceIcon.
        handler.sendEmptyMessage(1);
        broadConst = new ServerDreBroadConst();
        // Registered here and unregistered in onDestroy. The pair must stay balanced, since
        // unregistering a receiver that is not registered throws.
        registerReceiver(broadConst, new IntentFilter(
                "ACTION_DRIVES_STEP"));

        setResult(RESULT_OK);

        // Finishes after 60000 ms, one minute, even if step 5 never arrives. Posting on a view
        // runs the timer on the main thread.
        connect_drive.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 60000);

        deviceType = getIntent().getIntExtra("deviceType", -1);

        chooseDeviceIcon();
    }


    /**
     * Maps deviceType 2 to 5 to an icon. Any other value, including -1, keeps the layout's default
     * image.
     */
    protected void chooseDeviceIcon() {

        switch (deviceType) {
            case 2: // 血糖
                smartinput_blepic
                        .setImageResource(R.drawable.yuyue_xuetang_760);
                break;
            case 3: // 血液
                smartinput_blepic.setImageResource(R.drawable.yuyue_680a_ble);

                break;
            case 4: // 体重
                smartinput_blepic.setImageResource(R.drawable.ali_ic_launcher);

                break;
            case 5: // 体温
                smartinput_blepic
                        .setImageResource(R.drawable.bles_ico_yuyue_temperature);

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
        unregisterReceiver(broadConst);
    }

    @Override
    protected void onPause() {
        // Any pause finishes the screen, so it does not stay behind another activity.
        super.onPause();
        setResult(RESULT_OK);
        this.finish();
    }

    private Animation operatingAnim, operatingAnimc;

    /**
     * Used for step 1. It reloads the two animations only if the copies from onCreate are missing.
     */
    void showAnim() {
        if (operatingAnim != null) {
            iv_v.startAnimation(operatingAnim);
        } else {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_v.startAnimation(operatingAnim);
        }

        if (operatingAnimc != null) {
            love_x.startAnimation(operatingAnimc);
        } else {
            operatingAnimc = AnimationUtils.loadAnimation(this, R.anim.tipc);
            LinearInterpolator linc = new LinearInterpolator();
            operatingAnimc.setInterpolator(linc);
            love_x.startAnimation(operatingAnimc);
        }
    }

    private class ServerDreBroadConst extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the step assignment depends on a matching deviceType. The animations are
            // stopped and message 1 re-renders the screen for every broadcast. For example, a
            // matching broadcast with step 5 finishes the activity, while a non-matching one just
            // redraws the current step.
            if (deviceType == intent.getIntExtra("deviceType", -1))
                step = intent.getIntExtra("step", -1);
            if (s_anim != null) {
                s_anim.stop();// 停止旋转动画
            }
            if (operatingAnim != null) {
                iv_v.clearAnimation();// 停止抖动动画
            }
            if (operatingAnimc != null) {
                love_x.clearAnimation();// 停止抖动动画
            }
            handler.sendEmptyMessage(1);
        }
    }

}
