/*
 * An image view that clips its drawing to a rectangle with corners rounded by quadratic curves of
 * radius round. The size is cached in onLayout and used by onDraw to build the clip path. Below
 * API 18, the view uses a software layer, because canvas.clipPath is not supported with hardware
 * acceleration on those versions.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * The corner radius in pixels. The clip applies only when both sides exceed it, so a view 5 px
     * or smaller draws unclipped.
     */
    int round = 5;

    /**
     * Before the first layout, width and height are 0, so nothing is clipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (width > round && height > round) {
            Path path = new Path();
            path.moveTo(round, 0);
            path.lineTo(width - round, 0);
            path.quadTo(width, 0, width, round);// 前两个是控制点坐标，后两个是终点坐标
            path.lineTo(width, height - round);
            path.quadTo(width, height, width - round, height);
            path.lineTo(round, height);
            path.quadTo(0, height, 0, height - round);
            path.lineTo(0, round);
            path.quadTo(0, 0, round, 0);
            // The clip must be set before super.onDraw so the image content is cut to the rounded
            // shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
