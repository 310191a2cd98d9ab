package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round picture (doctors' and users' heads): the consult screen's CircleImageView, which
 * draws its image cut to the largest circle that fits, under the name the app's layouts use.
 */
public class CircleImageView extends com.welvidex.ftconsulttv.ui.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
