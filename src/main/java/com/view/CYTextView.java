package com.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pribefen.ybyuser.default_view.DefaultTextView;

/**
 * The doctor details' long texts: the DefaultTextView that reads the CYTextView attributes, under
 * the name that the popups use.
 */
public class CYTextView extends DefaultTextView {

    public CYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
