/*
 * A focusable tile with a full-size image loaded by setRelaImage and a small play icon that setVin
 * and setGon show or hide. On focus, the tile moves to the front of its parent and grows slightly
 * through a zero-duration ScaleAnimation that is kept after it ends. It then places the view with
 * id fouse_view around itself, using offsets scaled from the screen size read in init. On blur, it
 * scales back with factors w and h from the last focus and hides the frame.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class ShangHaiImageView extends RelativeLayout implements View.OnFocusChangeListener {
    int add_size;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    View view;
    ScaleAnimation content;
    Rect mRect = new Rect();
    View fouse_view;
    /**
     * Growth factors set by setParams and reused on blur to reverse the scale; both are 0 until
     * the first focus.
     */
    float w, h;
    Context context;
    int www;
    int hhh;
    ImageView urlimageView;
    int heightTrim;
    int extraWidth;
    int leftOffset;
    int topOffset;
    ImageView imageView;
    /**
     * Both constructors create the child views and screen-based sizes through init.
     */
    public ShangHaiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public void setRelaImage(String url){
        MyApplication.instance.onGlideLoad(urlimageView, url);
    }

    public ShangHaiImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setFocusable(true);
        // Every offset below divides by or scales with these values, so the screen size must be
        // known and nonzero before any instance is built.
        www = MyApplication.screenWidth;
        hhh = MyApplication.screenheight;
        setOnFocusChangeListener(this);
        urlimageView = new ImageView(context);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        urlimageView.setLayoutParams(relParams);
        urlimageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(urlimageView);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.video_play);
        RelativeLayout.LayoutParams iParams=new RelativeLayout.LayoutParams(30, 30);
        iParams.setMargins(10, 10, 0, 0);
        imageView.setLayoutParams(iParams);
        imageView.setVisibility(GONE);
        addView(imageView);

        /*优化自适应*/
        add_size =(Constant.size_variate+43)*1920/www;
        extraWidth = 3840/www;
        heightTrim = hhh*3/1080;
        leftOffset = 3840/www;
        topOffset = hhh*12/1080;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view = v;
        if (hasFocus) {
            bringToFront();
            setParams();
        } else {
            try {
                // Goes from the enlarged factors back to 1 immediately, about the tile's center.
                content = new ScaleAnimation(w, 1f, h, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                content.setDuration(0);
                startAnimation(content);
            } catch (Exception e) {
            }
            if (fouse_view != null) {

                fouse_view.setVisibility(View.GONE);
            }
        }
    }

    private void setParams() {
        view.getGlobalVisibleRect(mRect);
        // A 300 px wide, 200 px tall rect gives w = 320 / 300 ≈ 1.067 and h = 215 / 200 = 1.075,
        // which grows the tile about 20 px wide and 15 px tall.
        w = (float)(mRect.width() + 20) / mRect.width();
        h = (float)(mRect.height() + 15) / mRect.height();
        Log.i("msgt", "w==" + w + ",h==" + h);
        try {
            content = new ScaleAnimation(1f, w, 1f, h, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            content.setDuration(0);
            // Without fill-after, the zero-duration scale would snap back immediately instead of
            // keeping the tile enlarged.
            content.setFillAfter(true);
            startAnimation(content);
        } catch (Exception e) {
        }
        // At width 1920 and height 1080, with A = size_variate + 43, the frame is width + A + 2 by
        // height + A - 3. It sits at left - A/2 - 2, top - A/2 + 12.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mRect.width() + add_size + extraWidth, mRect.height() + add_size - heightTrim);
        layout.leftMargin = mRect.left - add_size / 2 - leftOffset;
        layout.topMargin = mRect.top - add_size / 2 + topOffset;

        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
        // With zero durations, the translate and scale from the old frame settle at once on the
        // new layout set below.
        tranAni = new TranslateAnimation(oldParams.leftMargin - layout.leftMargin, 0, oldParams.topMargin - layout.topMargin, 0);
        tranAni.setDuration(0);
        scaleAni = new ScaleAnimation((float) oldParams.width / layout.width, 1, (float) oldParams.height / layout.height, 1);
        scaleAni.setDuration(0);
        fouse_view.setVisibility(View.VISIBLE);
        as = new AnimationSet(true);
        as.addAnimation(scaleAni);
        as.addAnimation(tranAni);
        fouse_view.startAnimation(as);
        fouse_view.setLayoutParams(layout);


    }

    /**
     * Visibility changes only when the icon is not already in the requested state.
     */
    public void setVin(){
        if(imageView.getVisibility()!=VISIBLE){
            imageView.setVisibility(VISIBLE);
        }
    }


    public void setGon(){
        if(imageView.getVisibility()!=GONE){
            imageView.setVisibility(GONE);
        }
    }


}
