/*
 * Gives a focusable FrameLayout the same shared focus frame as a list item, but the frame jumps
 * with no visible animation. When the button gains focus, setParams sizes the frame to the
 * button's screen rectangle plus add_size and starts a Handler loop that shows and hides it every
 * 500 ms. Losing focus or detaching from the window clears that loop.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;

public class LongButton extends FrameLayout implements View.OnFocusChangeListener{


	public LongButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);


		// Field initializers run before this body, so add_size is assigned three times. The styled
		// integer, defaulting to 60, is only shown in a toast before being replaced by the
		// constant sum.
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.LongButton);

    	add_size=ta.getInteger(0, 60);
		MyToast.makeText("add_size=="+add_size);
    	ta.recycle();
    	add_size=Constant.LongButton_add_size+Constant.size_variate;
	}


	ScaleAnimation scaleAni;//缩放
	TranslateAnimation tranAni;//移画
	AnimationSet animSet;
	View fouse_view;
	boolean hasfocus;
	View view;
	/**
	 * Incremented on each focus gain.
	 */
	int number;//统计获得焦点次数

	Rect mRect = new Rect();
    //修改大小
	int add_size = Constant.size_variate+65;


    /**
     * Same 500 ms show/hide cycle as the list item, except the hidden state is INVISIBLE.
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
                fouse_view.setVisibility(INVISIBLE);
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFouces) {//获取焦点后进行动画
    	hasfocus=hasFouces;
    	if(hasFouces){
    		number++;
    		view=v;
			setParams();
    	}else{
    		// Removes queued show and hide messages so the loop cannot bring the frame back after
    		// focus leaves.
    		mHandler.removeMessages(1);
    		mHandler.removeMessages(2);

    		fouse_view.setVisibility(INVISIBLE);
    	}
    }


    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }


	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates; the frame is not repositioned when this button's bounds change.
        super.onLayout(changed, l, t, r, b);
    }


	//设置动画
	private void setParams(){


    	view.getGlobalVisibleRect(mRect);// 获取控件的位置(相对于屏幕左上角的坐标)

		RelativeLayout.LayoutParams	params = new RelativeLayout.LayoutParams(mRect.width() + add_size, mRect.height() + add_size);

		RelativeLayout.LayoutParams	cur ;
		params.leftMargin = mRect.left - add_size / 2;
		params.topMargin = mRect.top - add_size / 2;
    	fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		cur = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

		tranAni = new TranslateAnimation(cur.leftMargin - params.leftMargin, 0.0f, cur.topMargin - params.topMargin, 0.0f);
		// Both durations are 0, so the animation set just places the frame at its new bounds at
		// once.
		tranAni.setDuration(0);

		scaleAni = new ScaleAnimation((float) cur.width/params.width, 1.0f, (float) cur.height/params.height, 1.0f);
		scaleAni.setDuration(0);


		// Made visible before the move so the frame appears even if a previous focus loss left it
		// invisible.
		fouse_view.setVisibility(VISIBLE);


		animSet = new AnimationSet(true);
		animSet.addAnimation(scaleAni);
		animSet.addAnimation(tranAni);


		fouse_view.setLayoutParams(params);

		fouse_view.startAnimation(animSet);//设置动画


		mHandler.obtainMessage(1).sendToTarget();
	}
}
