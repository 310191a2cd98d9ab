package com.pribefen.ybyuser.videoplay;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The consulting rooms' video view: the same view as the menus' NEVideoView.
 */
public class NEVideoView extends com.pribefen.ybyuser.myview.NEVideoView {

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
