/*
 * Creates a spacer TextView for a LinearLayout, as wide as 50 pixels scaled from a 1920-pixel
 * reference width, and as tall as its parent.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;

/*
 *LinearLayout下间隔50像素宽
 */

public class MaginTextView50 extends TextView {

    public MaginTextView50(Context context) {
        super(context);
        int screenWidth= MyApplication.screenWidth;
        // Multiplying before dividing keeps integer precision: a 1280-pixel screen gives 64000 /
        // 1920 = 33 pixels.
        int px=50*screenWidth/1920;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(px, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);

    }
}
