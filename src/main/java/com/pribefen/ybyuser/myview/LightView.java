/*
 * Draws a glowing rounded rectangle. init switches the view to a software layer and reads the
 * optional LightView styleable attributes into a paint. onDraw builds fresh paints on each pass
 * for an orange outer blur and a pale 4-pixel border, both inset 20 pixels from every edge.
 * onMeasure makes AT_MOST dimensions match the width, and once a frame has been drawn it uses the
 * width last stored by onDraw.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pribefen.ybyuser.R;

public class LightView extends View {
    private Paint mPaint;
    String TAG = "LightView";
    /**
     * Corner radii; twice their value is both the rectangle's inset from each edge and the blur
     * radius.
     */
    int rx = 10 ;
    int ry = 10 ;
    /**
     * Stored by onDraw from the measured size and reused by onMeasure; it stays zero until the
     * first draw.
     */
    private int width;
    private int height;
    public LightView(Context context) {
        super(context);
        init(context, null);
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        // BlurMaskFilter needs software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LightView,
                0, 0);

        // Only attributes actually set are indexed, and the cases match positions in the LightView
        // styleable array.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);

            switch (attr) {
                case 0: // light color
                    mPaint.setColor(a.getColor(attr, Color.WHITE));
                    break;
                case 1: // blur radius
                    mPaint.setMaskFilter(new BlurMaskFilter(
                            a.getFloat(attr, 5.0f), BlurMaskFilter.Blur.OUTER));
                    mPaint.setAlpha(255);
                    break;
            }
        }
        // Returns the TypedArray to the shared pool, so it must not be read afterward.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG,"onDraw");
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        //设置光晕效果，主要是处理边框过渡效果和颜色样式
        mPaint = new Paint();
        BlurMaskFilter bf = new BlurMaskFilter(rx * 2, BlurMaskFilter.Blur.OUTER);
        mPaint.setMaskFilter(bf);
        //设置光晕颜色
        mPaint.setColor(0xFFF68839);
        // For a 200x100 view, the rectangle runs from (20,20) to (180,80) with corner radius 10,
        // and the OUTER blur of radius 20 paints only outside the shape, into that 20-pixel
        // margin.
        RectF oval2 = new RectF(rx * 2, ry * 2, width - rx * 2, height - ry * 2);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        canvas.drawRoundRect(oval2,rx,ry,mPaint);

        //边框
        mPaint = new Paint();
        mPaint.setColor(0xFFF7F0C1);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // The border uses the same rectangle and is drawn after the glow, so it sits over the
        // glow's inner edge.
        canvas.drawRoundRect(new RectF(rx * 2, ry * 2, width - rx * 2, height - ry * 2),rx,ry,mPaint);

        //绘制整个View的内容
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        // Before any draw the field is 0, so super's measured width is used instead.
        width = this.width > 0 ? this.width : getMeasuredWidth();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both AT_MOST gives a square of that width; width-only AT_MOST keeps the given height;
        // height-only AT_MOST sets the height equal to the width. When neither mode is AT_MOST,
        // super's result stands.
        if(widthMode == MeasureSpec.AT_MOST &&
                heightMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(width , width);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width , heightSize);
        }else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize , width);
        }
    }
}
