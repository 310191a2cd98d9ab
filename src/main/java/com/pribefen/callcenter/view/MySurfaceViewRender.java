package com.pribefen.callcenter.view;

import android.content.Context;
import android.util.AttributeSet;

import im.yixin.tv.yrtc.render.YXSurfaceViewRender;

/**
 * 视频画面的渲染视图
 */
public class MySurfaceViewRender extends YXSurfaceViewRender {

    public MySurfaceViewRender(Context context) {
        super(context);
    }

    public MySurfaceViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
