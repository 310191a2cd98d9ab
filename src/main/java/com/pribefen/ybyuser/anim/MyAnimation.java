package com.pribefen.ybyuser.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Focus gained: the view, already laid out addSize px larger, grows from its former size to the
 * new one about its centre in duration ms.
 */
public class MyAnimation extends Animation {
    final int addSize;
    float fromX = 1, fromY = 1;
    int centerX, centerY;

    public MyAnimation(int addSize, int duration) {
        this.addSize = addSize;
        setDuration(duration);
    }

    /** The scale that the view starts from, before 1. */
    float startScale(int size) {
        return size > addSize ? (size - addSize) / (float) size : 1;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        fromX = startScale(width);
        fromY = startScale(height);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        transformation.getMatrix().setScale(fromX + (1 - fromX) * t, fromY + (1 - fromY) * t, centerX, centerY);
    }
}
