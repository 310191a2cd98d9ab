package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pribefen.ybytv.models.Sleep;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.LineView;

import java.util.Calendar;
import java.util.List;

/**
 * 睡眠: the total sleep (min) of the signed-in user's last night in the past week, from the sleep
 * records that the health data download keeps (SleepSV) for the device that the "deviceAddress"
 * extra names; the tile reads them again.
 */
public class SleepActivity extends BasicActivity {

    LineView lineView;
    TextView text_number;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sleep;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        load();
    }

    public void onViewClicked() {
        load();
    }

    void load() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -7);
        List<Sleep> sleeps = MyApplication.instance.sleepSV.get(start, Calendar.getInstance(), MyApplication.getUserId(),
                MyApplication.user.getFamily().getfId(), getIntent().getStringExtra("deviceAddress"));
        text_number.setText(sleeps.isEmpty() ? "0" : sleeps.get(sleeps.size() - 1).getTotal_Sleep_Time());
    }
}
