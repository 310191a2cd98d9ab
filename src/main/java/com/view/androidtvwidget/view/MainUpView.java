package com.view.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.view.androidtvwidget.bridge.OpenEffectBridge;

/**
 * The frame that moves over the focused box of a screen; its bridge says how it looks and moves.
 */
public class MainUpView extends View {

    private OpenEffectBridge mEffectBridge;

    public MainUpView(Context context) {
        super(context);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectBridge(OpenEffectBridge bridge) {
        mEffectBridge = bridge;
        bridge.onInitBridge(this);
    }

    public void setFocusView(View newFocus, View oldFocus, float scale) {
        if (oldFocus != null && oldFocus != newFocus) mEffectBridge.onOldFocusView(oldFocus);
        mEffectBridge.onFocusView(newFocus, oldFocus, scale);
    }

    public void setUnFocusView(View oldFocus) {
        mEffectBridge.onOldFocusView(oldFocus);
    }
}
