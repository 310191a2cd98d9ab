/*
 * Draws a fixed grid of six 240x240 gradient rectangles, two columns by three rows, with a 10 px
 * gap between cells. One GradientDrawable with red, green and blue stops is set up in initView and
 * changed before each draw. Each cell varies the gradient type (linear, radial or sweep) and which
 * corners are rounded with radius 16. All sizes are raw pixels and do not depend on the view's own
 * size.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 聚焦效果
 *
 */
public class FouseView extends View {

    public FouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        initView();
    }

    public FouseView(Context context) {
        super(context);
        setFocusable(true);
        initView();
    }

    private Rect mRect;
    private GradientDrawable mDrawable;

    private void initView() {
        mRect = new Rect(0, 0, 240, 240);
        mDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF});
        mDrawable.setShape(GradientDrawable.RECTANGLE);
        // Half the diagonal of a 240 square: 240 / 2 = 120 in integer math, times the square root
        // of 2, gives about 169.7, so the radial gradient reaches the corners.
        mDrawable.setGradientRadius((float) (240 / 2 * Math.sqrt(2)));
    }

    static void setCornersRadii(GradientDrawable drawable, float rd1, float rd2, float rd3,
                                float rd4) {
        // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so repeating each value gives circular corners.
        drawable.setCornerRadii(new float[]{rd1, rd1, rd2, rd2, rd3, rd3, rd4, rd4});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is shared, so the gradient type and corners set just before each draw()
        // decide how that cell looks.
        mDrawable.setBounds(mRect);
        int spaceLength = 10;
        int diffRadius=16;
        // Each save/restore undoes its own cell's offset: the first cell sits at (10, 10), and the
        // second at 240 + 10 + 10 = 260 across and 10 down.
        canvas.save();
        canvas.translate(spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setCornersRadii(mDrawable, diffRadius, diffRadius, 0, 0);
        mDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(mRect.width()+spaceLength+spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        setCornersRadii(mDrawable, 0, 0, diffRadius, diffRadius);
        mDrawable.draw(canvas);
        canvas.restore();

        // This translate lies outside any save/restore, so it stays in effect: each row starts 250
        // px (240 + 10) below the last, putting the cells at y = 10, 260 and 510.
        canvas.translate(0, mRect.height()+spaceLength);

        canvas.save();
        canvas.translate(spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        setCornersRadii(mDrawable, 0, diffRadius, diffRadius, 0);
        mDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(mRect.width()+spaceLength+spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setCornersRadii(mDrawable, diffRadius, 0, 0, diffRadius);
        mDrawable.draw(canvas);
        canvas.restore();

        canvas.translate(0, mRect.height()+spaceLength);

        canvas.save();
        canvas.translate(spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        setCornersRadii(mDrawable, diffRadius, 0, diffRadius, 0);
        mDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(mRect.width()+spaceLength+spaceLength, spaceLength);
        mDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        setCornersRadii(mDrawable, 0, diffRadius, 0, diffRadius);
        mDrawable.draw(canvas);
        canvas.restore();
    }

}
