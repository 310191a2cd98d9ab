/*
 * Shows a full-screen text message that closes itself after a given delay. show posts to the
 * parent view's queue, where it sets the text, displays the window and queues handler message 1
 * after time milliseconds. When that message arrives, onDismiss posts the actual dismiss. Every
 * dismissal of the window removes pending message 1, so an old timer cannot close a later showing.
 */
package com.pribefen.oldchild.popup;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class TextPopup {
    View parent;
    PopupWindow mPopupWindow;
    TextView titles;


    public TextPopup(View parent){
        this.parent=parent;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.text_pop, null);

        titles = (TextView) view.findViewById(R.id.titles);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 关闭时取消待执行的自动关闭消息
            public void onDismiss() {
                mHandler.removeMessages(1);
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void onDismiss() {
        mHandler.removeMessages(1);
        parent.post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
            }
        });

    }
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the TextPopup.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                onDismiss();
            }
        }
    };

    public void show(final String text,final int time){
        parent.post(new Runnable() {
            @Override
            public void run() {

                titles.setText(""+text);
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                // time is in milliseconds. A value of 0 delivers the close message as soon as the
                // queue reaches it.
                mHandler.sendEmptyMessageDelayed(1,time);

            }
        });

    }
}
