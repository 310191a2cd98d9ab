/*
 * A focusable tile for one commodity. initView stacks four children in order, so each later one
 * draws over the earlier ones: a loading image, an optional title at the bottom left, a full-size
 * image for the chosen DriveInfo entry, and a small badge at the top left. When the tile gains
 * focus, it fits the view with id fouse_view from its root view around its own on-screen bounds
 * and starts a handler loop that flips that view's visibility every 500 ms. Losing focus or being
 * detached removes the pending loop messages. A click opens CommodityPageAcivity with the selected
 * DriveInfo, so initView must run before the tile can be clicked.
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
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.model.DriveInfo;

import java.util.ArrayList;

/**
 * 带倒影的图片
 *
 */
public class ReflectIRelativeCommodity extends RelativeLayout implements  View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Extra pixels added to the focus frame's width and height; half of it is taken off the left
     * and top margins so the frame extends evenly on each side.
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
     * Together with imageindex, set by initView; both the image load and onClick read
     * mDriveInfoList.get(imageindex), so the index must be within the list's range.
     */
    ArrayList<DriveInfo> mDriveInfoList;
    int imageindex;

    public ReflectIRelativeCommodity(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext=getContext();
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
    }

    public ReflectIRelativeCommodity(Context context) {
        super(context);
        mContext=context;
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);


    }
    /**
     * Used by initView to build every child view; both constructors assign it.
     */
    Context mContext;
    public void initView(String title, ArrayList<DriveInfo> mDriveInfoList, int imageindex) {
        this.mDriveInfoList=mDriveInfoList;
        this.imageindex=imageindex;
        MyLoadingImage loadingImage = new MyLoadingImage(mContext);
        loadingImage.setImageResource(R.drawable.loading);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(100, 100);
        loadingParams.addRule(CENTER_HORIZONTAL);//水平居中显示即可。
        // getHeight() is 0 before the first layout pass, so calling initView before layout leaves
        // the loading image at the top edge.
        loadingParams.topMargin = getHeight() / 4;
        loadingImage.setLayoutParams(loadingParams);
        addView(loadingImage);
        // With a null or empty title, textView stays null, and the focus handlers skip recoloring
        // it.
        if (title != null && !"".equals(title)) {
            textView = new TextView(mContext);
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
        // Overrides the field's default, so after initView the frame height is half the tile
        // height plus add_size; a 200 px tall tile gives 200 * 0.5 + 30 = 130 px.
        shadow = 0.5;
        Log.e("ReflectIRelativeLayout","shadow="+shadow);
        // A reflection ratio of 1.0 makes the mirrored part of any bitmap set on this view as tall
        // as the image itself.
        mReView = new ReflectImageView2(mContext, 1.0);
        MyApplication.instance.onGlideLoading(mReView,mDriveInfoList.get(imageindex).getIco1());
        mReView.setLayoutParams(reParams);
        addView(mReView);

        // Added last, so the badge sits on top of the image, 1 px in from the top-left corner.
        MyLoadingImage remaiImage = new MyLoadingImage(mContext);
        remaiImage.setImageResource(R.drawable.remai);
        RelativeLayout.LayoutParams remaiParams = new RelativeLayout.LayoutParams(60, 60);
        remaiParams.setMargins(1, 1, 0, 0);
        remaiImage.setLayoutParams(remaiParams);
        addView(remaiImage);
    }

    /**
     * Messages 1 and 2 form a loop: 1 shows the frame and schedules 2 after 500 ms, and 2 hides it
     * and schedules 1. Each case first removes the other's pending message, so only one loop runs
     * at a time.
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
            // Removing both messages stops the blinking; fouse_view keeps whatever visibility the
            // last handled message gave it.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
            }

        }

    }

    public void setParams() {
        // Screen-relative bounds of the part of the tile that is visible; if the tile is partly
        // clipped, only the visible part is framed.
        view.getGlobalVisibleRect(mRect);

        // For a 300x200 rect at (100, 50) with shadow 0.5, the frame is 330x130 with left margin
        // 85 and top margin 35.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mRect.width() + add_size, (int) (mRect.height() * shadow + add_size));
        layout.leftMargin = mRect.left - add_size / 2;
        layout.topMargin = mRect.top - add_size / 2;

        // The window must contain a view with this id whose parent accepts
        // RelativeLayout.LayoutParams, or the margins set here have no effect.
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        fouse_view.setLayoutParams(layout);
        fouse_view.setVisibility(View.VISIBLE);
        // Starts the blink loop; the frame was just made visible, so the first message keeps it
        // shown for another 500 ms.
        mHandler.obtainMessage(1).sendToTarget();



    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler does not keep touching fouse_view after the tile leaves
        // the window.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), CommodityPageAcivity.class);
        intent.putExtra("DriveInfo",mDriveInfoList.get(imageindex));
        getContext().startActivity(intent);
    }
}
