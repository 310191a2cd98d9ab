/*
 * A support-library ViewPager subclass with no added behaviour; its two constructors only delegate
 * to ViewPager's.
 */
package com.view.androidtvwidget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerTV extends ViewPager {


    public ViewPagerTV(Context context) {
        super(context);
    }

    public ViewPagerTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
