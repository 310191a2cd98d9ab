/*
 * Turns a focusable tile into the owner of a shared focus frame, the view with id fouse_view found
 * through the root view, which must sit in a RelativeLayout. When the tile gains focus,
 * initFouseView moves and resizes that frame around the tile's on-screen rectangle, scales the
 * first child up, and starts a blink cycle on mHandler. Scroll callbacks realign the frame while
 * the tile stays focused, and losing focus or detaching cancels the pending handler messages.
 * Tiles whose tag_Four tag is 6 also parse a DoctorM from tag_Three and register a receiver that
 * updates its online state.
 */
package com.pribefen.ybyuser.myview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybytv.models.WeiDoc;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.viewinterface.OnSetImageListener;
import com.pribefen.ybyuser.popup.DebugPopup;
import com.pribefen.ybyuser.util.JsonHelper;

public class MainBoxView extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    RelativeLayout.LayoutParams paramsNew;
    RelativeLayout.LayoutParams paramsOld;

    AnimationSet animationSet;
    ScaleAnimation contentAni;
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;

    View fouse_view;
    View jz01;
    MyImageView imageUrl;

    /**
     * Extra width and height given to the focus frame; initFouseView splits it evenly so the frame
     * extends add_size / 2 beyond each edge of the tile.
     */
    int add_size= Constant.size_variate+90;

    Rect mRect = new Rect();

    /**
     * When false, the frame jumps to its new place without the slide and scale animation; the
     * constructor sets it only for app ids 1030 and 1031.
     */
    boolean isAnim;

    ViewTreeObserver.OnScrollChangedListener mScrollListener;

    public MainBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);

        this.setOnKeyListener(this);

        // While focused, each scroll event realigns the frame at once through intiViewPosion,
        // which acts only if the margins changed. It also restarts a 100 ms timer for message 5,
        // so one forced initFouseView runs 100 ms after the last scroll event.
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isFocused()) {
                    Log.i("msgt", "运行////");
                    mHandler.removeMessages(5);
                    mHandler.sendEmptyMessageDelayed(5, 100);
                    intiViewPosion(MainBoxView.this);
                }
            }
        };
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);

        // Runs once after the first layout, because the listener removes itself; the tags read by
        // initWeiWenZhenDoc are expected to be set by then.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isFocused()) {
                }
                initWeiWenZhenDoc();
            }
        });

        if (Constant.appID==1031||Constant.appID==1030){
            isAnim=true;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            initFouseView(v);
        } else {
            // Stops the blink cycle and any pending scroll refresh so they cannot redraw the frame
            // after another tile has taken it.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(5);
            try {
                // Shrinks the first child from 1.05 back to 1 about its centre. Without fillAfter
                // it rests at normal size; the catch covers a tile with no child.
                contentAni = new ScaleAnimation(1.05f, 1, 1.05f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                contentAni.setDuration(300);
                getChildAt(0).startAnimation(contentAni);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Works in window coordinates from getGlobalVisibleRect, which match the frame's margins only
     * if the frame's RelativeLayout starts at the window origin. Each call rebuilds paramsNew,
     * paramsOld and the animations, so repeated calls just restart them.
     */
    public void initFouseView(View v) {
        v.getGlobalVisibleRect(mRect);

        paramsNew = new RelativeLayout.LayoutParams(mRect.width() + add_size, mRect.height() + add_size);

        // Example: a 200x100 visible rect at left 50, top 40 with add_size 100 gives a 300x200
        // frame at margins 0 and -10.
        paramsNew.leftMargin = mRect.left - add_size / 2;
        paramsNew.topMargin = mRect.top - add_size / 2;

        fouse_view = v.getRootView().findViewById(R.id.fouse_view);
        // The cast throws ClassCastException unless the frame's parent is a RelativeLayout, and
        // findViewById returns null if the root has no fouse_view.
        paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        // The new params are applied before this animation runs, so it starts at the old-minus-new
        // offset and slides to 0, making the frame seem to travel from the previous tile.
        tranAni = new TranslateAnimation(paramsOld.leftMargin - paramsNew.leftMargin, 0, paramsOld.topMargin - paramsNew.topMargin, 0);
        tranAni.setDuration(300);

        // Starts at the old-to-new size ratio so the frame seems to keep its old size first; with
        // no pivot it scales from the top-left corner, matching the translate.
        scaleAni = new ScaleAnimation((float) paramsOld.width / paramsNew.width, 1, (float) paramsOld.height / paramsNew.height, 1);
        scaleAni.setDuration(300);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(tranAni);

        // Message 1 starts the 500 ms visible/invisible blink loop handled in mHandler.
        mHandler.obtainMessage(1).sendToTarget();
        fouse_view.setVisibility(View.VISIBLE);
        fouse_view.setLayoutParams(paramsNew);
        if (isAnim){
            fouse_view.startAnimation(animationSet);
        }

        try {
            // fillAfter keeps the first child at 1.05 scale after 300 ms until onFocusChange plays
            // the reverse animation.
            contentAni = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            contentAni.setDuration(300);
            contentAni.setFillAfter(true);
            getChildAt(0).startAnimation(contentAni);
        } catch (Exception e) {
        }
    }

    /**
     * Computes the same frame geometry as initFouseView but redraws only when the left or top
     * margin differs, so scrolls that leave the tile in place do not restart the animations.
     */
    public void intiViewPosion(View v) {
        v.getGlobalVisibleRect(mRect);

        paramsNew = new RelativeLayout.LayoutParams(mRect.width() + add_size, mRect.height() + add_size);

        paramsNew.leftMargin = mRect.left - add_size / 2;
        paramsNew.topMargin = mRect.top - add_size / 2;

        fouse_view = v.getRootView().findViewById(R.id.fouse_view);
        paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();

        Log.i("msgt", "走paramsNew.leftMargin==" + paramsNew.leftMargin + ",paramsOld.leftMargin==" + paramsOld.leftMargin);
        if (paramsNew.leftMargin!=paramsOld.leftMargin||paramsNew.topMargin!=paramsOld.topMargin){
            Log.i("msgt","进入");
            initFouseView(v);
        }

    }

    /**
     * The Handler is created on the thread that builds the view, so its messages run there.
     * Messages 1 and 2 call each other after 500 ms, toggling the frame's visibility until
     * onFocusChange or onDetachedFromWindow removes both. Message 1 leaves the frame hidden while
     * Constant.popupWindowShow is true.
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
                    initFouseView(MainBoxView.this);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Collects ACTION_DOWN presses of keys 1 and 2 into keyInput, and other keys leave it
     * unchanged. The check runs only after a 2, and a match opens DebugPopup and clears the
     * buffer.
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

        // Returning false leaves every key, including 1 and 2, to the normal focus and key
        // handling.
        return false;
    }

    String keyInput = "";

    boolean onDetachedFromWindow = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered once, even though the constructor
        // has already added it.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the blink and refresh messages so mHandler no longer touches the frame after
        // this tile has left the window.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
        onDetachedFromWindow = true;

        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(5);

        try {
            // unregisterReceiver throws if the receiver was never registered, as when the tile's
            // tag_Four tag is not 6, so the exception is ignored.
            MyApplication.instance.unregisterReceiver(mMyBroadcast);
        } catch (Exception e) {
        }

        // A MyWebView child is cleared, emptied of history, hidden, and removed from this layout
        // before destroy is called.
        if (getChildAt(0) instanceof MyWebView) {
            final MyWebView mMyWebView = (MyWebView) getChildAt(0);
            if (mMyWebView != null) {
                mMyWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mMyWebView.clearHistory();
                mMyWebView.setVisibility(View.GONE);
                removeAllViews();
                mMyWebView.destroy();
            }
        }

    }

    /**
     * Runs for every added child and looks up jz01 and imageUrl again. Once imageUrl reports that
     * an image was set, jz01 is hidden.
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

    String account;
    DoctorM mDoctorM;

    /**
     * Continues only when the tag_Four tag is the Integer 6. A missing tag throws when it is
     * unboxed, and that, a non-string tag_Three or a JSON parse failure all end in the empty
     * catch, leaving no receiver registered.
     */
    public void initWeiWenZhenDoc() {
        try {
            int iii = (Integer) this.getTag(R.id.tag_Four);
            if (iii != 6) {
                return;
            }
            String jsonstr = (String) getTag(R.id.tag_Three);
            mDoctorM = JsonHelper.getObjectMapper().readValue(jsonstr, DoctorM.class);
            account = mDoctorM.getAccount();

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("reciver_INIT_WWZ_DOC");

            mMyBroadcast = new MyBroadcast();
            // Only senders holding the MY_BROADCAST permission can reach this receiver, which is
            // registered on the application context and removed in onDetachedFromWindow.
            MyApplication.instance.registerReceiver(mMyBroadcast, mFilter, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
        } catch (Exception e) {
        }

    }

    MyBroadcast mMyBroadcast;

    /**
     * Applies reciver_INIT_WWZ_DOC broadcasts whose serialized WeiDoc account equals this tile's
     * doctor account.
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("reciver_INIT_WWZ_DOC")) {
                WeiDoc mWeiDoc = (WeiDoc) intent.getSerializableExtra("mWeiDoc");
                if (mWeiDoc.getAccount().equals(mDoctorM.account)) {
                    int status = mWeiDoc.getStatus();
                    // Status 0 sets online to 1, status 1 sets it to 3, and status 2 sets it to 0;
                    // any other status keeps the current value.
                    switch (status) {
                        case 0:
                            mDoctorM.setOnline(1);
                            break;
                        case 1:
                            mDoctorM.setOnline(3);
                            break;
                        case 2:
                            mDoctorM.setOnline(0);
                            break;

                        default:
                            break;
                    }

                    mHandler.sendEmptyMessage(3);
                }

            }
        }
    }

}
