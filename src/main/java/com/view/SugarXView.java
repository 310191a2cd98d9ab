/*
 * Draws one or more value series as a chart wider than the screen, one column per seventh of the
 * display width. The constructors set static width and height and the layout override fixes the
 * view size from them. onDraw paints a background, a shaded band, grid lines and, for each series,
 * a filled area under its line, coloured dots, optional dashed markers from dashedmap and a
 * highlight for the column in selcet. Each draw also refills the static packetpoint list with the
 * pixel centre of every value, so other code sharing these statics sees the latest layout.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pribefen.ybyuser.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SugarXView extends View {

	/**
	 * Column index to highlight with a green ring and vertical line; -1 matches no column.
	 */
	public static int selcet = -1;

	private Paint paint;
	/**
	 * Total content width; static, so each constructor overwrites it for every instance.
	 */
	public static int width;
	static int height;

	/**
	 * Column index to label; a column with an entry gets a dashed vertical line and the text.
	 */
	public static HashMap<Integer, String> dashedmap = new HashMap<Integer, String>();
	/**
	 * One inner list per series, one value per column.
	 */
	ArrayList<ArrayList<Float>> packet = new ArrayList<ArrayList<Float>>();
	int textSize;
	Point point;
	/**
	 * Rebuilt on each onDraw with one Point per value, series after series, holding (0, 0) for
	 * values not plotted.
	 */
	public static ArrayList<Point> packetpoint = new ArrayList<Point>();

	public class Point {
		float cx, cy;

		public Point(float cx, float cy) {
			this.cx = cx;
			this.cy = cy;
		}

		public float getCx() {
			return cx;
		}

		public void setCx(int cx) {
			this.cx = cx;
		}

		public float getCy() {
			return cy;
		}

		public void setCy(int cy) {
			this.cy = cy;
		}
	}

	public SugarXView(Context context) {
		super(context);
	}

	public SugarXView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SugarXView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * packet is new and empty here, so the size check never widens width.
	 */
	public SugarXView(Context context, int textSize, int width, int height) {
		super(context);
		paint = new Paint();
		packet = new ArrayList<ArrayList<Float>>();
		this.width = width;
		if (packet.size() > 0) {
			this.width = packet.get(0).size() * width / 7 + width / 7 / 4;
		}
		this.height = height;
		this.displayWidth = width;
		this.textSize = textSize;
	}

	/**
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public SugarXView(Context context, int textSize, ArrayList<ArrayList<Float>> packet, int width, int height) {
		super(context);
		paint = new Paint();
		this.packet = packet;
		this.width = width;
		if (packet.size() > 0) {
			// Example: width 700 with 10 values gives 10 * 700 / 7 + 100 = 1100, one column per
			// seventh plus one spare.
			this.width = packet.get(0).size() * width / 7 + width / 7;
		}
		this.height = height;
		this.displayWidth = width;
		this.textSize = textSize;
	}

	int displayWidth;

	@Override
	public void layout(int l, int t, int r, int b) {
		// Ignores the given bounds and always sits at the origin, as wide as the larger of width
		// and displayWidth.
		if (width < displayWidth) {
			super.layout(0, 0, displayWidth, height);
		} else {
			super.layout(0, 0, width, height);
		}
	}

	@Override
	public void getDrawingRect(Rect outRect) {
		super.getDrawingRect(outRect);
	}

	/**
	 * Set in onDraw, so it reads 0 before the first draw.
	 */
	public static float getRowWidth() {
		return rowWidth;
	}

	static float rowWidth;

	public static float getOffSetRight() {
		return offSetRight;
	}

	static float offSetRight;

	@Override
	protected void onDraw(Canvas canvas1) {
		canvas1.drawColor(Color.parseColor("#029ec4"));
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(1);
		// Both divisions are integer; height 700 gives lineheight 100 and arcbottom 80.
		float lineheight = height / 7;
		rowWidth = this.displayWidth / 7;

		float rheight = lineheight * 4;
		float arcbottom = rheight / 5;
		// 变色区域
		float rwidth = 0;
		// Series longer than 7 values stretch the band and grid past the display width.
		if (packet.size() > 0 && packet.get(0).size() > 7) {
			rwidth = width;
		} else {
			rwidth = this.displayWidth;
		}

		Path path = new Path();
		path.moveTo(0, lineheight * 2 + arcbottom);
		path.lineTo(width + rwidth, lineheight * 2 + arcbottom);
		path.lineTo(width + rwidth, rheight + arcbottom);
		path.lineTo(0, rheight + arcbottom);
		path.close();
		paint.setColor(0x771b74a3);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas1.drawPath(path, paint);
		paint.setColor(Color.WHITE);
		for (int j = 0; j < 7; j++) {
			canvas1.drawLine(0, arcbottom + lineheight * j, width + rwidth, arcbottom + lineheight * j, paint);
		}
		paint.setPathEffect(null);
		float radius = rowWidth / 15;
		packetpoint = new ArrayList<Point>();
		int colorrow = 0x883fb2ce;
		for (int i = 0; i < packet.size(); i++) {
			Path pathtop = new Path();
			// The fill path starts at the bottom of the first column and moves right past leading
			// columns with no plotted point.
			pathtop.moveTo(rowWidth, height);

			boolean endmove = true;
			float mpoint = 0;
			float epoint = 0;
			float xpoint = 0;
			float ypoint = 0;
			for (int j = 0; j < packet.get(i).size(); j++) {
				if (packet.get(i).get(j) >= 2 && packet.get(i).get(j) <= 13) {

					// Values 2 to 13 map linearly: in the example v = 6 gives 700 - 20 - 300 =
					// 380; values above 13 are clamped to 13's height (y 30).
					ypoint = height - lineheight / 5 - (packet.get(i).get(j) - 0) * lineheight / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;

				} else if (packet.get(i).get(j) > 13) {
					ypoint = height - lineheight / 5;

					ypoint -= 13 * lineheight / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;
				} else if (packet.get(i).get(j) < 2 && packet.get(i).get(j) > 0) {
					ypoint = height - lineheight / 5;// 底部位置
					ypoint -= lineheight * 2 / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;

				}

				paint.setColor(Color.WHITE);
				paint.setStrokeWidth(2);
				// 绘制直线连接血糖线
				paint.setAntiAlias(true);
				// No segment is drawn while the previous x is still 0.
				if (mpoint != 0) {
					canvas1.drawLine(mpoint, epoint, xpoint, ypoint, paint);
				}
				// endmove turns false at the first plotted point and stays false, fixing the fill
				// path's start.
				if (xpoint != 0 || endmove != true)
					endmove = false;
				if (endmove)
					pathtop.moveTo(rowWidth + (j + 1) * rowWidth, height);
				if (xpoint != 0) {
					pathtop.lineTo(xpoint, ypoint);
				}
				mpoint = xpoint;
				epoint = ypoint;
			}
			// Dropping to the bottom and closing makes the area under the line.
			pathtop.lineTo(xpoint, height);
			pathtop.close();// 封闭
			paint.setColor(colorrow);
			paint.setStyle(Paint.Style.FILL);// 填充
			canvas1.drawPath(pathtop, paint);
			// Second pass draws the dots on top of the fill, recomputing each position.
			for (int j = 0; j < packet.get(i).size(); j++) {
				if (packet.get(i).get(j) >= 2 && packet.get(i).get(j) <= 13) {

					ypoint = height - lineheight / 5 - (packet.get(i).get(j) - 0) * lineheight / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;

				} else if (packet.get(i).get(j) > 13) {
					ypoint = height - lineheight / 5;

					ypoint -= lineheight * 13 / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;
				} else if (packet.get(i).get(j) < 2 && packet.get(i).get(j) > 0) {
					ypoint = height - lineheight / 5;
					ypoint -= lineheight * 2 / 2;

					xpoint = this.displayWidth * j / 7 + rowWidth;

				} else {
					// Zero or negative values get (0, 0) and no dot.
					xpoint = 0;
					ypoint = 0;
				}

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.WHITE);
				// White ring of radius + 2 behind the coloured dot.
				if (xpoint != 0)
					canvas1.drawCircle(xpoint, ypoint, radius + 2, paint);

				// Dot colour: below 4.4 one colour, 4.4 to 8 green, above 8 red.
				if (packet.get(i).get(j) < 4.4) {
					paint.setColor(0xff99cccc);
				} else if (packet.get(i).get(j) <= 8) {
					paint.setColor(Color.GREEN);
				} else {
					paint.setColor(Color.RED);
				}
				if (xpoint != 0)
					canvas1.drawCircle(xpoint, ypoint, radius, paint);

				if (dashedmap.get(j) != null) {
					paint.setColor(Color.WHITE);
					paint.setStrokeWidth(2);
					PathEffect paletEffect = new DashPathEffect(new float[] { 2, 4, 8 }, 1);
					paint.setPathEffect(paletEffect);

					canvas1.drawLine(xpoint, 0, xpoint, height, paint);
					paint.setStrokeWidth((float) 0.5);
					paint.setStyle(Paint.Style.FILL);
					paint.setPathEffect(null);
					paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.txt_view));
					// Labels up to 5 characters print at y 30; longer ones print characters 0–3 at
					// y 30 and from index 5 onward at y 60.
					if (dashedmap.get(j).length() <= 5) {
						canvas1.drawText(dashedmap.get(j), xpoint + 10, 30, paint);
					} else {
						String two = dashedmap.get(j).substring(0, 4);
						canvas1.drawText(two, xpoint + 20, 30, paint);
						canvas1.drawText(dashedmap.get(j).substring(5, dashedmap.get(j).length()), xpoint + 20, 60,
								paint);
					}
				}
				if (selcet == j) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.GREEN);
					paint.setStrokeWidth(2);
					canvas1.drawCircle(xpoint, ypoint, radius + 7, paint);

					paint.setColor(Color.GREEN);

					canvas1.drawLine(xpoint, 0, xpoint, height, paint);
				}
				packetpoint.add(new Point(xpoint, ypoint));
			}
			// The first series uses one fill colour and every later series another.
			if (i == 0) {
				colorrow = 0x55009966;
			}

		}

	}

}
