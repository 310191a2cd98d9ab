package com.pribefen.ybyuser.activity;

import android.os.Bundle;

import com.pribefen.ybyuser.R;

/**
 * The "coming soon" page of the measurements that the Shanghai screens do not offer yet (sleep,
 * temperature, weight): it only says so; the back key leaves it.
 */
public class ShanghaiQidaiActivity extends BasicActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_shanghai_qidai;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }
}
