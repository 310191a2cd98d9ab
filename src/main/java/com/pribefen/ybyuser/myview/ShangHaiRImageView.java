package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.view.ShangHaiImageViewEnable;

/**
 * A box of the Shanghai main menu's bottom row: the menu box of ShangHaiImageViewEnable, which
 * shows the entry's image, moves the focus frame and opens the entry.
 */
public class ShangHaiRImageView extends ShangHaiImageViewEnable {

    public ShangHaiRImageView(Context context, MenueSet set) {
        super(context, set);
    }

    public ShangHaiRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
