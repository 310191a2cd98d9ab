/*
 * Abstract centered hint popup whose layout adds a BackButton2 that closes it, and which tells the
 * subclass through ondismiss whenever the window goes away. Two creatView overloads build the same
 * window, one also filling a title. Both size it to three fifths of the screen, make it focusable
 * and outside-touchable, and show it centered over v. mPopupWindow is static, so the button,
 * message 1 on mHandler and the static dismiss all close the most recent popup from any instance
 * and clear Constant.popupWindowShow.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;

public abstract class Hint_Popup {
    Context context;
    TextView mTitle;
    /**
     * Static and shared by all instances and subclasses; each creatView replaces it.
     */
    static GuidePopupE mPopupWindow;
    int height;
    int width;
    TextView comment;
    BackButton2 gyszll;
    int error = 0;

    /**
     * 获取设备屏幕的宽
     */
    public static int getScreenWidth(Context context) {

        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取设备屏幕的高
     */
    public static int getScreenHeight(Context context) {

        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Title-less overload: mTitle is left as it was.
     */
    public void creatView(View v, Context context, String content) {
        this.context = context;
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_hint, null);
        height = getScreenHeight(context);
        width = getScreenWidth(context);
        comment = (TextView) view.findViewById(R.id.comment);
        gyszll = (BackButton2) view.findViewById(R.id.gyszll);
        comment.setText(content);
        // The button only dismisses; the dismiss listener calls ondismiss, so one press reaches
        // the subclass once.
        gyszll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Example: a 1280x720 screen gives a 768x432 window.
        mPopupWindow = new GuidePopupE(view, width * 3 / 5, height * 3 / 5);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any exception from showing is swallowed, and the listener below is still attached.
        try {
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        } catch (Exception e) {

        }

        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                // Called after the window is already gone; a popup the subclass creates here
                // replaces the static field.
                ondismiss();

            }

        });
    }

    /**
     * Same as the other overload, but also fills the R.id.title view with title.
     */
    public void creatView(View v, Context context, String content, String title) {
        this.context = context;
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_hint, null);
        height = getScreenHeight(context);
        width = getScreenWidth(context);
        mTitle = (TextView) view.findViewById(R.id.title);
        comment = (TextView) view.findViewById(R.id.comment);
        gyszll = (BackButton2) view.findViewById(R.id.gyszll);
        mTitle.setText(title);
        comment.setText(content);
        gyszll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopupWindow = new GuidePopupE(view, width * 3 / 5, height * 3 / 5);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        try {
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        } catch (Exception e) {

        }

        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                ondismiss();
            }

        });
    }

    /**
     * Message 1 closes the popup through the static dismiss, so it reaches whichever popup was
     * created last.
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

    private void jump() {
        Intent i = new Intent(context, MultiConsultationListActivity.class);
        context.startActivity(i);
        dismiss();
    }

    /**
     * Acts on the last created popup; Constant.popupWindowShow is cleared only when a window
     * exists.
     */
    public static void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            Constant.popupWindowShow = false;
        }
    }

    /**
     * Called from the dismiss listener, once per popup.
     */
    public abstract void ondismiss();
}
