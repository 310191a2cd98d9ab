/*
 * A poster tile sized from the screen dimensions. An inflated image_item layout is centred inside
 * a slightly larger container and shows the given drawable. While focused, the whole container
 * grows by 5% and the item gets a yellow background. Clicking the item opens a new
 * CallGuideDoctorDialog built from the clicked view. MyApplication.screenWidth and screenheight
 * are read at construction, so they must already hold the screen size.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;

public class ImageFocusView extends RelativeLayout{
    Context mContext;
    RelativeLayout view;
    ScaleAnimation content;
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    public ImageFocusView(final Context mContext,int image_id){
        super(mContext);
        this.mContext = mContext;
        // sizes are scaled from a 1920x1080 design
        setLayoutParams(new LayoutParams(MyApplication.screenWidth*360/1920, MyApplication.screenheight*850/1080));
        view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.image_item, null, false);
        // The item is 20 of 1920 narrower and 50 of 1080 shorter than the container, giving
        // 226x533 on a 1280x720 screen and a small margin around the centred item.
        RelativeLayout.LayoutParams layoutParams =new LayoutParams(MyApplication.screenWidth*340/1920, MyApplication.screenheight*800/1080);
        layoutParams.addRule(CENTER_IN_PARENT);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        view.setLayoutParams(layoutParams);
        // generateViewId returns an id that does not clash with the ids generated from resources.
        view.setId(View.generateViewId());
        icon.setBackground(this.mContext.getResources().getDrawable(image_id));
        view.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    try {
                        // startAnimation here belongs to the container, so the whole tile scales
                        // about its centre, and fillAfter keeps it at 1.05 after the 150 ms
                        // animation.
                        content = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(150);
                        content.setFillAfter(true);
                        startAnimation(content);
                    }catch (Exception e){
                    }
                    ImageFocusView.this.view.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_true));
                }else {
                    try {
                        // Without fillAfter, the tile returns to its untransformed size once this
                        // shrink ends.
                        content = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        content.setDuration(150);
                        startAnimation(content);
                    }catch (Exception e){
                    }
                    // A fully transparent color removes the yellow focus background.
                    ImageFocusView.this.view.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is created on every click, using the clicked item view and an
                // empty string.
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(view,"");
                mCallGuideDoctorDialog.show();
            }
        });
        addView(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
