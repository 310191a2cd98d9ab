package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main menu's image with a mirrored copy below it: ReflectImageView2 under the name that the
 * menus and layouts use.
 */
public class ReflectImageView extends ReflectImageView2 {

    public ReflectImageView(Context context) {
        super(context);
    }

    public ReflectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
