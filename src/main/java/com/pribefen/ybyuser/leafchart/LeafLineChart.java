package com.pribefen.ybyuser.leafchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pribefen.ybyuser.leafchart.bean.Axis;
import com.pribefen.ybyuser.leafchart.bean.AxisValue;
import com.pribefen.ybyuser.leafchart.bean.Line;
import com.pribefen.ybyuser.leafchart.bean.PointValue;
import com.pribefen.ybyuser.leafchart.support.Chart;

import java.util.List;

/**
 * A line chart: the X axis' marks spread evenly along the bottom, the Y axis' up the left side,
 * each line's points placed by their fractions of the axes. showWithAnimation draws the lines
 * from left to right.
 */
public class LeafLineChart extends View implements Chart {
    private Axis axisX, axisY;
    private List<Line> lines;
    private float phase = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public LeafLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public void setAxisX(Axis axis) {
        axisX = axis;
        invalidate();
    }

    @Override
    public void setAxisY(Axis axis) {
        axisY = axis;
        invalidate();
    }

    @Override
    public Axis getAxisX() {
        return axisX;
    }

    @Override
    public Axis getAxisY() {
        return axisY;
    }

    public void setChartData(List<Line> lines) {
        this.lines = lines;
        invalidate();
    }

    public void showWithAnimation(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = textSize * 3, bottom = getHeight() - textSize * 2;
        float width = getWidth() - left - textSize * 2, height = bottom - textSize;
        paint.setTextSize(textSize);
        if (axisX != null) {
            drawAxis(canvas, axisX, left, bottom, width, height, true);
        }
        if (axisY != null) {
            drawAxis(canvas, axisY, left, bottom, width, height, false);
        }
        if (lines == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, left + width * phase, getHeight());
        for (Line line : lines) {
            drawLine(canvas, line, left, bottom, width, height);
        }
        canvas.restore();
    }

    private void drawAxis(Canvas canvas, Axis axis, float left, float bottom, float width, float height, boolean isX) {
        List<AxisValue> values = axis.getValues();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(axis.getAxisColor());
        if (isX) {
            canvas.drawLine(left, bottom, left + width, bottom, paint);
        } else {
            canvas.drawLine(left, bottom, left, bottom - height, paint);
        }
        int n = values.size();
        for (int i = 0; i < n; i++) {
            float f = n > 1 ? i / (float) (n - 1) : 0;
            float x = isX ? left + width * f : left, y = isX ? bottom : bottom - height * f;
            if (axis.isHasLines() && i > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getAxisColor());
                paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
                if (isX) {
                    canvas.drawLine(x, bottom, x, bottom - height, paint);
                } else {
                    canvas.drawLine(left, y, left + width, y, paint);
                }
                paint.setPathEffect(null);
            }
            String label = values.get(i).getLabel();
            if (axis.isShowText() && label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                if (isX) {
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, x, bottom + textSize * 1.5f, paint);
                } else {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, left - textSize / 2, y + textSize / 3, paint);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, Line line, float left, float bottom, float width, float height) {
        List<PointValue> values = line.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        float px = 0, py = 0;
        for (int i = 0; i < values.size(); i++) {
            float x = left + width * values.get(i).getX(), y = bottom - height * values.get(i).getY();
            if (i == 0) {
                path.moveTo(x, y);
            } else if (line.isCubic()) {
                float cx = (px + x) / 2;
                path.cubicTo(cx, py, cx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        if (line.isFill()) {
            Path area = new Path(path);
            area.lineTo(px, bottom);
            area.lineTo(left + width * values.get(0).getX(), bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getLineColor());
            paint.setAlpha(60);
            canvas.drawPath(area, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getLineWidth());
        paint.setColor(line.getLineColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (PointValue v : values) {
            float x = left + width * v.getX(), y = bottom - height * v.getY();
            paint.setColor(line.getPointColor());
            canvas.drawCircle(x, y, line.getPointRadius(), paint);
            if (line.isHasLabels() && v.getLabel() != null) {
                paint.setColor(line.getLabelColor());
                canvas.drawText(v.getLabel(), x, y - line.getPointRadius() - textSize / 2, paint);
            }
        }
    }
}
