/*
 * Final step of a TV size and viewing distance setup: it reads both values from the launching
 * Intent, shows them with unit suffixes, and routes four buttons. The two edit buttons reopen the
 * size or distance screen and pass both current values back. The finish button saves them to
 * preferences and opens the eye test. Every click, and the screen's whole lifetime, is reported
 * through HBUploadLog under the same page label.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.MyPreferences;

public class TestSettingFinishActivity extends Activity implements View.OnClickListener {
    MyApplication application;
    private TextView tvSize;
    /**
     * Filled in initView from the "tvSize" extra. It falls back to 50 when the extra is absent.
     */
    int tvSize_number = 0;
    private TextView tvDistance;
    float tvDistance_number = 0;
    //上传数据需要使用的开始时间
    long hbstarttime = System.currentTimeMillis();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_setting_finish);
        initView();
    }

    private void initView() {
        application = (MyApplication) getApplication();
        // When started with no extras, the defaults give "50寸" and "2.0米". Float concatenation
        // always shows a decimal, so 2 becomes "2.0".
        tvSize_number = getIntent().getIntExtra("tvSize", 50);
        tvDistance_number = getIntent().getFloatExtra("tvDistance", 2);


        tvSize = (TextView) findViewById(R.id.tv_size);
        tvSize.setText(tvSize_number + "寸");
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDistance.setText(tvDistance_number + "米");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bt_tv_size).setOnClickListener(this);
        findViewById(R.id.bt_tv_distance).setOnClickListener(this);
        findViewById(R.id.setting_finish).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //信息采集,这里是界面使用的时间采集。运营数据收集
        HBUploadLog.getInstance().upload("browse", "", "视力参数设置页面3", hbstarttime, System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the distance button, this route attaches no extras. The distance screen
            // therefore receives neither current value.
            case R.id.back:
                //返回键完成操作
                startActivity(new Intent(TestSettingFinishActivity.this, TVDistanceSettingActivity.class));

                // Click events pass the click time as the start and 0 as the end, unlike the
                // browse event's real time span.
                HBUploadLog.getInstance().upload("click", "点击退出", "视力参数设置页面3", System.currentTimeMillis(), 0);
                break;
            // The extra keys match the ones initView reads, so values survive the trip to an edit
            // screen and back.
            case R.id.bt_tv_distance:
                //返回到前界面
                startActivity(new Intent(this, TVDistanceSettingActivity.class).putExtra("tvDistance", tvDistance_number).putExtra("tvSize", tvSize_number));

                HBUploadLog.getInstance().upload("click", "点击距离设置", "视力参数设置页面3", System.currentTimeMillis(), 0);
                break;
            case R.id.bt_tv_size:
                //返回到前界面
                startActivity(new Intent(this, TVSizeSettingActivity.class).putExtra("tvDistance", tvDistance_number).putExtra("tvSize", tvSize_number));

                HBUploadLog.getInstance().upload("click", "点击电视尺寸设置", "视力参数设置页面3", System.currentTimeMillis(), 0);
                break;
            // Both values are saved under the same keys as the extras. No branch calls finish, so
            // this activity stays on the back stack.
            case R.id.setting_finish:
                //完成设置
                MyPreferences.setSharedPreferencesInt("tvSize", tvSize_number);
                MyPreferences.setSharedPreferencesfloat("tvDistance", tvDistance_number);
                startActivity(new Intent(TestSettingFinishActivity.this, EyeTestActivity.class));

                HBUploadLog.getInstance().upload("click", "点击设置完成", "视力参数设置页面3", System.currentTimeMillis(), 0);
                break;
        }
    }
}
