package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribefen.ybyuser.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The blood pressure history chart, drawn as SugarXView draws the sugar one: one column for each
 * reading in seven columns a screen, the first left empty, the systolic series first and the
 * diastolic one second. Six rows of 35 mmHg span 0 to 210 mmHg over a base of a fifth of a row;
 * a reading above 210 is drawn at 210, and one of 0 or below (none taken) is not drawn. The band
 * from 60 to 140 mmHg is the normal range. The selected column and the day labels are shared by
 * every chart, as in SugarXView.
 */
public class BloodXView extends View {

	public static int selcet = -1;
	public static HashMap<Integer, String> dashedmap = new HashMap<Integer, String>();

	static final int ROW_MMHG = 35;
	static final int TOP_MMHG = ROW_MMHG * 6;

	static float rowWidth;
	static float offSetRight;

	ArrayList<ArrayList<Integer>> packet;
	int textSize;
	int width;
	int height;
	int displayWidth;

	public BloodXView(Context context) {
		super(context);
	}

	public BloodXView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BloodXView(Context context, int textSize, int width, int height) {
		this(context, textSize, new ArrayList<ArrayList<Integer>>(), width, height);
	}

	public BloodXView(Context context, int textSize, ArrayList<ArrayList<Integer>> packet, int width, int height) {
		super(context);
		this.packet = packet;
		this.textSize = textSize;
		this.width = width;
		if (packet.size() > 0) {
			// one column a reading and one spare column
			this.width = packet.get(0).size() * width / 7 + width / 7;
		}
		this.height = height;
		this.displayWidth = width;
	}

	public static float getRowWidth() {
		return rowWidth;
	}

	public static float getOffSetRight() {
		return offSetRight;
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(0, 0, Math.max(width, displayWidth), height);
	}

	/** The height of a reading in a chart of the given height. */
	static float valueY(int mmHg, float height) {
		float lineheight = height / 7;
		return height - lineheight / 5 - Math.min(mmHg, TOP_MMHG) * lineheight / ROW_MMHG;
	}

	/** The colour of a reading's dot: high red, low light blue, else green. */
	static int dotColor(boolean systolic, int mmHg) {
		int high = systolic ? 140 : 90;
		int low = systolic ? 90 : 60;
		return mmHg >= high ? Color.RED : mmHg < low ? 0xff99cccc : Color.GREEN;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.parseColor("#029ec4"));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float lineheight = height / 7;
		rowWidth = displayWidth / 7;
		float right = Math.max(width, displayWidth);
		paint.setColor(0x771b74a3);
		canvas.drawRect(0, valueY(140, height), right, valueY(60, height), paint);
		paint.setColor(Color.WHITE);
		for (int j = 0; j < 7; j++) {
			float y = height - lineheight / 5 - lineheight * j;
			canvas.drawLine(0, y, right, y, paint);
		}
		float radius = rowWidth / 15;
		paint.setStrokeWidth(2);
		for (int i = 0; i < packet.size(); i++) {
			// the lines first, so that the dots stand over them
			float lastX = 0, lastY = 0;
			for (int j = 0; j < packet.get(i).size(); j++) {
				int value = packet.get(i).get(j);
				if (value <= 0) {
					continue;
				}
				float x = rowWidth * (j + 1);
				float y = valueY(value, height);
				if (lastX != 0) {
					paint.setColor(Color.WHITE);
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
			for (int j = 0; j < packet.get(i).size(); j++) {
				int value = packet.get(i).get(j);
				if (value <= 0) {
					continue;
				}
				float x = rowWidth * (j + 1);
				float y = valueY(value, height);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(x, y, radius + 2, paint);
				paint.setColor(dotColor(i == 0, value));
				canvas.drawCircle(x, y, radius, paint);
				if (selcet == j) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.GREEN);
					canvas.drawCircle(x, y, radius + 7, paint);
					canvas.drawLine(x, 0, x, height, paint);
					paint.setStyle(Paint.Style.FILL);
				}
			}
		}
		// the day labels, above a dashed line at their column
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_view));
		for (Integer column : dashedmap.keySet()) {
			float x = rowWidth * (column + 1);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			paint.setPathEffect(new DashPathEffect(new float[]{2, 4, 8}, 1));
			canvas.drawLine(x, 0, x, height, paint);
			paint.setPathEffect(null);
			canvas.drawText(dashedmap.get(column), x + 10, 30, paint);
		}
	}
}
