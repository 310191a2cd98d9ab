package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the camera's QR code scanning screen, which Setting_MainActivity opens for a result.
 * There is no camera here, so nothing is decoded: the screen says so, and BACK closes it without a
 * result (RESULT_CANCELED), as when the user leaves the scanner.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("No camera: nothing to scan");
        setContentView(hint);
    }
}
