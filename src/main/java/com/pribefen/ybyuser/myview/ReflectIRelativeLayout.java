/*
 * A focusable tile showing one image from a list. initView adds a loading image, an optional title
 * at the bottom left, and a full-size image for the entry at imageindex. On focus, it fits the
 * view with id fouse_view from its root view around its visible bounds and starts a 500 ms handler
 * loop that makes that frame blink; losing focus or being detached clears the loop. A click opens
 * PictureViewerActivity with the whole list and the index, so initView must run first.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.PictureViewerActivity;
import com.pribefen.ybyuser.model.ImageModel;

import java.util.ArrayList;

/**
 * 带倒影的图片
 *
 */
public class ReflectIRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Extra pixels added to each side length of the focus frame; half of it shifts the frame up
     * and left so it stays centered.
     */
    int add_size = 30;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    View view;
    ScaleAnimation content;
    Rect mRect = new Rect();
    View fouse_view;
    double shadow = 0.8;//焦点框高度相对控件高度的比例
    ReflectImageView2 mReView;
    TextView textView;
    /**
     * Set by initView; the image URL and the click extras both come from imagelist and imageindex,
     * so the index must be within the list's range.
     */
    ArrayList<ImageModel> imagelist;
    int imageindex;
    String TAG="ReflectIRelativeLayout";

    public ReflectIRelativeLayout(Context context) {
        super(context);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
    }

    public ReflectIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);

    }

    public void initView(String title, ArrayList<ImageModel> imagelist, int imageindex) {
        this.imagelist=imagelist;
        this.imageindex=imageindex;

        Log.w(TAG,"imageindex="+imageindex);
        MyLoadingImage loadingImage = new MyLoadingImage(getContext());
        loadingImage.setImageResource(R.drawable.loading);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(100, 100);
        loadingParams.addRule(CENTER_HORIZONTAL);//水平居中显示即可。
        // getHeight() returns 0 until the view has been laid out, so an early initView places the
        // loading image at the top.
        loadingParams.topMargin = getHeight() / 4;
        loadingImage.setLayoutParams(loadingParams);
        addView(loadingImage);
        // Whitespace-only titles are treated as empty, so no TextView is created and the focus
        // handlers skip recoloring.
        if (title != null && !"".equals(title.trim())) {
            textView = new TextView(getContext());
            textView.setText(title);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(20, 0, 0, 20);
            textParams.addRule(ALIGN_PARENT_BOTTOM);
            textView.setLayoutParams(textParams);
            addView(textView);
        }
        RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Replaces the 0.8 default; the focus frame becomes half the tile height plus add_size,
        // e.g. 200 * 0.5 + 30 = 130 px.
        shadow = 0.5;
        Log.e("ReflectIRelativeLayout","shadow="+shadow);
        // A reflection ratio of 1.0 gives the mirrored part of the bitmap the same height as the
        // image.
        mReView = new ReflectImageView2(getContext(), 1.0);
        Log.w(TAG, "ImageUrl=" + imagelist.get(imageindex).getImageUrl());
        MyApplication.instance.initImageViewNoLoading(mReView, imagelist.get(imageindex).getImageUrl());
        mReView.setLayoutParams(reParams);
        addView(mReView);

    }

    /**
     * Message 1 shows the frame and schedules 2 in 500 ms, and message 2 hides it and schedules 1;
     * each removes the other's pending message first, so a single loop alternates.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    fouse_view.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    fouse_view.setVisibility(View.GONE);
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }

    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view = v;
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.btn_selec_bg_huang));
            }
            setParams();
        } else {
            // Clearing both message types ends the blinking and leaves fouse_view in its last
            // state.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
            }

        }

    }

    public void setParams() {
        view.getGlobalVisibleRect(mRect);

        // A 300x200 visible rect at (100, 50) gives a 330x130 frame at left 85, top 35.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mRect.width() + add_size, (int) (mRect.height() * shadow + add_size));
        layout.leftMargin = mRect.left - add_size / 2;
        layout.topMargin = mRect.top - add_size / 2;

        // Looked up on every focus gain; the window must hold a view with this id inside a
        // RelativeLayout for these margins to take effect.
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        fouse_view.setLayoutParams(layout);
        fouse_view.setVisibility(View.VISIBLE);
        // Kicks off the blink loop; the frame stays visible for the first 500 ms.
        mHandler.obtainMessage(1).sendToTarget();



    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Prevents the loop from continuing to post and touch fouse_view after detachment.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    public void onClick(View v) {

        Log.w(TAG,"imageindex2="+imageindex);

        // Passes the whole image list and the index so the viewer can start on this tile's image.
        getContext()
                .startActivity(new Intent(getContext(), PictureViewerActivity.class)
                        .putExtra("images",  imagelist)
                        .putExtra("imagesindex", imageindex));
    }
}
