/*
 * Draws a weight history chart: seven horizontal grid lines whose values come from a min/max
 * range, a line joining the readings, a dot and value for each nonzero reading, and the day of
 * month under each date. The constructor reads margins and sizes from dimension resources and
 * truncates max and min to integers. It then calls init, which picks the seven tick values and the
 * pixel scale that draw uses. data and date are matched by index, and date needs at least
 * data.length - 1 entries because the joining loop reads date[i].
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.Calendar;

/**
 * 体重 历史轨迹
 */
public class WeightHistableView extends View {
    private Context context;    //上下文
    private int paddlift;       //左边距
    private int paddDown;       //底边距
    private int paddTop;        //上边距
    private int TableWidth;   //图的宽
    private int TableHeight;  //图的高
    private float yValues;      //Y轴每值
    private float xValues;      //X轴每值
    private int textSize;       //文本大小
    private int lineSize;       //直线尺寸
    private int csize;          //点大小
    private int csize1;         //小点 大小
    private float[] data;//数据
    /**
     * Height of the plotting area between the top and bottom margins.
     */
    private float yTable;
    /**
     * Scale bounds in whole kilograms; init may replace both with defaults.
     */
    private int max;
    private int min;
    /**
     * Step between adjacent tick values, chosen by init.
     */
    private int pjuy;
    /**
     * Date-time strings indexed like data; they both gate the joining segments and label the
     * columns.
     */
    private String[] date;
    /**
     * Seven tick values, lowest first, filled by init; y[6] is the top of the scale.
     */
    private int[] y = new int[7];
    /**
     * Stroke width of the joining line.
     */
    private int zlineSize;

    public WeightHistableView(Context context, int TableW, int TableH,
            float max, float min, float[] datas, String[] date) {
        super(context);
        this.context = context;
        this.TableWidth = TableW;
        this.TableHeight = TableH;
        this.data = datas;
        this.date = date;
        // The cast truncates toward zero, so a max of 72.8 becomes 72, and readings above the top
        // tick plot above the top grid line.
        this.max = (int) max;
        this.min = (int) min;
        this.paddlift = context.getResources().getDimensionPixelSize(
                R.dimen.table_TZlift);
        this.paddDown = context.getResources().getDimensionPixelSize(
                R.dimen.table_down1);
        this.paddTop = context.getResources().getDimensionPixelSize(
                R.dimen.tableHIS_top);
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
        // init has to run after the margins are read, because its scale uses paddDown, paddTop and
        // paddlift.
        init();
    }

    private void init() {
        this.yTable = TableHeight - paddDown - paddTop;
        // Integer division, so the column width is truncated to whole pixels; for example, width
        // 700 and margin 50 give 92.
        this.xValues = (TableWidth - paddlift) / 7;

        // A zero sum, as when both bounds are zero, is treated as no range: the ticks fall back to
        // 30 through 90 in steps of 10.
        if (min + max == 0) {
            max = 80;
            min = 30;
            pjuy = (max - min) / 5;
            for (int i = 0; i < y.length; i++) {
                y[i] = min + pjuy * i;
            }
        } else if (max - min == 0) {
            // Equal bounds leave no range to divide, so the ticks step by 1 from min; for example,
            // 65 gives 65 to 71.
            for (int i = 0; i < y.length; i++) {
                y[i] = min + i;
            }
        } else {
            // The step is the integer range divided by 6, rounded up, since seven ticks are laid
            // out. For example, 60–72 gives step 2 and ticks 60–72, while 60–77 gives step 3 and a
            // top tick of 78. A range under 6 gives step 1.
            pjuy = (max - min + 5) / 6;
            // When the division yields a zero step, the ticks fall back to one kilogram apart,
            // starting at min.
            if (pjuy == 0) {
                for (int i = 0; i < y.length; i++) {
                    y[i] = min + i;
                }
            } else {
                for (int i = 0; i < y.length; i++) {
                    y[i] = min + pjuy * i;
                }
            }
        }
        // Pixels per kilogram, chosen so that min sits at the plot bottom and y[6] at paddTop; for
        // example, ticks 60 to 72 over a 300 px plot give 25 px per kilogram.
        if (y[6] - min != 0)
            this.yValues = yTable / (y[6] - min);
        else
            this.yValues = yTable / y[6];
        xValues = (TableWidth - paddlift) / 7;
    }

    /**
     * Builds its paints on each call and draws the grid, the joining line, the dots and then the
     * dates, so each layer covers the one before.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(lineSize);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.WHITE);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setTextSize(textSize);
        paint1.setStrokeWidth(lineSize);
        ///////////////////////////////画横线
        for (int i = 0; i < y.length; i++) {
            // Same mapping as the dots: value v sits at yTable - (v - min) * yValues + paddTop, so
            // in the example above 60 is at the bottom and 72 at paddTop.
            canvas.drawLine(paddlift, yTable - yValues * (y[i] - min)
                    + paddTop, TableWidth, yTable - yValues * (y[i] - min)
                    + paddTop, paint);
            // The label baseline is lifted 4 px above its grid line.
            canvas.drawText("" + y[i], 0, yTable
                    - (yValues * (y[i] - min) + 4) + paddTop, paint1);
        }
        // Unit caption at a fixed 30 px from the top, independent of paddTop.
        canvas.drawText("(kg)", 0, 30, paint1);
        ///////////////////////////////画连线
        Paint zipaint = new Paint();
        zipaint.setAntiAlias(true);
        zipaint.setColor(Color.WHITE);
        zipaint.setStyle(Paint.Style.STROKE);
        zipaint.setTextSize(textSize);
        zipaint.setStrokeWidth(zlineSize);
        // n readings give n-1 segments; zero readings are joined like any other, since the zero
        // check applies only to the dots.
        for (int i = 0; i < data.length - 1; i++) {
            // 绘制体重之前，进行日期验证，只连接当前时间之前的日期
            Calendar drawDate = TimeHelper.fromDateTimeStr(date[i]);
            // Only date[i], the segment's start, is checked, so a segment ending at a later-dated
            // point is still drawn when its start passes.
            if (TimeHelper.comparDate(Calendar.getInstance(), drawDate) > 0) {
                canvas.drawLine(paddlift + xValues
                        * i, yTable - (data[i] - min) * yValues + paddTop,
                        paddlift + xValues * (i + 1),
                        yTable - (data[i + 1] - min) * yValues + paddTop,
                        zipaint);
            }
        }
        ///////////////////画点(点为0 时 不画)
        Paint piont = new Paint();
        piont.setAntiAlias(true);
        piont.setColor(Color.WHITE);
        piont.setStyle(Paint.Style.STROKE);
        piont.setTextSize(textSize);
        piont.setStrokeWidth(lineSize);
        // The last setStyle call wins, so this paint fills; it draws the solid dot and the value
        // text.
        piont.setStyle(Paint.Style.FILL);

        // Stroke paint for the ring of radius csize1 around each dot.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.STROKE);
        p.setTextSize(textSize);
        p.setStrokeWidth(lineSize);

        for (int i = 0; i < data.length; i++) {

            if (data[i] != 0) {
                canvas.drawCircle(paddlift + xValues * i, yTable
                        - (data[i] - min) * yValues + paddTop, csize, piont);
                canvas.drawCircle(paddlift + xValues * i, yTable
                        - (data[i] - min) * yValues + paddTop, csize1, p);
                // Whole values print without a fraction (70.0 as 70, 70.5 as 70.5), with the
                // baseline csize1 px above the dot's center.
                if (data[i] - (int) data[i] == 0)
                    canvas.drawText("" + (int) data[i], paddlift + i * xValues,
                            yTable - (data[i] - min) * yValues - csize1
                                    + paddTop, piont);
                else
                    canvas.drawText("" + data[i], paddlift + i * xValues,
                            yTable - (data[i] - min) * yValues - csize1
                                    + paddTop, piont);
            }
        }
        Paint wpaint = new Paint();
        wpaint.setAntiAlias(true);
        wpaint.setColor(Color.WHITE);
        wpaint.setTextSize(textSize);
        wpaint.setStrokeWidth(lineSize);
        wpaint.setStyle(Paint.Style.FILL);
        // Loops over date rather than data, so every date gets a day-of-month label, placed 30 px
        // left of its column and 30 px below the plot.
        for (int i = 0; i < date.length; i++) {
            canvas.drawText(TimeHelper.getDayOfMonth(TimeHelper
                    .fromDateTimeStr(date[i])), paddlift + xValues * i - 30,
                    yTable + paddTop + 30, wpaint);
        }
    }

}
