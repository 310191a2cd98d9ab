package com.pribefen.ybyuser.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The layer where the hearts of a "like" rise: each addFavor sends one heart from the bottom up,
 * drifting sideways and fading, and takes it away at the top.
 */
public class HeartLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF4F6F, 0xFFFF9F1C, 0xFFE040FB, 0xFF40C4FF};
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(36);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        heart.setGravity(Gravity.CENTER);
        addView(heart, lp);
        float drift = (random.nextFloat() - 0.5f) * getWidth() / 2;
        heart.animate().translationY(-getHeight() * 0.8f).translationX(drift).alpha(0f)
                .setDuration(2500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
