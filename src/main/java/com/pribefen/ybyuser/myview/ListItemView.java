/*
 * Draws a blinking focus frame around this item while it has focus, and recolors the item's
 * content. The frame is a shared view looked up by id in the root view. On focus gain,
 * onFocusChange recolors the attached RelativeLayout and calls setParams. setParams moves and
 * resizes the frame to the item's on-screen rectangle plus add_size, animates it from its previous
 * place, and starts a Handler loop that toggles the frame every 500 ms. Losing focus stops the
 * loop and hides the frame; onLayout repeats setParams when the item moves while focused.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class ListItemView extends LinearLayout implements View.OnFocusChangeListener{

    /**
     * Last focus state from onFocusChange, read by onLayout to decide whether the frame must
     * follow a layout change.
     */
    boolean hasfocus;

    /**
     * Set only through setRelativeLayout; while null, focus changes skip the background and text
     * color updates.
     */
    RelativeLayout linearLayout;
    TextView tv_1, tv_3;
    RatingBar ratingBar;
    Rect mRect = new Rect();
    View view;
    View fouse_view;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet animSet;
    /**
     * Extra pixels added to the frame's width and height; half goes on each side so the frame
     * stays centered on the item.
     */
    int add_size = Constant.size_variate + 20;

    /**
     * Raised by one on each focus gain before setParams runs, and readable or resettable through
     * getA and setA. Starting from 1, the first gain makes it 2, so setParams sees exactly 1 only
     * after setA has lowered the count.
     */
    private int focusCount=1;
    /**
     * Animation duration in ms for setParams; it stays at 0 while focusCount is 1 and becomes 300
     * on the first later call.
     */
    private int time;


    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this);

    }

    /**
     * Blink loop: message 1 shows the frame and schedules 2 in 500 ms, and message 2 hides it and
     * schedules 1. Each case first removes the other pending message, so normally only one is
     * queued, giving a one-second on/off cycle.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // 显示
                    fouse_view.setVisibility(VISIBLE);
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;

                case 2:
                    // 隐藏
                    fouse_view.setVisibility(GONE);
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the blink loop so no message touches the frame after the view leaves the window.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }


    @Override
    public void onFocusChange(View v, boolean hasFouces) {
        hasfocus = hasFouces;
        if (hasFouces) {
        	focusCount=focusCount+1;
            view = v;
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.zxjl_doc_selecte);
                tv_1.setTextColor(getResources().getColor(R.color.white));
                tv_3.setTextColor(getResources().getColor(R.color.white));

            }
            setParams();
        } else {

            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.zxjl_doc_selecte_flase);
                tv_1.setTextColor(getResources().getColor(R.color.btn_df_bg_lan));
                tv_3.setTextColor(getResources().getColor(R.color.btn_df_bg_lan));
            }

            // Both message kinds are cleared before hiding; otherwise a pending show would make
            // the frame reappear on an unfocused item.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);

            fouse_view.setVisibility(INVISIBLE);
        }
    }


    // 移画
    public void setParams() {

        // Fills mRect with the item's visible bounds in screen coordinates. For example, with
        // add_size 40 and a rect at left 100, top 200, sized 300×80, the frame becomes 340×120 at
        // margins 80 and 180.
        view.getGlobalVisibleRect(mRect);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mRect.width() + add_size, mRect.height() + add_size);
        params.leftMargin = mRect.left - add_size / 2;
        params.topMargin = mRect.top - add_size / 2;

        fouse_view = view.getRootView().findViewById(R.id.fouse_view);

        RelativeLayout.LayoutParams CurrParams = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        // Starts the frame offset by the old margin minus the new one and slides it to 0. An old
        // left margin of 50 against a new 80 gives fromX −30, so it glides 30 px rightward into
        // place.
        tranAni = new TranslateAnimation(CurrParams.leftMargin - params.leftMargin,0.0f,CurrParams.topMargin - params.topMargin,0.0f);

        // 第一次获得焦点时不做动画
        if(focusCount==1){
        	time=0;
        }else{
        	if(time==0){
        		time=300;
        	}
        }
        tranAni.setDuration(time);

        // Scales from old size over new size to 1, pivoting at the top-left corner. An old width
        // of 200 against a new 340 starts at about 0.59.
        scaleAni = new ScaleAnimation((float) CurrParams.width / params.width, 1.0f, (float) CurrParams.height / params.height, 1.0f);

        scaleAni.setDuration(time);

        animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAni);
        animSet.addAnimation(tranAni);

        // The frame takes its final layout first; the animation only offsets its drawing from the
        // old position back to this one.
        fouse_view.setLayoutParams(params);

        fouse_view.startAnimation(animSet);

        // Starts the blink loop with an immediate show.
        mHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when bounds actually changed while focused; pending blink messages are dropped
        // because setParams restarts the loop itself.
        if (changed && hasfocus) {
            fouse_view.setVisibility(VISIBLE);
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);

            setParams();
        }
    }


    // 隐藏焦点框
    public void setVisInvisible(){
    	fouse_view.setVisibility(INVISIBLE);
    	 mHandler.removeMessages(1);
         mHandler.removeMessages(2);
    }


    /**
     * Shows the frame and restarts the blink loop without clearing pending messages.
     */
    public void setVisVisible(){

    	fouse_view.setVisibility(VISIBLE);
    	 mHandler.obtainMessage(1).sendToTarget();
    }


	public int getA() {
		return focusCount;
	}

	public void setA(int a) {
		this.focusCount = a;
	}

    public RelativeLayout getRelativeLayout() {
        return linearLayout;
    }

    /**
     * Looks up the two time text views and the rating bar inside the given layout, then keeps the
     * layout so later focus changes can recolor it.
     */
    public void setRelativeLayout(RelativeLayout relativeLayout) {
        tv_1 = (TextView) relativeLayout.findViewById(R.id.doc_item_tv_time1);
        tv_3 = (TextView) relativeLayout.findViewById(R.id.doc_item_tv_time3);
        ratingBar = (RatingBar) relativeLayout.findViewById(R.id.room_ratingbar);
        this.linearLayout = relativeLayout;
    }
}
