/*
 * An empty LinearLayout with one context constructor; it adds no views or behavior of its own.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 二维码视图
 */

public class EwmView  extends LinearLayout {
    public EwmView(Context context) {
        super(context);
    }
}
