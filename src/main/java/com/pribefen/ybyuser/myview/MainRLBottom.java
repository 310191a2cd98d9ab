/*
 * Builds a focusable bottom-row tile that holds an image passed in by the caller, with a white
 * label centred at its bottom edge. setinit must run before the tile can take focus, because
 * setParams measures the image stored in view. On focus the tile comes to the front, tints the
 * label and grows 15% about its centre. It then slides and resizes the window's shared fouse_view
 * frame from its previous bounds to a box around the image. Losing focus restores the white label
 * and normal scale.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class MainRLBottom extends RelativeLayout implements View.OnFocusChangeListener {
    View view, fouse_view;
    TextView textView;
    /**
     * Overwritten in the constructor with Constant.MainActivitynew_add_size +
     * Constant.size_variate.
     */
    int add_size = Constant.size_variate + 70;
    Context context;
    ScaleAnimation content;
    Rect mRect = new Rect();
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;

    public MainRLBottom(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOnFocusChangeListener(this);
        add_size=Constant.MainActivitynew_add_size+Constant.size_variate;

    }

    /**
     * Sizes the image to 172/1080 of the screen width and 140/1080 of the screen height. On a 1920
     * x 1080 screen that is 305 x 140. It then adds the image and a wrap-content label pinned to
     * the bottom centre.
     */
    public void setinit(String name, View imageView) {
        view = imageView;
        textView = new TextView(this.context);
        textView.setText(name);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        RelativeLayout.LayoutParams param = new LayoutParams(MyApplication.screenWidth*172/1080,
                MyApplication.screenheight*140/1080);
        imageView.setLayoutParams(param);
        this.addView(imageView);
        this.addView(textView);
        LayoutParams tParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
       textView.setLayoutParams(tParam);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.bringToFront();
            // textView is null until setinit runs, so the tint is skipped before then.
            if (textView!=null){
                textView.setTextColor(getResources().getColor(R.color.btn_selec_bg_huang));
            }
            try {
                content = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                // Fill-after keeps the tile at 1.15 after the 300 ms run, until the shrink started
                // on focus loss replaces it.
                content.setFillAfter(true);
                this.startAnimation(content);
            } catch (Exception e) {
            }
            setParams();
        } else {
            if (textView!=null){
                textView.setTextColor(Color.WHITE);
            }
            try {
                content = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(300);
                this.startAnimation(content);
            } catch (Exception e) {
            }

        }
    }
    private void setParams() {
        // Measures the image stored by setinit, not the tile as a whole.
        view.getGlobalVisibleRect(mRect);
        double w1 = mRect.width() * 1.15;
        int mwidth = ((int) w1) + add_size;
        // For the 305 x 140 image this gives about 350 + add_size by 128 + add_size.
        int mheight = (int) (mRect.height() * 1.15*0.8)+ add_size;
        LayoutParams fmam = new LayoutParams(mwidth, mheight);
        int left = mRect.left - (int) (mRect.width() * 0.075) - (add_size / 2);
        // One more pixel is taken off the left and top margins, moving the frame one pixel up and
        // left.
        left=left-1;
        int top = mRect.top - (int) (mRect.height() * 0.075) - (add_size / 2);
        top=top-1;
        fmam.leftMargin = left;
        fmam.topMargin = top;

        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        LayoutParams fmam2 = (LayoutParams) fouse_view.getLayoutParams();
        // The translation starts at the frame's old margins and ends at 0, its new margins.
        float fromXDelta = fmam2.leftMargin - fmam.leftMargin;
        float fromYDelta = fmam2.topMargin - fmam.topMargin;
        tranAni = new TranslateAnimation(fromXDelta, 0, fromYDelta, 0);
        tranAni.setDuration(300);

        float xScale = (float) (fmam2.width * 1.05 / fmam.width);
        // The vertical starting scale uses a factor of 0.84, while the horizontal one uses 1.05.
        float yScale = (float) (fmam2.height * 0.84 / fmam.height);
        scaleAni = new ScaleAnimation(xScale, 1, yScale, 1);
        scaleAni.setDuration(300);

        fouse_view.setVisibility(VISIBLE);
        as = new AnimationSet(true);
        as.addAnimation(scaleAni);
        as.addAnimation(tranAni);
        // The new params are applied before the animation starts, so the frame animates from its
        // old bounds into the new layout.
        fouse_view.setLayoutParams(fmam);
        fouse_view.startAnimation(as);
    }
}
