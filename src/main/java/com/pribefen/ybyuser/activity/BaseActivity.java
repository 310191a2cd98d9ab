package com.pribefen.ybyuser.activity;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

/**
 * Base of the screens with fragments. A screen that names its layout in getContentViewId gets it
 * shown and bound (ButterKnife) before initAllMembersView; one that names none (0) sets itself up
 * in its own onCreate.
 */
public class BaseActivity extends FragmentActivity {

    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            ButterKnife.bind(this);
            initAllMembersView(savedInstanceState);
        }
    }

    public int getContentViewId() {
        return 0;
    }

    protected void initAllMembersView(Bundle savedInstanceState) {
    }
}
