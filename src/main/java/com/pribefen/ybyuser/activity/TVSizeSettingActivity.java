/*
 * Lets the user choose a screen size from five fixed options on a wheel, by scrolling or with up
 * and down keys. It then opens TVDistanceSettingActivity with that size and the distance it
 * received. num holds the selected index (0 to 4) and is kept in step with the wheel by three
 * things: the initial preselection, the wheel listener and the key handlers. The next-step click
 * reads the size from the wheel's selected item text, not from num.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.WheelView;
import com.pribefen.ybyuser.util.HBUploadLog;

import java.util.Arrays;

public class TVSizeSettingActivity extends Activity implements View.OnClickListener {
    private WheelView wva;
    /**
     * Each item is padded with leading spaces and begins with two digits, which the next-step
     * handler parses as the size.
     */
    private static final String[] PLANETS = new String[]{
            "     30寸",
            "     40寸",
            "     50寸",
            "     55寸",
            "     60寸"};
    /**
     * Starts at 2 and stays there if the incoming size matches no case below.
     */
    private int num = 2;
    private float distance = 2.0f;
    MyApplication application;
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsize_setting);
        wva = (WheelView) findViewById(R.id.main_wv);
        wva.setFocusable(false);
        application = (MyApplication) getApplication();
        findViewById(R.id.up_key).setOnClickListener(this);
        findViewById(R.id.down_key).setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        wva.setOffset(1);
        // Not shown on this screen; it is only passed on unchanged to the next screen.
        distance = getIntent().getFloatExtra("tvDistance", 2.0f);
        // Defaults to 40, which selects index 1; a value outside 30, 40, 50, 55 and 60 makes no
        // selection here.
        int sizeT = getIntent().getIntExtra("tvSize", 40);
        switch (sizeT) {
            case 30:
                wva.setSeletion(0);
                num = 0;
                break;
            case 40:
                wva.setSeletion(1);
                num = 1;
                break;
            case 50:
                wva.setSeletion(2);
                num = 2;
                break;
            case 55:
                wva.setSeletion(3);
                num = 3;
                break;
            case 60:
                wva.setSeletion(4);
                num = 4;
                break;
        }
        wva.setItems(Arrays.asList(PLANETS));
        // Keeps num in step with scrolling, so a later key press moves one step from the position
        // the user scrolled to.
        wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                num = selectedIndex;
                Log.d("TVSizeSettingActivity", "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "视力参数显示器尺寸设置页面", hbstarttime, System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.up_key:
                // Up moves one index toward larger sizes; at 4 no case matches, so the selection
                // stays at the largest size.
                switch (num) {
                    case 1:
                        wva.setSeletion(2);
                        num = 2;
                        break;
                    case 2:
                        wva.setSeletion(3);
                        num = 3;
                        break;
                    case 3:
                        wva.setSeletion(4);
                        num = 4;
                        break;
                    case 0:
                        wva.setSeletion(1);
                        num = 1;
                        break;
                }
                break;
            case R.id.down_key:
                // Down moves one index toward smaller sizes; at 0 no case matches, so the
                // selection stays at the smallest size.
                switch (num) {
                    case 4:
                        wva.setSeletion(3);
                        num = 3;
                        break;
                    case 3:
                        wva.setSeletion(2);
                        num = 2;
                        break;
                    case 2:
                        wva.setSeletion(1);
                        num = 1;
                        break;
                    case 1:
                        wva.setSeletion(0);
                        num = 0;
                        break;
                }
                break;
            // For example, "     55寸" trims to "55寸", substring(0, 2) gives "55" and parseInt
            // yields 55.
            case R.id.next_step:
                // The size in inches is the first two digits of the selected item.
                startActivity(new Intent(this, TVDistanceSettingActivity.class).putExtra("tvSize", Integer.parseInt(wva.getSeletedItem().trim().substring(0, 2)))
                        .putExtra("tvDistance", distance));
                HBUploadLog.getInstance().upload("click", "点击下一步", "视力参数显示器尺寸设置页面", System.currentTimeMillis(), 0);
                break;
        }
    }
}
