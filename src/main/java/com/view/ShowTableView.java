/*
 * Draws a line chart of the values in list, one column per value. init turns min, max and the view
 * size into seven integer Y ticks, pixels per unit and pixels per column. draw then uses those
 * fields to paint the tick lines and labels, the segments joining neighbouring values, a dot and
 * value label for each point and a time label under it. Where the day label from TimeHelper
 * changes from the previous point, it adds a dashed divider and the day text. When list is empty,
 * NullData sets fixed tick ranges chosen by TypeData.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.Calendar;

/**
 * 绘制统计表
 */
public class ShowTableView extends View {
	/**
	 * Values plotted left to right; time must have at least as many entries, because draw reads
	 * time[i] for every point.
	 */
	private float list[];
	/**
	 * max and min are truncated to int; min sits on the bottom tick line, and yTable is the pixel
	 * height between the top and bottom paddings.
	 */
	private int max, min, yTable;

	private Context context;
	/**
	 * Tick values from bottom to top; yTicks[6] maps to the top of the plotting area.
	 */
	private int yTicks[] = new int[7];
	/**
	 * yValues is vertical pixels per data unit; xValues is the horizontal gap between neighbouring
	 * points.
	 */
	private float yValues, xValues;
	private int tickInterval;
	// 屏幕的宽高
	private int TableWidth, TableHeight;
	private String time[];
	private int paddlift, paddDown, paddTop, textSize, lineSize, zlineSize,
			paddRight, cSize, cSize1;
	private int TypeData;

	/**
	 * Reads paddings, text and line widths and the two dot radii from dimension resources,
	 * truncated to int pixels, then computes the scale in init.
	 */
	public ShowTableView(Context context, float max2, float[] list2,
			int TableWidth2, int TableHeight2, float min2, String[] time2,
			int TypeData2) {
		super(context);
		this.context = context;
		this.TableWidth = TableWidth2;
		this.TableHeight = TableHeight2;
		this.list = list2;
		this.time = time2;
		this.max = (int) max2;
		this.min = (int) min2;
		TypeData = TypeData2;

		paddlift = (int) context.getResources().getDimension(
				R.dimen.table_TZlift);
		paddDown = (int) context.getResources()
				.getDimension(R.dimen.table_down1);
		paddTop = (int) context.getResources().getDimension(R.dimen.table_top);
		textSize = (int) context.getResources().getDimension(
				R.dimen.table_textsize);
		lineSize = (int) context.getResources().getDimension(
				R.dimen.table_lineSize);
		zlineSize = (int) context.getResources().getDimension(
				R.dimen.table_ZlineSize);
		paddRight = (int) context.getResources()
				.getDimension(R.dimen.table_right);
		cSize = (int) context.getResources().getDimension(R.dimen.table_csize);
		cSize1 = (int) context.getResources()
				.getDimension(R.dimen.table_cSize1);
		init();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Plot height left after the top and bottom paddings.
		yTable = TableHeight - paddDown - paddTop;// 坐标轴的高度;

		if (list.length > 1) {
			// A flat series gets ticks min..min+6, so its points lie on the bottom line.
			if (max - min == 0) {// 最大值等于最小值时按1递增
				for (int i = 0; i < 7; i++) {
					yTicks[i] = min + i;
				}
			} else {
				// 刻度间隔
				tickInterval = (max - min) / 5;
				tickInterval = tickInterval + 1;
				if (tickInterval == 0) {
					for (int i = 0; i < 7; i++) {
						yTicks[i] = min + i;
					}
				} else {
					for (int i = 0; i < 7; i++) {
						yTicks[i] = min + i * tickInterval;
					}
				}
			}
		} else if (list.length == 1) { // 一个点的情况
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i;
			}
		} else {
			NullData();// 没有数据;
		}

		// Example: yTable 600 over a tick range of 18 gives 33.3 px per unit.
		if (yTicks[6] - min != 0) {
			yValues = (float) yTable / (yTicks[6] - min);// 坐标轴中分7等分的刻度
		} else {
			yValues = (float) yTable / (yTicks[6]);
		}
		// The division is integer before conversion: 640 / 7 gives 91.0.
		xValues = (TableWidth - paddlift - paddRight) / 7; // 坐标轴中的横坐标
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffffff")); // 线条颜色
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(lineSize); // 画表格的线
		// Each tick gets a full-width line starting at paddlift, with its number drawn at x 0 on
		// the same baseline.
		for (int i = 0; i < yTicks.length; i++) {
			// 画Y轴
			canvas.drawLine(paddlift, yTable - (yTicks[i] - min) * yValues
					+ paddTop, TableWidth, yTable
					- (yTicks[i] - min) * yValues + paddTop, paint);
			canvas.drawText("" + yTicks[i], 0,
					yTable - (yTicks[i] - min) * yValues + paddTop, paint);
		}
		Paint wPaint = new Paint();
		wPaint.setAntiAlias(true);
		wPaint.setColor(Color.parseColor("#ffffff"));
		wPaint.setStrokeWidth(zlineSize);
		wPaint.setTextSize(textSize);
		wPaint.setStyle(Paint.Style.STROKE);
		// Joins point i to point i + 1 with a zlineSize stroke; one value draws no segment.
		for (int i = 0; i < list.length - 1; i++) {
			canvas.drawLine(paddlift + i * (xValues), yTable
					- (list[i] - min) * yValues + paddTop, (xValues) * (i + 1)
					+ paddlift, yTable - (list[i + 1] - min) * yValues
					+ paddTop, wPaint);
		}
		// paint is reconfigured for the dots and value labels and ends in FILL style.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffffff")); // 线条颜色
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineSize);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		Paint tPaint = new Paint();
		tPaint.setAntiAlias(true);
		tPaint.setColor(Color.parseColor("#ffffff"));
		tPaint.setStrokeWidth(lineSize);
		tPaint.setTextSize(textSize);
		tPaint.setStyle(Paint.Style.FILL);
		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setColor(Color.parseColor("#ffffff"));
		paint1.setStrokeWidth(lineSize);
		// Dashes of 5 px on and 5 px off, used for the day dividers.
		float[] f = { 5, 5, 5, 5 };
		PathEffect effects1 = new DashPathEffect(f, 1);
		paint1.setPathEffect(effects1);
		Path path = new Path();
		Paint bpaint = new Paint();
		bpaint.setAntiAlias(true);
		bpaint.setColor(Color.parseColor("#ffffff")); // 线条颜色
		bpaint.setStrokeWidth(lineSize);
		bpaint.setTextSize(textSize);
		bpaint.setStyle(Paint.Style.STROKE);
		// Day label of the previous point; it starts empty, so the first point gets a divider
		// unless its own label is empty.
		String YesterDay = "";
		for (int i = 0; i < list.length; i++) {
			// Filled dot of radius cSize, then a ring of radius cSize1 around the same centre.
			canvas.drawCircle(paddlift + i * (xValues), yTable - (list[i] - min)
					* yValues + paddTop, cSize, paint);
			canvas.drawCircle(paddlift + i * (xValues), yTable - (list[i] - min)
					* yValues + paddTop, cSize1, bpaint);
			Calendar calendar = TimeHelper.fromDateTimeStr(time[i]);
			String today = TimeHelper.decideTodayrYesterday(calendar);
			// Time text starts 40 px left of the point and sits 30 px below the bottom axis.
			canvas.drawText(TimeHelper.toHMStr(calendar), paddlift + i
					* (xValues) - 40, yTable + paddTop + 30, tPaint); // 绘制时间
			// Same day as the previous point: only the value label is drawn.
			if (YesterDay.equals(today)) {
				// Whole values print without a fraction ("5", not "5.0"), zero values get no
				// label, and the label sits cSize1 above the dot.
				if (list[i] - (int) list[i] == 0) {
					if (list[i] != 0) {
						canvas.drawText("" + (int) list[i], paddlift + i
								* (xValues), yTable - (list[i] - min) * yValues
								+ paddTop - cSize1, paint);
					}
				} else {
					if (list[i] != 0) {
						canvas.drawText("" + list[i], paddlift + i * (xValues),
								yTable - (list[i] - min) * yValues + paddTop
										- cSize1, paint);
					}
				}
			} else {
				// A new day draws a dashed vertical line from the view top to the bottom axis,
				// with the day text at y 30.
				path.moveTo(paddlift + i * (xValues), 0);
				path.lineTo(paddlift + i * (xValues), yTable + paddTop);
				canvas.drawPath(path, paint1); // 日期分割线
				canvas.drawText(today, paddlift + i * (xValues), 30, paint);// 绘制日期
				if (list[i] - (int) list[i] == 0) {
					if (list[i] != 0) {
						canvas.drawText("" + (int) list[i], paddlift + i
								* (xValues), yTable - (list[i] - min) * yValues
								+ paddTop - cSize1, paint);
					}
				} else {
					if (list[i] != 0) {
						canvas.drawText("" + list[i], paddlift + i * (xValues),
								yTable - (list[i] - min) * yValues + paddTop
										- cSize1, paint);
					}
				}
			}
			YesterDay = today;
		}
	}

	// 没有数据时按类型使用默认刻度
	void NullData() {
		// Overwrites min and max with a fixed range for TypeData 1 to 8 and steps ticks by a fifth
		// of it. Type 1 gives step 10 and ticks 30 to 90; type 3 gives step 18 and ticks 10 to
		// 118; type 8 gives step 800 and ticks 1000 to 5800. Other types leave yTicks at their
		// initial zeros.
		if (TypeData == 1) {
			max = 80;
			min = 30;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}

		} else if (TypeData == 2) {
			max = 60;
			min = 10;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 3) {
			max = 100;
			min = 10;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 4) {
			max = 100;
			min = 10;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 5) {
			max = 10;
			min = 0;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 6) {
			max = 100;
			min = 10;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 7) {
			max = 100;
			min = 10;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		} else if (TypeData == 8) {
			max = 5000;
			min = 1000;
			tickInterval = (max - min) / 5;
			for (int i = 0; i < 7; i++) {
				yTicks[i] = min + i * tickInterval;
			}
		}
	}
}
