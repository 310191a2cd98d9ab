package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The flag in an order's top right corner: a triangle with the order's state written across it.
 */
public class CornerFlagView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String textContent = "";

    public CornerFlagView(Context context) {
        super(context);
    }

    public CornerFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent == null ? "" : textContent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        paint.setColor(0xFFE8541E);
        canvas.drawPath(path, paint);
        // the text runs along the triangle's long side, at a quarter of the height
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.min(w, h) / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        canvas.drawText(textContent, w / 2f, h / 2f - Math.min(w, h) / 6f, paint);
        canvas.restore();
    }
}
