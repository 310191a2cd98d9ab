/*
 * Draws a temperature line chart onto a canvas from a float array of readings and a matching array
 * of date-time strings. The constructor reads margins, text size, stroke widths and dot radii from
 * dimension resources, then fixes the scale: the vertical axis spans 35 to 43, and each horizontal
 * step is one seventh of the width after the left margin. draw paints, in order, the grid lines
 * with their labels, a thick line joining consecutive readings, and for each reading a colored
 * dot, its value and its time. times needs at least as many entries as data, since both are
 * indexed together.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;

/**
 * 体温图表
 */
public class TemperatureTableView extends View {
    private Context context;    //上下文
    private int paddLift;       //左边距
    private int paddDown;       //底边距
    private int paddTop;        //上边距
    private float TableWidth;   //图的宽
    private float TableHeight;  //图的高
    private float yValues;      //Y轴每值
    private float xValues;      //X轴每值
    private int textSize;       //文本大小
    private int lineSize;       //直线尺寸
    private int csize;          //点大小
    private int csize1;         //小点 大小
    private float[] data;//数据
    /**
     * Height in pixels of the plotting area; Ymin maps to its bottom and Ymax to its top.
     */
    private float yTable;
    /**
     * Bounds of the vertical scale; readings are placed linearly between them, and nothing clamps
     * a reading that falls outside them.
     */
    private int Ymax = 43;
    private int Ymin = 35;
    /**
     * Date-time strings matched by index to data, parsed by TimeHelper to label each column.
     */
    private String[] times;
    /**
     * Values at which grid lines and left labels are drawn, 2 degrees apart across the whole
     * scale.
     */
    private int[] y = new int[] {35, 37, 39, 41, 43};
    /**
     * Stroke width of the thick line joining readings, kept separate from lineSize, which the grid
     * uses.
     */
    private int zlineSize;
    private String timemtxt = "";

    public TemperatureTableView(Context context, float TableW, float TableH,
            float[] datas, String[] date) {
        super(context);
        this.context = context;
        this.TableWidth = TableW;
        this.TableHeight = TableH;
        this.data = datas;
        this.times = date;
        this.paddLift = context.getResources().getDimensionPixelSize(
                R.dimen.table_lift);
        this.paddDown = context.getResources().getDimensionPixelSize(
                R.dimen.table_down);
        this.paddTop = context.getResources().getDimensionPixelSize(
                R.dimen.table_top);
        textSize = context.getResources().getDimensionPixelSize(
                R.dimen.table_textsize);
        this.lineSize = context.getResources().getDimensionPixelSize(
                R.dimen.table_lineSize);
        this.zlineSize = context.getResources().getDimensionPixelSize(
                R.dimen.table_ZlineSize);
        this.csize = context.getResources().getDimensionPixelSize(
                R.dimen.table_csize);
        this.csize1 = context.getResources().getDimensionPixelSize(
                R.dimen.table_cSize1);

        // The plot height excludes both margins, so every vertical position below adds paddTop
        // back to move into view coordinates.
        this.yTable = TableHeight - paddTop - paddDown;
        // Pixels per degree over the 8-degree range; for example, height 400, top 20 and bottom 40
        // give yTable 340 and 42.5 px per degree.
        this.yValues = yTable / (Ymax - Ymin);
        // Float division, so eight readings (indices 0 to 7) span exactly from the left margin to
        // the right edge.
        this.xValues = (TableWidth - paddLift) / 7;
    }

    /**
     * Each call builds fresh Paint objects and redraws every layer; later drawings cover earlier
     * ones, so the dots sit on top of the joining line.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(lineSize);
        ///////////////////////////////画横线,左边的字
        for (int i = 0; i < y.length; i++) {
            // Each tick maps to yTable - (value - 35) * yValues + paddTop; with the numbers above,
            // 37 lands at 340 - 85 + 20 = 275, and 43 lands at paddTop.
            canvas.drawLine(paddLift, yTable - (y[i] - Ymin) * yValues
                    + paddTop, TableWidth, yTable - (y[i] - Ymin) * yValues
                    + paddTop, paint);
            // The label is drawn at x 0 with its baseline on the grid line, so the text sits just
            // above the line inside the left margin.
            canvas.drawText(y[i] + "", 0, yTable - (y[i] - Ymin) * yValues
                    + paddTop, paint);
        }
        Paint zipaint = new Paint();
        zipaint.setAntiAlias(true);
        zipaint.setColor(Color.WHITE);
        zipaint.setStyle(Paint.Style.FILL);
        zipaint.setTextSize(textSize);
        zipaint.setStrokeWidth(zlineSize);
        ///////////////////////////////画粗线
        for (int i = 0; i < data.length - 1; i++) {
            // Segment i joins reading i to reading i+1, so n readings give n-1 segments, and an
            // empty or single-entry array draws none.
            canvas.drawLine(paddLift + xValues
                    * i, yTable - (data[i] - Ymin) * yValues + paddTop,
                    paddLift + xValues * (i + 1),
                    yTable - (data[i + 1] - Ymin) * yValues + paddTop, zipaint);
        }

        // Paint for the value text above each dot; it stays white whatever the reading.
        Paint piont = new Paint();
        piont.setAntiAlias(true);
        piont.setColor(Color.WHITE);
        piont.setTextSize(textSize);
        piont.setStrokeWidth(lineSize);
        piont.setStyle(Paint.Style.FILL);

        // Outline paint for the ring around each dot, while b fills the dot; every branch below
        // sets both colors, so one reading's color never carries into the next.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.STROKE);
        p.setTextSize(textSize);
        p.setStrokeWidth(lineSize);

        Paint b = new Paint();
        b.setAntiAlias(true);
        b.setColor(Color.RED);
        b.setTextSize(textSize);
        b.setStrokeWidth(lineSize);
        b.setStyle(Paint.Style.FILL);

        // One pass per reading draws its dot and value, then its time formatted by
        // TimeHelper.toHMStr, starting 40 px left of the column and 30 px below the plot's bottom
        // edge.
        for (int i = 0; i < data.length; i++) {
            // Readings above 37.3 get one color, readings below 35.5 another, and everything from
            // 35.5 to 37.3 inclusive a third; the three branches differ only in the color set.
            if (data[i] > 37.3) {
                b.setColor(Color.parseColor("#D92114"));
                p.setColor(Color.parseColor("#D92114"));
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize, b);
                // A ring of radius csize1 in stroke style, drawn over the filled circle of radius
                // csize at the same center.
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize1, p);
                // Whole numbers print without a fraction, so 37.0 shows as 37 and 36.8 as 36.8;
                // the text starts at the dot's center and sits 10 px above it.
                if (data[i] - (int) data[i] == 0)
                    canvas.drawText("" + (int) data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
                else
                    canvas.drawText("" + data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
            } else if(data[i] < 35.5) {
                b.setColor(Color.parseColor("#EBF000"));
                p.setColor(Color.parseColor("#EBF000"));
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize, b);
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize1, p);
                if (data[i] - (int) data[i] == 0)
                    canvas.drawText("" + (int) data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
                else
                    canvas.drawText("" + data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
            } else {
                b.setColor(Color.parseColor("#0CD107"));
                p.setColor(Color.parseColor("#0CD107"));
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize, b);
                canvas.drawCircle(paddLift + xValues * i, yTable
                        - (data[i] - Ymin) * yValues + paddTop, csize1, p);
                if (data[i] - (int) data[i] == 0)
                    canvas.drawText("" + (int) data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
                else
                    canvas.drawText("" + data[i], paddLift + i * xValues,
                            yTable - (data[i] - Ymin) * yValues + paddTop - 10,
                            piont);
            }
            // 保留分钟
            canvas.drawText(TimeHelper.toHMStr(TimeHelper.fromDateTimeStr(times[i])),
                    paddLift + xValues * i - 40, TableHeight
                    - paddDown + 30, paint);
        }
    }
}
