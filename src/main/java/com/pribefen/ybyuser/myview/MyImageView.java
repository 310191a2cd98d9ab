package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pribefen.ybyuser.myview.viewinterface.OnSetImageListener;

/**
 * An image view that tells its listener once an image is set, so that a box can hide its
 * loading placeholder.
 */
public class MyImageView extends ImageView {

    private OnSetImageListener mOnSetImageListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnSetImageListener(OnSetImageListener mOnSetImageListener) {
        this.mOnSetImageListener = mOnSetImageListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && mOnSetImageListener != null) {
            mOnSetImageListener.setImage();
        }
    }
}
