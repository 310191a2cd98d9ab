/*
 * Shows a set of measurement tiles; each tile's click opens a measurement screen and logs a click
 * event through the HBUploadLog singleton. onDestroy logs one browse event covering the time from
 * object creation to destruction. initAllMembersView looks up the tiles and attaches this activity
 * as their listener, after which onClick dispatches on the view id.
 */
package com.pribefen.ybyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.HBUploadLog;

public class HealthTestingActivity extends BasicActivity implements View.OnClickListener {

    FrameLayout xueya_jiance;
    FrameLayout xuetang_jiance;
    FrameLayout tizhong_jiance;
    FrameLayout shili_jiance;
    FrameLayout tiwen_jiance;
    FrameLayout sleep;

    @Override
    protected void onResume() {

        super.onResume();
    }
    /**
     * Set when the object is created, not in onResume, so the browse span does not restart when
     * the screen comes back to the foreground.
     */
    long hbstarttime=System.currentTimeMillis();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Each cast assumes the id is a FrameLayout in health_testing_activity; a missing id
        // yields null, and the setOnClickListener calls below would then throw.
        xueya_jiance = (FrameLayout) findViewById(R.id.xueya_jiance);
        xuetang_jiance = (FrameLayout) findViewById(R.id.xuetang_jiance);
        tizhong_jiance = (FrameLayout) findViewById(R.id.tizhong_jiance);
        shili_jiance = (FrameLayout) findViewById(R.id.shili_jiance);
        tiwen_jiance = (FrameLayout) findViewById(R.id.tiwen_jiance);
        sleep = (FrameLayout) findViewById(R.id.sleep);

        xueya_jiance.setOnClickListener(this);
        shili_jiance.setOnClickListener(this);
        xuetang_jiance.setOnClickListener(this);
        tizhong_jiance.setOnClickListener(this);
        tiwen_jiance.setOnClickListener(this);
        sleep.setOnClickListener(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Passes both ends of the visit, for example 1000 and 31000 ms for a 30 second stay.
        HBUploadLog.getInstance().upload("browse","","健康健康选择页面",hbstarttime,System.currentTimeMillis());
    }
    @Override
    public int getContentViewId() {
        return R.layout.health_testing_activity;
    }

    @Override
    public void onClick(View v) {
        // sleep, tiwen_jiance and tizhong_jiance all open ShanghaiQidaiActivity from the
        // application context and differ only in the logged label.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shili_jiance:
                startActivity(new Intent(this, EyeTestActivity.class));
                // Click events pass the current time and 0 as their two times, unlike the browse
                // event in onDestroy.
                HBUploadLog.getInstance().upload("click","点击眼科测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;
            case R.id.sleep:
                startActivity(new Intent(MyApplication.instance, ShanghaiQidaiActivity.class));
                HBUploadLog.getInstance().upload("click","点击睡眠测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;
            case R.id.tiwen_jiance:
                startActivity(new Intent(MyApplication.instance, ShanghaiQidaiActivity.class));
                HBUploadLog.getInstance().upload("click","点击体温测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;
            case R.id.tizhong_jiance:
                startActivity(new Intent(MyApplication.instance, ShanghaiQidaiActivity.class));
                HBUploadLog.getInstance().upload("click","点击体重测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;
            case R.id.xuetang_jiance:
                startActivity(new Intent(this, BloodSugarActivity.class));
                HBUploadLog.getInstance().upload("click","点击血糖测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;
            case R.id.xueya_jiance:
                startActivity(new Intent(this, BloodPruessActivity.class));
                HBUploadLog.getInstance().upload("click","点击血压测量","健康健康选择页面",System.currentTimeMillis(),0);

                break;



        }
    }

}
