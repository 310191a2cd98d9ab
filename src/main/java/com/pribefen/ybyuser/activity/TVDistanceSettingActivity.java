/*
 * Lets the user pick one of two viewing distances, 2.0 or 2.5, with radio buttons. The choice is
 * shown as text and drawn as a distance-line image that grows with the distance, and both the size
 * and the distance are then passed to TestSettingFinishActivity. onCreate runs initView first, so
 * the image's starting size is saved before any resizing. It then preselects an option from the
 * incoming distance. The incoming tvSize is only carried through to the next screen.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.HBUploadLog;

public class TVDistanceSettingActivity extends Activity implements View.OnClickListener {
    private RadioButton ch1, ch2;
    private RadioGroup rgDistance;
    private TextView tv_distance;
    private float distance = 2.0f;
    MyApplication application;
    private ImageView iv_line;
    int tvSize = 50;
    private int width, height;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Set when the instance is built, so the browse log sent in onDestroy spans the whole life of
     * the activity.
     */
    long hbstarttime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvdistance_setting);
        initView();
        application = (MyApplication) getApplication();
        // Falls back to 2.0 when the caller sent no distance.
        distance = getIntent().getFloatExtra("tvDistance", 2.0f);
        // This is an exact float comparison, so any value other than 2.0 (for example 3.0) is
        // snapped to the 2.5 option.
        if (distance == 2.0f) {
            ch1.setChecked(true);
            ch2.setChecked(false);
            distance = 2.0f;
            tv_distance.setText("2.0米");
            setDistanceLineSize(0);
        } else {
            ch1.setChecked(false);
            ch2.setChecked(true);
            distance = 2.5f;
            tv_distance.setText("2.5米");
            setDistanceLineSize(50);
        }
        // Defaults to 50 when no size was sent; the value is not shown here, only forwarded on the
        // next-step click.
        tvSize = getIntent().getIntExtra("tvSize", 50);
    }

    private void initView() {
        ch1 = (RadioButton) findViewById(R.id.ch1);
        ch2 = (RadioButton) findViewById(R.id.ch2);
        rgDistance = (RadioGroup) findViewById(R.id.rg_distance);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        iv_line = (ImageView) findViewById(R.id.iv_distance_line);
        // Must run before any setDistanceLineSize call, because that method writes into
        // layoutParams and adds to width and height.
        getCurrentImageSize();
        findViewById(R.id.next_step).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Ids other than ch1 and ch2 fall through the switch and leave the distance unchanged.
        rgDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ch1:
                        distance = 2.0f;
                        tv_distance.setText("2.0米");
                        setDistanceLineSize(0);
                        break;
                    case R.id.ch2:
                        distance = 2.5f;
                        tv_distance.setText("2.5米");
                        setDistanceLineSize(50);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "", "视力参数距离设置页面", hbstarttime, System.currentTimeMillis());
    }

    // Grows the distance line image by len pixels over its original size.
    private void setDistanceLineSize(int len) {
        // width and height are saved once, so len is an offset from the original size and does not
        // add up across calls: 200 by 200 becomes 250 by 250 for 2.5 and goes back to 200 by 200
        // for 2.0.
        layoutParams.width = width + len;
        layoutParams.height = height + len;
        iv_line.setLayoutParams(layoutParams);
    }

    private void getCurrentImageSize() {
        layoutParams = iv_line.getLayoutParams();
        width = layoutParams.width;
        height = layoutParams.height;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Click events pass the current time and 0 as the time pair, where browse events
                // pass a start and an end time.
                HBUploadLog.getInstance().upload("click", "点击退出", "视力参数距离设置页面", System.currentTimeMillis(), 0);
                break;
            case R.id.next_step:
                startActivity(new Intent(this, TestSettingFinishActivity.class).putExtra("tvSize", tvSize)
                        .putExtra("tvDistance", distance));
                HBUploadLog.getInstance().upload("click", "点击下一步", "视力参数距离设置页面", System.currentTimeMillis(), 0);
                break;
        }
    }
}
