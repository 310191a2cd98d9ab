/*
 * Shows a confirm/cancel hint dialog sized to three fifths of the screen and calls back(true) only
 * when confirm is pressed. creatView inflates the layout, sets the text and shows the popup at
 * once. Both buttons end in dismiss, which closes the window, clears Constant.popupWindowShow and
 * finishes a WelcomeActivity host. The popup field is static and shared by all instances.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.config.Constant;

public abstract class BaseHintPopup {
    /**
     * Static, so dismiss on any instance closes the popup that creatView created most recently.
     */
    static GuidePopupE mPopupWindow;
    View mView;
int error=0;
    Context context;

    TextView queding, quxiao,comment;
    String code;
    int width, height;

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

    }

    /**
     *
     * @param isButton  true 为点击确定按钮
     */
    public abstract void back(boolean isButton);


    public void creatView(View view, final Context context,String text) {
        this.context = context;
        this.code = code;
        mView = view;
        View rootView = LayoutInflater.from(view.getContext()).inflate(R.layout.delete_popup, null);
        height = getScreenHeight(context);
        width = getScreenWidth(context);
          comment=(TextView)rootView.findViewById(R.id.comment);

        quxiao = (TextView) rootView.findViewById(R.id.quxiao);
        queding = (TextView) rootView.findViewById(R.id.queding);
        comment.setText(text);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back(true) runs before dismiss, while the popup is still showing.
                back(true);
                dismiss();

            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without calling back, so implementers see back only on confirm.
                dismiss();
            }
        });

        // Integer three fifths in each direction; a 720 x 1280 screen gives 432 x 768.
        mPopupWindow = new GuidePopupE(rootView, width*3/5,height*3/5 );
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Failures to show are swallowed, and the popup then stays unshown.
        try {
            mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }


    }


    /**
     * Message 1 runs dismiss on the Looper of the thread that built this object.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismiss();
            }
        }
    };

    public void dismiss(){
        // No dismiss listener is set, so only this method clears the flag and finishes the host;
        // an outside touch closes the popup without doing either.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            Constant.popupWindowShow = false;
        }

        finishCurrentActivity();
    }
    public void finishCurrentActivity() {
        // Finishing is posted to the view's queue and applies only to a WelcomeActivity host.
        if (mView != null && mView.getContext() instanceof WelcomeActivity) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity)mView.getContext()).finish();
                }
            });
        }
    }
}
