/*
 * Grows the image by 7% about its centre while it has focus and shrinks it back afterwards. The
 * companion label set through setTextView becomes colored at size 25 on focus, and white at size
 * 20 when focus leaves. Without a label, only the image animates.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
* Image view that scales up when focused and highlights its attached text view.
*/
public class MainImageView extends ImageView implements View.OnFocusChangeListener {

    int oldLeftM;
    int oldTopM;
    int oldWidth;
    int oldHeight;

    Rect rect = new Rect();

    TextView textView;


    /**
     * The class has only this constructor taking a Context, so it is created in code rather than
     * from XML.
     */
    public MainImageView(Context context) {
        super(context);
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            // Raising the image first keeps the enlarged image from being drawn under neighbouring
            // views.
            this.bringToFront();

            if (textView != null) {
                textView.setTextColor(this.getResources().getColor(R.color.btn_selec_bg_huang));
                // setTextSize(float) uses scaled pixel units, so the label grows from 20 to 25 sp.
                textView.setTextSize(25);
                textView.bringToFront();
            }


            try {
                contentAni = new ScaleAnimation(1, 1.07f, 1, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                contentAni.setDuration(300);
                contentAni.setFillAfter(true);
                startAnimation(contentAni);
            } catch (Exception e) {
            }
        } else {
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(20);
            }
            try {
                // Without fillAfter the image rests at normal size after the 300 ms reverse
                // animation.
                contentAni = new ScaleAnimation(1.07f, 1, 1.07f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                contentAni.setDuration(300);
                startAnimation(contentAni);
            } catch (Exception e) {
            }

        }
    }

    ScaleAnimation contentAni;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
