/*
 * ViewPager page transformer whose transformPage makes no change to the page view.
 */
package com.pribefen.ybyuser.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public void transformPage(View view, float position) {
    }
}
