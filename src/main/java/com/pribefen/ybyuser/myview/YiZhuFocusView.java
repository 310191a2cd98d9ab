/*
 * Builds one image tile for ZhuYi_Fragment: a fixed-size container holding an inflated item whose
 * background is the given drawable. Gaining focus notifies the fragment through ImageFocus, scales
 * the tile up and shows a highlight background; losing focus shrinks it and clears the highlight.
 * A click opens BloodPruessActivity for position 0 and BloodSugarActivity for position 1; other
 * positions do nothing.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.fragment.ZhuYi_Fragment;

public class YiZhuFocusView extends RelativeLayout {
    RelativeLayout view;
    Context mContext;
    Intent intent;
    public YiZhuFocusView(final Context context, final int icon,final int position, final ZhuYi_Fragment  zhuYi_fragment) {
        super(context);
        mContext = context;

        // At 1920x1080 the container is 467 by 301 px and the centered item 467 by 281, leaving 20
        // px of height around it; at 1280x720 this is 311 by 200 and 311 by 187, leaving 13 px.
        int width3 = MyApplication.instance.screenWidth * 467 / 1920;
        int height3 = MyApplication.instance.screenheight * 301 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width3, height3);
        this.setLayoutParams(params);
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.image_item, null, false);
        int width4 = MyApplication.instance.screenWidth * 467 / 1920;
        int height4 = MyApplication.instance.screenheight * 281 / 1080;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width4,height4);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView= (ImageView) view.findViewById(R.id.icon);
        view.setLayoutParams(params1);
        view.setId(View.generateViewId());
        // icon must be a drawable resource id; it is set as the image view's background, so it is
        // stretched to the view's bounds.
        imageView.setBackground(mContext.getResources().getDrawable(icon));
        view.setOnFocusChangeListener(new OnFocusChangeListener() {//焦点事件

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The fragment is notified on every focus gain, before the animation and
                    // highlight start.
                    zhuYi_fragment.ImageFocus();
                    try {
                        // startAnimation resolves to the enclosing YiZhuFocusView, so the whole
                        // tile grows to 105% around its center; fill-after keeps it enlarged until
                        // focus leaves.
                        content = new ScaleAnimation(1f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(150);
                        content.setFillAfter(true);
                        startAnimation(content);
                    } catch (Exception e) {
                    }
                    view.setBackground(context.getResources().getDrawable(R.drawable.yellow_true));
                }else{
                    try {
                        // The shrink has no fill-after; it ends at scale 1.0, the tile's normal
                        // size.
                        content = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(150);
                        startAnimation(content);
                    } catch (Exception e) {
                    }
                    // A fully transparent color removes the highlight background set on focus.
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0){
                    // The intent is built with the application context but started from the tile's
                    // own context.
                    intent=new Intent(MyApplication.instance, BloodPruessActivity.class);
                    mContext.startActivity(intent);
                }else if(position==1){
                    intent=new Intent(MyApplication.instance, BloodSugarActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });
        addView(view);
    }
    ScaleAnimation content;
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
