package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sleep screen's line; its screen binds it and calls none of its own members.
 */
public class LineView extends View {

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
