/*
 * Moves the shared fouse_view frame, found through the root view, to the focused tile, which must
 * sit in a RelativeLayout. Then it scales both the frame and the tile by 1 + viewScale about their
 * centres and raises both to the front. Losing focus scales the tile back and cancels pending
 * handler messages. While the tile is focused, scroll events schedule one realignment through
 * handler message 5, and attaching or detaching keeps the scroll listener registered once.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.viewinterface.OnSetImageListener;
import com.pribefen.ybyuser.popup.DebugPopup;

public class MainBoxView2 extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    RelativeLayout.LayoutParams paramsNew;
    RelativeLayout.LayoutParams paramsOld;

    ScaleAnimation fousescaleAni;
    ScaleAnimation viewScaleAn;

    AnimationSet animationSet;

    View fouse_view;
    View jz01;
    MyImageView imageUrl;

    float viewScale = 0.05f;
    /**
     * Fixed padding in pixels added to every side of the tile's rect, so the frame is 2 * add_size
     * larger in each dimension.
     */
    int add_size= 20;

    Rect mRect = new Rect();

    ViewTreeObserver.OnScrollChangedListener mScrollListener;

    public MainBoxView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);

        this.setOnKeyListener(this);

        // Restarts a 100 ms timer on each scroll while focused, so initFouseView runs once, 100 ms
        // after scrolling stops.
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isFocused()) {
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 100);
                }
            }
        };
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            initFouseView();
        } else {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(5);
            try {
                // Reverses the focus zoom from 1 + viewScale to 1 about the centre; with no
                // fillAfter the tile ends at normal size.
                viewScaleAn = new ScaleAnimation(1.00f+viewScale, 1, 1.00f+viewScale, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                viewScaleAn.setDuration(300);
                startAnimation(viewScaleAn);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The frame is placed at once with no slide. Each call rebuilds the params and animations, and
     * since it scales the whole tile, siblings can be covered, which bringToFront handles.
     */
    public void initFouseView() {
        fouse_view = getRootView().findViewById(R.id.fouse_view);

        this.getGlobalVisibleRect(mRect);
        Log.i("mRect",mRect.toString());
        // Example: a rect at left 50, top 40, size 200x100 becomes a 240x140 frame with margins 30
        // and 20.
        mRect.left-=add_size;
        mRect.top-=add_size;
        mRect.bottom+=add_size;
        mRect.right+=add_size;

        paramsNew = new RelativeLayout.LayoutParams(mRect.width() , mRect.height() );

        paramsNew.leftMargin = mRect.left;
        paramsNew.topMargin = mRect.top;

        paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        fousescaleAni = new ScaleAnimation(1, 1+viewScale, 1, 1+viewScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fousescaleAni.setDuration(300);

        animationSet = new AnimationSet(true);
        // The new layout is applied before the animation starts, so the scale plays at the new
        // place and size; fillAfter keeps the frame at 1.05 size.
        fouse_view.setLayoutParams(paramsNew);
        fouse_view.setVisibility(View.VISIBLE);

        animationSet.addAnimation(fousescaleAni);

        animationSet.setFillAfter(true);
        fouse_view.startAnimation(animationSet);

        // Matches the frame's zoom so the padding stays even around the enlarged tile; fillAfter
        // holds it until focus is lost.
        viewScaleAn = new ScaleAnimation(1, 1+viewScale, 1,1+viewScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        viewScaleAn.setDuration(300);
        viewScaleAn.setFillAfter(true);

        startAnimation(viewScaleAn);
        // The tile is raised first and then the frame, so the frame draws above the tile it
        // surrounds.
        this.bringToFront();
        fouse_view.bringToFront();
    }

    /**
     * Redraws only when the padded left or top margin differs from the frame's current margins, so
     * an unmoved tile does not restart its animations.
     */
    public void intiViewPosion() {
        this.getGlobalVisibleRect(mRect);

        mRect.left-=add_size;
        mRect.top-=add_size;
        mRect.bottom+=add_size;
        mRect.right+=add_size;

        paramsNew = new RelativeLayout.LayoutParams(mRect.width() , mRect.height());

        paramsNew.leftMargin = mRect.left;
        paramsNew.topMargin = mRect.top;

        fouse_view = getRootView().findViewById(R.id.fouse_view);
        paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        Log.i("msgt", "走paramsNew.leftMargin==" + paramsNew.leftMargin + ",paramsOld.leftMargin==" + paramsOld.leftMargin);
        if (paramsNew.leftMargin!=paramsOld.leftMargin||paramsNew.topMargin!=paramsOld.topMargin){
            Log.i("msgt","进入");
            initFouseView();
        }

    }

    /**
     * Messages 1 and 2 call each other every 500 ms to blink the frame, with message 1 leaving it
     * hidden while Constant.popupWindowShow is true. Message 5 is the delayed realignment from
     * scrolling.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mHandler.removeMessages(2);
                    if (!Constant.popupWindowShow) {
                        fouse_view.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    mHandler.removeMessages(1);
                    fouse_view.setVisibility(View.INVISIBLE);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
                case 5:
                    initFouseView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Adds ACTION_DOWN presses of 1 and 2 to keyInput and opens DebugPopup once it contains the
     * sequence. Returning false leaves all keys to normal handling.
     */
    @Override
    public boolean onKey(View v, int i, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (i) {
                case KeyEvent.KEYCODE_2:
                    keyInput += "2";
                    if (keyInput.contains("12112212")) {
                        new DebugPopup().show(v);
                        keyInput = "";
                    }
                    break;
                case KeyEvent.KEYCODE_1:
                    keyInput += "1";
                    break;
                default:

                    break;
            }
        }

        return false;
    }

    String keyInput = "";

    boolean onDetachedFromWindow = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remove-then-add keeps exactly one scroll listener registration across the constructor
        // and later attaches.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels all pending handler messages so nothing updates the frame after detachment.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
        onDetachedFromWindow = true;

        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(5);
    }

    /**
     * Each added child triggers a fresh lookup, and jz01 is hidden once imageUrl reports that its
     * image was set.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        jz01 = findViewById(R.id.jz01);
        imageUrl = (MyImageView) findViewById(R.id.imageUrl);
        if (jz01 != null) {
            if (imageUrl != null) {
                imageUrl.setmOnSetImageListener(new OnSetImageListener() {

                    @Override
                    public void setImage() {
                        jz01.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
