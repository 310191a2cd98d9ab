/*
 * Displays the my_doctor_layout screen as a plain Activity, with no views bound and no further
 * setup in onCreate.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pribefen.ybyuser.R;

/**
 * 我的医生
 */

public class MyDoctorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_doctor_layout);
    }
}
