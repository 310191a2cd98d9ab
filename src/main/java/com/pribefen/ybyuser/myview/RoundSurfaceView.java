/*
 * A SurfaceView that clips its canvas to its bounds with 15 px rounded corners before normal
 * drawing.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.SurfaceView;

public class RoundSurfaceView extends SurfaceView {

    public RoundSurfaceView(Context context) {

        super(context);

    }

    @Override
    public void draw(Canvas canvas) {

        Path path = new Path();

        int w = this.getWidth();

        int h = this.getHeight();

// 向路径中添加圆角矩形。radius 为x和y方向的圆角半径

        path.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);


        // The clip is set before super.draw, so everything the view draws is limited to the
        // rounded path.
        canvas.clipPath(path);

        super.draw(canvas);

    }
}
