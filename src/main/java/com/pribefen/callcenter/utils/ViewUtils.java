/*
 * Debugging aid: after startFindFouse is called, it paints the focused view of an activity red
 * once a second until the activity finishes or is destroyed.
 */
package com.pribefen.callcenter.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    Activity context;

    public ViewUtils(Activity context) {
        super();
        this.context = context;
    }

    void startFindFouse() {
        // mHandler comes from the no-argument Handler constructor, which binds it to the Looper of
        // the thread that constructed this ViewUtils.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    // 每秒找一次当前获得焦点的视图并将其标红
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The next message is posted before the lookup; the loop ends once the activity is
            // finishing or destroyed.
            if (context.isFinishing() || context.isDestroyed()) {
                return;
            }
            mHandler.sendEmptyMessageDelayed(1, 1000);
            View mView = getFocusView(context);

            if (mView != null) {
                mView.setBackgroundColor(0xffff0000);
                mView.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Assumes the content root has at least one child; findFocus returns null when nothing in that
     * subtree has focus, and the handler skips that case.
     */
    private static View getFocusView(Activity activity) {

        /**
         * 获取到当前Activity的内容根视图
         */
        ViewGroup root = (ViewGroup) activity
                .findViewById(android.R.id.content);

        /**
         * 认为root只有一个子视图，在其中找到当前获得焦点的视图
         */
        return root.getChildAt(0).findFocus();
    }
}
