/*
 * Draws a temperature history chart: white horizontal guide lines at the Y scale values, a
 * polyline joining the readings in list order, a coloured dot with its value at each reading, and
 * an hours-minutes label under each. The constructor reads pixel dimensions from resources and
 * then calls init, which fixes the horizontal step, may widen the table for long lists, and
 * derives pixels per degree over the 35 to 43 range. draw and onMeasure both work from those
 * results. The setters only assign fields; they do not rerun init or redraw.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.List;

/**
 *
 * 描述：历史数据图标
 */
public class HistoryTableView extends View {
    private float tableWidth ;
    private float tableHeight ;
    private List<TemperatureM> tempdata ;
    /**
     * During construction init sets this to 35, 37, 39, 41 and 43; setY replaces it afterwards,
     * and draw reads it on every pass.
     */
    private int[] yScaleValues;
    private Paint YPaint1;
    private Paint tPaint;
    private Paint tvPaint;
    private Paint lPaint;
    private Paint cPaint;
    private Paint ckPaint;
    /**
     * Horizontal pixel distance between consecutive readings, one seventh of the width passed to
     * the constructor.
     */
    private float xValues ;
    private float yValues ;
    /**
     * Plot band height in pixels; a reading t is drawn at y = tableY - (t - Ymin) * yValues +
     * paddTop, so Ymax lands at paddTop and Ymin at tableHeight - paddDown.
     */
    private float tableY ;
    /**
     * Extra x offset used only for the first reading's dot, value label and segment start.
     */
    private int px = 12 ;
    /**
     * Temperature range stretched over tableY; readings outside it are drawn above or below the
     * band.
     */
    private int Ymax = 43;
    private int Ymin = 35;
    private int textSize;
    private int lineSize;
    private int zlineSize;
    private int csize;
    private int csize1;
    private int paddLift;
    private int paddDown;
    private int paddTop;


    /**
     * tempdata must be non-null because init reads its size, and the padding dimensions must be
     * read before init because tableY depends on them.
     */
    public HistoryTableView(Context context, int width,int height, List<TemperatureM> tempdata) {
        super(context);
        this.tableWidth = width ;
        this.tableHeight = height ;
        this.tempdata = tempdata ;
        textSize = context.getResources().getDimensionPixelSize(R.dimen.table_textsize);
        lineSize = context.getResources().getDimensionPixelSize(R.dimen.table_lineSize);
        zlineSize = context.getResources().getDimensionPixelSize(R.dimen.table_ZlineSize);
        csize = context.getResources().getDimensionPixelSize(R.dimen.table_csize);
        csize1 = context.getResources().getDimensionPixelSize(R.dimen.table_cSize1);;
        paddLift = context.getResources().getDimensionPixelSize(R.dimen.table_lift);;
        paddDown = context.getResources().getDimensionPixelSize(R.dimen.table_down);;
        paddTop = context.getResources().getDimensionPixelSize(R.dimen.tableHIS_top);;


        init();
    }

    private void init() {
        // With width 700, xValues is 100; 7 readings give 700 >= 700 and keep the width, while 9
        // readings widen it to 900 so every point fits.
        xValues = tableWidth /7;//设置默认X轴坐标刻度
        if (xValues * tempdata.size() >= tableWidth ){//如果测量的数量太多
            tableWidth = xValues * tempdata.size();
        }
        if (yScaleValues == null){//默认Y轴坐标刻度
            yScaleValues = new int[]{35,37,39,41,43};
        }
        tableY = tableHeight-paddDown-paddTop; //Y值
        // With height 400, paddDown 40 and paddTop 20, tableY is 340 and yValues is 340 / 8 =
        // 42.5, so 37 degrees lands at 340 - 85 + 20 = 275.
        yValues = tableY/(Ymax-Ymin);//确定刻度

        YPaint1 = new Paint();//这是横向切割线
        YPaint1.setAntiAlias(true);
        YPaint1.setColor(Color.WHITE);
        YPaint1.setStyle(Paint.Style.FILL);
        YPaint1.setStrokeWidth(lineSize);

        tPaint = new Paint();//这是时间点的轴类
        tPaint.setAntiAlias(true);
        tPaint.setColor(Color.WHITE);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setStrokeWidth(lineSize);
        tPaint.setTextSize(textSize);

        tvPaint = new Paint();//这是数值的轴类
        tvPaint.setAntiAlias(true);
        tvPaint.setColor(Color.WHITE);
        tvPaint.setStyle(Paint.Style.FILL);
        tvPaint.setStrokeWidth(lineSize);
        tvPaint.setTextSize(textSize);

        lPaint = new Paint();//线段样式
        lPaint.setAntiAlias(true);
        lPaint.setColor(Color.WHITE);
        lPaint.setStyle(Paint.Style.FILL);
        lPaint.setStrokeWidth(zlineSize);
        lPaint.setTextSize(textSize);

        cPaint = new Paint();//数据点样式
        cPaint.setAntiAlias(true);
        cPaint.setColor(Color.WHITE);
        cPaint.setStyle(Paint.Style.FILL);
        cPaint.setStrokeWidth(lineSize);
        cPaint.setTextSize(textSize);

        ckPaint = new Paint();//数据点样式
        ckPaint.setAntiAlias(true);
        ckPaint.setColor(Color.WHITE);
        ckPaint.setStyle(Paint.Style.STROKE);
        ckPaint.setStrokeWidth(lineSize);
        ckPaint.setTextSize(textSize);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Each guide line runs across the full, possibly widened, tableWidth at the height of its
        // scale value.
        for (int i = 0;i<yScaleValues.length;i++){//画横线
            canvas.drawLine(0,tableY-(yScaleValues[i]-Ymin)*yValues+paddTop,tableWidth,tableY-(yScaleValues[i]-Ymin)*yValues+paddTop,YPaint1);
        }

        //画线
        for (int i = 0;i<tempdata.size()-1;i++ ){
            // Only the first segment starts px to the right so it meets the shifted first dot;
            // later segments start exactly at xValues * i. With fewer than two readings this loop
            // does not run.
            if (i == 0 ){
                canvas.drawLine((xValues*i+px),tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,xValues*(i+1),tableY-(tempdata.get(i+1).getTemperaturedata()-Ymin)*yValues+paddTop,lPaint);
            }else {
                canvas.drawLine((xValues*i),tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,xValues*(i+1),tableY-(tempdata.get(i+1).getTemperaturedata()-Ymin)*yValues+paddTop,lPaint);
            }


        }
        //画圆圈
        for (int i = 0;i<tempdata.size();i++){
            // Above 37.3 both paints take one colour, below 35.5 a second, otherwise a third; both
            // are set so the fill and ring match.
            if (tempdata.get(i).getTemperaturedata()>37.3){
                cPaint.setColor(Color.parseColor("#D92114"));
                ckPaint.setColor(Color.parseColor("#D92114"));
            }else if (tempdata.get(i).getTemperaturedata()<35.5){
                cPaint.setColor(Color.parseColor("#EBF000"));
                ckPaint.setColor(Color.parseColor("#EBF000"));
            }else {
                cPaint.setColor(Color.parseColor("#0CD107"));
                ckPaint.setColor(Color.parseColor("#0CD107"));
            }
            if (i==0){
                canvas.drawCircle(xValues*i+px,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,csize,cPaint);
                canvas.drawCircle(xValues*i+px,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,csize1,ckPaint);
                // A whole value such as 37.0 is printed as "37", while 36.5 keeps its fraction;
                // the text sits 10 px right of and above the dot.
                if ((tempdata.get(i).getTemperaturedata()-(int)tempdata.get(i).getTemperaturedata())==0){
                    canvas.drawText((int)tempdata.get(i).getTemperaturedata()+"",xValues*(i)+10+px,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop-10,tvPaint);
                }else {
                    canvas.drawText((tempdata.get(i).getTemperaturedata())+"",xValues*(i)+10+px,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop-10,tvPaint);
                }

            }else {
                canvas.drawCircle(xValues*i,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,csize,cPaint);
                canvas.drawCircle(xValues*i,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop,csize1,ckPaint);
                if ((tempdata.get(i).getTemperaturedata()-(int)tempdata.get(i).getTemperaturedata())==0){
                    canvas.drawText((int)tempdata.get(i).getTemperaturedata()+"",xValues*(i)+10,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop-10,tvPaint);
                }else {
                    canvas.drawText((tempdata.get(i).getTemperaturedata())+"",xValues*(i)+10,tableY-(tempdata.get(i).getTemperaturedata()-Ymin)*yValues+paddTop-10,tvPaint);
                }

            }

        }
        //画底部文字
        for (int i = 0;i < tempdata.size();i++){
            if (i == 0){
                // Labels sit 30 px below the Ymin line; all but the first are shifted 40 px left
                // so they sit roughly centred under their points.
                canvas.drawText(TimeHelper.toHMStr(tempdata.get(i).getDatetime()) ,xValues*(i),tableY +paddTop+30,tPaint);
            }else {
                canvas.drawText(TimeHelper.toHMStr(tempdata.get(i).getDatetime()) ,xValues*(i)-40,tableY+ paddTop+30,tPaint);
            }

        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the stored table dimensions alone; the parent's measure specs are
        // ignored.
        setMeasuredDimension((int) tableWidth,(int) tableHeight);
    }

    public float getTableWidth() {
        return tableWidth;
    }

    /**
     * Only the field changes; xValues, tableY and yValues keep the values init computed.
     */
    public void setTableWidth(int tableWidth) {
        this.tableWidth = tableWidth;
    }

    public float getTableHeight() {
        return tableHeight;
    }

    public void setTableHeight(int tableHeihgt) {
        this.tableHeight = tableHeihgt;
    }

    public List<TemperatureM> getTempdata() {
        return tempdata;
    }

    public void setTempdata(List<TemperatureM> tempdata) {
        this.tempdata = tempdata;
    }

    public void setY(int[] yzhou){
        this.yScaleValues = yzhou;
    }
}
