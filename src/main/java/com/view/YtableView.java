/*
 * Draws only the left-hand temperature labels, 35 to 43, and a degree caption on a 35–43 scale, in
 * a view whose size is fixed to the width and height passed in.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pribefen.ybyuser.R;

/**
 * 一般体征表
 */
public class YtableView extends View {
    private int Ymax = 43;
    private int Ymin = 35;
    /**
     * Tick values, filled by init when still null.
     */
    private int[] Y;
    private float tableY;
    private float yValues;
    private float tableWidth;
    private float tableHeight;
    private int paddTop;
    private int paddDown;
    private int textSize;
    private int lineSize;
    private Paint tPaint;

    public YtableView(Context context, int tableW, int tableH) {
        super(context);
        this.tableWidth = tableW;
        this.tableHeight = tableH;
        textSize = context.getResources().getDimensionPixelSize(
                R.dimen.table_textsize);
        lineSize = context.getResources().getDimensionPixelSize(
                R.dimen.table_lineSize);
        paddTop = context.getResources().getDimensionPixelSize(
                R.dimen.tableHIS_top);
        paddDown = context.getResources().getDimensionPixelSize(
                R.dimen.table_down);
        init();
    }

    /**
     * Called from the constructor after the resources are read, since tableY depends on paddTop
     * and paddDown.
     */
    private void init() {
        if (Y == null) {
            Y = new int[] {35, 37, 39, 41, 43};
        }
        // Each label's baseline sits at tableY - (value - 35) * yValues + paddTop; for example, a
        // 340 px plot gives 42.5 px per degree and puts 39 at 170 + paddTop.
        tableY = tableHeight - paddDown - paddTop;
        // 每值高度
        yValues = tableY / (Ymax - Ymin);
        // 画笔初始化
        tPaint = new Paint();
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.WHITE);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setStrokeWidth(lineSize);
        tPaint.setTextSize(textSize);

    }

    public void draw(Canvas canvas) {
        super.draw(canvas);

        // ///////////////////////////////画左边的字
        for (int i = 0; i < Y.length; i++) {
            canvas.drawText(Y[i] + "", 0, tableY - (Y[i] - Ymin) * yValues
                    + paddTop, tPaint);
        }
        // Caption at a fixed 50 px baseline, not derived from paddTop.
        canvas.drawText("(℃)", 0, 50, tPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the width and height given to the
        // constructor.
        setMeasuredDimension((int) tableWidth, (int) tableHeight);
    }
}
