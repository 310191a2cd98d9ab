/*
 * Shows a centered title-and-message popup three fifths of the screen in each direction. It sets
 * outside touch, focus and a background drawable so that a touch outside or the back key can close
 * it. The window lives in a static field, so the static dismiss and message 1 on mHandler close
 * the most recently created popup from any instance and clear Constant.popupWindowShow.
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
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;

public class HintScPopup {
    Context context;
    TextView mTitle;
    /**
     * Static and shared by all instances; each creatView replaces it.
     */
    static GuidePopupE mPopupWindow;
    int height;
    int width;
    TextView comment;
    int error = 0;

    /**
     * 获取设备屏幕的宽
     */
    public static int getScreenWidth(Context context) {

        // Width in pixels of the default display, taken from the WindowManager service.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取设备屏幕的高
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

    }

    public void creatView(View v, Context context, String content, String title) {
        this.context = context;

        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.hint_sc_popup, null);
        height = getScreenHeight(context);
        width = getScreenWidth(context);
        mTitle = (TextView) view.findViewById(R.id.title);
        comment = (TextView) view.findViewById(R.id.comment);
        mTitle.setText(title);
        comment.setText(content);

        // Three fifths of each screen dimension, e.g. 1920x1080 gives 1152x648.
        mPopupWindow = new GuidePopupE(view, width * 3 / 5, height * 3 / 5);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Any exception from showAtLocation is swallowed, and the dismiss listener below is still
        // attached.
        try {
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        } catch (Exception e) {

        }

        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }

        });
    }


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
     * Acts on whichever popup was created last; Constant.popupWindowShow is cleared only when a
     * window exists.
     */
    public static void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            Constant.popupWindowShow = false;
        }
    }
}
