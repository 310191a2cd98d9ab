/*
 * An image view that turns a bitmap into a background showing the bitmap, a 5 px strip beneath it,
 * and a vertically flipped copy that fades out downward. Both setImageBitmap and
 * setBackgroundResource route their bitmap through DoReflection, which builds the composite and
 * sets it as the background. setImageBitmap does not pass the bitmap to the superclass, so the
 * bitmap appears only through the background.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pribefen.ybyuser.util.BitmapUtil;

public class ReflectImageView2 extends AppCompatImageView {
    /**
     * The height of the mirrored area as a fraction of the image height; it stays 0.25 unless the
     * two-argument constructor sets it.
     */
    double reflection = 0.25;
    public ReflectImageView2(Context context, double reflection) {
        super(context);
        this.reflection = reflection;
    }

    public ReflectImageView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ReflectImageView2(Context context)
    {
        super(context);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The resource must decode to a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap bitmap =((BitmapDrawable) getBackground()).getBitmap();
        DoReflection(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap res)
    {
        DoReflection(res);
    }



    private void DoReflection(Bitmap res)
    {
        // Every size below comes from the bitmap returned here, not from the one passed in.
        res=BitmapUtil.compressMatrix(res,0.3,0.3);

        final int reflectionGap = 5;
        int width = res.getWidth();
        int height = res.getHeight();

        Matrix matrix = new Matrix();
        // A y scale of -1 flips the copy upside down.
        matrix.preScale(1, -1);

        Bitmap reflectionImage = Bitmap.createBitmap(res, 0, 0, width,
                height, matrix, false);

        // Total height is height * (1 + reflection): with a 200 px image, 0.25 gives 250 px and
        // 1.0 gives 400 px. The flipped copy starts 5 px below the image, so its bottom rows fall
        // outside the canvas.
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
                (int) (height * (reflection + 1.0)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        Paint paint=new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(res, 0, 0, paint);
        // Drawn with a default paint, so the gap is filled with opaque black.
        canvas.drawRect(0, height, width, height + reflectionGap, paint);

        canvas.drawBitmap(reflectionImage, 0, height + reflectionGap,null);

        Paint paint2 = new Paint();
        // The gradient runs down from y = height, going from alpha 0x88 to fully transparent at
        // the bottom.
        LinearGradient shader = new LinearGradient(width, height,
                bitmapWithReflection.getWidth(),
                bitmapWithReflection.getHeight() + reflectionGap,
                0x88ffffff, 0x00ffffff, Shader.TileMode.CLAMP);

        paint2.setShader(shader);
        // DST_IN keeps the pixels already drawn but scales their alpha by the gradient's, which
        // fades the reflection and the gap strip.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
                + reflectionGap, paint2);
        BitmapDrawable bm=new BitmapDrawable(bitmapWithReflection);
        setBackground(bm);
    }
}
